/*
 * Holds the Application in a static field for library code and derives the app's working
 * directories from it. setApplication must run first, because get() returns whatever was stored
 * and both directory methods dereference it.
 */
package com.jaltalor.platform.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * For library - 提供Application及file.
 *
 */
public class AppInstance {
    private static Application sApplication;
    private static LeakCanaryWrapper leakCanaryWrapper;

    public static Application get() {
        return sApplication;
    }

    /**
     * 框架初始化
     */
    public static boolean setApplication(Application application) {
        sApplication = application;
        if (Logger.MODE_DEVELOPER) {
            leakCanaryWrapper = new LeakCanaryWrapper();
            // In developer mode the wrapper's onCreate result becomes the return value; otherwise
            // initialisation reports true.
            return leakCanaryWrapper.onCreate(application);
        }
        return true;
    }

    /**
     * 内存泄漏监测当前未启用，此方法不做任何处理
     */
    public static void watch(Object object) {
    }

    /**
     * 获取应用目录
     */
    public static File getBaseAppDir() {
        File dir = new File(get().getFilesDir(), "jaltalorPlatform");
        if (!dir.exists()) {
            // Creates any missing parents too; the result is not checked, so callers get the File
            // either way.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取SD卡应用缓存目录
     */
    public static File getBaseSDCardDir() {
        File dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                    + get().getPackageName() + "/jaltalorPlatform");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            Logger.w("App", "getBaseSDCardDir() ExternalStorage is Empty!");
            dir = getBaseAppDir();
        }
        return dir;
    }
}
