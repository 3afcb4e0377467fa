/*
 * Spaces RecyclerView grid cells by putting half of each spacing value on either side of a cell,
 * so two neighbours together give one full gap.
 */
package com.jaltalor.platform.pad.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

  private int horizontalSpacing, verticalSpacing, spanCount;

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    int pos = parent.getChildAdapterPosition(view);
    Log.d("GridSpaceItemDecoration", "getItemOffsets: " + pos);

    outRect.left = horizontalSpacing / 2;
    outRect.right = horizontalSpacing / 2;
    outRect.bottom = verticalSpacing / 2;

    // Items in the first row (adapter position below spanCount) get no top offset, which keeps the
    // grid's top edge free of a half gap.
    if (pos >= spanCount) {
      outRect.top = verticalSpacing / 2;
    }
  }
}
