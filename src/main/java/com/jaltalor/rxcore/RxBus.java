package com.jaltalor.rxcore;

/**
 * 事件总线：按tag发送消息，按tag与类型接收
 */
public interface RxBus {

    void post(int tag, Object msg);

    <T> Observable<T> toObservable(int tag, Class<T> eventType);
}
