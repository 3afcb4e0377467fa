/*
 * Runs the login service's network calls on a private thread pool and turns their JSON replies
 * into callbacks. Each login and SMS flow first fetches a nonce through the same request path. It
 * then builds a fresh parameter map, signs it, adds the signature and posts it. sendRequest makes
 * the call through the given LoginRequestHandler, sorts the reply by its ret code and hands
 * results or errors to the dispatcher built on the main-thread handler. A weakly held
 * LoginListener, shared by all requests, gets extra notices for some ret codes; without one, only
 * ret 0 counts as success.
 */
package com.ximalaya.ting.android.loginservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.base.LoginException;
import com.ximalaya.ting.android.loginservice.base.LoginRequestHandler;
import com.ximalaya.ting.android.loginservice.base.RequestCallback;
import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;
import com.ximalaya.ting.android.loginservice.a.ResponseParser;
import com.ximalaya.ting.android.tool.risk.RiskCallback;
import com.ximalaya.ting.android.tool.risk.RiskVerifyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {

    /**
     * Error code reported when a request fails with any exception other than LoginException, for
     * example a reply that is not valid JSON.
     */
    public static int defaultErrorCode = 603;

    /**
     * Held weakly, so this static field does not keep the listener alive. Every check calls get()
     * because the referent can be cleared at any time.
     */
    private static WeakReference<LoginListener> listenerRef;
    /**
     * Main-looper handler used for listener notices and risk-check errors; the dispatcher is built
     * on it too.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static LoginCallbackDispatcher dispatcher = new LoginCallbackDispatcher(mainHandler);

    public static <T> void postRequest(LoginRequestHandler handler, String requestUrl, Map<String, String> params,
            RequestCallback<T> callback, ResponseParser<T> responseParser) {
        sendRequest(handler, requestUrl, params, callback, responseParser, "post");
    }

    public static <T> void getRequest(LoginRequestHandler handler, String requestUrl, Map<String, String> params,
            RequestCallback<T> callback, ResponseParser<T> responseParser) {
        sendRequest(handler, requestUrl, params, callback, responseParser, "get");
    }

    /**
     * Returns at once; the call, parsing and dispatch all happen on an executor thread. method
     * must be "get" or "post". Any other value leaves response null, and the resulting exception
     * ends in the generic branch with defaultErrorCode.
     */
    public static <T> void sendRequest(final LoginRequestHandler handler, final String url, final Map<String, String> params,
            final RequestCallback<T> callback, final ResponseParser<T> responseParser, final String method) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = null;
                    if ("get".equals(method)) {
                        response = handler.get(url, params);
                    } else if ("post".equals(method)) {
                        response = handler.post(url, params);
                    }

                    JSONObject object = new JSONObject(response);
                    // A missing or non-numeric ret reads as -1 and so takes the error branch.
                    int ret = object.optInt("ret", -1);
                    // These six codes count as answers rather than failures. Any other ret goes
                    // straight to postError with the reply's msg.
                    if (ret == 0 || ret == 20000 ||
                            ret == 20004 || ret == 33009
                            || ret == 20005 || ret == 20012) {

                        // Codes other than 0 are honored only while a listener is registered. For
                        // example, ret 20004 with no listener is reported as an error.
                        if((listenerRef != null && listenerRef.get() != null) || ret == 0) {
                            // handleSpecialRet returns true only for 33009 and 20012, which skips
                            // parsing. For 20000, 20004 and 20005, the listener notice and the
                            // normal parsed success both happen.
                            if (!handleSpecialRet(handler, object, ret, response, url, params, callback, responseParser, method)) {

                                // A parser exception falls into the catch blocks below, so a bad
                                // body becomes an error callback, not a success.
                                T model = responseParser.parse(response);
                                dispatcher.postSuccess(callback, model);
                            }
                        } else {
                            dispatcher.postError(ret, object.optString("msg", "网络请求失败"), callback);
                        }

                    } else { // usually error

                        dispatcher.postError(ret, object.optString("msg", "网络请求失败"), callback);

                    }
                } catch (LoginException e) {
                    // LoginException carries its own code and message, which pass through
                    // unchanged.
                    dispatcher.postError(e.getCode(), e.getMessage(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatcher.postError(defaultErrorCode, e.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 处理需要特别处理的 ret 码
     * <br/>
     * 33009 和 20012 时交给监听方处理，不再回调解析结果
     * @return 是否已处理，不再走普通回调
     */
    private static <T> boolean handleSpecialRet(final LoginRequestHandler handler, JSONObject object, final int ret, String response, final String url,
                                                final Map<String, String> params, final RequestCallback<T> callback, final ResponseParser<T> responseParser, final String method) {
        // Each notice is posted to the main handler, so it runs on the main thread after this
        // method returns. The listener was read once here, so clearing the reference later does
        // not stop a notice already posted.
        if(listenerRef != null && listenerRef.get() != null) {
            final LoginListener listener = listenerRef.get();
            // For ret 20000 the listener gets only the msg text.
            if (ret == 20000) {
                String msg = object.optString("msg");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(msg);
                    }
                });
            } else if (ret == 20004) {

                // The whole reply is parsed into LoginInfoModelNew for the listener, separately
                // from the caller's parser, which still runs afterwards for this code.
                final LoginInfoModelNew model = new Gson().fromJson(response, LoginInfoModelNew.class);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginSuccess(model);
                    }
                });

            } else if (ret == 33009) {
                final LoginInfoModelNew model = new Gson().fromJson(response, LoginInfoModelNew.class);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener receives the original handler, url, params, callback,
                        // parser and method. For 33009 this class never answers the callback
                        // itself.
                        listener.doLogin(model, handler, url, params, callback, responseParser, method);
                    }
                });
                return true;

            } else if (ret == 20012) {
                final LoginInfoModelNew model = new Gson().fromJson(response, LoginInfoModelNew.class);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVerifyRequired(model);
                    }
                });
                return true;
            } else if (ret == 20005) {
                final LoginInfoModelNew model = new Gson().fromJson(response, LoginInfoModelNew.class);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBindRequired(model);
                    }
                });
            } else if (object != null && object.optBoolean("toSetPwd", false)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
            }
        }

        // Returning false lets sendRequest parse and report success as usual.
        return false;
    }

    /**
     * 密码登录
     */
    public static void loginWithPassword(final FragmentActivity activity, final LoginRequestHandler loginDelegate, final Map<String, String> params, final RequestCallback<LoginInfoModelNew> callback) {
        // The caller's map is changed in place: account and password are replaced by their
        // encrypted forms before the nonce is fetched. Any later read of params sees only
        // encrypted values.
        if (params != null) {
            if (params.containsKey("account")) {
                params.put("account", LoginEncryptHelper.encrypt(params.get("account")));
            }
            if (params.containsKey("password")) {
                params.put("password", LoginEncryptHelper.encrypt(params.get("password")));
            }
        }

        fetchNonce(loginDelegate, new RequestCallback<String>() {
            @Override
            public void onSuccess(@Nullable final String nonce) {
                // An empty nonce is reported through onSuccess as a model with ret -1 and a retry
                // message, not through onError. parseNonce returns null whenever the body's ret is
                // not 0.
                if (TextUtils.isEmpty(nonce)) { // 空 nonce 时回调“请稍候再试”
                    reportBusyLogin(callback);
                    return;
                }
                // A risk check runs before the login is posted. A returned OTP is added as fdsOtp.
                RiskVerifyManager.getInstance().verify(activity, AppIdConfig.getInstance().getThirdAppId(), new RiskCallback() {
                    @Override
                    public void onSuccess(String otp) {
                        submit(otp);
                    }
                    
                    @Override
                    public void onError(final int code, final String msg) {
                        // Risk code 2 stops the login with an error posted to the main thread. Any
                        // other risk failure still submits, only without an OTP.
                        if (2 == code) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(code, msg);
                                    }
                                }
                            });
                        } else {
                            submit(null);
                        }
                    }
                    
                    private void submit(String otp) {
                        // A fresh map holds only the fields this endpoint takes, so extra keys in
                        // the caller's params are not sent.
                        Map<String, String> requestParams = new HashMap<>();
                        if (params != null) {
                            requestParams.put("account", params.get("account"));
                            requestParams.put("password", params.get("password"));
                        }
                        requestParams.put("nonce", nonce);
                        if (!TextUtils.isEmpty(otp)) {
                            requestParams.put("fdsOtp", otp);
                        }

                        // The signature covers account, password, nonce and the optional OTP. It
                        // is added only afterwards, so it is not part of its own input.
                        String sign = signRequest(loginDelegate, requestParams);
                        requestParams.put("signature", sign);
                        LoginApi.postRequest(loginDelegate, ApiUrls.getInstance().getPwdLoginUrl(), requestParams,
                                callback, new ResponseParser<LoginInfoModelNew>() {
                                    @Override
                                    public LoginInfoModelNew parse(String response) {
                                        return parseLoginInfo(response);
                                    }

                                    public LoginInfoModelNew parseLoginInfo(String response) {
                                        return new Gson().fromJson(response, LoginInfoModelNew.class);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Busy answer shared by the login flows. It arrives through onSuccess with ret -1, so callers
     * must check ret rather than rely on onError.
     */
    private static void reportBusyLogin(RequestCallback<LoginInfoModelNew> callback) {
        if (callback != null) {
            LoginInfoModelNew model = new LoginInfoModelNew();
            model.setRet(-1);
            model.setMsg("请稍候再试");
            callback.onSuccess(model);
        }
    }

    /**
     * Same busy answer for SMS sending, built as an SmsSendResponse.
     */
    private static void reportBusySms(RequestCallback<SmsSendResponse> callback) {
        if (callback != null) {
            SmsSendResponse response = new SmsSendResponse();
            response.setRet(-1);
            response.setMsg("请稍候再试");
            callback.onSuccess(response);
        }
    }

    /**
     * 快捷登录
     */
    public static void quickLogin(final LoginRequestHandler loginDelegate, final Map<String, String> params, final RequestCallback<LoginInfoModelNew> callback) {
        // Only mobile is encrypted in place; smsKey is passed through as given.
        if (params != null) {
            if (params.containsKey("mobile")) {
                params.put("mobile", LoginEncryptHelper.encrypt(params.get("mobile")));
            }
        }

        fetchNonce(loginDelegate, new RequestCallback<String>() {
            @Override
            public void onSuccess(@Nullable final String nonce) {
                if (TextUtils.isEmpty(nonce)) { // 空 nonce 时回调“请稍候再试”
                    reportBusyLogin(callback);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                // params is read without a null check, so quick login needs a non-null map holding
                // mobile and smsKey.
                requestParams.put("mobile", params.get("mobile"));
                requestParams.put("smsKey", params.get("smsKey"));
                requestParams.put("nonce", nonce);

                String sign = signRequest(loginDelegate, requestParams);
                requestParams.put("signature", sign);
                LoginApi.postRequest(loginDelegate, ApiUrls.getInstance().getQuickLoginUrl(), requestParams,
                        callback, new ResponseParser<LoginInfoModelNew>() {
                            @Override
                            public LoginInfoModelNew parse(String response) {
                                return parseLoginInfo(response);
                            }

                            public LoginInfoModelNew parseLoginInfo(String response) {
                                return new Gson().fromJson(response, LoginInfoModelNew.class);
                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * 获取 nonce
     */
    public static void fetchNonce(LoginRequestHandler loginDelegate, RequestCallback<String> callback) {
        // Goes through getRequest like any other call, so the nonce reply also passes the ret
        // checks in sendRequest. The parser yields the nonce only when the body's ret is 0. With a
        // listener registered, a reply such as ret 20000 still reaches the parser and yields null,
        // which every caller treats as busy.
        LoginApi.getRequest(loginDelegate, ApiUrls.getInstance().getNonceUrl(),
                null, callback, new ResponseParser<String>() {
                    @Override
                    public String parse(String response) throws JSONException {
                        return parseNonce(response);
                    }

                    public String parseNonce(String response) throws JSONException {
                        JSONObject nonceObject = new JSONObject(response);
                        if (nonceObject.optInt("ret") == 0) {
                            return nonceObject.optString("nonce");
                        }
                        return null;
                    }
                });
    }

    private static String signRequest(LoginRequestHandler loginDelegate, Map<String, String> requestParams) {
        // The second argument is true in every environment except 1.
        return LoginEncryptUtil.getInstance().signParams(loginDelegate.getContext(), 1 != LoginConfig.environment, requestParams);
    }

    /**
     * 通过风控发送验证码
     */
    public static void sendSmsCode(final FragmentActivity activity, final int bizType, final LoginRequestHandler loginDelegate,
                                   final Map<String, String> params, final RequestCallback<SmsSendResponse> callback) {

        // The mobile entry is encrypted in place whenever params holds any entry.
        if (params != null && !params.isEmpty()) {
            params.put("mobile", LoginEncryptHelper.encrypt(params.get("mobile")));
        }

        fetchNonce(loginDelegate, new RequestCallback<String>() {
            @Override
            public void onSuccess(@Nullable final String nonce) {
                if (TextUtils.isEmpty(nonce)) { // 空 nonce 时回调“请稍候再试”
                    reportBusySms(callback);
                    return;
                }
                // bizType picks the app id for the risk check: 1 gives the default id, 2 or 3 the
                // second, 4 the fallback and 5 the alt id. Any other value leaves 0.
                long thirdAppId = 0;
                switch (bizType) {
                    case 1:
                        thirdAppId = AppIdConfig.getInstance().getDefaultAppId();
                        break;
                    case 2:
                    case 3:
                        thirdAppId = AppIdConfig.getInstance().getSecondAppId();
                        break;
                    case 4:
                        thirdAppId = AppIdConfig.getInstance().getFallbackAppId();
                        break;
                    case 5:
                        thirdAppId = AppIdConfig.getInstance().getAltAppId();
                        break;
                }
                RiskVerifyManager.getInstance().verify(activity, thirdAppId, new RiskCallback() {
                    @Override
                    public void onSuccess(String otp) {
                        submit(otp);
                    }

                    @Override
                    public void onError(final int code, final String msg) {
                        if (2 == code) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(code, msg);
                                    }
                                }
                            });
                        } else {
                            submit(null);
                        }
                    }

                    private void submit(String otp) {
                        Map<String, String> requestParams = new HashMap<>();
                        if (params != null) {
                            requestParams.put("mobile", params.get("mobile"));
                            requestParams.put("sendType", params.get("sendType"));
                        }

                        requestParams.put("nonce", nonce);
                        if (!TextUtils.isEmpty(otp)) {
                            requestParams.put("fdsOtp", otp);
                        }
                        // bizType is also sent as text, for example 3 becomes "3", and it is
                        // covered by the signature.
                        requestParams.put("biz", bizType + "");

                        String sign = signRequest(loginDelegate, requestParams);
                        requestParams.put("signature", sign);
                        LoginApi.postRequest(loginDelegate, ApiUrls.getInstance().getSendSmsUrl(), requestParams,
                                callback, new ResponseParser<SmsSendResponse>() {
                                    @Override
                                    public SmsSendResponse parse(String response) {
                                        return parseSmsSend(response);
                                    }

                                    public SmsSendResponse parseSmsSend(String response) {
                                        return new Gson().fromJson(response, SmsSendResponse.class);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * 验证短信验证码
     */
    public static void verifySmsCode(final LoginRequestHandler loginDelegate, final Map<String, String> params, final RequestCallback<VerifySmsResponse> callback) {
        if (params != null) {
            if (params.containsKey("mobile")) {
                params.put("mobile", LoginEncryptHelper.encrypt(params.get("mobile")));
            }
        }

        fetchNonce(loginDelegate, new RequestCallback<String>() {
            @Override
            public void onSuccess(@Nullable final String nonce) {
                if (TextUtils.isEmpty(nonce)) { // 空 nonce 时回调“请稍候再试”
                    VerifySmsResponse response = new VerifySmsResponse();
                    response.setRet(-1);
                    response.setMsg("请稍候再试");
                    // Here callback is called directly, so it must be non-null whenever the nonce
                    // comes back empty.
                    callback.onSuccess(response);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                // params must be non-null and hold mobile, already encrypted above, and code.
                requestParams.put("mobile", params.get("mobile"));
                requestParams.put("code", params.get("code"));
                requestParams.put("nonce", nonce);

                String sign = signRequest(loginDelegate, requestParams);
                requestParams.put("signature", sign);
                LoginApi.postRequest(loginDelegate, ApiUrls.getInstance().getVerifySmsUrl(), requestParams,
                        callback, new ResponseParser<VerifySmsResponse>() {
                            @Override
                            public VerifySmsResponse parse(String response) {
                                return parseVerifySms(response);
                            }

                            public VerifySmsResponse parseVerifySms(String response) {
                                return new Gson().fromJson(response, VerifySmsResponse.class);
                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * 使用授权 code 登录
     */
    public static void loginWithVerifyCode(final LoginRequestHandler loginDelegate, final String code, final RequestCallback<LoginInfoModelNew> callback) {
        fetchNonce(loginDelegate, new RequestCallback<String>() {
            @Override
            public void onSuccess(@Nullable final String nonce) {
                if (TextUtils.isEmpty(nonce)) { // 空 nonce 时回调“请稍候再试”
                    reportBusyLogin(callback);
                    return;
                }
                Map<String, String> requestParams = new HashMap<>();
                // Only the auth code and nonce are signed and sent; this flow has no account data
                // and no risk check.
                requestParams.put("code", code);
                requestParams.put("nonce", nonce);

                String sign = signRequest(loginDelegate, requestParams);
                requestParams.put("signature", sign);
                LoginApi.postRequest(loginDelegate, ApiUrls.getInstance().getAppAuthUrl(), requestParams,
                        callback, new ResponseParser<LoginInfoModelNew>() {
                            @Override
                            public LoginInfoModelNew parse(String response) {
                                return parseLoginInfo(response);
                            }

                            public LoginInfoModelNew parseLoginInfo(String response) {
                                return new Gson().fromJson(response, LoginInfoModelNew.class);
                            }
                        });
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Pool sizing: with 8 processors the core size is max(2, min(7, 4)) = 4 and the maximum is 17.
     * With 2 processors the core size is max(2, min(1, 4)) = 2 and the maximum is 5.
     */
    private final static int cpuCount = Runtime.getRuntime().availableProcessors();
    private final static int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private final static int maxPoolSize = cpuCount * 2 + 1;
    /**
     * Unbounded queue, so tasks wait here while all current threads are busy.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r){
            // Threads are numbered from 1 in creation order, for example "LoginRequest #1", which
            // identifies them in thread dumps.
            return new Thread(r, "LoginRequest #" + threadCounter.getAndIncrement());
        }
    };

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS, taskQueue, threadFactory);
    static {
        // Core threads also exit after 30 idle seconds, so the pool holds no threads while no
        // request is pending.
        executor.allowCoreThreadTimeOut(true);
    }

}
