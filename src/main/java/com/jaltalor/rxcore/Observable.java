/*
 * Abstract observable facade: the static factories hand off to a StaticObservable backend, and
 * instances expose subscribe, flatMap, delay and main-thread subscription for subclasses to
 * implement. Every factory first calls checkStaticObservable, which picks the backend by probing
 * the classpath for RxJava 1.x or 2.x. The first successful choice is kept and reused for all
 * later factory calls.
 */
package com.jaltalor.rxcore;

import android.util.Log;

import com.jaltalor.reflect.ClassUtil;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.TimeUnit;

public abstract class Observable<T> {
    /**
     * Backend chosen on first factory use; it stays null until a lookup succeeds.
     */
    private static StaticObservable staticObservable;

    public static RxBus createRxBus() {
        checkStaticObservable();
        return staticObservable.createRxBus();
    }

    public static Observable<Long> interval(long delay, long interval, TimeUnit unit) {
        checkStaticObservable();
        return staticObservable.interval(delay, interval, unit);
    }

    public static <T> Observable<T> create(Func1<Void, T> onSubscribe) {
        checkStaticObservable();
        return staticObservable.create(onSubscribe);
    }

    private static void checkStaticObservable() {
        if (staticObservable == null) {
            // The 1.x class is probed first, so when both RxJava versions are present the 1.x
            // wrapper is used.
            if (ClassUtil.classExists("rx.Observable")) {
                staticObservable = ClassUtil.createInstanceByName("com.jaltalor.wrapper.rx.StaticObservableImpl");
            } else if (ClassUtil.classExists("io.reactivex.Observable")) {
                staticObservable = ClassUtil.createInstanceByName("com.jaltalor.wrapper.rx2.StaticObservableImpl");
            } else {
                // The error is logged and thrown while the field stays null, so the next factory
                // call probes again.
                RuntimeException exception = new RuntimeException("RxJava not exist. please setting 1.xx or 2.xx version.");
                Log.e("JaltalorPlatformTAG", "RxCore checkStaticObservable()", exception);
                throw exception;
            }
        }
    }

    public abstract Subscription subscribe(Observer<? super T> observer);

    public abstract Subscription subscribe(Action1<? super T> onNext);

    public abstract <R> Observable<R> flatMap(Func1<? super T, ? extends Observable<? extends R>> onNext);

    public abstract Observable<T> delay(long delay);

    public abstract Subscription subscribeOnMainUI(Observer<? super T> observer);
}
