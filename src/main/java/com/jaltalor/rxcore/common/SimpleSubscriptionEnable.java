/*
 * Collects subscriptions into a lazily created CompositeSubscription and unsubscribes all of them
 * in one call. After clearing, the composite is dropped, so a later add starts a fresh one.
 */
package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

/**
 * <p>Title        : 简单订阅垃圾回收实现者</p>
 * <p>Description  : 封装实现SubscriptionEnable接口</p>
 */
public class SimpleSubscriptionEnable implements SubscriptionEnable {

    /**
     * Null until the first add, and null again after a non-empty composite is cleared.
     */
    private CompositeSubscription mCompositeSubscription;

    public SimpleSubscriptionEnable() {
    }

    @Override
    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void removeSubscription() {
        // A composite that exists but holds no subscriptions is left in place rather than dropped.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * Performs the same clearing as removeSubscription.
     */
    public void destroySubscription() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

}
