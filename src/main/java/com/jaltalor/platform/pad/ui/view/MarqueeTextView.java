/*
 * A TextView that scrolls its text as a marquee without end: it sets marquee ellipsizing with a
 * repeat limit of -1, and always reports itself as focused, because TextView runs the marquee for
 * focused views.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字跑马灯滚动的TextView
 */

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    // 使marquee可用的方法
    @Override
    public boolean isFocused() {
        return true;
    }
}
