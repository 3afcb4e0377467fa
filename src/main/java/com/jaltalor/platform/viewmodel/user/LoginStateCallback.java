package com.jaltalor.platform.viewmodel.user;

import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;

/**
 * desc   : 已登录执行isLoggedIn，未登录执行isNotLoggedIn
 */
public class LoginStateCallback implements TokenRefreshNavigator.TokenCallback {
    private final Runnable isLoggedIn;
    private final Runnable isNotLoggedIn;

    public LoginStateCallback(Runnable isLoggedIn, Runnable isNotLoggedIn) {
        this.isLoggedIn = isLoggedIn;
        this.isNotLoggedIn = isNotLoggedIn;
    }

    @Override
    public void onTokenReady(String accessToken) {
        if (isLoggedIn != null) isLoggedIn.run();
    }

    @Override
    public void onUnavailable() {
        if (isNotLoggedIn != null) isNotLoggedIn.run();
    }
}
