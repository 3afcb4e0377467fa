package com.jaltalor.platform.viewmodel.setup;

import android.app.Application;

import com.jaltalor.platform.viewmodel.player.PayPlaybackHelper;

/**
 * desc   : 主进程中的数据层初始化：安装付费播放拦截及播放记录、地址转换
 */
public class ViewModelInitializer {

    public static void init(Application application) {
        PayPlaybackHelper.installPlayerHooks();
    }
}
