/*
 * Enum singleton over the private "sp_config" SharedPreferences. It offers string reads and key
 * removal, and treats a null or empty key as having nothing stored.
 */
package com.jaltalor.platform.mq.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltalor.platform.utils.AppInstance;

public enum ConfigStore {
    INSTANCE;
    private SharedPreferences prefs
            = AppInstance.get().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    /**
     * One editor is created with the enum and reused for every removal; apply writes to disk
     * asynchronously.
     */
    private SharedPreferences.Editor editor = prefs.edit();

    /**
     * 获取str
     */
    public String getString(String key, String defValue) {
        // A null or empty key returns "" rather than defValue.
        if (isEmptyKey(key)) {
            return "";
        }
        return prefs.getString(key, defValue);
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    /**
     * 移除key
     */
    public void removeKey(String key) {
        if (isEmptyKey(key)) {
            return;
        }
        editor.remove(key).apply();
    }

    public boolean isEmptyKey(String key) {
        return TextUtils.isEmpty(key);
    }
}
