/*
 * Classifies the running device as emulator, low-end or high-end. It runs a native check, then
 * build-property heuristics, then hardware-feature probes, and stops at the first hit. Each hit
 * passes a reason string to the optional DetectCallback. Grading does not happen on demand here:
 * PhoneGradeClosure runs computeGrade on a background thread and writes grade, which getGrade
 * reads and which stays 1000 until then.
 */
package com.ximalaya.ting.android.detect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * 设备检测工具
 */
public class PhoneGrade {

    private Context context;
    private final  String TAG = "PhoneGrade";

    /**
     * volatile because the AsyncTask's completion step writes this value, and other threads may
     * read it through getGrade.
     */
    volatile int grade = 1000; // 1000 未知 , 0 高端, 1  低端, 2 模拟器

    private DetectCallback listener;

    private static class Holder {
        private static PhoneGrade instance = new PhoneGrade();
    }

    /**
     * 获取单例
     */
    public static PhoneGrade getInstance() {
        return Holder.instance;
    }



    private PhoneGrade() {
    }

    /**
     * Order matters: the native check runs first and short-circuits, so a device it flags gets 2
     * without any build or sensor probes. A real phone lacking a gravity sensor gets 1, and one
     * passing every probe gets 0.
     */
    final int computeGrade() {
        if (getNativeType() == -1) {
            reportReason("native find the type");
            return 2;
        }
        if (isEmulator()) {
            return 2;
        }

        if (isLowEndDevice()) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * 根据以下因素计算是否是低端机型
     * <p>
     * 1.传感器不匹配
     * 2.电池的温度，电压
     * 3.是否有GPS功能
     * 4.是否有蓝牙功能
     * 5.拨号
     *
     * @return true 为低端机
     */
    private boolean isLowEndDevice() {
        // The first failing probe reports its reason and ends the checks, so each call reports at
        // most one low-end reason.
        if (TextUtils.isEmpty(getBatteryTemperature(context))) {
            reportReason("battery temp is null");
            return true;
        }
        if (TextUtils.isEmpty(getBatteryVoltage(context))) {
            reportReason("battery volt is null");
            return true;
        }
        if (!hasGpsProvider(context)) {
            reportReason("no GPS sensor");
            return true;
        }
        if (!hasGravitySensor(context)) {
            reportReason("no Gravity sensor");
            return true;
        }
        if (!hasBluetooth()) {
            reportReason("no Bluetooth");
            return true;
        }

        if (!canResolveDialIntent()) {
            reportReason("no canResolveTelephoneIntent");
            return true;
        }
        return false;
    }

    private boolean isEmulator() {

        // FINGERPRINT is lower-cased before the substring test, but the MODEL, MANUFACTURER and
        // PRODUCT substring tests below are case-sensitive.
        if (Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.equalsIgnoreCase("sdk")) {
            reportReason("Build.FINGERPRINT " + Build.FINGERPRINT);
            return true;
        }

        if (Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")) {
            reportReason("Build.MODEL " + Build.MODEL);
            return true;
        }

        if (Build.MANUFACTURER.contains("Genymotion")) {
            reportReason("Build.MANUFACTURER " + Build.MANUFACTURER);
            return true;
        }

        if (Build.PRODUCT.contains("google_sdk")) {
            reportReason("Build.PRODUCT " + Build.PRODUCT);
            return true;
        }

        if (Build.HARDWARE.equalsIgnoreCase("goldfish")) {
            reportReason("Build.HARDWARE " + Build.HARDWARE);
            return true;
        }

        if (Build.BRAND.equalsIgnoreCase("generic")) {
            reportReason("Build.HARDWARE " + Build.HARDWARE);
            return true;
        }
        return false;
    }

    /**
     * With no listener the reason is dropped; the detection result does not depend on it.
     */
    private void reportReason(String reason) {
        if (listener != null) {
            listener.onReason(reason);
        }
    }


    private String getBatteryTemperature(Context context) {
        String temp = null;
        if (context == null) {
            return null;
        }
        // A null receiver only fetches the last sticky ACTION_BATTERY_CHANGED intent and registers
        // nothing.
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryInfoIntent != null) {
            int temperature = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // A missing extra defaults to -1, and zero or negative readings also count as absent.
            // The caller then sees null and rates the device low-end.
            if (temperature > 0) {
                temp = String.valueOf(temperature);
            }
        }
        return temp;
    }

    private String getBatteryVoltage(Context context) {
        String volt = null;
        if (context == null) {
            return null;
        }
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryInfoIntent != null) {
            // Same rule as temperature: a voltage of 0 or the default -1 yields null.
            int voltage = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            if (voltage > 0) {
                volt = String.valueOf(voltage);
            }
        }
        return volt;
    }

    /**
     * 是否有gps传感器
     */
    private boolean hasGpsProvider(Context context) {
        // True only if the provider list names GPS_PROVIDER; whether that provider is enabled is
        // not checked.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            List<String> locationProviders = locationManager.getAllProviders();
            if (locationProviders != null) {
                if (locationProviders.contains(LocationManager.GPS_PROVIDER)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否有重力传感器
     */
    private boolean hasGravitySensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // Scans every sensor instead of querying the gravity type directly; the first
            // TYPE_GRAVITY match returns true.
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                if (sensor.getType() == Sensor.TYPE_GRAVITY) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否有蓝牙功能
     */
    private boolean hasBluetooth() {
        // getDefaultAdapter returns null when the device has no Bluetooth support; whether the
        // adapter is switched on is ignored.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }


    // 检查出错时按可拨号处理
    private boolean canResolveDialIntent() {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("tel:123456"));
            intent.setAction(Intent.ACTION_DIAL);
            // Only checks whether some activity can handle ACTION_DIAL; nothing is started.
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Returns 1000 until the background computation has stored its result.
     */
    public int getGrade() {
        return grade;
    }


    // native 相关


    /**
     * 检查模拟器
     */
    public native int getNativeType();
}
