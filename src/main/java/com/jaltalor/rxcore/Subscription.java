package com.jaltalor.rxcore;

/**
 * 订阅关系：取消后不再收到通知，完成或出错后也视为已取消
 */
public interface Subscription {

    void unsubscribe();

    boolean isUnsubscribed();
}
