/*
 * Linear layout manager whose smooth scroll centres the target item at a fixed slow speed, and
 * whose vertical scroll moves at most 108 px per step.
 */
package com.jaltalor.platform.pad.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that puts the view's centre on the box's centre and ignores
                // snapPreference. For a box from 0 to 1000 and a view from 100 to 300, it gives
                // 500 - 200 = 300.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Sets a pace of 150 ms per inch. On a 300 dpi screen that is 0.5 ms per pixel.
                return 150f / displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    // Limits each vertical scroll step to at most 108px in either direction
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (dy > 108) {
            dy = 108;
        }
        if (dy < -108) {
            dy = -108;
        }
        // Returns what super actually scrolled, which can be less than the clamped dy at the ends
        // of the list.
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
