/*
 * Defines the contract each intent handler implements: setContext supplies a HandlerContext before
 * handle runs, and handle reports through its return value whether it processed the intent.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import android.content.Context;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.util.CloseableRegistry;

public interface NluHandler {
    /** 设置当前运行的环境 */
    void setContext(HandlerContext ctx);
    /** 语义执行的入口，未处理时返回false */
    boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback);
    /**
     * Bundles the Android context, a mutable extra string and the CloseableRegistry that
     * SubscribeHandler passes to its asynchronous service calls.
     */
    class HandlerContext {
        /** 上下文 */
        public final Context context;
        public String extra;
        public final CloseableRegistry registry;

        public HandlerContext(CloseableRegistry registry, Context context, String extra) {
            this.registry = registry;
            this.context = context;
            this.extra = extra;
        }
    }
}
