/*
 * Click listener that forwards to onNoDoubleClick but drops repeat clicks on the same view id that
 * come within MIN_CLICK_DELAY_TIME milliseconds of the last accepted one.
 */
package com.jaltalor.platform.utils;

import android.view.View;

/**
 * Class: 防止重复点击
 */

public abstract class PerfectClickListener implements View.OnClickListener {
    public final int MIN_CLICK_DELAY_TIME;
    private long lastClickTime = 0;
    private int lastViewId = -1;

    public PerfectClickListener() {
        MIN_CLICK_DELAY_TIME = 1000;
    }

    public PerfectClickListener(int minDelay) {
        MIN_CLICK_DELAY_TIME = minDelay;
    }

    protected abstract void onNoDoubleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        int currentViewId = v.getId();
        if (lastViewId != currentViewId) {
            //重双击对象与上一次非同一个,则可直接触发
            lastViewId = currentViewId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // The test is strictly greater, and rejected clicks leave lastClickTime alone. With 1000
        // ms, clicks at t, t+800 and t+1001 fire only at t and t+1001.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            //重双击对象一致,检测时间,无双击
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
