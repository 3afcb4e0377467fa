/*
 * Gets an access token as soon as the view model is built and hands it to subclasses. The
 * constructor asks TokenRefreshNavigator for a usable token, and when none is available it
 * requests one through TokenManager. Either success path stores the token in accessToken and then
 * calls onTokenReady.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltalor.platform.http.client.TokenManager;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;

/**
 * <p>需要[AccessToken]的基础视图模型</p>
 *  1.创建时获取[AccessToken]
 *  2.本地没有可用的[AccessToken]时从网络获取
 *  3.获取成功后回调 {@link #onTokenReady()}
 */
public class BaseTokenViewModel extends BaseViewModel {


    /**
     * Stays empty until a token arrives, so subclasses should read it in onTokenReady rather than
     * in their own constructors.
     */
    public String accessToken = "";

    public BaseTokenViewModel(@NonNull Application application) {
        super(application);
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                // token is available, you can use it directly
                accessToken = token;
                BaseTokenViewModel.this.onTokenReady();
            }

            @Override
            public void onUnavailable() {
                // no usable token, request one from the server
                TokenManager.getInstance().fetchToken(BaseTokenViewModel.this, new TokenManager.TokenCallback() {
                    @Override
                    public void onToken(String token) {
                        accessToken = token;
                        BaseTokenViewModel.this.onTokenReady();
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }, this);
    }

    /**
     * Override point for subclasses; on either success path it runs after accessToken has been
     * set, and it does nothing by default.
     */
    public void onTokenReady(){}




}
