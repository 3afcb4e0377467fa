/*
 * Runs a risk check in two stages: a GET to the configured captcha endpoint either returns a token
 * or asks for a captcha, and in that case a RiskVerifyDialogFragment opens an H5 page whose token
 * or error is forwarded. init must run before verify, and the config needs a device client;
 * otherwise verify only posts error code 1. Every RiskCallback result goes through a static
 * CallbackExecutor on the main looper, so callers receive it on the main thread. The singleton is
 * created lazily by a holder class.
 */
package com.ximalaya.ting.android.tool.risk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskVerifyManager {
    protected static CallbackExecutor callbackExecutor;
    public static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        callbackExecutor = new CallbackExecutor(mainHandler);
    }


    private Context context;
    private RiskVerifyConfig config;

    private RiskVerifyManager() {

    }

    public static RiskVerifyManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context, RiskVerifyConfig config) {
        this.context = context;
        this.config = config;
    }

    public void verify(final FragmentActivity activity, long bpid, final RiskCallback callback) {
        // The same check with no business type, so bz_type is left out of both URLs.
        verify(activity, null, bpid, callback);
    }

    public void verify(final FragmentActivity activity, final String bizType, final long bpid, final RiskCallback callback) {
        if (this.config == null) {
            Log.e("RiskVerifyManager", "RiskVerifyManager you should init first");
            callbackExecutor.postError(1, "RiskVerifyManager you should init first", callback);
            return;
        }
        if (this.config.deviceClient == null) {
            Log.e("RiskVerifyManager", "RiskVerifyManager deviceClientProxy is null");
            callbackExecutor.postError(1, "RiskVerifyManager deviceClientProxy is null", callback);
            return;
        }

        String sessionId;
        long uid;
        if (this.config.deviceClient != null) {
            // The session id is the device id followed by the current epoch milliseconds, and the
            // device client's getTimestamp value is sent as uid; the captcha page reuses both, so
            // the two requests share a session.
            sessionId = this.config.deviceClient.getDeviceId() + System.currentTimeMillis();
            uid = this.config.deviceClient.getTimestamp();
        } else {
            sessionId = UUID.randomUUID().toString() + System.currentTimeMillis();
            uid = -1;
        }
        final String sessionid = sessionId;
        final long deviceId = uid;
        String url = buildVerifyUrl(bizType, bpid, sessionid, deviceId);
        OkHttpClient httpClient = createHttpClient();
        Request.Builder sb = new Request.Builder().url(url);

        if (this.config.httpProvider != null) {
            // The provider may adjust the request builder, for example by adding headers, before
            // the request is built.
            this.config.httpProvider.configureRequest(sb);
        }
        Request request = sb.build();
        // The asynchronous callback holds only a weak reference, so a pending request does not
        // keep the activity alive; if the activity has been collected, showDialog reports an
        // error.
        final WeakReference<FragmentActivity> fragmentActivityWeakReference = new WeakReference<>(activity);
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackExecutor.postError(1, "网络请求出错了", callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String bodyStr = response.body().string();
                    try {
                        JSONObject json = new JSONObject(bodyStr);
                        // needCaptcha is read as a string and parsed, so a JSON true and "true"
                        // both count. A missing value counts as false and takes the token path,
                        // where a missing token gives an empty string.
                        boolean needCaptcha = Boolean.parseBoolean(json.optString("needCaptcha"));
                        if (!needCaptcha) {
                            String token = json.optString("token");
                            callbackExecutor.postSuccess(callback, token);
                        } else {
                            //服务器需要验证该用户
                            String h5CaptchaUrl = json.optString("h5CaptchaUrl");
                            if (TextUtils.isEmpty(h5CaptchaUrl)) {
                                // When the server sends no captcha page, a built-in page chosen by
                                // the production flag is used.
                                h5CaptchaUrl = config.production
                                    ? "https://static2.test.apphost.example/sr012018/captcha-html/1.0.0/dist/index.html"
                                    : "http://static2.test.apphost.example/yx/captcha-html/1.0.0/dist/index.html";
                            }
                            final String redirectUrl = buildRedirectUrl(h5CaptchaUrl, bizType, bpid, sessionid, deviceId);
                            // The dialog is shown from the main thread, not OkHttp's callback thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(fragmentActivityWeakReference, redirectUrl, callback);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callbackExecutor.postError(1, "请求结果解析出错了", callback);
                    }
                } else {
                    callbackExecutor.postError(1, "网络请求出错了", callback);
                }
                // Closes the body on every path that does not throw, including the error and
                // captcha paths.
                response.body().close();
            }
        });
    }

    private void showDialog(WeakReference<FragmentActivity> reference, String redirectUrl, final RiskCallback callback) {
        FragmentActivity fragmentActivity = reference == null ? null : reference.get();
        if (fragmentActivity == null) {
            callbackExecutor.postError(1, "fragmentActivity为空", callback);
            return;
        }
        if (TextUtils.isEmpty(redirectUrl)) return;
        RiskVerifyDialogFragment fragment = RiskVerifyDialogFragment.newInstance(redirectUrl);
        fragment.setListener(new RiskVerifyDialogFragment.Listener() {
            @Override
            public void onSuccess(String token) {
                callbackExecutor.postSuccess(callback, token);
            }

            @Override
            public void onError(int code, String errorMsg) {
                callbackExecutor.postError(code, errorMsg, callback);
            }
        });
        // Uses the base class's state-loss-tolerant asynchronous add, so the call does not throw
        // after the activity has saved its state.
        fragment.showAllowingStateLoss(fragmentActivity.getSupportFragmentManager(), "RiskVerifyDialogFragment");
    }

    private String buildRedirectUrl(String h5CaptchaUrl, String bizType, long bpid, String sessionid, long uid) {
        StringBuilder sb = new StringBuilder();
        // Only one trailing slash is removed. The separator is then ? when the URL has no query,
        // or & when it has one that does not already end in ? or &.
        if (h5CaptchaUrl.endsWith("/")) {
            h5CaptchaUrl = h5CaptchaUrl.substring(0, h5CaptchaUrl.lastIndexOf("/"));
        }
        sb.append(h5CaptchaUrl);
        if (!h5CaptchaUrl.contains("?")) {
            sb.append("?");
        } else if (!h5CaptchaUrl.endsWith("?") && !h5CaptchaUrl.endsWith("&")) {
            sb.append("&");
        }

        if (!TextUtils.isEmpty(bizType)) {
            sb.append("bz_type").append("=").append(bizType).append("&");
        }
        // Example: bizType null, bpid 5, session s1 and uid 42 on a base with no query give
        // base?bpid=5&sessionid=s1&uid=42, and uid -1 drops the last pair. Keys here are
        // lower-case, unlike bpId and sessionId in the verify URL.
        sb.append("bpid").append("=").append(bpid).append("&");

        sb.append("sessionid").append("=").append(sessionid);
        if (uid != -1) {
            sb.append("&").append("uid").append("=").append(uid);
        }
        return sb.toString();
    }

    private String buildVerifyUrl(String bizType, long bpid, String sessionid, long deviceId) {
        StringBuilder sb = new StringBuilder();
        String url = this.config.captchaUrl;
        if(this.config.captchaUrl != null && this.config.captchaUrl.endsWith("/")) {
            url = this.config.captchaUrl.substring(0, this.config.captchaUrl.lastIndexOf("/"));
        }
        sb.append(url);
        if (!url.contains("?")) {
            sb.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append("&");
        }

        if (!TextUtils.isEmpty(bizType)) {
            sb.append("bz_type").append("=").append(bizType).append("&");
        }
        // Example: bizType x, bpid 5, session s1 and uid 42 give
        // base?bz_type=x&bpId=5&sessionId=s1&uid=42&requestType=xmClient; every pair before
        // requestType ends with &.
        sb.append("bpId").append("=").append(bpid).append("&");

        sb.append("sessionId").append("=").append(sessionid).append("&");

        if (deviceId != -1) {
            sb.append("uid").append("=").append(deviceId).append("&");
        }
        sb.append("requestType").append("=").append("xmClient");

        return sb.toString();
    }

    /**
     * Uses the provider's client when it returns one, and otherwise a new default client on every
     * call.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient client = null;
        if (this.config.httpProvider != null) {
            client = this.config.httpProvider.getHttpClient();
        }
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public RiskVerifyConfig getConfig() {
        return config;
    }

    private static class Holder {
        private static RiskVerifyManager INSTANCE = new RiskVerifyManager();
    }
}
