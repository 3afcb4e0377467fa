package com.jaltalor.platform.ui.base.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 由布局文件生成的列表项视图：创建时加载 {@link #getLayoutId()}，随后 {@link #initViews()}、{@link #refreshView()}
 */
public abstract class BaseItemView extends FrameLayout implements View.OnClickListener {

    public BaseItemView(Context context) {
        this(context, null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
        refreshView();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    /**
     * 视图初始化后刷新显示
     */
    protected void refreshView() {
    }

    @Override
    public void onClick(View v) {
    }
}
