/*
 * Measures the dialog's decor view with at-most limits and applies the measured width and height
 * as the window layout.
 */
package com.jaltalor.platform.utils;

import android.app.Dialog;
import android.view.View;

/**
 * 按内容测量对话框大小, 宽高上限以 dp 指定, 不大于 0 时取屏幕宽高.
 */
public class DialogUtil {
    public static void resizeDialog(Dialog dialog, int maxW, int maxH) {
        if (null != dialog && null != dialog.getWindow()) {
            final View decorView = dialog.getWindow().getDecorView();
            final int screenWidthPx = decorView.getResources().getDisplayMetrics().widthPixels;
            final int screenHeightPx = decorView.getResources().getDisplayMetrics().heightPixels;
            // A maxW of 0 or less caps the width at widthPixels; a positive value is converted
            // with CommonUtils.dpToPx.
            final int W = maxW > 0 ? CommonUtils.dpToPx(maxW) : screenWidthPx;
            final int H = maxH > 0 ? CommonUtils.dpToPx(maxH) : screenHeightPx;
            // AT_MOST lets the content pick any size up to the cap, so a small dialog shrinks and
            // a large one stops at the cap.
            decorView.measure(
                    View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST)
            );
            final int measuredWidth = decorView.getMeasuredWidth();
            final int measuredHeight = decorView.getMeasuredHeight();
            // A zero measurement leaves the window layout unchanged instead of collapsing it.
            if (measuredWidth <= 0 || measuredHeight <= 0) return;
            dialog.getWindow().setLayout(measuredWidth, measuredHeight);
        }
    }
}
