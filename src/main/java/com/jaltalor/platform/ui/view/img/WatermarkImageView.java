/*
 * Rounded image view that can paint a watermark bitmap at its top-left corner, over everything the
 * superclass draws. The watermark comes from an XML resource or from setWatermark. It is rescaled
 * so its width is scaleRatio times the view width whenever the size changes or a new watermark is
 * set. It is drawn only after setWatermarkEnabled(true).
 */
package com.jaltalor.platform.ui.view.img;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jaltalor.platform.ui.R;
import com.jaltalor.platform.utils.CommonUtils;

/**
 * 水印ImageView
 */
public class WatermarkImageView extends RoundCornerImageView {
    private Paint paint;

    private boolean watermarkEnabled = false;
    private Bitmap watermarkBitmap;
    //-1表示保持原图大小
    private float scaleRatio = 1.0f;

    private int viewWidth;

    public WatermarkImageView(Context context) {
        this(context, null);
    }

    public WatermarkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WatermarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WatermarkImageView);

            int watermarkId = ta.getResourceId(R.styleable.WatermarkImageView_watermark, -1);
            // The attribute is a percentage: 50 gives 0.5, and the default 100 gives 1.0.
            scaleRatio = ta.getInt(R.styleable.WatermarkImageView_scaleRatio, 100) / 100.0f;

            if (-1 != watermarkId) {
                // The bitmap stays unscaled until onSizeChanged supplies the view width.
                watermarkBitmap = CommonUtils.getBitmapFromDrawable(getResources().getDrawable(watermarkId));
            }

            ta.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setWatermark(int watermarkDrawableId) {
        // Zero and negative ids are ignored, which leaves the current watermark in place.
        if (watermarkDrawableId <= 0) {
            return;
        }
        watermarkBitmap = CommonUtils.getBitmapFromDrawable(getResources().getDrawable(watermarkDrawableId));
        scaleWatermark();
        invalidate();
    }

    public void setWatermarkEnabled(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (watermarkEnabled && null != watermarkBitmap) {
            // Drawn after the superclass, so it sits on top of the image, overlay and border.
            canvas.drawBitmap(watermarkBitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        scaleWatermark();
    }

    private Bitmap scaleWatermark() {
        // Returns without scaling before the first size change, when there is no bitmap, or when
        // scaleRatio is -1.
        if (viewWidth == 0 || null == watermarkBitmap || -1 == scaleRatio) {
            return null;
        }
        if (viewWidth * scaleRatio == watermarkBitmap.getWidth()) {
            return watermarkBitmap;
        }
        Matrix matrix = new Matrix();
        int bitmapWidth = watermarkBitmap.getWidth();
        int bitmapHeight = watermarkBitmap.getHeight();
        // Example: a 400 px view, ratio 0.5 and a 100 × 60 bitmap give a scale of 2 and a 200 ×
        // 120 result. A later call at the same width returns early at the check above.
        float scaleSize = viewWidth * 1.0f * scaleRatio / bitmapWidth;
        //缩放计算
        matrix.preScale(scaleSize, scaleSize);
        // Replaces the stored bitmap, so each rescale starts from the previous scaled copy, not
        // from the resource.
        watermarkBitmap = Bitmap.createBitmap(watermarkBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        return watermarkBitmap;
    }
}
