package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jaltalor.platform.ui.view.ClickEffectImageView;

/**
 * 占位图按钮：在下内边距里写出自己的内容描述（与它同一个字符串），按钮隐藏时字也一起隐藏
 */
public class WordImageView extends ClickEffectImageView {

    private final TextPaint wordPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        wordPaint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            canvas.drawText(word, 0, word.length(), getWidth() / 2f, getHeight() - wordPaint.descent(), wordPaint);
        }
    }
}
