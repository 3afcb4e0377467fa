/*
 * A ScrollView that steps aside for gestures that are mostly horizontal, so horizontally scrolling
 * children inside it still get their drags. It adds up the absolute movement on each axis from the
 * down event onward and compares the totals on every move.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 功能：滚动视图
 */

public class VerticalScrollView extends ScrollView {
    private float lastX;
    private float lastY;
    /**
     * These totals are reset on each ACTION_DOWN and summed as absolute values, so a
     * back-and-forth motion still counts toward its axis.
     */
    private float totalDx;
    private float totalDy;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // 横向累计移动大于纵向时不拦截，交给子视图处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currX = event.getX();
                float currY = event.getY();
                float dx = Math.abs(currX - lastX);
                float dy = Math.abs(currY - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = currX;
                lastY = currY;
                // Moves of (10, 2) and then (8, 3) give totalDx 18 against totalDy 5, so the event
                // is passed on to the child. Otherwise the move falls through to ScrollView's
                // normal intercept logic.
                if (totalDx > totalDy)
                    return false;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
