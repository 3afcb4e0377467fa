/*
 * Speaks the response's output speech when it is non-empty plain text, then completes. Otherwise
 * it returns false without touching the callback, and it keeps no context.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import android.text.TextUtils;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;

public class PlainTextHandler implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        NluEntity.OutputSpeech outputSpeech = response.getOutputSpeech();
        if (outputSpeech != null && !TextUtils.isEmpty(outputSpeech.getText())) {
            // Only the type string PlainText qualifies; other speech types still fall through to
            // false even when they carry text.
            if ("PlainText".equals(outputSpeech.getType())) {
                callback.onSpeech(outputSpeech.getText(), 1);
                callback.onCompleted();
                return true;
            }
        }
        return false;
    }
}
