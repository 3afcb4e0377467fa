package com.jaltalor.rxcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxCoreTest {

    private static <T> Observable<T> just(final T value, final List<Thread> workThreads) {
        return Observable.create(new Func1<Void, T>() {
            @Override
            public T call(Void aVoid) {
                workThreads.add(Thread.currentThread());
                return value;
            }
        });
    }

    /** Runs the main looper until the condition holds or the time passes. */
    private static void idleMainUntil(boolean[] done, int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void subscribeOnMainUI_worksOffMainAndDeliversOnMain_thenCountsAsUnsubscribed() throws Exception {
        final List<Thread> workThreads = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        final boolean[] done = {false};
        Subscription subscription = just(2, workThreads).flatMap(new Func1<Integer, Observable<String>>() {
            @Override
            public Observable<String> call(Integer n) {
                return just("v" + (n * 21), workThreads);
            }
        }).delay(50).subscribeOnMainUI(new CommonObserver<String>() {
            @Override
            public void onNext(String s) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(s);
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }

            @Override
            public void onCompleted() {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add("completed");
                done[0] = true;
            }
        });
        assertFalse(subscription.isUnsubscribed());
        idleMainUntil(done, 10000);

        assertEquals(2, workThreads.size());
        for (Thread t : workThreads) {
            assertNotSame(Looper.getMainLooper().getThread(), t);
        }
        assertEquals("[v42, completed]", events.toString());
        assertTrue(subscription.isUnsubscribed());
    }

    @Test
    public void errorsReachOnErrorAsMessage_andNothingIsDeliveredAfterUnsubscribe() throws Exception {
        final List<String> events = new ArrayList<>();
        final boolean[] done = {false};
        Observable.create(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                throw new IllegalStateException("access_token is invalid or expired");
            }
        }).subscribeOnMainUI(new CommonObserver<String>() {
            @Override
            public void onNext(String s) {
                events.add(s);
            }

            @Override
            public void onError(String message) {
                events.add(message);
                done[0] = true;
            }
        });
        idleMainUntil(done, 10000);
        assertEquals("[access_token is invalid or expired]", events.toString());

        // never a null message: the Kotlin observers take a non-null String
        events.clear();
        new CommonObserver<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(String message) {
                events.add(message);
            }
        }.onError(new IllegalStateException());
        assertEquals("[java.lang.IllegalStateException]", events.toString());

        events.clear();
        CompositeSubscription composite = new CompositeSubscription();
        CommonObserver<Long> observer = new CommonObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                events.add("tick " + aLong);
            }

            @Override
            public void onError(String message) {
                events.add("error");
            }
        };
        composite.add(Observable.interval(0, 20, java.util.concurrent.TimeUnit.MILLISECONDS).subscribeOnMainUI(observer));
        Subscription delayed = just("late", new ArrayList<Thread>()).delay(30).subscribeOnMainUI(new CommonObserver<String>() {
            @Override
            public void onNext(String s) {
                events.add(s);
            }

            @Override
            public void onError(String message) {
            }
        });
        composite.add(delayed);
        Thread.sleep(100);
        // ticks and the delayed value now wait in the main queue; unsubscribing must drop them
        composite.clear();
        assertTrue(delayed.isUnsubscribed());
        assertFalse(composite.hasSubscriptions());
        idleMainUntil(new boolean[]{false}, 200);
        assertEquals("[]", events.toString());

        // after unsubscribe() a composite cancels what is added to it
        composite.unsubscribe();
        Subscription later = just(9L, new ArrayList<Thread>()).delay(1000).subscribeOnMainUI(observer);
        composite.add(later);
        assertTrue(later.isUnsubscribed());
    }
}
