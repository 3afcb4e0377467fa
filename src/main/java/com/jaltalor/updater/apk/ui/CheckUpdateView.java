/*
 * Callbacks a check-update screen receives: loading starts, then either a failure message or
 * whether an update exists.
 */
package com.jaltalor.updater.apk.ui;

/**
 * 显示检查更新界面。
 */
public interface CheckUpdateView {

    void showLoading();

    void onCheckFailed(String errorMessage);

    void onCheckResult(boolean hasUpdate);
}
