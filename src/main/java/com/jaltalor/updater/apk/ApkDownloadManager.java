/*
 * Runs one APK download at a time and passes its progress, success and failure to an optional
 * progress view and to any registered listeners. startDownload wraps those events in a listener
 * that clears downloadTask when a run ends. It then starts a patch download when an increment URL
 * exists, or a full APK download otherwise. A failed patch falls back to a full download into the
 * same file, so listeners see one outcome per run. The shared instance, the current task and the
 * progress view are mutable state kept across calls.
 */
package com.jaltalor.updater.apk;

import android.content.Context;
import android.util.Log;

import com.jaltalor.updater.apk.model.UpdateInfo;
import com.jaltalor.updater.apk.net.Downloader;
import com.jaltalor.updater.apk.net.PatchUpdateTask;
import com.jaltalor.updater.apk.ui.DownloadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkDownloadManager {
    private static ApkDownloadManager instance;
    /**
     * Non-null while a download or its patch fallback is running; startDownload treats it as the
     * busy flag.
     */
    private Downloader downloadTask;
    private DownloadView progressDialog;
    private final List<Downloader.Listener> listeners = new ArrayList<>();
    /**
     * Single point that passes every event on; the view is dropped after success or failure, so a
     * later run without setProgressDialog does not touch a closed view.
     */
    private final Downloader.Listener downloadListener = new Downloader.Listener() {
        @Override
        public void onProgress(int progress, int total) {
            if(progressDialog!=null){
                progressDialog.updateProgress(progress,total);
            }
            for(Downloader.Listener l : listeners){
                l.onProgress(progress,total);
            }
        }

        @Override
        public void onSuccess() {
            if(progressDialog!=null){
                progressDialog.dismissSafely();
                progressDialog=null;
            }
            for(Downloader.Listener l : listeners){
                l.onSuccess();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if(progressDialog!=null){
                progressDialog.showDownloadFailed(msg);
                progressDialog=null;
            }
            for(Downloader.Listener l : listeners){
                l.onFailure(code,msg);
            }
        }
    };

    public static ApkDownloadManager getInstance(){
        if(instance==null){
            instance=new ApkDownloadManager();
        }
        return instance;
    }

    public void setProgressDialog(DownloadView d){
        progressDialog=d;
    }

    /**
     * Returns true both when a download starts and when one is already running, in which case the
     * new request is ignored. Returns false only for a null target file, after reporting failure
     * code 100 to the view and listeners.
     */
    public boolean startDownload(Context context, UpdateInfo info, File downloadFile) {
        if(downloadTask!=null){
            return true;
        }
        if(downloadFile==null){
            downloadListener.onFailure(100,"download file is null.");
            return false;
        }
        // downloadTask is cleared here, before the events are passed on, so a listener can start a
        // new download from its own success or failure callback.
        Downloader.Listener myListener=new Downloader.Listener() {
            @Override
            public void onProgress(int progress, int total) {
                downloadListener.onProgress(progress,total);
            }

            @Override
            public void onSuccess() {
                downloadTask=null;
                downloadListener.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                downloadTask=null;
                downloadListener.onFailure(code,msg);
            }
        };
        if (info.hasIncrementUrl()) {
            this.downloadPatch(context, info, downloadFile, myListener);
        } else {
            this.downloadApk(info, downloadFile, myListener);
        }
        return true;
    }

    /**
     * The increment URL and MD5 go to the task as its download. The installed APK and its expected
     * MD5 are set as the patch base, and the full APK MD5 as the target value.
     */
    private void downloadPatch(final Context context, final UpdateInfo info,final File downloadFile, final Downloader.Listener listenerNow) {
        Log.d("ApkUpdateTAG", "downloadPatch "+info.getVersion());
        // 增量包失败时回退为下载完整APK
        Downloader.Listener myListener=new Downloader.Listener() {
            @Override
            public void onProgress(int progress, int total) {
                listenerNow.onProgress(progress,total);
            }

            @Override
            public void onSuccess() {
                listenerNow.onSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The patch error code and message are dropped. The full download reuses the outer
                // listener, so downloadTask stays set until that second run ends.
                downloadApk(info, downloadFile, listenerNow);
            }
        };
        PatchUpdateTask taskPatch = new PatchUpdateTask();
        taskPatch.setBaseApkFile(findCurrentApk(context));
        taskPatch.setBaseApkMd5(info.getPreviousMd5());
        taskPatch.setApkMd5(info.getMd5());
        downloadTask=taskPatch;

        downloadTask.setListener(myListener);
        downloadTask.setUrl(info.getIncrementUrl());
        downloadTask.setMd5(info.getIncrementMd5());
        downloadTask.setFilePath(downloadFile.getAbsolutePath());
        downloadTask.start();
    }

    private void downloadApk(UpdateInfo info, File downloadFile, final Downloader.Listener listenerNow) {
        Log.d("ApkUpdateTAG", "downloadAPK "+info.getVersion());
        downloadTask = new Downloader();
        downloadTask.setListener(listenerNow);
        downloadTask.setUrl(info.getUrl());
        downloadTask.setMd5(info.getMd5());
        downloadTask.setFilePath(downloadFile.getAbsolutePath());
        downloadTask.start();
    }

    /**
     * Resolves the installed APK from the application's sourceDir; returns null when that path
     * does not exist, and that null is passed on as the patch base.
     */
    private File findCurrentApk(Context context) {
        File f2;
        String path = context.getApplicationContext().getApplicationInfo().sourceDir;
        f2 = new File(path);
        if (!f2.exists()) {
            Log.w("ApkUpdateTAG","findCurrentApkPath() not exists "+path);
            return null;
        }
        return f2;
    }

    /**
     * Null and already-registered listeners (matched by equals) are ignored, so repeated calls
     * with the same instance do not duplicate callbacks; listeners are never removed.
     */
    public void addListener(Downloader.Listener l) {
        if (l != null) {
            if(!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

}
