package com.jaltalor.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数签名
 * 0（默认）：公共参数与签名，请求参数先合入；1：请求参数后合入（覆盖公共参数）；-1：不处理，按原样发送
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedSign {
    int value() default 0;
}
