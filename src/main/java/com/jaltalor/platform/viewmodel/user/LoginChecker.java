package com.jaltalor.platform.viewmodel.user;

import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * desc   : 登录状态检查，凭证有效（过期则先刷新）视为已登录
 */
public class LoginChecker {

    public static void check(TokenRefreshNavigator.TokenCallback callback, SubscriptionEnable subscriptionEnable) {
        TokenRefreshNavigator.checkAccessToken(callback, subscriptionEnable);
    }
}
