/*
 * Handles a go-home intent by starting the Activity class stored in the static homeActivity. It
 * then reports start, success, a spoken reply and completion to the callback, in that order. When
 * no class is assigned it returns false and touches no callback.
 */
package com.jaltalor.platform.xiaoyaos.nlu.home;

import android.app.Activity;
import android.content.Intent;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

/**
 * 回主页。
 */
public class HomeAction implements NluHandler {
    /**
     * 外部设置主页的Activity，若为null表示不响应。
     */
    public static Class<? extends Activity> homeActivity;
    
    /**
     * Set by setContext, which must run before handle because handle reads host.context.
     */
    private HandlerContext host;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        if (null == homeActivity) return false;
        callback.onActionStart();
        Intent intent = new Intent(host.context, homeActivity);
        host.context.startActivity(intent);
        callback.onActionSuccess();
        callback.onSpeech("主页", 2);
        callback.onCompleted();
        return true;
    }
}
