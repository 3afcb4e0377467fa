/*
 * An EditText that shows its right compound drawable only while it holds text, and clears the text
 * when a touch ends near the right edge. setCompoundDrawables is overridden to remember the last
 * non-null left and right drawables, so updateClearIcon can hide the right one and bring it back
 * on each text change. A clearing tap is turned into ACTION_CANCEL before the base class sees it.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Decription EditText （右边有删除按钮）
 */

public class EditTextCloseView extends EditText {

    private final String tag = "MyEditText";
    private Drawable rightDrawable;
    private Rect drawableBounds;
    private Drawable leftDrawable;

    public EditTextCloseView(Context context) {
        super(context);
        initListeners();
    }

    public EditTextCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public EditTextCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    /**
     * Sets the icon state once for the current text, then again on every change.
     */
    private void initListeners() {
        updateClearIcon();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void updateClearIcon() {
        int length = this.getText().toString().length();
        if (length == 0)
            this.setCompoundDrawables(leftDrawable, null, null, null);
        else
            this.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, rightDrawable is null, so onTouchEvent skips the clear check until
        // setCompoundDrawables stores a right drawable again.
        rightDrawable = null;
        drawableBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            drawableBounds = rightDrawable.getBounds();
            int x = (int) event.getX();
            // 点击右侧删除按钮区域时清空文字
            if (x > (this.getWidth() - drawableBounds.width() * 3)) {
                this.setText("");
                // Cancelling the event means the base class does not handle it as a completed tap.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments leave the stored drawables in place, which lets updateClearIcon pass null
        // for the right side and restore it later.
        if (right != null) {
            rightDrawable = right;
        }
        if (left != null) {
            leftDrawable = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
