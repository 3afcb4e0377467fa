/*
 * Singleton that fans each network change out to the registered listeners in the order they were
 * registered. A null listener or one already present (by equals) is ignored.
 */
package com.jaltalor.platform.mq.network;

import com.jaltalor.platform.mq.network.NetworkChangeReceiver.NetworkListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkListenerHub implements NetworkListener {

    /**
     * A plain ArrayList iterated with for-each. Listeners must not add or remove themselves from
     * inside onNetworkChanged, or the iteration throws ConcurrentModificationException.
     */
    private List<NetworkListener> listeners = new ArrayList<>();

    public void addListener(NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private NetworkListenerHub() {
    }

    @Override
    public void onNetworkChanged(String typeName, boolean availableNetWork) {
        for (NetworkListener listener : listeners) {
            listener.onNetworkChanged(typeName, availableNetWork);
        }
    }

    /**
     * The holder class defers creation until the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final NetworkListenerHub instance = new NetworkListenerHub();
    }

    public static NetworkListenerHub getInstance() {
        return SingletonHolder.instance;
    }
}
