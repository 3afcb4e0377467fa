/*
 * Hooks through which a web page screen hands its activity and WebView to a pluggable client and
 * forwards URL loading, page start and finish, and lifecycle events.
 */
package com.jaltalor.platform.ui.webview.config;

import android.webkit.WebView;

import com.jaltalor.platform.ui.activity.WebViewActivity;

public interface WebPageClient {
    void onCreated(WebViewActivity webViewActivity, WebView webView);
    void loadUrl();
    boolean shouldOverrideUrlLoading(WebView view, String url);
    void onPageStarted(WebView view, String url);
    void onPageFinished(WebView view, String url);
    void onDestroy();
    void onPageFinish();
    void onResume();
    void onPause();
}
