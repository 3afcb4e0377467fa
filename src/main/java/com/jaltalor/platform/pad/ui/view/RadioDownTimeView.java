/*
 * Shows a countdown strip for a radio trial, driven by RadioTrialManager ticks, and lets the user
 * collapse or expand it with an animated width change. initViews sets the visibility from the
 * manager's access state and screen checks, records the strip's measured width once layout has
 * run, and registers a tick callback that redraws the remaining time. toggle flips the expanded
 * flag and animates between zero and that recorded width, and tapping the strip asks the manager
 * to check access.
 */
package com.jaltalor.platform.pad.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.radiotrial.RadioTrialManager;
import com.jaltalor.platform.ui.base.adapter.view.BaseView;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ResUnitUtils;
import com.jaltalor.platform.utils.ScreenUtils;

public class RadioDownTimeView extends BaseView {
    private LinearLayout layoutContainer;
    private TextView timeText;
    private int contentWidth;
    /**
     * Starts true to match the fully laid-out strip, and animateWidth reads it to choose the
     * direction.
     */
    private boolean expanded = true;
    /**
     * Split in half by animateWidth: with 300 the width change waits 150 ms and then runs for 150
     * ms.
     */
    private int animDuration = 300;
    public RadioDownTimeView(Context context) {
        super(context);
    }

    public RadioDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioDownTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_radio_down_time_view;
    }

    @Override
    protected void initViews() {
        int visible = refreshVisibility();
        // On a screen that is neither width481 nor portrait the view is forced to GONE, whatever
        // updateVisibility chose.
        setVisibility(!ScreenUtils.isWidth481() && !ScreenUtils.isPortrait() ? View.GONE : visible);
        layoutContainer = findViewById(R.id.jaltalor_ll_radio_down_time);
        timeText = findViewById(R.id.jaltalor_tv_radio_down_time);

        // The first layout pass may report zero, so the listener keeps waiting until it reads a
        // non-zero width. That width becomes the expand target, and until then animations run from
        // zero to zero.
        layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentWidth = layoutContainer.getMeasuredWidth();
                if (contentWidth != 0){
                    layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Every tick from the manager redraws the label, so the countdown follows the manager's
        // timer, not a timer of its own.
        RadioTrialManager.getInstance().addTimeCallback(new RadioTrialManager.TimeCallback() {
            @Override
            public void onTimeTick(int time) {
                Logger.d("RadioTryListenManager","onTryTime","time",time);
                setDownTime(time);
            }
        });

        // Draws the current value straight away, so the label is filled before the first tick
        // arrives.
        int remainingTime = RadioTrialManager.getInstance().getRemainingTime();
        setDownTime(remainingTime);

        // The collapse icon uses the same screen condition as the visibility check above, so it is
        // shown only where the strip itself can appear.
        findViewById(R.id.jaltalor_iv_radio_down_time).setVisibility(ScreenUtils.isWidth481() || ScreenUtils.isPortrait() ? View.VISIBLE : View.GONE);
        findViewById(R.id.jaltalor_iv_radio_down_time).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        layoutContainer.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tapping the strip only forwards to the manager's access check, and the click
                // listener filters out rapid repeat taps.
                RadioTrialManager.checkAccess();
            }
        });
    }

    /**
     * Returns early when the text view is not bound yet. A time of 1 or less replaces the
     * countdown with the ended message, so the label never shows a zero duration.
     */
    private void setDownTime(int time) {
        if (timeText == null) return;
        String sequence = String.format("试听广播中 <font color = '#FF4713'>%s </font>", ResUnitUtils.parseDuration(time));

        if (time <= 1){
            sequence = "<font color = '#FF4713'>广播试听已结束</font>";
        }

        // On N and later the flagged overload with legacy mode is used; older releases only have
        // the single-argument form.
        Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(sequence, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(sequence);
        timeText.setText(spanned);
    }


    public int refreshVisibility() {
        return updateVisibility(true);
    }

    /**
     * The view is hidden when the user has full access or when trial listening is not allowed. The
     * result is returned so initViews can combine it with its screen check.
     */
    public int updateVisibility(boolean isAllowTryListenRadio) {
        int visible = RadioTrialManager.getInstance().hasFullAccess() || !isAllowTryListenRadio ? View.GONE : View.VISIBLE;
        setVisibility(visible);
        return visible;
    }


    /**
     * The expanded flag has already been set by the caller, so true grows the strip from 0 to
     * contentWidth and false shrinks it back to 0. The width is written into the layout params on
     * every frame, which triggers a new layout.
     */
    private void animateWidth(long duration) {
        ValueAnimator widthAnimator = null;
        if (expanded) {
            // 关闭 - > 展开
            widthAnimator = ValueAnimator.ofInt(0, contentWidth);
        } else {
            // 展开 -> 关闭
            widthAnimator = ValueAnimator.ofInt(contentWidth, 0);
        }

        // 设置动画时长
        widthAnimator.setDuration(duration / 2);
        widthAnimator.setStartDelay(duration / 2);

        // 添加监听器，可在动画更新时更改视图宽度
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = layoutContainer.getLayoutParams();
                params.width = animatedValue;
                layoutContainer.setLayoutParams(params);
            }
        });

        // 启动动画
        widthAnimator.start();
    }

    public void collapse() {
        expanded = false;
        animateWidth(animDuration);
    }

    public void expand() {
        expanded = true;
        animateWidth(animDuration);
    }

    /**
     * Chooses the direction from the current flag; collapse and expand each update the flag before
     * they animate.
     */
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
