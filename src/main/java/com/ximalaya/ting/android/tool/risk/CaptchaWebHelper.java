/*
 * Drives the WebView of the captcha dialog: turns on JavaScript, installs the bridge through which
 * the H5 slide captcha reports a token or a failure (delivered on the main thread), sets the cookies
 * for the page's URL before loading it, and destroys the WebView on release.
 */
package com.ximalaya.ting.android.tool.risk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CaptchaWebHelper {
    private static final String BRIDGE_NAME = "captchaBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private CaptchaCallback callback;
    private String cookies;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void attachWebView(WebView webView) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * cookies: "name=value;name2=value2"
     */
    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(cookies)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : cookies.split(";")) {
                if (!TextUtils.isEmpty(cookie.trim())) {
                    cookieManager.setCookie(url, cookie.trim());
                }
            }
        }
        webView.loadUrl(url);
    }

    public void release() {
        callback = null;
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE_NAME);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 给 H5 验证页调用：验证通过回传 token，失败回传原因
     */
    private class Bridge {
        @JavascriptInterface
        public void onSuccess(final String token) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onFailure(final String errMsg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(errMsg);
                    }
                }
            });
        }
    }

    public interface CaptchaCallback {
        void onSuccess(String token);

        void onFailure(String errMsg);
    }
}
