/*
 * Carries ConnectionState updates. postValue may be called from any thread, and postStatus drops
 * the status while sInstance is null.
 */
package com.jaltalor.platform.mq.livedata;

public class MQLiveStatus extends SingleLiveEvent<ConnectionState> {

    private MQLiveStatus() {
    }

    private static MQLiveStatus sInstance;

    public static void postStatus(ConnectionState status) {
        if (sInstance == null) {
            return;
        }
        sInstance.postValue(status);
    }

}
