package com.jaltalor.platform.utils

import com.jaltalor.platform.user.UserManager

object TokenUtil {
    private const val TOKEN_EXPIRED_MESSAGE = "access_token is invalid or expired"

    /**
     * 服务端回复 access_token 失效时返回 true，并把本地 token 标为已过期，
     * 调用方重试时经 TokenRefreshNavigator 先刷新 token；未登录时返回 false，不再重试
     */
    fun hasTokenExpired(message: String?): Boolean {
        if (TOKEN_EXPIRED_MESSAGE != message) return false
        val token = UserManager.getInstance().accessToken ?: return false
        token.expireTime = 0
        UserManager.getInstance().accessToken = token
        return true
    }
}
