/*
 * Updater helpers: dismissing a dialog without touching a finishing activity, computing a file's
 * MD5 as lowercase hex, and deleting a file.
 */
package com.jaltalor.updater.apk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class UpdateUtils {
    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Context context;
            // Unwraps one ContextWrapper level so that a dialog whose context wraps an Activity
            // can reach it.
            if (dialog.getContext() instanceof ContextWrapper) {
                context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            } else {
                context = dialog.getContext();
            }
            Log.d("ApkUpdateTAG", "closeDialogSafe() baseContext " + context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Dismissal is skipped for a finishing or destroyed activity; isDestroyed exists
                // only from API 17. Non-activity contexts are dismissed inside a try/catch.
                if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    Log.d("ApkUpdateTAG", "closeDialogSafe() pass...");
                } else {
                    dialog.dismiss();
                }
            } else {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Log.w("ApkUpdateTAG", "closeDialogSafe() dismiss failure.", e);
                }
            }
        } else {
            Log.i("ApkUpdateTAG", "closeDialogSafe() pass.");
        }
    }

    @WorkerThread
    public static String computeFileMd5(File file) {
        String value = "";
        try {
            if (file.isFile()) {
                byte[] buffer = new byte[1024];//缓冲区
                int len;
                MessageDigest digest = MessageDigest.getInstance("MD5");//摘要
                FileInputStream in = new FileInputStream(file);//创建输入流 获取本地文件
                try {
                    while ((len = in.read(buffer, 0, 1024)) != -1) {//读取字节
                        digest.update(buffer, 0, len);//更新数据
                    }
                } finally {
                    in.close();//关流
                }
                value = toHexString(digest.digest());//拼接
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Masks each byte to 0–255 and pads it to two digits: 0x0A becomes "0a" and 0xFF becomes "ff".
     * A 16-byte MD5 yields 32 lowercase characters.
     */
    public static String toHexString(byte[] bytes) {
        String stmp;
        StringBuilder hs = new StringBuilder();
        for (byte aByte : bytes) {
            stmp = (Integer.toHexString(aByte & 0xFF));
            hs.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return hs.toString();
    }

    @WorkerThread
    public static boolean deleteFile2(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return false;
        }
        boolean result = f.delete();
        Log.d("Utils", "deleteFile() " + result + ", " + filePath);
        return result;
    }
}
