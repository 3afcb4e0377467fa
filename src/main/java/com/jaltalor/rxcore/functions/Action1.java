package com.jaltalor.rxcore.functions;

public interface Action1<T> {
    void call(T t);
}
