package com.ximalaya.ting.android.loginservice;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.a.ResponseParser;
import com.ximalaya.ting.android.loginservice.base.LoginRequestHandler;
import com.ximalaya.ting.android.loginservice.base.RequestCallback;

import java.util.Map;

/**
 * 各种状态事件的监听
 */
public interface LoginListener {
    /**
     * 开始拉起登录
     */
    void onStart();

    /**
     * 登录成功了
     * @param newLoginInfoModel
     */
    void onLoginSuccess(LoginInfoModelNew newLoginInfoModel);

    /**
     * 失败了
     * @param error
     */
    void onError(String error);

    /**
     * 需要进行手机绑定
     */
    void onBindRequired(LoginInfoModelNew newLoginInfoModel);
    /**
     * 需要进行验证
     */
    void onVerifyRequired(LoginInfoModelNew newLoginInfoModel);

    /**
     * 执行登录操作
     * 把异步结果返回给调用方
     */
    void doLogin(LoginInfoModelNew loginInfo, LoginRequestHandler loginRequestHandler, String url, Map<String, String> map, RequestCallback callback,
                 ResponseParser responseParser, String normalSpec);
}
