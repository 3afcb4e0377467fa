/*
 * Contract for starting a login from an Activity with account credentials, reporting through an
 * ActionCallback that declares no methods.
 */
package com.ximalaya.ting.android.loginservice.base;

import android.app.Activity;

import com.ximalaya.ting.android.loginservice.LoginCredentialsHolder;

public interface LoginAction {
    /**
     * 启动登录
     */
    void startLogin(Activity activity, LoginCredentialsHolder.AccountCredentials accountCredentials, ActionCallback actionCallback);

    interface ActionCallback {

    }
}
