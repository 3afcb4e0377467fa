/*
 * Runs a Func1 task through a reactive Observable and delivers its value to an action on the main
 * UI thread. On error the action is called with null.
 */
package com.jaltalor.platform.ui.rx;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.functions.Func1;

public class RxHelper {

    public static <T> Subscription subscribe(Func1<Void, T> task, final Action1<T> action) {
        return Observable.create(task).subscribeOnMainUI(new CommonObserver<T>() {
            @Override
            public void onNext(T data) {
                action.call(data);
            }

            @Override
            public void onError(String msg) {
                // Errors pass null, so the action cannot tell a failure from a null result.
                action.call(null);
            }
        });
    }
}
