package com.ximalaya.ting.android.loginservice;

/**
 * 发送短信验证码的结果
 */
public class SmsSendResponse extends BaseModel {
}
