/*
 * Hooks a download screen receives: show, progress as raw byte counts, dismiss, and failure with a
 * message.
 */
package com.jaltalor.updater.apk.ui;

/**
 * 下载界面。
 */
public interface DownloadView {
    void showDownloading();

    void updateProgress(int downloadedBytes, int totalBytes);

    void dismissSafely();

    void showDownloadFailed(String errorMessage);
}
