package com.jaltalor.platform.viewmodel.user;

import android.app.Activity;

import com.jaltalor.platform.sdk.PageEntrance;

/**
 * desc   : 未登录时跳转登录页
 */
public class LoginRedirect implements Runnable {
    private final Activity activity;

    public LoginRedirect(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PageEntrance.PageEntranceHolder.instance.startLoginActivity(activity);
    }
}
