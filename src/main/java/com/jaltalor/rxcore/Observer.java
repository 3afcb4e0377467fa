package com.jaltalor.rxcore;

/**
 * 观察者：接收数据、错误与完成通知
 */
public interface Observer<T> {

    void onNext(T t);

    void onError(Throwable e);

    void onCompleted();
}
