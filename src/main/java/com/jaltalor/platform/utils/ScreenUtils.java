package com.jaltalor.platform.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 屏幕方向与布局档位，与 layout-port / layout-land / layout-w481dp-land 的选择一致
 */
public class ScreenUtils {

    public static boolean isPortrait() {
        return configuration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 横屏且可用宽度不小于481dp，即使用 w481dp-land 布局时
     */
    public static boolean isWidth481() {
        Configuration configuration = configuration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp >= 481;
    }

    private static Configuration configuration() {
        Resources resources = AppInstance.get() != null ? AppInstance.get().getResources() : Resources.getSystem();
        return resources.getConfiguration();
    }
}
