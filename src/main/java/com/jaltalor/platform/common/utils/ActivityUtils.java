package com.jaltalor.platform.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.jaltalor.platform.utils.ChannelUtils2;

public class ActivityUtils {

    /**
     * 页面全屏；渠道不显示虚拟按键时隐藏导航栏
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!ChannelUtils2.showVirtualMenu()) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
