/*
 * Draws a row of rounded vertical bars standing on the bottom padding edge, animated like a sound
 * level meter. Bar count, width, colour and animation duration come from XML attributes, and
 * initAnimation() builds the paint, the animator and one Pointer and one reusable RectF per bar.
 * onSizeChanged() works out the gap and starting heights, each animation frame changes one bar's
 * height, and onDraw() lays the bars out left to right. Detaching cancels the animation and
 * remembers whether to start it again on the next attach.
 */
package com.jaltalor.platform.pad.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 播放voise icon
 */
public class VoisePlayingIcon extends View {
    private Paint paint;
    private int pointerColor = Color.WHITE;
    private int pointerNum;
    private float pointerWidth;
    private float gap;
    private List<Pointer> pointers;
    private ValueAnimator animator;
    private int speed;
    private int currentIndex = 0;
    private float baseY;
    private float currentX;
    private List<RectF> rects = new ArrayList<>();
    private boolean resumeOnAttach;

    /**
     * Without attributes pointerNum stays 0, so no bars are created and startAnimation() returns
     * without starting.
     */
    public VoisePlayingIcon(Context context) {
        super(context);
        initAnimation();
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Must run before initAnimation(), which reads the colour, duration and bar count. Defaults
     * are 3 bars, 4 dp wide and a 20000 ms cycle.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        pointerColor = ta.getColor(R.styleable.voisePlayingIconAttr_pointer_color, Color.parseColor("#FFFFFF"));
        pointerNum = ta.getInt(R.styleable.voisePlayingIconAttr_pointer_num, 3);
        pointerWidth = CommonUtils.dpToPx(ta.getFloat(R.styleable.voisePlayingIconAttr_pointer_width, 4.0f));
        speed = ta.getInt(R.styleable.voisePlayingIconAttr_pointer_speed, 20 * 1000);
        ta.recycle();

        initAnimation();
    }

    private void initAnimation() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(pointerColor);


        pointers = new ArrayList<>();
        // Sweeps 0 to 10 and back linearly over speed milliseconds, repeating forever.
        animator = ValueAnimator.ofFloat(0, 10, 0);
        animator.setDuration(speed);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                // Each frame moves to the next bar in turn, so only one bar changes per frame. Its
                // height fraction is |sin(index + value)|: bar 1 with value 2.0 gives |sin 3| ≈
                // 0.14 of the height between baseY and the top padding.
                ++currentIndex;
                // The modulo needs pointers to be non-empty; startAnimation() refuses to start
                // when rects, which has the same size, is empty.
                currentIndex = currentIndex % pointers.size();
                double progress = Math.sin(currentIndex + animatedValue);
                float height = (float) Math.abs(progress);

                Pointer pointer = pointers.get(currentIndex);
                pointer.setHeight((baseY - getPaddingTop()) * height);

                postInvalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            // Also runs after cancel(), resetting the bars to a rising stair of 0.2, 0.4, 0.6 … of
            // the available height.
            @Override
            public void onAnimationEnd(Animator animation) {
                int index = 0;
                double base = 0.2;
                while (index < pointers.size()) {
                    double progress = (index + 1) * base;
                    float height = (float) Math.abs(progress);

                    Pointer pointer = pointers.get(index);
                    pointer.setHeight((baseY - getPaddingTop()) * height);
                    ++index;
                }
                postInvalidate(getLeft(), getTop(), getRight(), getBottom());
            }
        });

        //init data
        int index = 0;
        // rects and pointers grow together, so the same index is valid in both.
        while (index < pointerNum) {
            rects.add(new RectF());
            pointers.add(new Pointer());
            ++index;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        baseY = getHeight() - getPaddingBottom();
        float wid = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spreads the bars across the inner width with the first at the left padding and the last
        // at the right: width 100 px, no padding, three 12 px bars give (100 − 36) / 2 = 32 px
        // gaps.
        gap = (wid - pointerWidth * pointerNum) / (pointerNum - 1);

        int index = 0;
        double base = 0.2;
        while (index < pointers.size()) {
            // Starting heights step up by 0.2 from 0.3, e.g. 0.3, 0.5, 0.7 for three bars.
            double progress = index * base + 0.3;
            float height = (float) Math.abs(progress);

            Pointer pointer = pointers.get(index);
            pointer.setHeight((baseY - getPaddingTop()) * height);
            ++index;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        currentX = getPaddingLeft() + 0.0f;
        int index = 0;
        while (index < pointers.size()) {
            // The stored RectF objects are reused each draw instead of allocating new ones.
            RectF rect = rects.get(index);
            rect.left = currentX;
            rect.top = baseY - pointers.get(index).getHeight();
            rect.right = currentX + pointerWidth;
            rect.bottom = baseY;
            canvas.drawRoundRect(rect, CommonUtils.dpToPx(5.0f), CommonUtils.dpToPx(5.0f), paint);
            currentX += gap + pointerWidth;
            ++index;
        }
    }

    public void startAnimation() {
        Logger.d("TELEVISE_", "onBindViewHolder: ", "valueAnimator.isRunning()", animator.isRunning(), "rectFList.isEmpty()", rects.isEmpty());
        // Ignores a second start while running and a view without bars.
        if (animator.isRunning() || rects.isEmpty()) {
            return;
        }
        animator.start();
    }

    public void stopAnimation() {
        // Clearing the flag stops a later reattach from restarting an animation the caller
        // stopped.
        resumeOnAttach = false;
        animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recorded before cancelling, since cancel() makes isRunning() false.
        resumeOnAttach = animator.isRunning();
        animator.cancel();
    }

    /**
     * Current bar height in pixels, measured up from baseY.
     */
    public class Pointer {
        private float height;

        public void setHeight(float height) {
            this.height = height;
        }

        public float getHeight() {
            return this.height;
        }
    }
}
