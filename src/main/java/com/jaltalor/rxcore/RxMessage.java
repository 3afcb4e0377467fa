package com.jaltalor.rxcore;

/**
 * 总线消息：code与内容
 */
public class RxMessage {
    private int code;
    private Object object;

    public RxMessage() {
    }

    public RxMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
