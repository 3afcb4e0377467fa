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

    @Override
    public void onError(Throwable e) {
        onError(e == null ? null : e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
