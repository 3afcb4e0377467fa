/*
 * Declares the listener through which a login flow reports its start and an error result.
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
        void onError(LoginError loginError);

        /**
         * 登录开始
         */
        void onStart();
    }
}
