/*
 * Builds the update-check URL by appending a fixed path to a base URL; a null or empty base falls
 * back to a built-in default.
 */
package com.jaltalor.updater.apk.check;

import android.text.TextUtils;

public class UpgradeApi {

    private final String baseUrl;

    private UpgradeApi(String baseUrl) {
        this.baseUrl = TextUtils.isEmpty(baseUrl) ? "https://ota.example/os-ota/" : baseUrl;
    }

    public static UpgradeApi of(String baseUrl) {
        return new UpgradeApi(baseUrl);
    }

    public String getCheckUrl() {
        // The path is appended directly, so a custom base must end with "/".
        return baseUrl + "api/upgrade/check";
    }
}
