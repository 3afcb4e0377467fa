/*
 * Process-wide gate for radio listening time. Its single instance, created on the first
 * getInstance call, installs a TrialCallback, builds a RadioTrialListener around it, sets the
 * listener's limit in seconds and adds it to the local player. From then on the listener's count
 * drives pausing and the VIP dialog, and ticks are passed to registered TimeCallbacks as remaining
 * seconds. Activity lifecycle callbacks keep a weak reference to the last resumed activity so the
 * dialog has a host.
 */
package com.jaltalor.platform.pad.radiotrial;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.pad.ui.dialog.VipDialog;
import com.jaltalor.platform.utils.ActivityHelper;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.TemporaryProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RadioTrialManager {
    private WeakReference<Activity> activityRef;
    TemporaryProperty property;
    private TrialCallback callback;
    /**
     * Trial length in seconds: 600 by default, replaced through setTryDuration.
     */
    private int tryDurationSeconds = 10 * 60;
    private List<TimeCallback> callbacks = new ArrayList<>();
    private RadioTrialListener listener;

    /**
     * Returns true while listening is allowed; otherwise shows the VIP dialog, if an activity is
     * known, and returns false.
     */
    public static boolean checkAccess(){
        if (!RadioTrialManager.getInstance().isWithinTrial()) {
            showVipDialog();
            return false;
        } else {
            return true;
        }
    }

    private static void showVipDialog() {
        if (RadioTrialManager.getInstance().getCurrentActivity() == null) {
            return;
        }
        VipDialog.show(RadioTrialManager.getInstance().getCurrentActivity());
    }

    public Activity getCurrentActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    private static final class InstanceHolder {
        private static final RadioTrialManager INSTANCE = new RadioTrialManager();
    }

    private RadioTrialManager() {
        property = TemporaryProperty.getInstance(AppInstance.get());


        // The callback must be set before the listener is built, because the listener keeps the
        // reference it receives; a later setCallback does not reach it.
        setCallback(new TrialCallback() {
            @Override
            public void onTrialEnd() {
                Logger.d("RadioTryListenManager", "onCurPlayTime", "radioTryListenTime", tryDurationSeconds, "curPlayTime", listener.getPlayTime());
                // Pauses and shows the dialog only when the access check fails, so a trial end
                // raised while the user has full access has no effect.
                if (!isWithinTrial()) {
                    LocalPlayerManager.peekInstance().pause();
                    showVipDialog();
                }
            }

            @Override
            public boolean shouldIntercept() {
                // For full-access users the listener resets its count to zero on every progress
                // step.
                return hasFullAccess();
            }

            @Override
            public void onTick(int curPlayTime) {
                Logger.d("RadioTryListenManager", "onCurPlayTime", "radioTryListenTime", tryDurationSeconds, "curPlayTime", curPlayTime, "radioTryTimeCallbackList", callbacks.size());
                for (TimeCallback callback : callbacks) {
                    // Example: with 600 seconds and a count of 150, each TimeCallback receives
                    // 450.
                    callback.onTimeTick(tryDurationSeconds - curPlayTime);
                }
            }
        });
        registerActivityCallbacks();
        listener = new RadioTrialListener(callback);
        listener.setTotalTime(tryDurationSeconds);
        LocalPlayerManager.peekInstance().addListener(listener);
    }

    public static RadioTrialManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void registerActivityCallbacks() {
        activityRef = new WeakReference<>(ActivityHelper.getInstance().getCurrentActivity());
        AppInstance.get().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityRef = new WeakReference<>(activity);

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                Logger.d("RadioTryListenManager", "onActivityDestroyed: ", activityRef, activityRef != null ? activityRef.get() : "", activity);
            }
        });
    }

    public boolean hasFullAccess() {
        // Full access holds when the stored property does not mark radio as VIP-only, or when the
        // user's VIP is active.
        return !property.isRadioVip() || UserManager.isVipActive();
    }

    public boolean isWithinTrial() {
        if (hasFullAccess()) {
            return true;
        } else {
            if (listener == null) {
                return false;
            } else {
                // With 600 seconds, a count of 599 is still inside the trial and 600 is not.
                return listener.getPlayTime() < tryDurationSeconds;
            }
        }
    }

    public interface TimeCallback {
        void onTimeTick(int remainingSeconds);
    }

    public void addTimeCallback(TimeCallback timeCallback) {
        // Duplicates, judged by equals, are ignored, so a callback is ticked at most once per
        // event.
        if (!callbacks.contains(timeCallback)) {
            callbacks.add(timeCallback);
        }
    }

    public void setCallback(TrialCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes minutes: zero or a negative value becomes 10, and 5 becomes 300 seconds, which is
     * pushed to every TimeCallback as remaining time and to the listener as its new limit.
     */
    public void setTryDuration(int tryDuration) {
        if (tryDuration <= 0) {
            tryDuration = 10;
        }
        this.tryDurationSeconds = tryDuration * 60;
        for (TimeCallback callback : callbacks) {
            callback.onTimeTick(getRemainingTime());
        }
        if (listener != null) {
            listener.setTotalTime(tryDurationSeconds);
        }
    }

    public interface TrialCallback {

        boolean shouldIntercept();

        void onTick(int curPlayTime);

        void onTrialEnd();
    }

    public int getRemainingTime() {
        if (getPlayedTime() == -1) {
            return 0;
        } else {
            // Not clamped: lowering the trial to 300 seconds after 400 counted steps yields -100.
            return tryDurationSeconds - getPlayedTime();

        }

    }

    private int getPlayedTime() {
        if (listener != null) {
            return listener.getPlayTime();
        }
        return -1;
    }

}
