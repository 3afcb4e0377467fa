/*
 * Keeps one access token and its absolute expiry time in private SharedPreferences, turning the
 * lifetime into a deadline on save.
 */
package com.jaltalor.platform.user;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenStore {

    private SharedPreferences prefs;

    public AccessTokenStore(Context context) {
        prefs = context.getSharedPreferences("jaltalor_device_access_token", Context.MODE_PRIVATE);
    }

    /**
     * With nothing saved the value reads as 0, so an empty store counts as expired.
     */
    public boolean isTokenExpired() {
        long expiresIn = prefs.getLong("expires_in", 0);
        return System.currentTimeMillis() > expiresIn;
    }

    /**
     * e.g. expiresIn 7200 s saved at T ms stores T + 7,200,000; commit writes synchronously.
     */
    public void saveAccessToken(String token, long expiresIn) {
        prefs.edit()
                .putString("accessToken", token)
                .putLong("expires_in", expiresIn * 1000 + System.currentTimeMillis())
                .commit();
    }

    public String getAccessToken() {
        return prefs.getString("accessToken", "");
    }

}
