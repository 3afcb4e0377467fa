/*
 * Connects a login library and a risk-verification library to a host-supplied LoginEnvironment,
 * then offers SMS-code sending and phone-code login. init must run first. It sets the login
 * environment flag and registers a request handler that runs the login library's GET and POST
 * calls through the host's OkHttpClient. It also configures risk verification with the host's
 * client, cookie, id and clock. Both registered callbacks keep the environment object and query it
 * on every call, so host changes to the cookie or user agent apply from the next request.
 */
package com.ximalaya.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.login.http.RequestUtil;
import com.ximalaya.ting.android.loginservice.LoginApi;
import com.ximalaya.ting.android.loginservice.LoginConfig;
import com.ximalaya.ting.android.loginservice.LoginController;
import com.ximalaya.ting.android.loginservice.LoginCallback;
import com.ximalaya.ting.android.loginservice.SmsSendResponse;
import com.ximalaya.ting.android.loginservice.base.LoginException;
import com.ximalaya.ting.android.loginservice.base.LoginRequestHandler;
import com.ximalaya.ting.android.loginservice.base.RequestCallback;
import com.ximalaya.ting.android.tool.risk.RiskVerifyConfig;
import com.ximalaya.ting.android.tool.risk.RiskVerifyManager;
import com.ximalaya.ting.android.xmutil.XmLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PassportService {


    /**
     * 获取单例
     */
    public static PassportService getInstance() {
        // Holder is initialised only on the first call, so the instance is created lazily, and the
        // JVM's class-initialisation lock ensures one instance even under concurrent first calls.
        return Holder.instance;
    }

    private static class Holder {
        private static PassportService instance = new PassportService();
    }


    private PassportService() {
    }

    public void init(final LoginEnvironment environment) {
        // Both helpers capture environment in anonymous callbacks instead of copying its values,
        // so later getter results are what each request sees.
        initNetwork(environment);
        initRisk(environment);

    }

    /**
     * 初始化登录请求框架
     */
    private void initNetwork(final LoginEnvironment environment) {
        // 正式环境为 1，否则为 2
        LoginConfig.environment = environment.isProductionEnvironment() ? 1 : 2;

        LoginController.getInstance().initialize(environment.getContext(), new LoginRequestHandler() {

            @Override
            public Context getContext() {
                return environment.getContext();
            }

            @Override
            public String get(String url, Map<String, String> params) throws LoginException {
                XmLog.debug("PassportServiceImpl", "get() called with: url = [" + url + "], params = [" + params + "]");
                try {
                    // execute() blocks the calling thread until the response arrives. Params are
                    // copied into a HashMap<String, Object> because RequestUtil takes Object
                    // values. Null params stay null, which gives a URL with no query string.
                    Response response = environment.getHttpClient()
                            .newCall(RequestUtil.buildGetRequest(url, params == null ? null : new HashMap<String, Object>(params))
                                    .addHeader("Cookie", environment.getCookie())
                                    .addHeader("User-Agent", environment.getUserAgent())
                                    .build())
                            .execute();
                    // The HTTP status is not checked: any response with a body returns that body's
                    // text, and string() reads and closes it.
                    if (response != null && response.body() != null) {
                        return response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached on IOException or when there is no body; both cases become the same
                // LoginException with code 100.
                throw new LoginException(100, "登录失败");
            }


            @Override
            public String post(String url, Map<String, String> params) throws LoginException {
                XmLog.debug("PassportServiceImpl", "post() called with: url = [" + url + "], params = [" + params + "]");
                try {
                    // With null params RequestUtil attaches no JSON body, so the builder's default
                    // method is used instead of POST.
                    Response response = environment.getHttpClient()
                            .newCall(RequestUtil.buildPostRequest(url, params == null ? null : new HashMap<String, Object>(params))
                                    .addHeader("Cookie", environment.getCookie())
                                    .addHeader("User-Agent", environment.getUserAgent())
                                    .build())
                            .execute();
                    if (response != null && response.body() != null) {
                        return response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw new LoginException(100, "登录失败");
            }
        });
    }

    /**
     * 初始化风控框架
     */
    private void initRisk(final LoginEnvironment environment) {


        // On each callback, the device id comes from getAppId and the time comes from the
        // environment.
        RiskVerifyConfig config = new RiskVerifyConfig.Builder().setDeviceClient(new RiskVerifyConfig.DeviceClient() {
            @Override
            public String getDeviceId() {
                return environment.getAppId();
            }

            @Override
            public long getTimestamp() {
                // 设置获取服务器接口的时间
                return environment.getTimestamp();
            }

            @Override
            public String sign(String s) {
                return environment.getCookie();
            }
        }).setHttpProvider(new RiskVerifyConfig.HttpClientProvider() {

            @Override
            public OkHttpClient getHttpClient() {
                return environment.getHttpClient();
            }

            @Override
            public void configureRequest(Request.Builder builder) {
                // Risk-verification requests carry the same Cookie header as login requests, read
                // fresh for each request.
                builder.addHeader("Cookie", environment.getCookie());
            }
        }).build();
        RiskVerifyManager.getInstance().init(environment.getContext(), config);
    }

    public void sendVerifyCode(FragmentActivity context, String phone, RequestCallback<SmsSendResponse> requestCallback) {
        XmLog.debug("PassportServiceImpl", "sendVerifyCode2Login() called with: phone = [" + phone + "]");
        //发送验证码
        Map<String, String> params = new HashMap<>(2);
        // The phone goes under the key mobile, with sendType fixed at "1". The outcome arrives
        // through requestCallback, not through a return value.
        params.put("mobile", phone);
        params.put("sendType", "1");
        LoginApi.sendSmsCode(context, 1, LoginController.getInstance().getDelegate(), params, requestCallback);
    }

    /**
     * 使用手机号码登录接口
     */
    public void loginWithPhone2(FragmentActivity context, String phone, String verifyCode, LoginCallback callback) {
        // The verification code is masked as *** in the log, while the phone number is logged in
        // full; the login result arrives through callback.
        XmLog.debug("PassportServiceImpl", "loginWithPhone() called with:" +
                "phone = [" + phone + "], " +
                "smsKey = [***]");
        //手机验证码登录
        LoginController.getInstance().loginWithMobileCode(context, phone, verifyCode, callback);
    }
}
