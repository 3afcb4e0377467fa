package com.jaltalor.platform.common.cache;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 用户登录凭证，由 UserManager 以 JSON 存入文件
 * expiresIn 为有效时长（秒），expireTime 为过期时刻（毫秒）
 */
public class AccessToken {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private long expiresIn;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("uid")
    private String uid;
    @SerializedName("scope")
    private String scope;
    //登录所得的原始 token，带 "______" 前缀时经 oauth2/v2/authorize 换取 access_token
    @SerializedName("token")
    private String token;
    @SerializedName("open_id")
    private String openId;
    @SerializedName("cookie")
    private String cookie;
    //创建时间
    @SerializedName("time")
    private long time;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 按当前时间与有效时长计算过期时刻
     */
    public long calculateExpireTime() {
        return System.currentTimeMillis() + expiresIn * 1000;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return uid;
    }

    public String getScope() {
        return scope;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public long getLoginTime() { return time; }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 已过期且无 refresh_token 可刷新时凭证失效
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(refreshToken) && expireTime <= System.currentTimeMillis();
    }
}
