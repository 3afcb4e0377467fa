/*
 * Launch screen that gates entry on the privacy policy. Until PrivacyManager reports a grant, it
 * shows a PrivacyPolicyDialog: declining closes the page and accepting continues. Once a grant
 * exists, it waits one second and then continues. Continuing opens the landscape or portrait main
 * activity that matches the current orientation, then finishes the splash without animation.
 */
package com.miroria.app.cloud.pad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.app.cloud.pad.privacy.PrivacyPolicyDialog;

/**
 * 功能描述: 欢迎页
 */
public class SplashActivity extends Activity {
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        if (!PrivacyManager.getInstance().isGranted()) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this) {
                @Override
                protected void onDeclined() {
                    // 用户拒绝，退出应用
                    finish();
                }

                @Override
                protected void onAccepted() {
                    // 用户同意，进入主页面
                    navigateToMain();
                }
            };
            dialog.show();
        } else {
            // 已经同意过隐私政策，直接进入主页面
            handler.postDelayed(this::onPrivacyAccepted, 1000); // 延迟1秒，显示启动页
        }
    }

    /**
     * 隐私政策同意后的操作
     */
    private void onPrivacyAccepted() {
        navigateToMain();
    }

    /**
     * 跳转到主页面
     */
    private void navigateToMain() {
        Configuration configuration = getResources().getConfiguration();
        // Orientation is locked to the current one before the matching main page starts.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            PadLandMainActivity.startLandscape(this);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            PadMainActivity.start(this);
        }
        finish();
        // Zero animations make the switch to the main page instant.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
