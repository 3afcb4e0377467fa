package com.jaltalor.platform.ui.base.adapter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面内的组合视图：在 {@link BaseItemView} 的初始化之后设置其点击监听 {@link #setBannerClickListener()}
 */
public abstract class BaseView extends BaseItemView {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBannerClickListener();
    }

    protected void setBannerClickListener() {
    }
}
