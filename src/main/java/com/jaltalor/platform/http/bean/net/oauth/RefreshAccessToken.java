package com.jaltalor.platform.http.bean.net.oauth;

import com.google.gson.annotations.SerializedName;

/**
 * 以登录 token 换取的 access_token，expiresIn 单位秒
 */
public class RefreshAccessToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
