/*
 * Supplies an access token in a fixed order: a token saved by UserManager, then an unexpired token
 * in AccessTokenStore, and only then a network request whose result is stored before the callback
 * runs. getInstance creates the single instance lazily. The subscription for the request can be
 * handed to a SubscriptionEnable that holds it.
 */
package com.jaltalor.platform.http.client;

import com.jaltalor.platform.user.AccessTokenStore;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.oauth.OAuth2RefreshToken;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class TokenManager {

    private static TokenManager instance;

    private AccessTokenStore tokenStorage;

    private TokenManager() {
        tokenStorage = new AccessTokenStore(AppInstance.get());
    }

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }


    public void clearToken() {
      // Stores a null token with expiry 0 in the shared store.
      getInstance().tokenStorage.saveAccessToken(null , 0L);
    }

    public void fetchToken(SubscriptionEnable subscriptionEnable, final TokenCallback callback) {
        // A non-null saved token wins even when the store holds a different token.
        String token = UserManager.getSavedAccessToken();
        if (token != null) {
            if (callback != null) {
                callback.onToken(token);
            }
            return;
        }
        if (!tokenStorage.isTokenExpired()) {
            if (callback != null) {
                callback.onToken(tokenStorage.getAccessToken());
            }
            return;
        }

        Subscription subscribe = ApiFactory.Services.oauthApi()
                .oauth2SsecureAccessToken()
                .subscribeOnMainUI(new CommonObserver<OAuth2RefreshToken>() {
                    @Override
                    public void onNext(OAuth2RefreshToken oAuth2RefreshToken) {
                        // Stored before the callback, so a later fetchToken can take the store
                        // branch while the token is unexpired.
                        tokenStorage.saveAccessToken(oAuth2RefreshToken.getAccessToken(), oAuth2RefreshToken.getExpiresIn());
                        if (callback != null) {
                            callback.onToken(oAuth2RefreshToken.getAccessToken());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (callback != null) {
                            // The error message is wrapped in a RuntimeException, and nothing is
                            // stored.
                            callback.onError(new RuntimeException(msg));
                        }
                    }
                });


        // With null, the subscription is not tracked and runs until it ends.
        if (subscriptionEnable != null) {
            subscriptionEnable.addSubscription(subscribe);
        }
    }

    public interface TokenCallback {

        void onToken(String token);

        void onError(Exception e);
    }
}
