/*
 * Base for full-screen popups drawn over a translucent dark backdrop. The constructor inflates the
 * layout a subclass names in getLayoutId(), makes it the window content filling the screen, then
 * hands the inflated view to initView(). Callers show it centred over a parent view, and dismiss()
 * only acts while the window is showing.
 */
package com.jaltalor.platform.pad.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 全屏半透明背景弹窗基类
 */
abstract class BasePopupWindow extends PopupWindow {
    protected Activity activity;
    private boolean dismissed = false;

    public BasePopupWindow(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout_ attributes on the XML root are not applied; the
        // MATCH_PARENT size set below decides the window size.
        View view = inflater.inflate(getLayoutId(), null);
        //  设置View
        this.setContentView(view);
        //  设置弹出窗体的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //  实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        //  设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Called from inside this constructor, as getLayoutId() is above, so a subclass's own
        // field initializers have not run yet when these hooks execute.
        initView(view);
    }

    /**
     * dialog显示
     *
     * @param parent 产生dialog的view
     */
    public void show(View parent) {
        // The parent view only supplies the window token; offsets of zero with CENTER put the
        // full-screen window over the whole display.
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Makes repeated dismiss calls no-ops once the window is already closed.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /***
     * 获取布局
     * @return layoutId
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}
