package com.jaltalor.platform.common.rx;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.functions.Func1;

/**
 * 发出一个空串后完成的起始 Observable：订阅后工作转到后台，结果回到主线程，用作链式请求的起点
 */
public class RxManager {

    public static Observable<String> getInstance() {
        return prepare();
    }

    public static Observable<String> prepare() {
        return Observable.create(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                return "";
            }
        });
    }
}
