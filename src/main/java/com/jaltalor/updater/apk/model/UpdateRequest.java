/*
 * Carries the fixed identity of an update-check request: app, channel, package, version, signature
 * and token, plus a map of extra query parameters. The Builder collects values, fills in a default
 * device type and the installed version code, and builds an immutable-field request. The
 * constructor adds system, systemCode and deviceType to its own copy of the parameters. isValid
 * tells whether the fields needed for a check are present.
 */
package com.jaltalor.updater.apk.model;

import android.content.Context;
import android.os.Build;

import com.jaltalor.updater.apk.util.VersionParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新请求基础参数
 */
public class UpdateRequest {

    public final String appId;
    public final String channel;
    // base
    public final String system;
    public final String deviceType;
    public final String packageName;
    public final String versionName;
    public final String sign;
    public final String token;
    public final int versionCode;
    /**
     * The request's own map, built from the caller's entries plus the three base keys.
     */
    public final Map<String, String> params;

    public UpdateRequest(String deviceType, String appId, String channel, String packageName, String versionName, String sign, String token, int versionCode, Map<String, String> params) {
        this.system = "android";
        this.deviceType = deviceType;
        this.appId = appId;
        this.channel = channel;
        this.packageName = packageName;
        this.versionName = versionName;
        this.sign = sign;
        this.token = token;
        this.versionCode = versionCode;
        // Copying keeps the builder's map separate, so a later setUserId on the builder does not
        // alter this request. The three puts overwrite any same-named caller keys; with only a
        // userId of 42 the map ends up holding userId, system=android, systemCode with the SDK
        // level, and deviceType.
        this.params = new HashMap<>(params);
        this.params.put("system", system);
        this.params.put("systemCode", String.valueOf(Build.VERSION.SDK_INT));
        this.params.put("deviceType", deviceType);
    }

    /**
     * Requires a non-empty package name, version name and sign and a non-zero version code; appId,
     * channel and token are not checked.
     */
    public boolean isValid() {
        return !(packageName == null || packageName.isEmpty()
                || versionName == null || versionName.isEmpty()
                || sign == null || sign.isEmpty()
                || versionCode == 0);
    }

    public static enum DeviceType {
        Phone("phone"), Pad("pad"), Tv("tv"), Wear("wear"), Other("other");
        public final String value;

        private DeviceType(String value) {
            this.value = value;
        }
    }

    public static class Builder {

        public String channel;
        private String deviceType;
        private String appId;
        private String packageName;
        private String versionName;
        private String sign;
        private String token;
        private int versionCode;
        /**
         * Only setUserId adds entries here.
         */
        private final Map<String, String> params = new HashMap<>();

        public Builder setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType.value;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUserId(String userId) {
            // A null or empty id leaves no userId key at all, rather than a blank one.
            if (userId != null && !userId.isEmpty()) {
                params.put("userId", userId);
            }
            return this;
        }

        /**
         * Writes its defaults back into the builder's fields, so a second build reuses them.
         */
        public UpdateRequest build(Context context) {
            if (deviceType == null) {
                deviceType = DeviceType.Other.value;
            }
            // No setter assigns versionCode, so build always reads it through VersionParser with
            // the given context.
            if (versionCode == 0) {
                versionCode = VersionParser.getVersionCode(context);
            }
            return new UpdateRequest(deviceType, appId, channel, packageName, versionName, sign, token, versionCode, params);
        }

    }

}
