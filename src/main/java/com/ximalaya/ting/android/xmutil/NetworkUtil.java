package com.ximalaya.ting.android.xmutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtil {

    public enum NetworkType {
        NETWORKTYPE_INVALID("none"),
        NETWORKTYPE_WIFI("wifi"),
        NETWORKTYPE_MOBILE("mobile");

        private final String name;

        NetworkType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static NetworkType getCachedNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORKTYPE_INVALID;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORKTYPE_WIFI : NetworkType.NETWORKTYPE_MOBILE;
    }
}
