package com.jaltalor.wrapper.rx2;

import android.util.Log;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxBus;
import com.jaltalor.rxcore.StaticObservable;
import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava 2.x 的 StaticObservable 实现，由 {@link Observable} 按类名加载
 */
public class StaticObservableImpl implements StaticObservable {

    public StaticObservableImpl() {
        // 取消订阅后才到达的错误（如被中断的请求）只记录，与 RxJava 1.x 一致，不让进程崩溃
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    Log.w("JaltalorPlatformTAG", "RxCore undeliverable error", e);
                }
            });
        }
    }

    @Override
    public RxBus createRxBus() {
        return new RxBusImpl();
    }

    @Override
    public Observable<Long> interval(long delay, long interval, TimeUnit unit) {
        return new ObservableImpl<>(io.reactivex.Observable.interval(delay, interval, unit));
    }

    @Override
    public <T> Observable<T> create(final Func1<Void, T> onSubscribe) {
        return new ObservableImpl<>(io.reactivex.Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return onSubscribe.call(null);
            }
        }));
    }
}
