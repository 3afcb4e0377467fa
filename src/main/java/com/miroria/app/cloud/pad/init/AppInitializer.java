/*
 * Initialises the encryption helper, then registers a LoginEnvironment with PassportService that
 * supplies the application context, device token, shared OkHttp client, user agent and cookie. The
 * user agent and cookie getters rebuild their strings on every call, so they reflect device state
 * at that moment. buildCookie joins key=value fields with ';', and skips or leaves empty any field
 * whose lookup fails. getCarrierName maps the SIM operator code to a carrier label.
 */
package com.miroria.app.cloud.pad.init;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.http.client.ServiceFactory;
import com.jaltalor.platform.settings.FeatureSwitch;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.DeviceUtil;
import com.jaltalor.updater.apk.util.VersionParser;
import com.ximalaya.login.LoginEnvironment;
import com.ximalaya.login.PassportService;
import com.ximalaya.ting.android.encryptservice.DeviceTokenUtil;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.xmutil.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;

public class AppInitializer {
    public static void init(Application application) {
        final Application app = application;
        // EncryptUtil is initialised before the environment is registered, because buildCookie
        // later reads device info from it.
        EncryptUtil.getInstance(application).init(application);
        PassportService.getInstance().init(new LoginEnvironment() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public String getAppId() {
                return DeviceTokenUtil.getDeviceToken(app);
            }

            @Override
            public OkHttpClient getHttpClient() {
                return ServiceFactory.getInstance().getOkHttpClient();
            }

            @Override
            public String getCookie() {
                return buildCookie(app);
            }

            @Override
            public String getUserAgent() {
                // Example: version "1.2.3", model "Pad X" and SDK 30 give
                // "ting_1.2.3(Pad+X,Android30)", since URLEncoder turns spaces into '+'. If
                // encoding fails, the model is left out.
                StringBuilder userAgent = new StringBuilder();
                userAgent.append("ting_");
                userAgent.append(VersionParser.getVersionName(AppInstance.get()));
                userAgent.append("(");
                try {
                    userAgent.append(URLEncoder.encode(Build.MODEL, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                userAgent.append(",").append("Android" + Build.VERSION.SDK_INT);
                userAgent.append(")");
                return userAgent.toString();
            }

            @Override
            public long getTimestamp() {
                return CommonUtils.getSafeInteger(UserManager.getAccessTokenString());
            }

            @Override
            public boolean isProductionEnvironment() {
                // The production environment follows FeatureSwitch's enabled flag.
                return FeatureSwitch.getInstance().getEnabled();
            }
        });
    }

    private static String buildCookie(Application service) {
        StringBuilder stringBuilder = new StringBuilder();
        // The first field reads "1&_device=android&<device token>&<version name>" up to the first
        // ';'.
        stringBuilder.append("1").append("&_device=");
        stringBuilder.append("android");
        stringBuilder.append("&").append(DeviceTokenUtil.getDeviceToken(service));
        stringBuilder.append("&").append(VersionParser.getVersionName(service)).append(";");
        stringBuilder.append("channel=").append(AppConfig.getAppKey()).append(";");
        stringBuilder.append("device_type=").append("mobile").append(";");
        stringBuilder.append("osversion=").append(Build.VERSION.SDK_INT).append(";");
        stringBuilder.append("impl=").append(service.getPackageName()).append(";");
        stringBuilder.append("XD=").append(EncryptUtil.getInstance(service).getDeviceInfo(service)).append(";");
        stringBuilder.append("XIM=");
        try {
            // The IMEI is parsed as a decimal long and written in hex, so "255" becomes "ff". A
            // non-numeric or too-large value throws; the exception is caught, and XIM is left
            // empty but still present.
            String imei = DeviceUtil.getIMEI(service);
            if (!TextUtils.isEmpty(imei)) {
                stringBuilder.append(Long.toHexString(Long.valueOf(imei)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stringBuilder.append(";");
        String oper = getCarrierName(service);
        // getCarrierName never returns an empty string, so c-oper is always written unless
        // encoding fails.
        if (!TextUtils.isEmpty(oper)) {
            try {
                oper = URLEncoder.encode(oper, "utf-8");
                stringBuilder.append("c-oper=").append(oper).append(";");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String net = NetworkUtil.getCachedNetworkType(service).getName();
        // The network and manufacturer fields are dropped entirely when empty, unlike XIM, which
        // always appears.
        if (!TextUtils.isEmpty(net)) {
            stringBuilder.append("net-mode=").append(net + ";");
        }

        String manufacturer = DeviceUtil.getManufacturer();
        if (!TextUtils.isEmpty(manufacturer)) {
            stringBuilder.append("manufacturer=").append(manufacturer).append(";");
        }

        String model = Build.MODEL;
        // A missing model is sent as "unknown".
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        try {
            model = URLEncoder.encode(model, "utf-8");
            stringBuilder.append("device_model=").append(model).append(";");
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics dm;
        try {
            dm = service.getResources().getDisplayMetrics();
            // Width and height are joined by a comma and encoded, so 1080 by 1920 becomes
            // "1080%2C1920".
            String resolution = URLEncoder.encode(dm.widthPixels + "," + dm.heightPixels, "utf-8");
            stringBuilder.append("res=").append(resolution).append(";");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    private static String getCarrierName(Context service) {
        TelephonyManager telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // Any code other than the three listed yields "未知".
        String iNum = telephonyManager.getSimOperator();
        if ("46001".equals(iNum)) {
            return "中国联通";
        } else if ("46002".equals(iNum)) {
            return "中国移动";
        } else if ("46003".equals(iNum)) {
            return "中国电信";
        }
        return "未知";
    }
}
