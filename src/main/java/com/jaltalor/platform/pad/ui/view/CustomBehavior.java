/*
 * An AppBarLayout behavior that stops a running app-bar fling as soon as a new nested pre-scroll
 * arrives, and ends non-touch nested scrolling while the bar's offset is zero. To see the fling,
 * it plants its own OverScroller into the base class through reflection and checks that scroller
 * on each pre-scroll before passing the scroll on to the base behavior.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    /**
     * 获取到Scroller从而在之后调用 onNestedPreScroll 做belike 的 computeScrollOffset 用于判断当前fling是否还在进行
     */
    private OverScroller mScroller;

    public CustomBehavior(Context context) {
        this(context, null);
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * Walks up from the superclass looking for a field named scroller and replaces it with
     * mScroller, so that computeScrollOffset reflects the base class's flings. If no such field is
     * found or access fails, the exception is swallowed and mScroller is not shared with the base
     * class.
     */
    private void initScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            Field f = null;
            for (Class<?> c = CustomBehavior.class.getSuperclass(); f == null && c != null; c = c.getSuperclass()) {
                try {
                    f = c.getDeclaredField("scroller");
                } catch (NoSuchFieldException ignored) {
                }
            }
            f.setAccessible(true);
            f.set(this, mScroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        //current scroll is fling
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation(); //快速滑动时直接点开则滑动立马停止
        }
        // 惯性滑动且偏移量为0时，中断NestedScroll事件分发
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }


        // The base behavior still receives the scroll after both checks.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent event) {
        return handleTouchEvent(parent, child, event);
    }

    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent event) {

        int action = event.getActionMasked();
        return super.onTouchEvent(parent, child, event);
    }
}
