/*
 * Adds common auth params and a signature to an HttpRequest just before it starts. onStart runs
 * the parent first, then adds app_key, a random nonce and a millisecond timestamp. Last, it adds
 * sig, which Signer computes over the query built from all params, including the three just added.
 * putIfAbsent keeps any value the caller already set under the same key, including a
 * caller-supplied sig.
 */
package com.jaltalor.updater.apk.net;

import java.util.Map;
import java.util.Random;

/**
 * 签名请求。
 */
public class SignedRequest extends HttpRequest {

    private final String appKey;
    private final String appSecret;

    public SignedRequest(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    protected boolean isDebugEnabled() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        addSignedParams(params);
    }

    private void addSignedParams(Map<String, String> params) {
        // 追加公共参数。
        putIfAbsent(params, "app_key", appKey);

        putIfAbsent(params, "nonce", generateNonce());
        putIfAbsent(params, "timestamp", String.valueOf(System.currentTimeMillis()));

        // 根据所有参数（公共参数+通用参数），计算signature（签名）。
        putIfAbsent(params, "sig", Signer.sign(buildQuery(params, false), appSecret));
    }

    private void putIfAbsent(Map<String, String> params, String key, String value) {
        if (params.containsKey(key)) {
            return;
        }
        params.put(key, value);
    }

    /**
     * Builds ten characters drawn from 62 letters and digits, using a new java.util.Random on each
     * call.
     */
    private String generateNonce() {
        char baseString[] = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        int length = baseString.length;
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(baseString[random.nextInt(length)]);
        }
        return sb.toString();
    }
}
