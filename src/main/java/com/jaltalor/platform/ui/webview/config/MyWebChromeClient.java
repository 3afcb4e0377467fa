package com.jaltalor.platform.ui.webview.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 进度、网页视频全屏与文件选择
 */
public class MyWebChromeClient extends WebChromeClient {
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private final IWebPageView webPageView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageForAndroid5;

    public MyWebChromeClient(IWebPageView webPageView) {
        this.webPageView = webPageView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webPageView.startProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        webPageView.hindWebView();
        webPageView.fullViewAddView(view);
        webPageView.showVideoFullView();
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        webPageView.hindVideoFullView();
        webPageView.showWebView();
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    public boolean inCustomView() {
        return customView != null;
    }

    /**
     * Android 5.0以下的文件选择（WebView按名字调用）
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        ((Activity) webPageView).startActivityForResult(Intent.createChooser(
                new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
                null), FILECHOOSER_RESULTCODE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        uploadMessageForAndroid5 = callback;
        ((Activity) webPageView).startActivityForResult(Intent.createChooser(params.createIntent(), null),
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
        return true;
    }

    public void mUploadMessage(Intent intent, int resultCode) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
            uploadMessage = null;
        }
    }

    public void mUploadMessageForAndroid5(Intent intent, int resultCode) {
        if (uploadMessageForAndroid5 != null) {
            uploadMessageForAndroid5.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            uploadMessageForAndroid5 = null;
        }
    }
}
