package com.jaltalor.platform.ui.view.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * @param statusBarAlpha 叠加在颜色上的黑色透明度 0~255
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        float a = 1 - statusBarAlpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * a),
                (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }
}
