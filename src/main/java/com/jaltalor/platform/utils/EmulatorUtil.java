/*
 * Guesses whether the app runs on an emulator by reading system properties and android.os.Build
 * fields. getSystemProperty reaches the hidden SystemProperties.get through reflection and caches
 * the Method once. isEmulator runs the property check first and runs the Build check only if that
 * one fails. It reports true on the first hit, and false if either check throws.
 */
package com.jaltalor.platform.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class EmulatorUtil {
    private static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private static final String METHOD_GET = "get";
    private static final String EMPTY_STRING = "";
    /**
     * Written once under the class lock and read without it; volatile makes the double-checked
     * lazy init see a fully set Method.
     */
    private static volatile Method sSystemPropertiesGet;

    /**
     * 获取系统属性值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // A null or empty key returns defaultValue without touching reflection.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            if (sSystemPropertiesGet == null) {
                synchronized (EmulatorUtil.class) {
                    if (sSystemPropertiesGet == null) {
                        Class<?> spClass = Class.forName(CLASS_SYSTEM_PROPERTIES);
                        sSystemPropertiesGet = spClass.getMethod(METHOD_GET, String.class, String.class);
                        sSystemPropertiesGet.setAccessible(true);
                    }
                }
            }
            // The target is a static method, so the receiver is null. Any reflection failure,
            // including a missing class, lands in the catch and yields defaultValue.
            Object value = sSystemPropertiesGet.invoke(null, key, defaultValue);
            return (String) value;
        } catch (Exception e) {
            Logger.e(e);
        }
        return defaultValue;
    }

    /**
     * 获取系统属性值
     */
    public static String getSystemProperty(String key) {
        // An empty-string default keeps the contains and equals calls in isSystemPropertyEmulator
        // from being made on a null default.
        return getSystemProperty(key, EMPTY_STRING);
    }

    private static boolean isSystemPropertyEmulator() {
        String hardware = getSystemProperty("ro.hardware");
        String qemu = getSystemProperty("ro.kernel.qemu");
        String productModel = getSystemProperty("ro.product.model");
        /*
         * 上述三个属性字段分别包含以下内容
         * hardware "goldfish"
         * qemu "1"
         * productModel "sdk"
         */
        boolean isGoldfish = hardware.contains("goldfish");
        boolean isQemu = "1".equals(qemu);
        // This is an exact match, so a model such as sdk_x86 does not count here, unlike the
        // contains test on hardware.
        boolean isSdkModel = productModel.equals("sdk");
        return isGoldfish || isQemu || isSdkModel;
    }

    /**
     * 通过Android系统预留的一些用于调试程序的字段来判断
     */
    private static boolean checkBuildIsEmulator() {
        // The checks run in order and the first match wins. They mix case-insensitive tests with
        // case-sensitive contains, so a model of emulator in lower case is not matched by the
        // Emulator test.
        if (Build.FINGERPRINT.toLowerCase().contains("vbox")) {
            return true;
        } else if (Build.FINGERPRINT.equalsIgnoreCase("sdk")) {
            return true;
        } else if (Build.MODEL.contains("google_sdk")) {
            return true;
        } else if (Build.MODEL.contains("Emulator")) {
            return true;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            return true;
        } else if (Build.PRODUCT.contains("google_sdk")) {
            return true;
        } else if (Build.HARDWARE.equalsIgnoreCase("goldfish")) {
            return true;
        } else if (Build.BRAND.equalsIgnoreCase("generic")) {
            return true;
        }
        return false;
    }

    /**
     * 综合一下，只要上面的任意一种检测方法返回true，就可以认为当前设备处于模拟器的可能性比较高了。
     */
    public static boolean isEmulator() {
        boolean result;
        try {
            if ((result = isSystemPropertyEmulator())) {
                return true;
            }
            if ((result |= checkBuildIsEmulator())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
