package com.jaltalor.updater.apk.ui;

import com.jaltalor.updater.apk.model.UpdateInfo;

/**
 * 显示新版本信息和确认下载。
 */
public interface NewVersionView {

    /**
     * 显示有新版本。
     *
     * @param info 版本信息。
     */
    void showNewVersion(UpdateInfo info);

    /**
     * 设置回调。
     *
     * @param callback the callback.
     */
    void setCallback(DownloadGate callback);

    /**
     * 判断是否可以开始下载之类。
     */
    interface DownloadGate {
        /**
         * 判断是否允许下载之类。
         */
        boolean canStartDownload();
    }
}
