/*
 * Receives a risk check's token on success, or an error code and message.
 */
package com.ximalaya.ting.android.tool.risk;

public interface RiskCallback {
    void onSuccess(String token);

    void onError(int code, String msg);
}
