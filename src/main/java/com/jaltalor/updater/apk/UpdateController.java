/*
 * Drives the update flow through one controller that keeps the application context, the request
 * builder and the config. A check builds a request, caches any returned UpdateInfo in updateInfo,
 * and may show a new-version dialog throttled by a stored timestamp. Starting an install may first
 * need the unknown-apps install permission when auto-check is on. It then either installs a cached
 * APK whose MD5 matches or downloads through ApkDownloadManager and installs on success.
 * Installation rejects packages older than the installed build and can try a silent install before
 * the system installer.
 */
package com.jaltalor.updater.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.jaltalor.updater.apk.check.UpdateChecker;
import com.jaltalor.updater.apk.model.UpdateConfig;
import com.jaltalor.updater.apk.model.UpdateInfo;
import com.jaltalor.updater.apk.model.UpdateRequest;
import com.jaltalor.updater.apk.net.Downloader;
import com.jaltalor.updater.apk.ui.CheckUpdateView;
import com.jaltalor.updater.apk.ui.DownloadView;
import com.jaltalor.updater.apk.ui.NewVersionView;
import com.jaltalor.updater.apk.ui.PermissionPrompt;
import com.jaltalor.updater.apk.util.ApkInstaller;
import com.jaltalor.updater.apk.util.UpdateUtils;
import com.jaltalor.updater.apk.util.VersionParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UpdateController {

    /**
     * Created lazily on the first getInstance call; showTip does nothing until then.
     */
    private static UpdateController instance;

    public static void checkUpdate(Context context,boolean showWaiting){
        UpdateController.getInstance(context).doCheckUpdate(context,showWaiting);
    }

    public static UpdateRequest.Builder getRequester(Context context){
        return getInstance(context).requester;
    }

    public static UpdateConfig.ConfigBuilder getConfigHelper(Context context){
        return getInstance(context).configHelper;
    }

    public static void showResTip(Context context ,int resId){
        if(context==null){
            return;
        }
        showTip(context,context.getString(resId));
    }

    /**
     * Uses the waiting dialog from config only as a place to show the tip.
     */
    public static void showTip(Context context,String tip){
        if(instance==null){
            return;
        }
        instance.config.createWaitingDialog().showTip(context,tip);
    }

    /**
     * The first caller's context decides appContext; later contexts are only used per call.
     */
    public static UpdateController getInstance(Context context){
        if(instance==null){
            instance=new UpdateController(context);
        }
        return instance;
    }

    private final Context appContext;
    private final UpdateRequest.Builder requester;
    private final UpdateConfig config;
    private final UpdateConfig.ConfigBuilder configHelper;

    private UpdateController(Context context) {
        this.appContext=context.getApplicationContext();
        this.requester=new UpdateRequest.Builder();
        this.config=new UpdateConfig();
        this.configHelper=new UpdateConfig.ConfigBuilder(this.config);
    }

    /**
     * Besides gating the loading dialog, showLoading marks a user-started check. It is sent as
     * fromUserClick, and in showNewVersionDialog it disables the silent path and the filter.
     */
    private void doCheckUpdate(final Context context, boolean showLoading) {
        //显示检测更新load
        final CheckUpdateView checkDialog = showLoading && context instanceof Activity && !((Activity) context).isFinishing() ? this.config.createLoadingDialog(context) : null;
        if (checkDialog != null) {
            checkDialog.showLoading();
        }
        final boolean showErrorTip = showLoading;
        this.requestUpdateInfo(context, showLoading, new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdateAvailable(UpdateInfo info) {
                if (checkDialog != null) {
                    checkDialog.onCheckResult(true);
                }
                showNewVersionDialog(context, info, showErrorTip);//TODO 这里有对context强引用操作，应该作优化
            }

            @Override
            public void onNoUpdate() {
                if (checkDialog != null) {
                    checkDialog.onCheckResult(false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (checkDialog != null) {
                    checkDialog.onCheckFailed(msg);
                }
            }
        });
    }

    /**
     * 显示新版本弹窗。
     *
     * @param context 上下文实例。
     * @param info    最新的更新信息。
     */
    private void showNewVersionDialog(final Context context, UpdateInfo info, boolean showErrorTip) {
        // An automatic check in silent mode skips the dialog and starts install with showErrorTip
        // false, so no download dialog is created either.
        if(!showErrorTip && UpdateController.getInstance(context).config.isSilent()){
            this.startInstall(context,showErrorTip,null);
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            SharedPreferences pref = context.getSharedPreferences("JaltalorVersionUpdater", Context.MODE_PRIVATE);
            long lastShowDialog = pref.getLong("lastCancelDialogTime", 0);
            // alertMinutes becomes the minimum gap. For 60 minutes that is 3,600,000 ms, and a
            // timestamp stored 30 minutes ago gives a diff of 1,800,000, so the dialog is skipped.
            // Zero minutes always shows it, and a missing value reads as 0, so the first check
            // shows it.
            long minutes = TimeUnit.MINUTES.toMillis(info.getAlertMinutes());

            long diff = System.currentTimeMillis() - lastShowDialog;
            // Math.abs judges a stored time ahead of the current clock by its distance as well, so
            // it is not treated as expired automatically.
            boolean needShow = Math.abs(diff) >= minutes;
            boolean checkNeedShowDialog = !needShow;
            if (checkNeedShowDialog) {
                Log.v("ApkUpdateTAG", "checkNeedShowDialog() true.");
                return;
            }

            // The timestamp is written before the filter runs, so a dialog suppressed by the
            // filter also starts a new quiet window.
            pref.edit().putLong("lastCancelDialogTime", System.currentTimeMillis()).apply();
            // The filter is only consulted for automatic checks; accept returning true suppresses
            // the dialog.
            if (!showErrorTip) {
                UpdateConfig.Filter filter = this.config.getFilter();
                if (filter != null && filter.accept(context)) {
                    Log.d("ApkUpdateTAG", "checkNeedShowDialog() versionInterceptor.onPrepareShowDialog().");
                    return;
                }
            }

            final NewVersionView dialog = this.config.createNewVersionDialog(context);
            dialog.setCallback(new NewVersionView.DownloadGate() {
                @Override
                public boolean canStartDownload() {
                    // Accepting the download clears the timestamp, so the next automatic check
                    // shows the dialog again without waiting. Install runs with showErrorTip true,
                    // so a download dialog is shown.
                    pref.edit().remove("lastCancelDialogTime").apply();
                    return startInstall(context,true,dialog);
                }
            });
            dialog.showNewVersion(info);
        } else {
            Log.d("ApkUpdateTAG", "showNewVersionDialog Activity destroy " + context);
        }
    }

    /**
     * Works on the cached updateInfo rather than an argument. Returns false only when blocked on
     * the install permission, and the dialog's DownloadGate passes that result back as
     * canStartDownload.
     */
    private boolean startInstall(Context context,boolean showErrorTip,NewVersionView dialog){
        // On Android 8.0+ with auto-check enabled, a missing unknown-apps install permission stops
        // here with the settings prompt instead of a download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.config.isAutoCheck() && !context.getPackageManager().canRequestPackageInstalls()) {
            this.showPermissionDialog(context);
            return false;
        }
        // A matching cached APK is installed straight away, skipping the download.
        if (this.getExistingApkFile(this.updateInfo) != null) {
            this.installApk2();
            return true;
        }
        this.downloadUpdate(context, this.updateInfo, showErrorTip, dialog);
        return true;
    }

    /**
     * 开始下载更新文件。
     *
     * @param context    上下文实例。
     * @param info       最新的更新信息。
     * @param showDialog 是否显示下载对话框。
     */
    private void downloadUpdate(final Context context, UpdateInfo info, boolean showDialog,NewVersionView dialog) {
        // The download dialog also needs a live Activity; it is handed to the manager, which
        // updates it and then drops it.
        ApkDownloadManager manager = ApkDownloadManager.getInstance();
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            DownloadView downloadDialog = this.config.createDownloadDialog(context, dialog);
            downloadDialog.showDownloading();
            manager.setProgressDialog(downloadDialog);
        }
        // The controller creates one install listener, and addListener ignores repeats, so each
        // successful download triggers one install; failures are left to the progress view.
        if(installListener==null){
            installListener=new Downloader.Listener() {
                @Override
                public void onProgress(int progress, int total) {
                }

                @Override
                public void onSuccess() {
                    installApk2();
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            };
        }
        manager.addListener(installListener);
        // The target path is the same one getExistingApkFile looks up later, so installApk2 finds
        // a finished download.
        manager.startDownload(context,info,getDownloadFile2(info));
    }
    private Downloader.Listener installListener;

    /**
     * 比较缓存APK的版本号，低于当前版本则删除该缓存文件；否则启动安装。
     */
    private boolean installApk2() {
        // An interceptor whose check returns true blocks installation entirely.
        UpdateConfig.Interceptor interceptor = this.config.getInterceptor();
        if (interceptor != null && interceptor.check()) {
            Log.d("ApkUpdateTAG", "installApk() installInterceptor true.");
            return false;
        }
        File apkFile = getExistingApkFile(this.updateInfo);
        Log.d("ApkUpdateTAG", "installApk() start " + apkFile);
        if (apkFile == null || !apkFile.exists()) {
            showResTip(this.appContext, R.string.jaltalor_updater_tip_install_package_not_exist);
            return false;
        }
        String apkPath = apkFile.getAbsolutePath();
        long t = System.nanoTime();
        int apkCode = VersionParser.getApkVersionCode(this.appContext, apkPath);
        Log.i("ApkUpdateTAG", "installApk() version time " + (System.nanoTime() - t));
        // Equal version codes pass and are installed; a lower code deletes the file. A code of 0
        // or below, e.g. -1, is reported as a package error rather than as an old version.
        if (apkCode < VersionParser.getInstalledVersionCode(appContext)) {
            if (apkCode <= 0) {
                showResTip(this.appContext, R.string.jaltalor_updater_tip_install_package_error);
            } else {
                showResTip(this.appContext, R.string.jaltalor_updater_tip_install_version_low);
            }
            UpdateUtils.deleteFile2(apkPath);
            return false;
        } else {
            // In silent mode the silent installer is tried first; if it reports failure, the
            // normal install path below still runs.
            if (this.config.isSilent() && ApkInstaller.installSilently(this.appContext,apkPath)) {
                return true;
            }
            // Without the install permission on Android 8.0+ only a tip is shown; the permission
            // prompt itself is raised earlier, in startInstall.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !this.appContext.getPackageManager().canRequestPackageInstalls()) {
                showResTip(this.appContext, R.string.jaltalor_updater_tip_install_not_permission);
                return false;
            } else {
                boolean isInstall = ApkInstaller.installApk3(this.appContext, apkFile);
                if (!isInstall) {
                    showResTip(this.appContext, R.string.jaltalor_updater_tip_install_failure);
                }

                return isInstall;
            }
        }
    }

    /**
     * Confirming opens the system screen where this package can be allowed to install unknown
     * apps. Any exception, such as no matching settings activity, is logged rather than thrown.
     */
    private void showPermissionDialog(final Context context) {
        PermissionPrompt dialog = this.config.createPermissionDialog(context);
        dialog.setListener(new PermissionPrompt.PermissionConfirm() {
            @Override
            public void onConfirm() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Uri packageUri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.w("ApkUpdateTAG", "openPermissionSetting()", e);
                    }
                }
            }
        });
        dialog.showPermissionPrompt();
    }

    private UpdateInfo updateInfo;
    /**
     * Wraps the caller's callback so updateInfo tracks the latest result: set on an available
     * update, cleared on no update, and left unchanged on error.
     */
    private void requestUpdateInfo(Context context,final boolean showErrorTip, final UpdateChecker.UpdateCallback callback) {
        final UpdateRequest req = this.requester.build(context);
        // fromUserClick carries showErrorTip as the string true or false.
        req.params.put("fromUserClick",String.valueOf(showErrorTip));
        final UpdateChecker checker = new UpdateChecker();
        UpdateChecker.UpdateCallback callbackImpl = new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdateAvailable(UpdateInfo info) {
                updateInfo = info;
                callback.onUpdateAvailable(info);
            }

            @Override
            public void onNoUpdate() {
                updateInfo = null;
                callback.onNoUpdate();
            }

            @Override
            public void onError(int resId, String error) {
                callback.onError(resId,error);
            }
        };
        checker.checkUpdate(req,callbackImpl);
    }

    /**
     * 获取已下载的APK安装包，不存在时返回 null。
     *
     * @param info 最新的更新信息。
     * @return APK安装包文件。
     */
    private File getExistingApkFile(UpdateInfo info) {
        // Returns null when the file is missing. When info carries an MD5, a mismatching file is
        // deleted so the next attempt downloads it again.
        File file = getDownloadFile2(info);
        if (!file.exists()) {
            return null;
        }
        if (!info.hasNoMd5() && !md5Matches(file, info.getMd5())) {
            Log.w("ApkUpdateTAG", "getExistingApkFile() md5 mismatch " + file);
            UpdateUtils.deleteFile2(file.getAbsolutePath());
            return null;
        }
        return file;
    }

    /**
     * Streams the file in 8 KB blocks into MD5 and compares the lowercase hex against the trimmed
     * expected value, ignoring case. A null expected value, a read failure or a missing algorithm
     * yields false.
     */
    private static boolean md5Matches(File file, String expected) {
        if (expected == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // The mask turns each signed byte into 0 to 255, written as two hex digits, e.g.
                // -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.w("ApkUpdateTAG", "md5Matches()", e);
            return false;
        }
    }


    /**
     * Names follow md5_version[versionNum].apk, e.g. MD5 abc, version 2.1 and number 21 give
     * abc_2.1[21].apk. Without an MD5 the config tag takes its place, and a missing directory is
     * created.
     */
    private File getDownloadFile2(UpdateInfo info) {
        String fileName;
        if(!info.hasNoMd5()) {
            fileName = String.format(Locale.ENGLISH, "%s_%s[%d].apk", info.getMd5(), info.getVersion(), info.getVersionNum());
        }else{//没有MD5时使用配置的标识
            fileName = String.format(Locale.ENGLISH, "%s_%s[%d].apk", this.config.getTag(), info.getVersion(), info.getVersionNum());
        }
        File dir = getDownloadDir();
        if (!dir.exists()) {
            dir.mkdirs();
            Log.d("ApkUpdateTAG","getDownloadFile() mkdirs "+dir);
        }
        File file = new File(dir, fileName);
        return file;
    }

    private File getDownloadDir() {
        File dir;
        // Above API 23, or with external storage not mounted, files go to FmXDownload in the
        // internal cache. Otherwise they go to the external cache, falling back to a path built
        // under external storage's Android/data/<package>/cache when getExternalCacheDir returns
        // null.
        if (Build.VERSION.SDK_INT > 23 || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(appContext.getCacheDir(), "FmXDownload");
            return dir;
        } else {
            dir = this.appContext.getExternalCacheDir();
            if (dir == null) {
                String path=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + this.appContext.getPackageName() + File.separator + "cache" + File.separator + "FmXDownload";
                Log.w("ApkUpdateTAG","getDownloadFileDir() external cache dir is empty! "+path);
                return new File(path);
            } else {
                return new File(dir, "FmXDownload");
            }
        }
    }
}
