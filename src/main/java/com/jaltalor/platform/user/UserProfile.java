/*
 * Gson model for the user profile, mapped by SerializedName keys. Only userId has a setter, and
 * equals compares just the VIP flag and the expiry.
 */
package com.jaltalor.platform.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    //用户头像地址
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("kind")
    private String kind;
    //是否为vip
    @SerializedName("is_vip")
    private boolean vip;
    //用户昵称
    @SerializedName("nickname")
    private String nickname;
    //用户id
    @SerializedName("id")
    private long userId;
    //是否认证
    @SerializedName("is_verified")
    private boolean verified;
    //vip到期时间
    @SerializedName("vip_expired_at")
    private String vipExpiredAt;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getKind() {
        return kind;
    }

    public boolean isVip() {
        return vip;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getVipExpiredAt() {
        return vipExpiredAt;
    }

    /**
     * 只比较vip状态及vip到期时间，到期时间为空时视为不相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // A null or empty expiry makes any two distinct objects unequal, even with identical
        // fields; only the identity check above returns true.
        if(TextUtils.isEmpty(vipExpiredAt)){
            return false;
        }

        // Avatar, nickname, id and the other fields are ignored: two profiles with vip true and
        // expiry "1700000000000" are equal whatever their nicknames.
        if (vip != ((UserProfile) o).vip || !vipExpiredAt.equals(((UserProfile) o).vipExpiredAt)) {
            return false;
        }

        return true;
    }
}
