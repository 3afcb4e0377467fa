/*
 * Reports network state from ConnectivityManager: whether any network is connected, whether the
 * active one is Wi-Fi, and whether the mobile network is connected. Every check returns false for
 * a null context.
 */
package com.jaltalor.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 *
 */
public class CheckNetwork {
    public static boolean isNetworkConnected(Context mContext) {
        if (mContext == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 是否Wifi联网
     */
    public static boolean isWifiConnected(Context mContext) {
        if (mContext == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Only the active network's type is compared; unlike the other two methods, its connected
        // state is not checked here.
        return mWiFiNetworkInfo != null && mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;

    }

    /**
     * 是否移动网络
     */
    public static boolean isMobileConnected(Context mContext) {
        if (mContext == null) {
            return false;
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        // Queries the mobile network by type rather than the active network, so this can be true
        // while Wi-Fi is the active network.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected();
    }

}
