package com.jaltalor.wrapper.rx2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 以 io.reactivex.Observable 实现的 {@link Observable}
 */
class ObservableImpl<T> extends Observable<T> {

    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    });

    final io.reactivex.Observable<T> source;

    ObservableImpl(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    @Override
    public Subscription subscribe(Observer<? super T> observer) {
        SubscriberAdapter<T> adapter = new SubscriberAdapter<>(observer);
        source.subscribe(adapter);
        return adapter;
    }

    @Override
    public Subscription subscribe(final Action1<? super T> onNext) {
        return subscribe(new Observer<T>() {
            @Override
            public void onNext(T t) {
                onNext.call(t);
            }

            @Override
            public void onError(Throwable e) {
                Log.w("JaltalorPlatformTAG", "RxCore subscribe(Action1) onError()", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public <R> Observable<R> flatMap(final Func1<? super T, ? extends Observable<? extends R>> onNext) {
        return new ObservableImpl<>(source.flatMap(new Function<T, ObservableSource<? extends R>>() {
            @Override
            public ObservableSource<? extends R> apply(T t) {
                return toRx(onNext.call(t));
            }
        }));
    }

    @Override
    public Observable<T> delay(long delay) {
        return new ObservableImpl<>(source.delay(delay, TimeUnit.MILLISECONDS));
    }

    @Override
    public Subscription subscribeOnMainUI(Observer<? super T> observer) {
        SubscriberAdapter<T> adapter = new SubscriberAdapter<>(observer);
        source.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(adapter);
        return adapter;
    }

    private static <R> io.reactivex.Observable<R> toRx(final Observable<R> observable) {
        if (observable instanceof ObservableImpl) {
            return ((ObservableImpl<R>) observable).source;
        }
        return io.reactivex.Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(final ObservableEmitter<R> emitter) {
                final Subscription subscription = observable.subscribe(new Observer<R>() {
                    @Override
                    public void onNext(R r) {
                        emitter.onNext(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.tryOnError(e);
                    }

                    @Override
                    public void onCompleted() {
                        emitter.onComplete();
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        subscription.unsubscribe();
                    }
                });
            }
        });
    }
}
