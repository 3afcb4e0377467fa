/*
 * A CoordinatorLayout that is also a nested-scrolling child, so scrolls from its descendants are
 * offered first to an outer nested-scrolling parent, and only the rest goes to its own behaviors.
 * A NestedScrollingChildHelper backs all the child-side calls. Start and stop are forwarded upward
 * along with the base handling. Pre-scrolls give the outer parent the first share of vertical
 * movement, post-scrolls run locally and are then reported upward, and flings go to the outer
 * parent first. Both the typed and untyped callback forms get the same logic, and each constructor
 * switches nested scrolling on.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * 支持嵌套滑动的CoordinatorLayout
 */

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

    /**
     * Field initializers run before the constructor bodies, so the helper already exists when
     * setNestedScrollingEnabled is called there.
     */
    private NestedScrollingChildHelper nestedHelper = new NestedScrollingChildHelper(this);

    public NestedCoordinatorLayout(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // 转给父级处理
        dispatchNestedPreScroll(0, dy, consumed, null);
        // 转给自己的children们处理
        int[] scrolled = {0, 0};
        // Local handling is skipped when the outer parent took all of dy.
        if (dy != consumed[1]) {
            super.onNestedPreScroll(target, 0, dy - consumed[1], scrolled, type);
        }
        // scrolled holds only what was consumed locally, and it is added to what the parent
        // already wrote into consumed.
        consumed[1] += scrolled[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The local behaviors react first, then the same consumed and unconsumed amounts are
        // passed up to the outer parent.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        stopNestedScroll();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int
        nestedScrollAxes, int type) {
        boolean process = super.onStartNestedScroll(child, target, nestedScrollAxes, type);
        // The non-short-circuit OR always attempts the outward start, and the scroll is accepted
        // if either this layout or an outer parent takes it.
        process |= startNestedScroll(nestedScrollAxes);
        return process;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean process = super.onStartNestedScroll(child, target, axes);
        process |= startNestedScroll(axes);
        return process;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        stopNestedScroll();
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Same split as the typed variant: the parent takes its share first, and the remainder
        // goes to the local behaviors.
        dispatchNestedPreScroll(0, dy, consumed, null);

        int[] scrolled = {0, 0};
        if (dy != consumed[1]) {
            super.onNestedPreScroll(target, 0, dy - consumed[1], scrolled);
        }
        consumed[1] += scrolled[1];
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The outer parent gets the fling first; the local behaviors see it only if the parent
        // declines.
        return dispatchNestedPreFling(velocityX, velocityY) || super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // As with pre-fling, the local behaviors are asked only when the outer parent does not
        // consume the fling.
        return dispatchNestedFling(velocityX, velocityY, consumed) || super.onNestedFling(target, velocityX, velocityY, consumed);
    }



    /**
     * The remaining methods route the NestedScrollingChild calls through nestedHelper, which keeps
     * track of the current outer parent.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
