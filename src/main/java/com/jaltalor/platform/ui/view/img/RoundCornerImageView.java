/*
 * Clips bitmap drawables to a rounded rectangle inset by padding and border width. It can add a
 * circular selection ring, a half-transparent black overlay and a border stroke. onMeasure
 * rebuilds the clip path and content rectangle from the measured size, and onDraw depends on both.
 * onDraw draws the path into an offscreen layer, then draws the image with SRC_IN so only pixels
 * inside the path remain. Drawables that are not a BitmapDrawable skip all of this and draw as a
 * plain ImageView.
 */
package com.jaltalor.platform.ui.view.img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltalor.platform.ui.R;

/**
 * 圆角ImageView
 */
@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends AspectRatioImageView {
    /**
     * SRC_IN keeps source pixels only where the destination, the path already drawn in the layer,
     * is opaque. The mode holds no per-view state, so it is shared across instances.
     */
    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private Path clipPath;
    private Paint strokePaint;

    /**
     * Color of the outline stroked along the clip path; the default 0 is fully transparent.
     */
    private int borderBgColor = 0;

    private RectF contentRect = new RectF();
    /**
     * borderWidth defaults to 1 px and also insets the content rectangle on every side.
     */
    private float borderWidth = 1, cornerRadius = 0;

    private boolean borderEnabled;
    private Paint borderPaint;
    private int selectedColor;
    private int unselectedColor;
    private boolean blackLayerEnabled;

    public RoundCornerImageView(Context context) {
        super(context);
        // Without attributes, the border width stays 1 and the corner radius stays 0, which gives
        // square corners.
        setup(null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
            borderBgColor = ta.getColor(R.styleable.RoundCornerImageView_borderBgColor, borderBgColor);
            borderWidth = ta.getDimension(R.styleable.RoundCornerImageView_borderWidth, borderWidth);
            cornerRadius = ta.getDimension(R.styleable.RoundCornerImageView_borderRadius, cornerRadius);
            borderEnabled = ta.getBoolean(R.styleable.RoundCornerImageView_borderEnable, false);
            blackLayerEnabled = ta.getBoolean(R.styleable.RoundCornerImageView_blackLayerEnable, false);
            // unselectedColor falls back to a fixed literal color. selectedColor is set to white
            // after this block whatever the attributes say.
            unselectedColor = ta.getColor(R.styleable.RoundCornerImageView_borderUnselectedColor, Color.parseColor("#FED800"));
            ta.recycle();
        }
        selectedColor = Color.WHITE;
        clipPath = new Path();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(borderWidth);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    /**
     * 设置圆角半径
     *
     * @param r
     */
    public void setRadius(float r) {
        // Takes effect only when buildClipPath next runs from onMeasure; this method neither
        // rebuilds the path nor requests layout.
        cornerRadius = r;
    }
    /**
     * 设置选中的颜色值
     *
     * @param color
     */
    public void setSelectedColor(int color) {
        // Read by drawSelectionBorder on the next draw; no redraw is requested here.
        selectedColor = color;
    }
    /**
     * 绘制边框
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(borderBgColor);
        canvas.drawPath(clipPath, strokePaint);
    }
    /**
     * For a 200 × 200 view with padding 10 and border width 2, contentRect spans 12 to 188 on both
     * axes, and the path is its rounded outline.
     */
    private void buildClipPath(Path path) {
        path.reset();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentRect = new RectF(borderWidth + getPaddingLeft(),
                borderWidth + getPaddingTop(),
                width - borderWidth - getPaddingRight(),
                height - borderWidth - getPaddingBottom());
        path.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        buildClipPath(clipPath);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // The masking below works through the BitmapDrawable's own paint, so other drawable types
        // are drawn unclipped.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // The ring is drawn before the layer, so the clipped image is composited over it.
        drawSelectionBorder(canvas);
        Paint paint = ((BitmapDrawable) drawable).getPaint();
        paint.setColor(Color.WHITE); //可以修改图片颜色
        // The offscreen layer, limited to contentRect, lets SRC_IN compare against the path alone
        // instead of what is already on the canvas.
        int sc = canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Draws the mask with the opaque white bitmap paint, making the path area opaque in the
        // layer.
        canvas.drawPath(clipPath, paint);
        // The previous xfermode is saved and put back so the drawable's paint is unchanged for
        // later draws.
        Xfermode transferMode = paint.getXfermode();
        paint.setXfermode(srcInXfermode);
        super.onDraw(canvas);
        paint.setXfermode(transferMode);
        // Restoring the layer composites the clipped image onto the canvas; the overlay and border
        // are drawn after it, on top.
        canvas.restoreToCount(sc);
        drawBlackLayer(canvas);
        drawBorder(canvas);
    }
    private void drawSelectionBorder(Canvas canvas) {
        if (borderEnabled) {
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAlpha(0);
            if (isSelected()) {
                borderPaint.setColor(selectedColor);
                // When selected, the ring uses selectedColor with a shadow in unselectedColor
                // offset 2 px down; when unselected, it uses unselectedColor with no shadow.
                borderPaint.setShadowLayer(4, 0, 2, unselectedColor);
            } else {
                borderPaint.setColor(unselectedColor);
                borderPaint.clearShadowLayer();
            }
            // The circle is centered on the view with a radius of half the measured height minus
            // the border width, e.g. 100 - 1 = 99 for a 200 px tall view.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                    getMeasuredHeight() / 2 - borderWidth, borderPaint);
        }
    }
    private void drawBlackLayer(Canvas canvas) {
        if (blackLayerEnabled) {
            // Reuses borderPaint, overriding its color, alpha and style. An alpha of 127 out of
            // 255 gives a roughly half-opaque black fill over the clip path.
            borderPaint.setColor(Color.BLACK);
            borderPaint.setAlpha(127);
            borderPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
    /**
     * 设置是否绘制选中边框
     *
     * @param borderDrawEnable
     */
    public void setBorderDrawEnable(boolean borderDrawEnable) {
        // Read on the next draw; no redraw is requested here.
        this.borderEnabled = borderDrawEnable;
    }
}
