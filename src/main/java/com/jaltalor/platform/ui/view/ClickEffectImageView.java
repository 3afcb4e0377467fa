package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按下时变暗的图片按钮
 */
public class ClickEffectImageView extends AppCompatImageView {

    private static final float PRESSED_ALPHA = 0.6f;

    public ClickEffectImageView(Context context) {
        this(context, null);
    }

    public ClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
    }
}
