package com.jaltalor.platform.utils;

import android.content.Context;

/**
 * 接入方传入的凭证：clientId 即 appKey，userId 为用户 token（secret 目前无读取方）
 */
public class ConfigLoader {
    private static volatile ConfigLoader instance;

    private String appKey;
    private String token;

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    public void load(String clientId, String secret, String userId) {
        this.appKey = clientId;
        this.token = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }
}
