package com.jaltalor.platform.ui.common.setup;

import android.app.Application;

import com.jaltalor.platform.pad.utils.H5CallbackImpl;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.xiaoyaos.NluDispatcher;
import com.jaltalor.platform.xiaoyaos.PlayerFacade;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsServiceImpl;

/**
 * desc   : 界面层初始化：把打开页面、控制播放的实现登记给语音分发，网页的 JS 回调登记给 WebViewActivity
 */
public class UiInitializer {

    public static void init(Application application) {
        NluDispatcher.setXiaoyaOsClass(XiaoyaOsServiceImpl.class);
        NluDispatcher.setPlayerControlClass(PlayerFacade.class);
        WebViewActivity.defaultClientClass = H5CallbackImpl.class;
    }
}
