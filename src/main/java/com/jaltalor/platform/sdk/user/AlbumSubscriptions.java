/*
 * Static helpers that add, remove or check the current user's album subscription through the user
 * API once an access token is available. changeSubscription posts bus event 5 with a
 * BusMessage(type, albumId), asks TokenRefreshNavigator for a token, then sends the add-or-delete
 * request. Each request's Subscription is registered with the caller's SubscriptionEnable. A
 * token-expired error makes a method call itself again, so a new token is fetched. Any other
 * error, or an unavailable token, reports onFailure. subscribeAlbum uses type 1 and
 * unsubscribeAlbum uses type 0.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.user.SubscribeAddOrDelete;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.utils.TokenUtil;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.Map;

public class AlbumSubscriptions {

    public static void subscribeAlbum(final String albumId, final SubscriptionEnable enable, final XiaoyaOsService.ActionCallback callback) {
        // If the add request fails, isSubscribed runs instead, so the caller still gets onSuccess
        // when the album already counts as subscribed. Failure is reported only if that check also
        // fails.
        changeSubscription(albumId, enable, 1, new XiaoyaOsService.ActionCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                isSubscribed(albumId, enable, callback);
            }
        });
    }

    public static void unsubscribeAlbum(final String albumId, final SubscriptionEnable enable, final XiaoyaOsService.ActionCallback callback) {
        // Removal has no fallback check, so the callback sees the request's outcome directly.
        changeSubscription(albumId, enable, 0, callback);
    }

    public static void changeSubscription(final String albumId, final SubscriptionEnable enable, final int type, final XiaoyaOsService.ActionCallback callback) {
        // The bus post comes before the token check and the request, so it is sent whatever their
        // result. A token-expired retry re-enters this method and posts again.
        EventBus.getInstance().post(5, new BusMessage(type, albumId));//通知界面UI
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                // The request is built and observed on the main UI thread only after a token is
                // ready; the token goes into the call.
                Subscription subscription = ApiFactory.Services.userApi()
                        .subscribeAddOrDelete(type, albumId, token, null)
                        .subscribeOnMainUI(new CommonObserver<SubscribeAddOrDelete>() {
                            @Override
                            public void onNext(SubscribeAddOrDelete result) {
                                handleResult(result);
                            }

                            @Override
                            public void onError(String msg) {
                                // On an expired token the whole method runs again, from the bus
                                // post through a fresh checkAccessToken.
                                if (TokenUtil.INSTANCE.hasTokenExpired(msg)) {
                                    changeSubscription(albumId, enable, type, callback);
                                } else {
                                    callback.onFailure();
                                }
                            }

                            // The response body is not inspected, so any onNext counts as success.
                            public void handleResult(SubscribeAddOrDelete res) {
                                callback.onSuccess();
                            }
                        });
                // Registering the request lets its owner cancel it together with its other
                // subscriptions.
                enable.addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {
                callback.onFailure();
            }
        });
    }

    /**
     * Succeeds only when the returned map marks albumId as true; a missing key, false, an error or
     * no token all end in onFailure.
     */
    public static void isSubscribed(final String albumId, final SubscriptionEnable enable, final XiaoyaOsService.ActionCallback callback) {
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                Subscription subscription = ApiFactory.Services.userApi()
                        .hasSubscribeAlbum(albumId, token, null)
                        .subscribeOnMainUI(new CommonObserver<Map<String, Boolean>>() {
                            @Override
                            public void onNext(Map<String, Boolean> result) {
                                handleResult(result);
                            }

                            @Override
                            public void onError(String msg) {
                                if (TokenUtil.INSTANCE.hasTokenExpired(msg)) {
                                    // The return keeps a failure from being reported alongside the
                                    // retry.
                                    isSubscribed(albumId, enable, callback);
                                    return;
                                }
                                callback.onFailure();
                            }

                            public void handleResult(Map<String, Boolean> data) {
                                Boolean isSubscribed = data.get(albumId);
                                // Checking for null before unboxing avoids an exception. For
                                // example, a map holding albumId to false, or lacking albumId,
                                // gives onFailure; albumId to true gives onSuccess.
                                if (isSubscribed != null && isSubscribed) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFailure();
                                }
                            }
                        });
                enable.addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {
                callback.onFailure();
            }
        });
    }

}
