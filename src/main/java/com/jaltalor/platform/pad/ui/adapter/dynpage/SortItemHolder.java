/*
 * Shows one Category as a single line of text: initViews finds the TextView once, and bindData
 * writes the category name into it each time the row is bound.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.widget.TextView;

import com.jaltalor.platform.http.bean.net.res.Category;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseView;

public class SortItemHolder extends BaseView
        implements ItemBinder<Category> {

    /**
     * Looked up once in initViews and reused on every bind.
     */
    private TextView sortText;

    public SortItemHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_sort;
    }

    @Override
    protected void initViews() {
        sortText = findViewById(R.id.jaltalor_item_sort_text);
    }

    @Override
    public void bindData(int position, Category item) {
        sortText.setText(item.getCategoryName());
    }
}
