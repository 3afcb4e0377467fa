package com.jaltalor.platform.http.bean;

/**
 * 接口返回实体的基类：code、msg 来自接口，state 为界面状态（10035 成功，10037 失败，10038 无更多，
 * 10039 首页或刷新，10040 为空或下架），不参与序列化
 */
public class BaseResult implements ResultState {

    private int code;
    private String msg;
    private transient int state;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean hasSuccess() {
        return code == COMMON_CODE_SUCCESS;
    }
}
