/*
 * Installs a downloaded APK in one of two ways: through the system installer via a VIEW intent, or
 * by running the package manager command directly. installApk3 uses a plain file URI only below
 * Android N and only for paths under external storage; otherwise it uses a content URI from
 * ApkFileProvider. It reports whether an activity was started. installSilently builds the pm
 * arguments by API level and runs them through runCommand. Only a first output line of "Success"
 * counts as installed.
 */
package com.jaltalor.updater.apk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.jaltalor.updater.apk.ApkFileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * APK安装实现。
 */
public class ApkInstaller {

    public static boolean installApk3(Context context, File apkFile) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri apkUri;
        // From Android N on, file URIs shared with other apps are rejected, so a content URI is
        // used. The read-grant flag lets the installer open it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && isOnExternalStorage(apkFile.getAbsolutePath())) {
            apkUri = Uri.fromFile(apkFile);
        } else {
            apkUri = ApkFileProvider.getApkUri(context, apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        try {
            // If no activity can handle the intent, nothing is started and false is returned; any
            // exception is logged and also gives false.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                Log.d("ApkUpdateTAG", "installApk() OK " + apkUri);
                return true;
            }
        } catch (Exception e) {
            Log.w("ApkUpdateTAG", "installApk()", e);
        }
        return false;
    }

    /**
     * 判断文件路径是否位于外部存储空间。
     *
     * @param filePath 文件路径。
     */
    private static boolean isOnExternalStorage(String filePath) {
        File externalDir = Environment.getExternalStorageDirectory();
        if (externalDir == null) {
            return false;
        }
        return filePath.startsWith(externalDir.getAbsolutePath());
    }

    /**
     * 静默安装。
     */
    public static boolean installSilently(Context context, String apkPath) {
        String[] argv = new String[]{"pm", "install", "-r", apkPath};

        // From Android N on, the arguments name this package as installer with "-i" and target
        // user 0, and "-r" is no longer passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String pkgName = context.getPackageName();
            argv = new String[]{"pm", "install", "-i", pkgName, "--user", "0", apkPath};
        }
        String result = runCommand(null, argv);
        Log.i("VersionUpdate", "installApkAuto() result" + result);

        // The result is trimmed and compared ignoring case; a null or empty result counts as
        // failure.
        return result != null && result.trim().equalsIgnoreCase("Success");
    }

    public static String runCommand(File workdir, String... command) {
        InputStream fis = null;
        try {
            final Runtime runtime = Runtime.getRuntime();
            // Waits for the process to exit, then reads only the first stdout line. Empty output
            // gives null, and any exception gives "".
            Process proc = runtime.exec(command, null, workdir);
            proc.waitFor();
            fis = proc.getInputStream();
            return new BufferedReader(new InputStreamReader(fis)).readLine();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
