package com.jaltalor.rxcore;

import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.TimeUnit;

/**
 * Observable静态方法的实现者，由wrapper按RxJava版本提供
 */
public interface StaticObservable {

    RxBus createRxBus();

    Observable<Long> interval(long delay, long interval, TimeUnit unit);

    <T> Observable<T> create(Func1<Void, T> onSubscribe);
}
