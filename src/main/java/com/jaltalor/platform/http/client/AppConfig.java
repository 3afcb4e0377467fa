/*
 * Process-wide static configuration for the HTTP layer. configure stores keys, secrets, version
 * data and the Application, and the static getters and the AppParams adapter read these fields at
 * each call. configure must run before getDeviceId, which passes the stored Application to
 * DeviceIdUtil.
 */
package com.jaltalor.platform.http.client;

import android.app.Application;
import android.content.Context;

import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;

import com.jaltalor.http.AppInfo;

import java.util.Map;

public class AppConfig {
    private static Application application;

    private static String appKey = "";
    private static String appSecret = "";
    private static String accountKey = "";
    private static String accountSecret = "";
    private static String versionName;
    private static int versionCode;

    /**
     * Starts as the empty string and is not assigned in this class, so getToken and
     * AppParams.getUid return "" here.
     */
    private static String token = "";

    /**
     * Parameter order differs from field order (accountKey and accountSecret come before
     * appSecret), so callers must pass them in exactly this order.
     */
    public static void configure(String appKey, String accountKey, String accountSecret, String appSecret, String versionName, int versionCode, Application application) {
        AppConfig.application = application;
        AppConfig.appKey = appKey;
        AppConfig.accountKey = accountKey;
        AppConfig.accountSecret = accountSecret;
        AppConfig.appSecret = appSecret;
        AppConfig.versionName = versionName;
        AppConfig.versionCode = versionCode;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAccountKey() {
        return accountKey;
    }

    public static String getAccountSecret() {
        return accountSecret;
    }

    /**
     * Before configure runs, application is null and that null is what gets passed to
     * DeviceIdUtil.get.
     */
    public static String getDeviceId() {
        return DeviceIdUtil.get(application).deviceId();
    }

    public static String getToken() {
        return token;
    }

    public static String getPackageName() {
        return "com.miroria.pad";
    }

    /**
     * Reads the outer static fields at call time, so it reflects the latest configure call; the
     * stored context is kept, but the device id methods use AppInstance.get() instead.
     */
    public static class AppParams implements AppInfo {

        private final Context context;

        public AppParams(Context context) {
            this.context = context;
        }

        @Override
        public String getVersion() {
            return versionName;
        }

        @Override
        public int getVersionCode() {
            return versionCode;
        }

        @Override
        public int getClientOsType() {
            return 2;
        }

        @Override
        public String getDeviceId() {
            return DeviceIdUtil.get(AppInstance.get()).deviceId();
        }

        @Override
        public String getDeviceIdType() {
            return DeviceIdUtil.get(AppInstance.get()).deviceIdType();
        }

        /**
         * The mapping is crossed: getSn returns appSecret, getAppKey returns accountKey and
         * getAppSecret returns accountSecret.
         */
        @Override
        public String getSn() {
            return appSecret;
        }

        @Override
        public String getAppKey() {
            return accountKey;
        }

        @Override
        public String getAppSecret() {
            return accountSecret;
        }

        @Override
        public String getProductType() {
            return "smart_watches";
        }

        @Override
        public String getUid() {
            return token;
        }

        @Override
        public Map<String, String> getExtraParams() {
            return null;
        }
    }
}
