package com.miroria.app.cloud.pad;

import android.content.Context;

/**
 * 横屏主页面，与竖屏主页面相同，方向由清单固定
 */
public class PadLandMainActivity extends PadMainActivity {

    public static void startLandscape(Context context) {
        start(context, PadLandMainActivity.class);
    }
}
