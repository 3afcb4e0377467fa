/*
 * Drives QR-code login and QR-code payment: it asks the analytics API for a code, publishes it on
 * codeEvent, then polls the code's status until the server reports a result. startLogin and
 * postPayOrder both store the business type in action. fetchCodeLoop reads action to pick the
 * login or pay field of the status reply and to pick which event gets an error. pollStatus repeats
 * fetchCodeLoop every 3 seconds while needLoop and pollEnabled are true, then hands the message to
 * handlePayMessage or completeLogin. A login message is parsed into a BabyInfo, turned into an
 * AccessToken and stored in UserManager along with a fetched profile.
 */
package com.jaltalor.platform.v2.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jaltalor.platform.common.cache.AccessToken
import com.jaltalor.platform.data.Resource
import com.jaltalor.platform.user.BabyInfo
import com.jaltalor.platform.user.UserManager
import com.jaltalor.platform.user.UserProfile
import com.jaltalor.platform.http.ApiFactory
import com.jaltalor.platform.http.client.LogoutUtils
import com.jaltalor.platform.http.bean.net.user.login.CodeLoop
import com.jaltalor.platform.http.bean.net.user.login.CodeResul
import com.jaltalor.platform.http.bean.net.user.login.QRCodeStatus
import com.jaltalor.platform.http.bean.xmlyres.BaseRes
import com.jaltalor.platform.mq.livedata.SingleLiveEvent
import com.jaltalor.platform.utils.Logger
import com.jaltalor.platform.utils.TemporaryProperty
import com.jaltalor.platform.viewmodel.BaseViewModel
import com.jaltalor.rxcore.common.CommonObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONException
import org.json.JSONObject

class QRCodeViewModel2(application: Application) : BaseViewModel(application) {

    companion object {
        private const val TAG = "QRCodeViewModel2"
    }

    /**
     * Receives the QR code data on success or the request's error message on failure; both
     * startLogin and postPayOrder post to it.
     */
    val codeEvent = SingleLiveEvent<Resource<CodeResul>>()
    /**
     * Success is posted only after the token, profile and baby info are stored. Error is posted
     * when the login message cannot be parsed or a status query fails while action is "login".
     */
    val loginEvent = SingleLiveEvent<Resource<Boolean>>()
    /**
     * Success only when the pay message has pay_status 1; error for any other status, an
     * unparsable message, or a failed status query while action is "buy".
     */
    val payEvent = SingleLiveEvent<Resource<String>>()

    /**
     * 轮询开关
     */
    private var pollEnabled = false

    /**
     * 业务类型，"buy" 或 "login"，轮询结果据此分别处理
     */
    private var action = ""

    /**
     * Shorthand for a purchase with product type 0.
     */
    fun requestPay(itemType: Int, payContent: String) {
        postPayOrder("buy", itemType, payContent, 0)
    }

    /**
     * Sends a pay QR request whose body carries login and VIP state, device and user info, and the
     * pay_info JSON; a non-null response with data starts polling.
     */
    fun postPayOrder(action: String, itemType: Int, payContent: String, product_type: Int) {
        val map = HashMap<String, Any>()
        // The stored action and the request's action field are "buy" whatever the action argument
        // is; the argument only reaches buildPayJson.
        this.action = "buy"
        map["action"] = "buy"
        map["is_login"] = UserManager.isLoggedIn()
        map["is_vip"] = UserManager.isVipActive()
        map["is_vip"] = UserManager.isVipActive()
        map["device_info"] = LogoutUtils.buildDeviceInfo()
        map["user_info"] = LogoutUtils.buildUserInfo()
        val json = buildPayJson(action, itemType, payContent, product_type)
        map["pay_info"] = json
        ApiFactory.Services.analyticsApi().createQrcode(map)
            .subscribeOnMainUI(object : CommonObserver<BaseRes<CodeResul>?>() {
                override fun onNext(t: BaseRes<CodeResul>?) {
                    onResult(t)
                }

                override fun onError(message: String?) {
                    codeEvent.postValue(Resource.error(message))
                }

                fun onResult(res: BaseRes<CodeResul>?) {
                    if (res == null) {
                        return
                    }
                    // A null response or null data posts nothing and starts no polling, so the UI
                    // gets no event in that case.
                    res.data?.let {
                        codeEvent.postValue(Resource.success(it))
                        // The flag must be set before pollStatus runs, or the first reply would
                        // end the loop even with needLoop true.
                        pollEnabled = true
                        pollStatus(it.sid)
                    }
                }

                override fun onCompleted() {
                }

            })
    }

    /**
     * Requests a login QR code; unlike the pay request it reports is_login as false and sends no
     * user_info or pay_info.
     */
    fun startLogin() {
        val map = HashMap<String, Any>()
        action = "login"
        map["action"] = "login"
        map["device_info"] = LogoutUtils.buildDeviceInfo()
        map["is_login"] = false
        map["is_vip"] = UserManager.isVipActive()
        ApiFactory.Services.analyticsApi().createQrcode(map)
            .subscribeOnMainUI(object : CommonObserver<BaseRes<CodeResul>?>() {
                override fun onNext(t: BaseRes<CodeResul>?) {
                    onResult(t)
                }

                override fun onError(message: String?) {
                    codeEvent.postValue(Resource.error(message))
                }

                fun onResult(res: BaseRes<CodeResul>?) {
                    if (res == null) {
                        return
                    }
                    res.data?.let {
                        codeEvent.postValue(Resource.success(it))
                        pollEnabled = true
                        pollStatus(it.sid)
                    }
                }

                override fun onCompleted() {
                }
            })
    }

    /**
     * Each round launches a new coroutine on the main dispatcher that waits for one status reply;
     * delay suspends without blocking the thread. Two codes requested in a row run two loops that
     * share pollEnabled and action.
     */
    private fun pollStatus(sid: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val codeLoop = fetchCodeLoop(sid)
            // After stopPolling, the reply of the round already in flight is still handled here,
            // so a result arriving then is still dispatched.
            if (!codeLoop.needLoop || !pollEnabled) {
                when (codeLoop.type) {
                    "buy" -> {
                        if (codeLoop.msg.isNotEmpty()) {
                            handlePayMessage(codeLoop.msg)
                        }
                    }
                    "login" -> {
                        if (codeLoop.msg.isNotEmpty()) {
                            completeLogin(codeLoop.msg)
                        }
                    }
                }
            } else {
                // 仍需轮询时每 3 秒再查询一次
                delay(3000)
                // This call only launches another coroutine and returns, so the stack does not
                // grow with the number of rounds.
                pollStatus(sid)
            }
        }
    }

    /**
     * Only clears the flag; the loop ends once its current status query returns.
     */
    fun stopPolling() {
        pollEnabled = false
    }

    /**
     * Reads pay_status from the message, and a JSON error counts as status 0. For example
     * {"pay_status":1} posts success, while {"pay_status":2} or malformed text posts error.
     */
    private fun handlePayMessage(s: String) {
        val status = try {
            val jsonObject = JSONObject(s)
            jsonObject.getInt("pay_status")
        } catch (e: JSONException) {
            e.printStackTrace()
            0
        }
        Logger.d(
            TAG,
            "dealPayMsg call: status",
            status
        )
        if (status != 1) {
            payEvent.postValue(Resource.error())
        } else {
            payEvent.postValue(Resource.success())
        }
    }

    /**
     * Stores the login in this order: token, profile, baby info. It then clears the last-login
     * flag in TemporaryProperty and posts success.
     */
    private fun completeLogin(msg: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val info = parseUserInfo(msg)
            if (info == null) {
                loginEvent.postValue(Resource.error())
                return@launch
            }

            // fetchProfile resolves to null on a network error, and that null profile is still
            // stored; the note passed is the access_token from the message.
            val profile = fetchProfile(info.babyNote)
            UserManager.getInstance().setAccessToken(toAccessToken(info))
            UserManager.getInstance().setProfile(profile)
            UserManager.getInstance().setBabyInfo(info)
            TemporaryProperty.get()
                .setLastLogin(false)
            loginEvent.postValue(Resource.success())
        }
    }

    /**
     * Maps the parsed login onto an AccessToken: babyNote becomes the access token, babyExtra the
     * refresh token, babyId the uid and babyGender the cookie. The time is the current time in
     * milliseconds.
     */
    private fun toAccessToken(info: BabyInfo): AccessToken {
        val accessToken = AccessToken()
        accessToken.setAccessToken(info.babyNote)
        accessToken.setRefreshToken(info.babyExtra)
        // parseUserInfo fixes updatedAt to 30, so each token stored through completeLogin gets 30
        // as its expiry.
        accessToken.setExpiresIn(info.updatedAt)
        accessToken.setOpenId(accessToken.getOpenId())
        accessToken.setUid(info.babyId.toString())
        accessToken.setCookie(info.babyGender)
        accessToken.setTime(System.currentTimeMillis())
        return accessToken
    }

    /**
     * Bridges the callback API to a suspend call; each path resumes once, with the profile or with
     * null on error.
     */
    private suspend fun fetchProfile(note: String): UserProfile? = suspendCoroutine { cont ->
        ApiFactory.Services.analyticsApi().getUserInfo(note)
            .subscribeOnMainUI(object : CommonObserver<UserProfile?>() {
                override fun onNext(t: UserProfile?) {
                    onProfile(t)
                }

                override fun onError(message: String?) {
                    cont.resume(null)
                }

                fun onProfile(t: UserProfile?) {
                    Logger.w(TAG, "getProfile success")
                    cont.resume(t)
                }

            })
    }

    /**
     * Returns null when the text is not a JSON object or any of cookie, uid, access_token,
     * logo_pic or nick_name is missing; refresh_token is optional. The login values go into
     * BabyInfo fields: cookie to babyGender, refresh_token to babyExtra, access_token to babyNote.
     */
    private fun parseUserInfo(info: String?): BabyInfo? {
        val babyInfo = BabyInfo()
        return try {
            val json = JSONObject(info)
            babyInfo.babyGender = json.getString("cookie")
            // Timestamps here are Unix seconds.
            babyInfo.babyBirthday = System.currentTimeMillis() / 1000
            // The inner try makes a missing refresh_token only log a warning, leaving babyExtra
            // and babyVersion unset.
            try {
                babyInfo.babyExtra = json.getString("refresh_token")
                babyInfo.babyVersion = System.currentTimeMillis() / 1000
            } catch (e: JSONException) {
                Logger.w(TAG, "dealLoginMsg() refresh_token $e")
            }
            babyInfo.babyId = json.getLong("uid")
            babyInfo.createdAt = System.currentTimeMillis() / 1000
            babyInfo.babyNote = json.getString("access_token")
            babyInfo.babyAvatarUrl = json.getString("logo_pic")
            babyInfo.babyName = json.getString("nick_name")
            // toAccessToken later reads this as the expiry value.
            babyInfo.updatedAt = 30
            babyInfo
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Queries the status of sid, passing the current time in milliseconds as the second argument.
     * On any failure it posts an error on the event matching action, then resumes with needLoop
     * false so polling ends.
     */
    private suspend fun fetchCodeLoop(sid: String): CodeLoop = suspendCoroutine { cont ->
        ApiFactory.Services.analyticsApi()
            .getQrcodeStatus(sid, System.currentTimeMillis())
            .subscribeOnMainUI(object : CommonObserver<BaseRes<QRCodeStatus>?>() {
                override fun onNext(t: BaseRes<QRCodeStatus>?) {
                    onStatus(t)
                }

                override fun onError(message: String?) {
                    when (action) {
                        "login" -> loginEvent.postValue(Resource.error())
                        "buy" -> payEvent.postValue(Resource.error())
                    }
                    cont.resume(CodeLoop(false, action))
                }

                fun onStatus(t: BaseRes<QRCodeStatus>?) {
                    // A missing body or data is handled like a request error.
                    if (t == null || t.data == null) {
                        when (action) {
                            "login" -> {
                                loginEvent.postValue(Resource.error())
                            }
                            "buy" -> {
                                payEvent.postValue(Resource.error())
                            }
                        }
                        cont.resume(CodeLoop(false, action))
                        return
                    }
                    val data = t.data
                    // The result starts with needLoop true. Only a non-null userLogin or pay field
                    // inside cmdData sets it to false and becomes msg, which pollStatus then
                    // dispatches.
                    when (action) {
                        "login" -> {
                            val codeLoop = CodeLoop(true, "login")
                            data!!.cmdData?.let {
                                it.userLogin?.let {
                                    Logger.w(
                                        TAG,
                                        "login success"
                                    )
                                    codeLoop.needLoop = false
                                    codeLoop.msg = it
                                }
                            }
                            cont.resume(codeLoop)
                        }
                        "buy" -> {
                            val codeLoop = CodeLoop(true, "buy")
                            data!!.cmdData?.let {
                                it.pay?.let {
                                    Logger.w(
                                        TAG,
                                        "pay success"
                                    )
                                    codeLoop.needLoop = false
                                    codeLoop.msg = it
                                }
                            }
                            cont.resume(codeLoop)
                        }
                    }
                }

            })
    }

    /**
     * Builds pay_info only for actions other than login, report_user_info and activity; those get
     * an empty string. For example ("buy", 3, "x", 0) gives an object with distribute_item_type 3,
     * pay_content "x", album_type 1 and album_id "0"; product_type is not written.
     */
    private fun buildPayJson(
        action: String?,
        itemType: Int,
        payContent: String?,
        product_type: Int
    ): String {
        // pay_info json
        if (action != "login" && action != "report_user_info" && action != "activity") {
            val jSONObject = JSONObject()
            return try {
                jSONObject.put("distribute_item_type", itemType)
                jSONObject.put("pay_content", payContent)
                jSONObject.put("album_type", 1)
                jSONObject.put("album_id", "0")
                jSONObject.toString()
            } catch (e: Exception) {
                // A failure while putting values also yields an empty string.
                e.printStackTrace()
                ""
            }
        }
        return ""
    }

}
