package com.jaltalor.wrapper.rx2;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxBus;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * RxJava 2.x 事件总线：消息在发送线程上送达，按tag与类型过滤
 */
class RxBusImpl implements RxBus {

    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    @Override
    public void post(int tag, Object msg) {
        bus.onNext(new Event(tag, msg));
    }

    @Override
    public <T> Observable<T> toObservable(final int tag, final Class<T> eventType) {
        return new ObservableImpl<>(bus.filter(new Predicate<Event>() {
            @Override
            public boolean test(Event event) {
                return event.tag == tag && eventType.isInstance(event.msg);
            }
        }).map(new Function<Event, T>() {
            @Override
            public T apply(Event event) {
                return eventType.cast(event.msg);
            }
        }));
    }

    private static class Event {
        final int tag;
        final Object msg;

        Event(int tag, Object msg) {
            this.tag = tag;
            this.msg = msg;
        }
    }
}
