/*
 * A PlayEvent holding an integer tag and some content, sent as the payload of bus posts.
 */
package com.jaltalor.platform.sdk.bus;

import com.jaltalor.platform.sdk.event.PlayEvent;

public class BusMessage extends PlayEvent {

    public BusMessage() {
        super();
    }

    public BusMessage(int tag, Object content) {
        super(tag, content);
    }

}
