/*
 * Placeholder handler that keeps no context and returns false for every intent without calling the
 * callback.
 */
package com.jaltalor.platform.xiaoyaos.nlu.home;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

/**
 * 占位节点，不处理任何意图。
 */
public class StubAction implements NluHandler {
    @Override
    public void setContext(HandlerContext context) {
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        return false;
    }
}
