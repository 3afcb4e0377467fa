/*
 * Goes to the previous track on the current player control, then reports success, speaks the
 * previous-track notice and completes. It returns true on every call without checking any result.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

public class PreviousAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        DispatcherHolder.INSTANCE.getPlayerControl().previous();
        callback.onActionSuccess();
        callback.onSpeech("上一首", 2);
        callback.onCompleted();
        return true;
    }
}
