/*
 * Login listener that also receives the credentials holder along with a successful result;
 * dispatchLogin casts its listener to this type.
 */
package com.ximalaya.ting.android.loginservice;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.LoginService;

public abstract class LoginCallback implements LoginService.LoginListener {
    public abstract void onLoginSuccess(LoginInfoModelNew limn, LoginCredentialsHolder holder);
}
