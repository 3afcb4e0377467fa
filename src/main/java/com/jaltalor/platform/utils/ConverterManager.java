package com.jaltalor.platform.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换器管理对象.
 * <p>
 * 用于统一处理一类转换对象集合:
 * 输入集合 -> 输出集合
 * <p>
 * :i: 用于替代无意义重复代码, 开发者可使用多态和定制多个转换器重载本类, 以合理复用逻辑
 */
public class ConverterManager {
    /**
     * 将一个输入集合转换为输出集合, <i>忽略null对</i>
     *
     * @param converter  转换对象
     * @param collection 输入对象集合
     * @return 若输入参数为null, 返回null; 其余返回新转换的集合
     */
    public static <In, Out> ArrayList<Out> parseToList(Converter<In, Out> converter, List<In> collection) {
        if (null == collection || null == converter) {
            return null;
        }
        final ArrayList<Out> list = new ArrayList<>(collection.size());
        for (final In in : collection) {
            final Out out = converter.convert(in);
            if (null != out) {
                list.add(out);
            }
        }
        return list;
    }
}
