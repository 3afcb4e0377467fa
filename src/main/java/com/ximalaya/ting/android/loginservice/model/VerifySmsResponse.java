package com.ximalaya.ting.android.loginservice.model;

import com.ximalaya.ting.android.loginservice.BaseModel;

/**
 * 校验短信验证码的结果，bizKey 用作快捷登录的 smsKey
 */
public class VerifySmsResponse extends BaseModel {
    private String bizKey;

    public String getBizKey() {
        return bizKey;
    }
}
