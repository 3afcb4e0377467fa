package com.jaltalor.platform.http.client;

import android.content.Context;

import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.DeviceIdUtil;

import java.util.Map;

public class ParamsFactory {

    public static com.jaltalor.a.e.b createParams(final Context context) {
        return new com.jaltalor.a.e.b() {
            @Override
            public String a() {
                return "0.0.12";
            }

            @Override
            public int b() {
                return 12;
            }

            @Override
            public int c() {
                return 2;
            }

            @Override
            public String d() {
                return DeviceIdUtil.get(context).deviceId();
            }

            @Override
            public String e() {
                return DeviceIdUtil.get(context).deviceIdType();
            }

            @Override
            public String f() {
                return AppConfig.getAppSecret();
            }

            @Override
            public String g() {
                return AppConfig.getAccountKey();
            }

            @Override
            public String h() {
                return AppConfig.getAccountSecret();
            }

            @Override
            public String i() {
                return "smart_watches";
            }

            @Override
            public String j() {
                return UserManager.getAccessTokenString();
            }

            @Override
            public Map<String, String> k() {
                return null;
            }
        };
    }
}
