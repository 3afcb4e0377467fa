package com.jaltalor.platform.http.bean.net.dynpage;

/**
 * 专题付费专辑（接口返回类型，调用方未读取其内容）
 */
public class GetPayAlbum {
}
