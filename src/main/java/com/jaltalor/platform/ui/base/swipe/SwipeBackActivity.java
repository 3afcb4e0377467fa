package com.jaltalor.platform.ui.base.swipe;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 从屏幕左边缘向右滑动关闭页面
 */
public class SwipeBackActivity extends AppCompatActivity {
    /**
     * 左边缘触发区宽度与关闭所需滑动距离（dp）
     */
    private static final int EDGE_DP = 24;
    private static final int DISTANCE_DP = 120;
    private boolean swipeEnabled = true;
    private float downX = -1;

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX() <= EDGE_DP * density ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    if (downX >= 0 && ev.getX() - downX >= DISTANCE_DP * density) {
                        downX = -1;
                        finish();
                        return true;
                    }
                    downX = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
