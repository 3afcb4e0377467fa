/*
 * Keeps the signed-in user's profile and access token current. getValidAccessToken gives an
 * Observable of a token: the cached one while it is unexpired, otherwise one from a refresh
 * request that also writes the new token back to UserManager. With no usable record it logs the
 * user out. syncUserInfo chains that token into a user-info request and stores the result, on the
 * main thread, only when it differs from the current profile.
 */
package com.jaltalor.platform.pad.utils;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.oauth.OAuth2RefreshToken;
import com.jaltalor.platform.http.bean.net.oauth.RefreshAccessToken;
import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.sdk.bus.MessageBus;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;

public class UserSessionManager {

    /**
     * A logged-out user triggers no request at all.
     */
    public static void syncUserInfo() {
        if (!UserManager.isLoggedIn()) {
            return;
        }

        getValidAccessToken()
                .flatMap(new Func1<String, Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call(String token) {
                        return ApiFactory.Services.analyticsApi().getUserInfo(token);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<UserProfile>() {
                    @Override
                    public void onNext(UserProfile o) {
                        saveUserInfo(o);
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors are only logged, and the stored profile stays as it was.
                        Logger.d("update user info " + msg);
                    }

                    // Equal profiles are skipped, so channel 8 is posted only when the profile
                    // really changes.
                    private void saveUserInfo(UserProfile t) {
                        UserProfile oldProfile = UserManager.getInstance().getProfile();
                        if (null != oldProfile && oldProfile.equals(t)) {
                            return;
                        }

                        UserManager.getInstance().setProfile(t);

                        EventBus.getInstance().post(8, MessageBus.instance);
                    }
                });
    }


    public static Observable<String> getValidAccessToken() {

        AccessToken tokenRecord = UserManager.getInstance().getAccessToken();
        // A null or invalid record drops to the logout branch below. A valid record whose expire
        // time is still in the future is returned as it is, with no request.
        if (tokenRecord != null && !tokenRecord.isInvalid()) {
            if (tokenRecord.getExpireTime() > System.currentTimeMillis()) {
                return observableOf(tokenRecord.getAccessToken());
            }
            final String refreshToken = tokenRecord.getRefreshToken();

            // Tokens from the H5 login carry a "______" prefix and are exchanged through a separate call
            if (refreshToken.startsWith("______")) {
                return ApiFactory.Services.oauthApi().getAccessToken(tokenRecord.getUid(),
                        refreshToken.replaceFirst("______", ""))
                        .flatMap(new Func1<RefreshAccessToken, Observable<String>>() {
                            @Override
                            public Observable<String> call(RefreshAccessToken response) {
                                // The stored refresh token keeps its prefix, so every later
                                // refresh of this record takes this path again.
                                UserManager.getInstance().updateAccessToken(response.getAccessToken(),
                                        refreshToken,
                                        response.getExpiresIn());
                                return observableOf(response.getAccessToken());
                            }
                        });
            }

            return ApiFactory.Services.oauthApi().oauth2RefreshToken(refreshToken)
                    .flatMap(new Func1<OAuth2RefreshToken, Observable<String>>() {
                        @Override
                        public Observable<String> call(OAuth2RefreshToken response) {
                            // Keeps the old refresh token; only the access token and its lifetime
                            // are replaced.
                            UserManager.getInstance().updateAccessToken(response.getAccessToken(), refreshToken, response.getExpiresIn());
                            return observableOf(response.getAccessToken());
                        }
                    });
        }
        // Logout and data clearing run right away when this method is called, before anyone
        // subscribes to the result.
        LogoutUtils.INSTANCE.logout(false);
        UserManager.getInstance().clearUserData();

        // Still returns an Observable that emits one fixed string, so callers always get a value
        // to chain on.
        return observableOf("null_observable_string");
    }

    /**
     * Captures value at call time and emits it when subscribed.
     */
    private static Observable<String> observableOf(final String value) {
        return Observable.create(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                return value;
            }
        });
    }

}
