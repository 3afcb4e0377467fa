package com.jaltalor.platform.http.client

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.jaltalor.platform.common.cache.AccessToken
import com.jaltalor.platform.user.UserManager
import com.jaltalor.platform.user.UserProfile
import com.jaltalor.platform.http.ApiFactory
import com.jaltalor.platform.utils.AppInstance
import com.jaltalor.platform.utils.DeviceIdUtil
import com.jaltalor.platform.utils.Logger
import com.jaltalor.rxcore.Observable
import org.json.JSONObject

object LogoutUtils {
    fun logout(isLogout: Boolean) {
        buildLogoutRequest(isLogout).subscribeOnMainUI(LogoutObserver())
    }

    private fun buildLogoutRequest(isLogout: Boolean): Observable<String> {
        var status = 2
        val userInfo = buildUserInfo()
        Logger.d("LogoutUtils", "logoutQRCodeLogin() called")
        if (isLogout) {
            status = 1
        }
        val unionId = DeviceIdUtil.get(AppInstance.get()).deviceId()
        return ApiFactory.Services.analyticsApi().logout(status, unionId, unionId, true, userInfo)
    }

    fun buildDeviceInfo(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_name", Build.MODEL)
            jsonObject.put("login_time", (UserManager.getInstance().accessToken?.time ?: 0L).toString())
            return jsonObject.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun decodeDataUri(base64: String): ByteArray? {//data:image/png;base64,
        try {
            //data:image/png;base64
            var dataUri = base64
            if (base64.startsWith("data:image/png;base64")) {
                dataUri = base64.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
            return Base64.decode(dataUri, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ByteArray(1024)
    }

    /**
     * 组装用户信息，cookie 为空时返回空的 JSON 对象
     */
    fun buildUserInfo(profile: UserProfile = UserManager.getInstance().profile, accessToken: AccessToken = UserManager.getInstance().accessToken, cookie: String = UserManager.getInstance().babyInfo.babyGender ?: ""): String {
        val jsonObject = JSONObject()
        try {
            if (TextUtils.isEmpty(cookie)) return jsonObject.toString()
            jsonObject.put("uid", profile.userId)
            jsonObject.put("access_token", accessToken.accessToken)

            jsonObject.put("refresh_token", if (TextUtils.isEmpty(accessToken.refreshToken)) "" else accessToken.refreshToken.replace("______",""))

            jsonObject.put("cookie", cookie)
            jsonObject.put("nick_name", profile.nickname)
            jsonObject.put("avatar", profile.avatarUrl)
            return jsonObject.toString()
        } catch (e: Exception) {
            return ""
        }

    }
}
