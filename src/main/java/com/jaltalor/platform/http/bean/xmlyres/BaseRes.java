package com.jaltalor.platform.http.bean.xmlyres;

/**
 * 登录、支付二维码接口的返回外壳，业务数据在 data 中
 */
public class BaseRes<T> {

    private T data;

    public T getData() {
        return data;
    }
}
