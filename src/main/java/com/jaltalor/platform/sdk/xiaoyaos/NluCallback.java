/*
 * Receives the progress and outcome of one voice request: the action hooks, speech text with its
 * type (1 shown, 2 action echo, 3 server text), completion, no result, errors, and onIntent, which
 * may take an intent over before the registered handlers see it.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

public interface NluCallback {
    void onActionStart();

    void onActionSuccess();

    void onActionFailure(String msg);

    void onSpeech(String speech, int type);

    void onCompleted();

    void onNoResult(String intent, String speech);

    void onError(String msg);

    /**
     * 返回true时由调用方自行处理该意图
     */
    boolean onIntent(String intent, String domain);
}
