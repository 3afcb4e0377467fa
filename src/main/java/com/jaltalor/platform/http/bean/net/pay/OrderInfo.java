package com.jaltalor.platform.http.bean.net.pay;

/**
 * 订单信息（接口返回类型，调用方未读取其内容）
 */
public class OrderInfo {
}
