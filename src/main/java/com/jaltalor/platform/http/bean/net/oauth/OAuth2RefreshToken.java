package com.jaltalor.platform.http.bean.net.oauth;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth2 刷新或获取的凭证，expiresIn 单位秒
 */
public class OAuth2RefreshToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
