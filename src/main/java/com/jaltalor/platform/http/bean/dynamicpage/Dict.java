package com.jaltalor.platform.http.bean.dynamicpage;

/**
 * 项目字典值（接口返回类型，调用方未读取其内容）
 */
public class Dict {
}
