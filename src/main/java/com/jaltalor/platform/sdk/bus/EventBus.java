package com.jaltalor.platform.sdk.bus;

import com.jaltalor.rxcore.Observable;

/**
 * 应用内唯一的事件总线；{@link RxBus} 与 sdk.event.EventBus 都取这一个实例。
 * 消息在发送线程上送达，按tag与类型过滤。
 */
public class EventBus {

    private static volatile EventBus instance;

    private final com.jaltalor.rxcore.RxBus bus = Observable.createRxBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static EventBus getDefault() {
        return getInstance();
    }

    public static EventBus get() {
        return getInstance();
    }

    public void post(int tag, Object msg) {
        bus.post(tag, msg);
    }

    public <T> Observable<T> toObservable(int tag, Class<T> eventType) {
        return bus.toObservable(tag, eventType);
    }

    public <T> Observable<T> on(int tag, Class<T> eventType) {
        return toObservable(tag, eventType);
    }

    public <T> Observable<T> subscribe(int tag, Class<T> eventType) {
        return toObservable(tag, eventType);
    }
}
