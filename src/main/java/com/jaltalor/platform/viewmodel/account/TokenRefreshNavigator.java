/*
 * Supplies a usable access token for API calls, refreshing it when the stored one has expired.
 * checkAccessToken reads the cached token from UserManager. It then hands that token to a
 * TokenCallback, reports it unavailable, or builds a TokenRefreshNavigator whose result is adapted
 * back onto the callback. refresh picks one of two OAuth endpoints based on the refresh token's
 * form, stores the new token in UserManager and then notifies its TokenRefreshCallback. A null
 * response body logs the user out and clears user data.
 */
package com.jaltalor.platform.viewmodel.account;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.http.bean.net.oauth.OAuth2RefreshToken;
import com.jaltalor.platform.http.bean.net.oauth.RefreshAccessToken;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.HashMap;
import java.util.Map;

public class TokenRefreshNavigator {
    private TokenRefreshCallback refreshCallback;
    /**
     * May be null, as when the one-argument checkAccessToken is used; refresh then skips
     * registering its request.
     */
    private SubscriptionEnable subscriptionEnable;

    public TokenRefreshNavigator(TokenRefreshCallback refreshCallback, SubscriptionEnable subscriptionEnable) {
        this.refreshCallback = refreshCallback;
        this.subscriptionEnable = subscriptionEnable;
    }

    /**
     * Asynchronous: the result arrives later through refreshCallback on the main UI thread.
     * refreshToken must be non-null, since startsWith is called on it.
     */
    public void refresh(final String refreshToken, String uid) {
        Logger.d("RefreshTokenNavigator", "refresh() called with: " + "uid = [" + uid + "]");
        // Tokens with this prefix are exchanged through getAccessToken instead of the OAuth2 refresh
        if (refreshToken.startsWith("______")){
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", DeviceIdUtil.get(AppInstance.get()).deviceId());
            map.put("token", refreshToken.replaceFirst("______", ""));
            map.put("uid", uid);
            // The prefix is removed before the token is sent. replaceFirst strips the leading
            // copy, because startsWith has already matched it at position 0.
            Subscription subscription = ApiFactory.Services.oauthApi().getAccessToken(uid, refreshToken.replaceFirst("______", ""))
                    .subscribeOnMainUI(new CommonObserver() {
                        @Override
                        public void onNext(Object o) {
                            RefreshAccessToken accessToken = (RefreshAccessToken) o;
                            handleAccessToken(accessToken);
                        }

                        @Override
                        public void onError(String message) {
                            refreshCallback.onRefreshFailed();
                        }

                        // A null body logs out and clears user data, then reports an exception
                        // through the observer's onError instead of calling onRefreshed.
                        public void handleAccessToken(RefreshAccessToken accessToken) {
                            if (null == accessToken) {
                                LogoutUtils.INSTANCE.logout(false);
                                UserManager.getInstance().clearUserData();
                                onError(new Exception("OAuth2RefreshToken is not success."));
                                return;
                            }
                            // Stores the new access token and expiresIn but keeps the original
                            // prefixed refreshToken, so later refreshes take this same branch
                            // again.
                            UserManager.getInstance().updateAccessToken(accessToken.getAccessToken(),
                                    refreshToken, accessToken.getExpiresIn());
                            refreshCallback.onRefreshed(accessToken.getAccessToken());
                        }
                    });
            if (null != subscriptionEnable)
                subscriptionEnable.addSubscription(subscription);
        } else {
            Subscription subscription = ApiFactory.Services.oauthApi()
                    .oauth2RefreshToken(refreshToken)
                    .subscribeOnMainUI(new CommonObserver() {
                        @Override
                        public void onNext(Object o) {
                            OAuth2RefreshToken res = (OAuth2RefreshToken) o;
                            handleToken(res);
                        }

                        @Override
                        public void onError(String message) {
                            refreshCallback.onRefreshFailed();
                        }

                        public void handleToken(OAuth2RefreshToken token) {
                            if (null == token) {
                                LogoutUtils.INSTANCE.logout(false);
                                UserManager.getInstance().clearUserData();
                                onError(new Exception("OAuth2RefreshToken json is empty."));
                                return;
                            }
                            // Unlike the prefixed branch, this stores the refresh token returned
                            // by the server, so the next refresh uses that value.
                            UserManager.getInstance().updateAccessToken(token.getAccessToken(),
                                    token.getRefreshToken(), token.getExpiresIn());
                            refreshCallback.onRefreshed(token.getAccessToken());
                        }
                    });
            if (null != subscriptionEnable)
                subscriptionEnable.addSubscription(subscription);
        }
    }

    /**
     * Passes no SubscriptionEnable, so any refresh request it starts is not registered anywhere.
     */
    public static void checkAccessToken(TokenCallback callback) {
        checkAccessToken(callback, null);
    }

    /**
     * Missing and invalid tokens are reported synchronously. Only an expired token leads to a
     * network refresh, whose result arrives later.
     */
    public static void checkAccessToken(final TokenCallback callback, SubscriptionEnable subscriptionEnable) {
        AccessToken accessToken = UserManager.getInstance().getAccessToken();
        if (accessToken == null) {
            callback.onUnavailable();
            return;
        }
        // An invalid token forces a logout: the session ends and user data is cleared before
        // unavailability is reported.
        if (accessToken.isInvalid()) {
            LogoutUtils.INSTANCE.logout(false);
            UserManager.getInstance().clearUserData();
            callback.onUnavailable();
            return;
        }
        // expireTime is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds. A token expiring exactly now counts as expired and is refreshed.
        if (accessToken.getExpireTime() > System.currentTimeMillis()) {
            callback.onTokenReady(accessToken.getAccessToken());
        } else {
            // A refreshed token is passed on as ready, and a failed refresh as unavailable.
            TokenRefreshNavigator tokenRefreshNavigator = new TokenRefreshNavigator(
                    new TokenRefreshCallback() {
                        @Override
                        public void onRefreshed(String accessToken) {
                            callback.onTokenReady(accessToken);
                        }

                        @Override
                        public void onRefreshFailed() {
                            callback.onUnavailable();
                        }
                    }, subscriptionEnable);
            tokenRefreshNavigator.refresh(accessToken.getRefreshToken(), accessToken.getUid());
        }
    }

    public interface TokenCallback {
        void onTokenReady(String accessToken);

        void onUnavailable();
    }
}
