package com.jaltalor.platform.sdk.bus;

import com.jaltalor.rxcore.RxMessage;

public class BusMessage extends RxMessage {

    public BusMessage() {
        super();
    }

    public BusMessage(int tag, Object content) {
        super(tag, content);
    }

}
