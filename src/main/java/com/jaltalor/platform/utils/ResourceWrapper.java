package com.jaltalor.platform.utils;

import android.util.DisplayMetrics;

/**
 * 屏幕适配：按短边宽度换算dp，使页面在不同分辨率的平板上比例一致
 */
public class ResourceWrapper {
    /**
     * 设计稿短边宽度（dp），即平板最小宽度档位 sw600dp
     */
    private static final float DESIGN_WIDTH_DP = 600f;

    public static void scaleDp(DisplayMetrics metrics) {
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide <= 0 || metrics.density <= 0) {
            return;
        }
        float density = shortSide / DESIGN_WIDTH_DP;
        // 字体缩放比例保持不变
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
