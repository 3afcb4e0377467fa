package com.jaltalor.http;

import java.util.Map;

/**
 * 客户端公共参数
 */
public interface AppInfo {

    String getVersion();

    int getVersionCode();

    int getClientOsType();

    String getDeviceId();

    String getDeviceIdType();

    String getSn();

    String getAppKey();

    String getAppSecret();

    String getProductType();

    String getUid();

    Map<String, String> getExtraParams();
}
