/*
 * Operations a web page screen exposes for driving its progress bar, web view, full-screen video
 * view and image clicks.
 */
package com.jaltalor.platform.ui.webview.config;

import android.view.View;

public interface IWebPageView {
    void startProgress(int value);

    void hindProgressBar();

    void showWebView();

    void hindWebView();

    void showVideoFullView();

    void fullViewAddView(View view);

    void hindVideoFullView();

    void addImageClickListener();
}
