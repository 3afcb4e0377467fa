package com.jaltalor.platform.utils;

/**
 * @param <In>  Input|输入对象类型
 * @param <Out> Output|输出对象类型
 */
public interface Converter<In, Out> {
    Out convert(In value);
}
