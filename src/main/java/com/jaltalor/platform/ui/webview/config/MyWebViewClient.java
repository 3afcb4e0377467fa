package com.jaltalor.platform.ui.webview.config;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后隐藏进度条并显示网页
 */
public class MyWebViewClient extends WebViewClient {
    private final IWebPageView webPageView;

    public MyWebViewClient(IWebPageView webPageView) {
        this.webPageView = webPageView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webPageView.hindProgressBar();
        webPageView.showWebView();
        webPageView.addImageClickListener();
        super.onPageFinished(view, url);
    }
}
