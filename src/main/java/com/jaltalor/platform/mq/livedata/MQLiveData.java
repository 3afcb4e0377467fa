/*
 * Process-wide LiveData carrying each raw MQ message string. postMQMsg uses setValue, so it must
 * be called on the main thread.
 */
package com.jaltalor.platform.mq.livedata;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

/**
 * LiveData
 * 发布和观察者模式。
 * LifeCycle。
 * liveData 有Observer。返回给外部监听。
 */
@Keep
public class MQLiveData extends SingleLiveEvent<String> {
    private MQLiveData() {
    }

    private static MQLiveData sMQLiveData;

    /**
     * The instance is created on the first call and returned typed as LiveData, so outside callers
     * can observe it but cannot set values.
     */
    public static LiveData<String> getInstance() {
        if (sMQLiveData == null) {
            synchronized (MQLiveData.class) {
                if (sMQLiveData == null) {
                    sMQLiveData = new MQLiveData();
                }
            }
        }
        return sMQLiveData;
    }

    public static void postMQMsg(String msg) {
        Log.d("MQSerivce", "postMQMsg() called with: msg");
        ((MQLiveData) getInstance()).setValue(msg);
    }
}
