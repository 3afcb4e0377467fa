package com.jaltalor.net;

import java.util.Map;

/**
 * 请求参数处理（公共参数、签名）
 */
public interface ParamsProcessor {
    Map<String, String> process(Map<String, String> params);
}
