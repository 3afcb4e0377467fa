package com.jaltalor.platform.sdk.event;

import com.jaltalor.rxcore.Observable;

/**
 * 与 sdk.bus.EventBus 同一条总线
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public <T> Observable<T> observe(int tag, Class<T> eventType) {
        return com.jaltalor.platform.sdk.bus.EventBus.getInstance().toObservable(tag, eventType);
    }
}
