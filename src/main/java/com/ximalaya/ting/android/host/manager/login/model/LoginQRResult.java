/*
 * Carries a QR-code login reply: the URL to open next and a string naming the login method, both
 * plain settable strings with no validation.
 */
package com.ximalaya.ting.android.host.manager.login.model;

/**
 * description: 二维码登录返回数据
 */
public class LoginQRResult {
    //跳转url
    private String requestUrl;
    //登录方式
    private String whichLogin;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getWhichLogin() {
        return whichLogin;
    }

    public void setWhichLogin(String whichLogin) {
        this.whichLogin = whichLogin;
    }
}
