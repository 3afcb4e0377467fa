package com.jaltalor.platform.http.bean.net.res.pay;

/**
 * 付费专辑分页（接口返回类型，调用方未读取其内容）
 */
public class PaidAlbumPage {
}
