/*
 * Declares the listener through which a login flow reports either an error result or a user
 * cancel.
 */
package com.ximalaya.ting.android.loginservice.base;

/**
 * 登录相关action服务
 */
public interface LoginService {
    interface LoginListener {
        /**
         * 登录错误
         */
        void onResult(LoginError loginError);

        /**
         * 登录取消
         */
        void onCancel();
    }
}
