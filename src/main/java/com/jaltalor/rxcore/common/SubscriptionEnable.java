package com.jaltalor.rxcore.common;

import com.jaltalor.rxcore.Subscription;

/**
 * 持有订阅，在销毁时统一取消
 */
public interface SubscriptionEnable {

    void addSubscription(Subscription subscription);
}
