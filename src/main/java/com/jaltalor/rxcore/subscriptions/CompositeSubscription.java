package com.jaltalor.rxcore.subscriptions;

import com.jaltalor.rxcore.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组订阅，一起取消；取消后再加入的订阅立即被取消
 */
public class CompositeSubscription implements Subscription {

    private List<Subscription> subscriptions;
    private volatile boolean unsubscribed;

    public void add(Subscription s) {
        if (s == null || s.isUnsubscribed()) {
            return;
        }
        synchronized (this) {
            if (!unsubscribed) {
                if (subscriptions == null) {
                    subscriptions = new ArrayList<>(4);
                }
                subscriptions.add(s);
                return;
            }
        }
        s.unsubscribe();
    }

    public boolean hasSubscriptions() {
        synchronized (this) {
            return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
        }
    }

    /**
     * 取消并移除全部订阅，之后仍可加入新的订阅
     */
    public void clear() {
        unsubscribeAll(false);
    }

    @Override
    public void unsubscribe() {
        unsubscribeAll(true);
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    private void unsubscribeAll(boolean terminate) {
        List<Subscription> list;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = terminate;
            list = subscriptions;
            subscriptions = null;
        }
        if (list != null) {
            for (Subscription s : list) {
                s.unsubscribe();
            }
        }
    }
}
