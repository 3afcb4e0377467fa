package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Observer;

/**
 * 常用观察者：错误以消息文本交给 {@link #onError(String)}，完成时默认不做处理
 */
public abstract class CommonObserver<T> implements Observer<T> {

    public CommonObserver() {
    }

    @Override
    public abstract void onNext(T t);

    public abstract void onError(String message);

    /**
     * 消息不为 null（Kotlin 子类以非空 String 接收）：无消息时用异常本身的描述
     */
    @Override
    public void onError(Throwable e) {
        onError(e == null ? "" : e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onCompleted() {
    }
}
