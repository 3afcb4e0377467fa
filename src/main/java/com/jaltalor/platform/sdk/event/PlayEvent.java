package com.jaltalor.platform.sdk.event;

import com.jaltalor.rxcore.RxMessage;

/**
 * 总线消息；sdk.bus.BusMessage 即是一种 PlayEvent，所以按 PlayEvent 观察可收到总线上发出的 BusMessage
 */
public class PlayEvent extends RxMessage {

    public PlayEvent() {
        super();
    }

    public PlayEvent(int code, Object object) {
        super(code, object);
    }
}
