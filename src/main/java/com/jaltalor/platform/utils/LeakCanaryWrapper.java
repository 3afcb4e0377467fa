/*
 * watch(Object) only logs the object at verbose level; watch with a description does nothing, and
 * onCreate returns true.
 */
package com.jaltalor.platform.utils;

import android.app.Application;

public class LeakCanaryWrapper {
    public void watch(Object activity) {
        Logger.v("LeakCanaryWrapper", "watch() " + activity);
    }

    public void watch(Object fragment, String desc) {

    }

    public boolean onCreate(Application application) {
        return true;
    }
}
