/*
 * Skips to the next track on the current player control, announcing it before the call. It always
 * reports success and completion, because next returns nothing to check.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

public class NextAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        callback.onSpeech("下一首", 2);
        DispatcherHolder.INSTANCE.getPlayerControl().next();
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
