/*
 * Mutable bean that bundles a login result with how it was obtained: whether by password, whether
 * by email, a timestamp, the mobile number and the country code. Every field keeps its Java
 * default until it is set.
 */
package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

/**
 * <p>Summary: 绑定登录信息model
 */
public class BindLoginInfoModel {

    private LoginInfoModelNew loginInfoModel;

    private boolean loginByPwd;

    /**
     * Stored and returned as given; this class assigns it no unit or clock.
     */
    private long curTimeStamp;

    private String mobile;

    private String countryCode;

    private boolean isLoginByEmail;

    public LoginInfoModelNew getLoginInfoModel() {
        return loginInfoModel;
    }

    public void setLoginInfoModel(LoginInfoModelNew loginInfoModel) {
        this.loginInfoModel = loginInfoModel;
    }

    public void setLoginByPwd(boolean loginByPwd) {
        this.loginByPwd = loginByPwd;
    }

    /**
     * Uses a get prefix instead of is, so the password flag's getter pairs with setLoginByPwd by
     * name.
     */
    public boolean getLoginByPwd() {
        return loginByPwd;
    }

    public void setCurTimeStamp(long curTimeStamp) {
        this.curTimeStamp = curTimeStamp;
    }

    public long getCurTimeStamp() {
        return this.curTimeStamp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    /**
     * Despite its is-prefix this is the email setter, and it overloads the boolean getter below by
     * parameter list alone.
     */
    public void isLoginByEmail(boolean loginByEmail) {
        isLoginByEmail = loginByEmail;
    }

    public boolean isLoginByEmail() {
        return isLoginByEmail;
    }
}
