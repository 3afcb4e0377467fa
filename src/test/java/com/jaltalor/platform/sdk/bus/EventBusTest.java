package com.jaltalor.platform.sdk.bus;

import static org.junit.Assert.assertEquals;

import com.jaltalor.platform.sdk.event.PlayEvent;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.functions.Action1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void aTagPostedOnOneBusIsReadOnTheOthers_filteredByTagAndType() {
        final List<String> received = new ArrayList<>();
        Subscription rx = RxBus.getInstance().toObservable(8, BusMessage.class).subscribe(new Action1<BusMessage>() {
            @Override
            public void call(BusMessage m) {
                received.add("rx " + m.getCode());
            }
        });
        Subscription event = com.jaltalor.platform.sdk.event.EventBus.getDefault().observe(8, PlayEvent.class)
                .subscribe(new Action1<PlayEvent>() {
                    @Override
                    public void call(PlayEvent m) {
                        received.add("event " + m.getCode());
                    }
                });
        Subscription other = EventBus.getDefault().on(5, BusMessage.class).subscribe(new Action1<BusMessage>() {
            @Override
            public void call(BusMessage m) {
                received.add("tag5 " + m.getObject());
            }
        });

        EventBus.getInstance().post(8, MessageBus.instance);
        EventBus.get().post(8, "not a message");
        EventBus.get().post(5, new BusMessage(1, "album"));
        // delivered at once on the posting thread
        assertEquals("[rx 0, event 0, tag5 album]", received.toString());

        rx.unsubscribe();
        event.unsubscribe();
        other.unsubscribe();
        EventBus.getInstance().post(8, new BusMessage(1, null));
        assertEquals(3, received.size());
    }
}
