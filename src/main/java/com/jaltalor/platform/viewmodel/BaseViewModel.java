/*
 * Collects the Rx subscriptions a view model starts, so they are unsubscribed together when the
 * view model is cleared.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

/**
 * <p>基础视图模型，处理 Rxjava 的订阅在 VM 关闭时候的回收操作。</p>
 */
public class BaseViewModel extends AndroidViewModel implements SubscriptionEnable {
    private CompositeSubscription subscriptions;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // Created on the first add, and created again after clearSubscriptions has dropped the old
        // container.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void clearSubscriptions() {
        // A container with no subscriptions is kept; one with subscriptions is unsubscribed and
        // discarded, so later adds go into a fresh container.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    protected void onCleared() {
        clearSubscriptions();
        super.onCleared();
    }
}
