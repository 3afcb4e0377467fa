package com.jaltalor.platform.sdk.bus;

/**
 * 与 {@link EventBus} 同一条总线
 */
public class RxBus {

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
