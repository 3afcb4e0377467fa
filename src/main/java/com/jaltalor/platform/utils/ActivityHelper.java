/*
 * Keeps an in-memory stack of activities that callers push and pop, exposing the newest entry as
 * current and an empty stack as the background state. A single lazily created instance holds that
 * stack. A separate static helper launches a fixed main screen in another package, picking the
 * portrait or landscape class, unless a running task already has that screen as its base.
 */
package com.jaltalor.platform.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityHelper {
    private static final String TAG = "ActivityHelper";
    private static ActivityHelper sInstance;
    /**
     * The order of addActivity calls defines the stack, and the last element is treated as the
     * top.
     */
    private List<Activity> mActivityStack = new ArrayList<>();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityHelper();
        }
        return sInstance;
    }

    public Activity getCurrentActivity() {
        if (CommonUtils.isNullOrEmpty(mActivityStack)) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    public boolean isBackgroundOperation() {
        return mActivityStack.size() == 0;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice stays listed once.
        mActivityStack.remove(activity);
    }

    public static void startMainActivity(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miroria.pad",
                    "com.miroria.app.cloud.pad." + (ScreenUtils.isPortrait() ? "PadMainActivity" : "PadLandMainActivity")));
            // resolveActivity returns null when no installed package exposes that component, and
            // then nothing is launched.
            ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
            Log.d(TAG, "isExistActivity() called with: componentName = [" + componentName + "]");
            if (componentName != null) {
                ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                // At most 10 tasks are checked; an empty list makes get(0) throw, and the outer
                // catch ends the method without starting anything.
                List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(10);
                Log.d(TAG, "isExistMainActivity() called with: numActivities = [" + runningTasks.get(0).numActivities + "]");
                boolean flag = true;
                for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
                    Log.d(TAG, "isExistActivity: runningTask.baseActivity " + runningTask.baseActivity);
                    if (runningTask.baseActivity.equals(componentName)) {/**说明它已经启动了 **/
                        Log.d(TAG, "isExistActivity() called with: true");
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
