package com.jaltalor.platform.ui.common.setup;

import android.app.Application;

import com.jaltalor.platform.xiaoyaos.NluDispatcher;
import com.jaltalor.platform.xiaoyaos.PlayerFacade;

/**
 * desc   : 界面层初始化：把控制播放的实现登记给语音分发
 */
public class UiInitializer {

    public static void init(Application application) {
        NluDispatcher.setNluClass(PlayerFacade.class);
    }
}
