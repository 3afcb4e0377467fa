package com.ximalaya.ting.android.loginservice;

/**
 * 登录接口返回的基础字段 {"ret", "msg"}
 */
public class BaseModel {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
