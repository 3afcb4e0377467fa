package com.jaltalor.platform.utils;

import android.content.Context;

public class BaseTools {

    /**
     * 窗口宽度（px）
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
