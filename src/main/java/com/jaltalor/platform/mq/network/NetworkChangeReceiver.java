/*
 * Broadcast receiver that turns connectivity-change broadcasts into calls on NetworkListenerHub.
 * Each call passes a display name for the network type and whether the network is usable. Wi-Fi
 * state broadcasts are only logged. Only connected, available Wi-Fi or mobile networks are
 * reported as usable; disconnected or unavailable networks of any type are reported as not usable.
 */
package com.jaltalor.platform.mq.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public interface NetworkListener {
        void onNetworkChanged(String typeName, boolean availableNetWork);
    }

    /**
     * The hub singleton is taken once, at construction, so every receiver instance reports to the
     * same fan-out.
     */
    private NetworkListener listener = NetworkListenerHub.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        //wifi状态变化
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // The state is only logged; the action check below then returns, because it is not
            // CONNECTIVITY_ACTION.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // A broadcast without network info produces no callback at all.
        NetworkInfo activeNetwork = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (activeNetwork == null) {
            return;
        }
        // A connected, available network of a type other than Wi-Fi or mobile falls through both
        // branches, so no callback is made.
        if (NetworkInfo.State.CONNECTED == activeNetwork.getState() && activeNetwork.isAvailable()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                    || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.d("NetWorkChangReceiver", "wifi is enable");
                if (listener != null) {
                    listener.onNetworkChanged(getNetworkName(activeNetwork.getType()), true);
                }
            }
        } else {
            if (listener != null) {
                // This runs for any type. For example, a disconnected Ethernet network reports an
                // empty name with false.
                listener.onNetworkChanged(getNetworkName(activeNetwork.getType()), false);
            }
        }
    }

    /**
     * Only mobile and Wi-Fi have display names; any other type yields "".
     */
    private String getNetworkName(int type) {
        String name = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            name = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            name = "WIFI网络";
        }
        return name;
    }
}
