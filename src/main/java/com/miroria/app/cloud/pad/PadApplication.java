package com.miroria.app.cloud.pad;

import android.app.Application;

import com.jaltalor.platform.utils.AppInstance;

/**
 * 应用入口：先登记Application，其余模块从它取上下文
 */
public class PadApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInstance.setApplication(this);
    }
}
