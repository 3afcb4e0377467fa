package com.miroria.app.cloud.pad;

import android.app.Application;

import com.jaltalor.platform.MediaSdk;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.ui.common.setup.UiInitializer;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.updater.apk.util.VersionParser;
import com.miroria.app.cloud.pad.init.AppInitializer;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.app.cloud.pad.utils.ActivityLifecycleImpl;
import com.miroria.pad.R;

/**
 * 应用入口：先登记Application，其余模块从它取上下文；读取设备信息的登录模块在用户同意隐私政策后才初始化
 */
public class PadApplication extends Application {
    private boolean loginInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInstance.setApplication(this);
        AppConfig.configure(getString(R.string.app_key), getString(R.string.account_key),
                getString(R.string.account_secret), getString(R.string.app_secret),
                VersionParser.getVersionName(this), VersionParser.getVersionCode(this), this);
        // after the keys: preloads the channel list with them and installs the paid-track hooks
        MediaSdk.init2(this);
        LocalPlayerManager.setAppContext(this);
        ActivityLifecycleImpl.getInstance().registerLifecycleCallbacks(this);
        UiInitializer.init(this);
        PrivacyManager.getInstance().addListener(state -> {
            if (state == PrivacyManager.GrantState.GRANTED && !loginInitialized) {
                loginInitialized = true;
                AppInitializer.init(this);
            }
        });
    }
}
