/*
 * The NluEntrance that NluEntranceHolder loads by name: it hands the text to the shared
 * NluDispatcher.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;

public class NluEntranceImpl implements NluEntrance {
    @Override
    public void start(Context context, String text, NluCallback callback) {
        NluDispatcher.DispatcherHolder.INSTANCE.startNlu(context, text, callback);
    }
}
