/*
 * Tracks how many activities are started across the app. When the last one stops, it pauses local
 * playback if ChannelUtil.banBackgroundPlay() is true. Started activities are also added to and
 * removed from ActivityHelper, so that list moves in step with the counter. One shared instance
 * holds the count, so registerLifecycleCallbacks should be called once; each extra call adds
 * another callback that moves the same counter again. A nested FragmentManager callback class logs
 * every fragment lifecycle step and names fragments through getSimpleClassName.
 */
package com.miroria.app.cloud.pad.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.utils.ActivityHelper;
import com.jaltalor.platform.utils.ChannelUtil;
import com.jaltalor.platform.utils.Logger;

/**
 * 监听 Activity 生命周期变化
 */
public class ActivityLifecycleImpl {
    /**
     * Created on the first getInstance call.
     */
    private static ActivityLifecycleImpl instance;
    /**
     * Number of activities between onStart and onStop: it rises on each start and falls on each
     * stop.
     */
    private int activityCount = 0;

    private ActivityLifecycleImpl() {
    }

    public static ActivityLifecycleImpl getInstance() {
        // Lazy creation with no locking; the first caller creates the instance and every later
        // caller gets that same object.
        if (instance == null) {
            instance = new ActivityLifecycleImpl();
        }
        return instance;
    }

    public void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(new FragmentLifecycle(), true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityHelper.getInstance().addActivity(activity);

                // Counted after registration with ActivityHelper. When one screen opens over
                // another, the new one starts before the old one stops, so the count goes 1, 2, 1
                // and never touches zero.
                ++activityCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Removed on stop, not on destroy, so ActivityHelper holds only activities that
                // are currently started.
                ActivityHelper.getInstance().removeActivity(activity);

                --activityCount;

                // Zero means no activity is started, so the app is in the background or closed.
                // Only then, and only when the channel bans background play, is playback paused.
                if (activityCount == 0 && ChannelUtil.banBackgroundPlay()) {
                    // 关闭应用时暂停播放
                    LocalPlayerManager.peekInstance().pause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof FragmentActivity) {
                }
            }
        });
    }

    /**
     * Returns "" for null instead of throwing, so log lines never fail on a missing object.
     * Otherwise it returns the runtime class's simple name, such as "FragmentLifecycle" for an
     * instance of the nested class below.
     */
    public static String getSimpleClassName(Object object) {
        if (object == null) {
            return "";
        }
        return object.getClass().getSimpleName();
    }

    /**
     * Logging-only callbacks: each override calls super and then writes one debug line tagged
     * ActivityLifecycleImpl with the fragment's simple class name, plus the state Bundle where one
     * is passed. It has no effect until it is registered with a FragmentManager.
     */
    public static class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

        @Override
        public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
            // savedInstanceState prints as null on a first creation and as the Bundle's text when
            // state is restored.
            Logger.d("ActivityLifecycleImpl", "onFragmentActivityCreated() called with:  f = [" + getSimpleClassName(f) + "], savedInstanceState = [" + savedInstanceState + "]");
        }

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
            Logger.d("ActivityLifecycleImpl", "onFragmentViewCreated() called with:  f = [" + getSimpleClassName(f) + "] savedInstanceState = [" + savedInstanceState + "]");
        }

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentStarted(fm, f);
            Logger.d("ActivityLifecycleImpl", "onFragmentStarted() called with: f = [" + getSimpleClassName(f) + "]");
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            Logger.d("ActivityLifecycleImpl", "onFragmentResumed() called with: f = [" + getSimpleClassName(f) + "]");
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            Logger.d("ActivityLifecycleImpl", "onFragmentPaused() called with: f = [" + getSimpleClassName(f) + "]");
        }

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentStopped(fm, f);
            Logger.d("ActivityLifecycleImpl", "onFragmentStopped() called with: f = [" + getSimpleClassName(f) + "]");
        }

        @Override
        public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            Logger.d("ActivityLifecycleImpl", "onFragmentSaveInstanceState() called with: f = [" + getSimpleClassName(f) + "], outState = [" + outState + "]");
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            // View destruction is logged apart from fragment destruction, so a fragment that loses
            // its view but stays alive shows this line without the onFragmentDestroyed one.
            Logger.d("ActivityLifecycleImpl", "onFragmentViewDestroyed() called with: f = [" + getSimpleClassName(f) + "]");
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Logger.d("ActivityLifecycleImpl", "onFragmentDestroyed() called with: f = [" + getSimpleClassName(f) + "]");
        }
    }
}
