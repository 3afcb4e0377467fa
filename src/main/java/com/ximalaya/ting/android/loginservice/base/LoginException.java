/*
 * An exception that carries a numeric code with its message; getMessage returns the same text that
 * was passed to the superclass.
 */
package com.ximalaya.ting.android.loginservice.base;

/**
 * 登录异常
 */
public class LoginException extends Exception {
    private int code;
    private String message;

    @Override
    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public LoginException(int code, String msg) {
        super(msg);
        this.code = code;
        this.message = msg;
    }
}
