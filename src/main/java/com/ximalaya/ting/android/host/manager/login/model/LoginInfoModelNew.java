/*
 * Holds the account data returned by a login request: ids and tokens, masked and encrypted phone
 * numbers, captcha and verification flags, profile images and VIP data. Values arrive only through
 * the setters and leave through the getters, with no checks. Any field can therefore be null, zero
 * or false when it was never set. The only derived value is the small profile image, which falls
 * back to the middle and then the large image when the smaller ones are empty.
 */
package com.ximalaya.ting.android.host.manager.login.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.loginservice.BaseModel;

public class LoginInfoModelNew extends BaseModel {
    /**
     * Stays 0 until setUid is called, since no other member writes it.
     */
    private long uid;
    private String token;
    /**
     * Stored apart from token, and nothing here copies one into the other.
     */
    private String fakeToken;
    private String loginType;
    private int userType;
    private boolean toSetPwd;
    private boolean isFirst;
    /**
     * The masked, encrypted and plain numbers (mobileMask, mobileCipher, mobile) are three
     * independent fields with no conversion between them.
     */
    private String mobileMask;
    //加密手机号
    private String mobileCipher;
    private String captchaInfo;
    private String bizKey;
    private String email;
    private String mNickname;
    // 大中小头像字段
    private String mMobileLargeLogo;
    private String mMobileMiddleLogo;
    private String mMobileSmallLogo;
    // 是否是vip
    private boolean isVip;
    private String mobile;
    private boolean mVerified;
    private boolean mHasCreateGroupPermission;
    private String smsKey;

    /**
     * 代表vip信息
     */
    private int vipStatus;
    /**
     * Like vipStatus, this is 0 when never set.
     */
    private int vipLevel;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean getToSetPwd() {
        return toSetPwd;
    }

    public void setToSetPwd(boolean toSetPwd) {
        this.toSetPwd = toSetPwd;
    }

    public String getMobileMask() {
        return mobileMask;
    }

    public void setMobileMask(String mobileMask) {
        this.mobileMask = mobileMask;
    }

    public String getMobileCipher() {
        return mobileCipher;
    }

    public void setMobileCipher(String mobileCipher) {
        this.mobileCipher = mobileCipher;
    }

    public String getCaptchaInfo() {
        return captchaInfo;
    }

    public void setCaptchaInfo(String captchaInfo) {
        this.captchaInfo = captchaInfo;
    }

    public String getBizKey() {
        return bizKey;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * The setter is named setFirst rather than setIsFirst, pairing with the isFirst() getter for
     * the same field.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setMobileLargeLogo(String mobileLargeLogo) {
        mMobileLargeLogo = mobileLargeLogo;
    }

    public String getMobileLargeLogo() {
        return mMobileLargeLogo;
    }

    public void setMobileMiddleLogo(String mobileMiddleLogo) {
        mMobileMiddleLogo = mobileMiddleLogo;
    }

    public String getMobileMiddleLogo() {
        return mMobileMiddleLogo;
    }

    public void setMobileSmallLogo(String mobileSmallLogo) {
        mMobileSmallLogo = mobileSmallLogo;
    }


    /**
     * 逐级读取：有小图则取小图，没有则从更大的取
     */
    public String getMobileSmallLogo() {
        // TextUtils.isEmpty treats null and "" alike. So a small logo of "" with a middle logo of
        // "m.png" returns "m.png". When small and middle are both null, the large value is
        // returned, which may itself be null.
        if (!TextUtils.isEmpty(mMobileSmallLogo)) {
            return mMobileSmallLogo;
        } else if (!TextUtils.isEmpty(mMobileMiddleLogo)) {
            return mMobileMiddleLogo;
        } else {
            return mMobileLargeLogo;
        }
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns the same field as isVip(); both accessors read isVip.
     */
    public boolean getVip() {
        return isVip;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public boolean isVerified() {
        return mVerified;
    }

    public void setVerified(boolean verified) {
        mVerified = verified;
    }

    public void setHasCreateGroupPermission(boolean hasCreateGroupPermission) {
        mHasCreateGroupPermission = hasCreateGroupPermission;
    }

    public boolean getHasCreateGroupPermission() {
        return mHasCreateGroupPermission;
    }

    public String getFakeToken() {
        return fakeToken;
    }

    public void setFakeToken(String fakeToken) {
        this.fakeToken = fakeToken;
    }

    public String getSmsKey() {
        return smsKey;
    }

    public void setSmsKey(String smsKey) {
        this.smsKey = smsKey;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
