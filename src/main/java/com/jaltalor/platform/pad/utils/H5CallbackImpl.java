/*
 * Carries a web page's callbacks over to native login, logout, navigation, page finishing and
 * purchase. init must run first, because later callbacks use the stored activity and
 * SubscriptionEnable. Login and buy requests both open a QRCodePopWindow through showQrPayment.
 * Login success reaches loginCallback over the event bus: onH5Login posts code 1 on channel 1, and
 * the subscription made in callSDKLogin forwards it.
 */
package com.jaltalor.platform.pad.utils;

import android.app.Activity;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.sdk.PageEntrance;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.webview.config.XiaoyaH5Callback;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;

public class H5CallbackImpl implements XiaoyaH5Callback {

    private Activity activity;
    private SubscriptionEnable subscriptionEnable;

    /**
     * Makes subscribeLoginResult add a single bus subscription per instance; later callSDKLogin
     * calls only replace loginCallback.
     */
    private boolean subscribed = false;
    private LoginCallback loginCallback;

    @Override
    public void init(Activity activity, SubscriptionEnable subscriptionEnable) {
        Logger.d("XiaoyaH5CallbackImpl", "init() called with: activity = [" + activity + "], subscriptionEnable = [" + subscriptionEnable + "]");
        this.activity = activity;
        this.subscriptionEnable = subscriptionEnable;
    }

    /**
     * Stores a record with an empty access token, zero expiresIn and a refresh token carrying the
     * "______" prefix. UserSessionManager.getValidAccessToken recognises that prefix and exchanges
     * it through the separate H5 token call.
     */
    @Override
    public void onH5Login(long userId, String accessToken) {
        AccessToken token = new AccessToken();
        token.setRefreshToken("______" + accessToken);
        token.setAccessToken("");
        token.setExpiresIn(0L);
        token.setExpireTime(token.calculateExpireTime());
        token.setTime(System.currentTimeMillis());
        token.setUid(String.valueOf(userId));

        UserProfile userProfile = new UserProfile();
        userProfile.setUserId(userId);

        UserManager.getInstance().setAccessToken(token);
        UserManager.getInstance().setProfile(userProfile);
        // Both callback methods are empty, so the outcome of the check is not used here.
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onUnavailable() {
            }

            @Override
            public void onTokenReady(String token) {
            }
        });

        //登录
        EventBus.getInstance().post(1, new BusMessage(1, null));
    }

    @Override
    public void onH5Logout() {
        Logger.d("XiaoyaH5CallbackImpl", "onH5Logout() called");
        // After logout and clearing user data, posts code 4 on channel 1. handleLoginResult
        // ignores that code, so a pending loginCallback is not fired.
        LogoutUtils.INSTANCE.logout(true);
        UserManager.getInstance().clearUserData();

        EventBus.getInstance().post(1, new BusMessage(4, null));
    }


    @Override
    public void callSDKLogin(LoginCallback loginCallback) {
        Logger.d("XiaoyaH5CallbackImpl", "callSDKLogin() called with: loginCallback = [" + loginCallback + "]");
        // The popup gets empty order and title and a null callback, so its pay result is not
        // forwarded. Login success is reported only through bus code 1, handled by
        // handleLoginResult.
        showQrPayment(LoginPayType.Login, 0, "", "", null);
        this.loginCallback = loginCallback;
        subscribeLoginResult();
    }

    @Override
    public void callSDKJump(int morejumpType, String jumpValue, String title) {
        Logger.d("XiaoyaH5CallbackImpl", "callSDKJump() called with: type = [" + morejumpType + "], value = [" + jumpValue + "], title = [" + title + "]");
        // Only types 2 and 23 open the album page with jumpValue. Any other type is logged and
        // ignored.
        if (morejumpType == 2 || morejumpType == 23) {
            PageEntrance.PageEntranceHolder.instance.jumpAlumPage(activity, jumpValue);
        }
    }

    @Override
    public void callSDKFinishPage() {
        Logger.d("XiaoyaH5CallbackImpl", "callSDKFinishPage() called");
        activity.finish();
    }

    /**
     * Returns silently on null info. The decision runs in a Runnable posted to the decor view, so
     * it runs on the UI thread after this method returns, and the log line below is written before
     * it.
     */
    @Override
    public void callSDKBuy(final BuyInfo info, final BuyCallback callback) {
        if (info == null)
            return;
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LoginPayType payType;

                // A logged-out user always gets the login popup. For a logged-in user, itemType 3
                // maps to PayContinuousVip when isSkuSign and to PayVip otherwise, 1 to PayTrack,
                // 2 to PayContinuousVip and 0 to Login. Any other value shows a toast and opens no
                // popup.
                if (!UserManager.isLoggedIn()) {
                    payType = LoginPayType.Login;
                } else {
                    if (info.itemType == 3) {
                        payType = info.isSkuSign ? LoginPayType.PayContinuousVip : LoginPayType.PayVip;
                    } else if (info.itemType == 1) {
                        payType = LoginPayType.PayTrack;
                    } else if (info.itemType == 2) {
                        payType = LoginPayType.PayContinuousVip;
                    } else if (info.itemType != 0) {
                        ToastUtil.showToast("当前版本暂不支持此操作");
                        return;
                    } else {
                        payType = LoginPayType.Login;
                    }
                }

                showQrPayment(payType, info.price, info.payContent, info.title, callback);
            }
        });

        Logger.d("XiaoyaH5CallbackImpl", "callSDKBuy() called with: itemType = [" + info.itemType + "], payContent = [" + info.payContent + "], title = [" + info.title + "], price = [" + info.price + "]");
    }

    /**
     * Builds a new popup on each call and centres it over the decor view. The listener forwards
     * only non-login results, so a login finished inside the popup never calls onBuySuccess. The
     * listener's payType parameter hides the method's own.
     */
    private void showQrPayment(LoginPayType payType, float price, String orderId, String title, final BuyCallback callback) {
        QRCodePopWindow window = new QRCodePopWindow(activity);
        window.setCallback(new QRCodePopWindow.PayResultCallback() {
            @Override
            public void onPayResult(LoginPayType payType) {
                if (null == callback) {
                    return;
                }
                if (payType.code != LoginPayType.Login.code) {
                    callback.onBuySuccess();
                }
            }
        });
        window.updateTitle(payType);
        window.setPrice(price);
        window.setOrderId(orderId);
        window.setContent(title);
        window.showAtCenter(activity.getWindow().getDecorView());
    }

    /**
     * Needs init to have run, since the subscription is handed to the stored SubscriptionEnable,
     * which then owns its lifetime.
     */
    private void subscribeLoginResult() {
        if (subscribed)
            return;
        subscribed = true;
        Subscription subscription = EventBus.getInstance().toObservable(1, BusMessage.class)
                .subscribe(new Action1<BusMessage>() {
                    @Override
                    public void call(BusMessage busMessage) {
                        handleLoginResult(busMessage);
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    private void handleLoginResult(BusMessage msg) {
        // Each code-1 message calls onLoginSuccess again, including those posted by later
        // onH5Login calls.
        if (msg.getCode() == 1 && null != loginCallback) {
            loginCallback.onLoginSuccess();
        }
    }
}
