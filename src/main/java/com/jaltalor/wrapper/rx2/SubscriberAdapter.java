package com.jaltalor.wrapper.rx2;

import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

/**
 * 把 rxcore 的 Observer 接到 RxJava 2.x 上；取消后不再通知，完成或出错后自动取消订阅
 */
class SubscriberAdapter<T> implements io.reactivex.Observer<T>, Subscription {

    private final Observer<? super T> observer;
    private Disposable upstream;
    private volatile boolean unsubscribed;

    SubscriberAdapter(Observer<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        synchronized (this) {
            if (!unsubscribed) {
                upstream = d;
                return;
            }
        }
        d.dispose();
    }

    @Override
    public void onNext(T t) {
        if (unsubscribed) {
            return;
        }
        try {
            observer.onNext(t);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (unsubscribed) {
            return;
        }
        try {
            observer.onError(e);
        } finally {
            unsubscribe();
        }
    }

    @Override
    public void onComplete() {
        if (unsubscribed) {
            return;
        }
        try {
            observer.onCompleted();
        } finally {
            unsubscribe();
        }
    }

    @Override
    public void unsubscribe() {
        Disposable d;
        synchronized (this) {
            unsubscribed = true;
            d = upstream;
            upstream = null;
        }
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
