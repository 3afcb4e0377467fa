/*
 * Receives the outcome of TokenRefreshNavigator.refresh: a new access token, or failure.
 */
package com.jaltalor.platform.viewmodel.account;

public interface TokenRefreshCallback {
    void onRefreshed(String accessToken);

    void onRefreshFailed();
}
