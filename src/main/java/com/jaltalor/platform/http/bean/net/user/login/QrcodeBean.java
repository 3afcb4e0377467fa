package com.jaltalor.platform.http.bean.net.user.login;

/**
 * 设备二维码（旧接口）
 */
public class QrcodeBean {

    public static class ResultBean {
    }
}
