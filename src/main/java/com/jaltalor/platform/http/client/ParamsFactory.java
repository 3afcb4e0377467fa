/*
 * Builds the AppInfo the HTTP library attaches to requests. Each getter is evaluated when called,
 * so keys and the user token read current values from AppConfig and UserManager.
 */
package com.jaltalor.platform.http.client;

import android.content.Context;

import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.DeviceIdUtil;

import com.jaltalor.http.AppInfo;

import java.util.Map;

public class ParamsFactory {

    public static AppInfo createParams(final Context context) {
        return new AppInfo() {
            // Version name and code are fixed here and do not follow the version passed to
            // AppConfig.configure.
            @Override
            public String getVersion() {
                return "0.0.12";
            }

            @Override
            public int getVersionCode() {
                return 12;
            }

            @Override
            public int getClientOsType() {
                return 2;
            }

            // Uses the captured context, whereas AppConfig.AppParams reads AppInstance.get().
            @Override
            public String getDeviceId() {
                return DeviceIdUtil.get(context).deviceId();
            }

            @Override
            public String getDeviceIdType() {
                return DeviceIdUtil.get(context).deviceIdType();
            }

            // Same crossed mapping as AppConfig.AppParams: Sn gets the app secret, while the key
            // and secret come from the account values.
            @Override
            public String getSn() {
                return AppConfig.getAppSecret();
            }

            @Override
            public String getAppKey() {
                return AppConfig.getAccountKey();
            }

            @Override
            public String getAppSecret() {
                return AppConfig.getAccountSecret();
            }

            @Override
            public String getProductType() {
                return "smart_watches";
            }

            // Read fresh on each call, so a new login is picked up without rebuilding this object.
            @Override
            public String getUid() {
                return UserManager.getAccessTokenString();
            }

            @Override
            public Map<String, String> getExtraParams() {
                return null;
            }
        };
    }
}
