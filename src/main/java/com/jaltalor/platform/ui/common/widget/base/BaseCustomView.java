package com.jaltalor.platform.ui.common.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义组合控件：加载 {@link #getLayoutId()}，{@link #initViews()} 后显示当前用户信息
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
        refreshUserInfo();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void refreshUserInfo() {
    }
}
