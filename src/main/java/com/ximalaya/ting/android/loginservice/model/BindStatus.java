/*
 * Bean that pairs a third-party platform name with the user's nickname on that platform; both stay
 * null until set.
 */
package com.ximalaya.ting.android.loginservice.model;

/**
 * <p>Summary: 三方绑定信息
 */
public class BindStatus {
    private String thirdpartyName;
    private String nickname;

    public String getThirdpartyName() {
        return thirdpartyName;
    }

    public void setThirdpartyName(String thirdpartyName) {
        this.thirdpartyName = thirdpartyName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
