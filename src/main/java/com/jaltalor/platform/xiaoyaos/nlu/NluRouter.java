/*
 * Delegates an intent to XiaoyaOsService.handleNlu with the context stored by setContext. Only
 * when the service reports the intent handled does it signal action success and then completion to
 * the callback.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;

public class NluRouter implements NluHandler{
    private HandlerContext handlerContext;

    @Override
    public void setContext(HandlerContext ctx) {
        handlerContext = ctx;
    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        XiaoyaOsService xiaoyaOs = DispatcherHolder.INSTANCE.getXiaoyaOs();
        // setContext must have run first, because handlerContext is read here without a check.
        boolean handled = xiaoyaOs.handleNlu(handlerContext.context, nlu, response);
        if (handled){
            callback.onActionSuccess();
            callback.onCompleted();
        }
        return handled;
    }
}
