/*
 * Holds a service return code and a message; the no-argument constructor leaves the code at 0 and
 * the message null.
 */
package com.ximalaya.ting.android.loginservice.base;

/**
 * <p>Summary: 服务返回码
 */
public class LoginError {
    /**
     * 错误码
     */
    private int code;
    /**
     * 错误信息
     */
    private String message;

    public LoginError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public LoginError() {
    }

    public String getMessage() {
        return message;
    }
}
