/*
 * Pauses the current player control, then reports success, speaks a stop notice and completes. It
 * returns true on every call, because pause returns nothing to check, and it ignores the context.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

public class PauseAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(final NluEntity.Nlu nlu, final NluEntity.Response response, final NluCallback callback) {
        callback.onActionStart();
        DispatcherHolder.INSTANCE.getPlayerControl().pause();
        callback.onActionSuccess();
        callback.onSpeech("停止播放", 2);
        callback.onCompleted();
        return true;
    }
}
