/*
 * Draws a label drawable over the top-left corner of a loaded bitmap. Glide calls transform with
 * the decoded bitmap and the requested output size, and the result is either a same-size copy or a
 * copy stretched to that size, with the label on top. The label resource id is the only state, and
 * it is the sole input to equals, hashCode and the disk cache key, so two instances with the same
 * id share cached results.
 */
package com.jaltalor.wrapper.glide4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaltalor.platform.utils.AppInstance;

import java.security.MessageDigest;

/**
 * 标签合并转换器，用于将标签图片绘制在图片左上角一起展示。
 */
public class LabelMergeTransformation extends BitmapTransformation {

    private static final String ID = "com.jaltalor.wrapper.glide4.LabelMergeTransformation.1";
    private static final int VERSION = 1;

    private int mLabelResId;

    public LabelMergeTransformation(int labelResId) {
        mLabelResId = labelResId;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A resource id of 0 means there is no label, so the input bitmap is returned untouched
        // and no pooled bitmap is taken.
        if (mLabelResId == 0) return toTransform;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Some bitmaps report a null config, so ARGB_8888 is used as the fallback for the output.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap result;
        Canvas canvas;
        // If either requested dimension is 0, the output keeps the source size and the source
        // pixels are copied at the origin.
        if (outWidth == 0 || outHeight == 0) {
            result = pool.get(width, height, config);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, config);
            }
            canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, null);
        } else {
            result = pool.get(outWidth, outHeight, config);
            if (result == null) {
                result = Bitmap.createBitmap(outWidth, outHeight, config);
            }
            canvas = new Canvas(result);

            Matrix matrix = new Matrix();
            // Each axis is scaled on its own, so the aspect ratio is not kept: a 200x100 source
            // drawn into 100x100 gets scale factors 0.5 and 1.0.
            matrix.setScale(outWidth / (float) width, outHeight / (float) height);
            canvas.drawBitmap(toTransform, matrix, null);
        }
        // The label is drawn after the image so it sits on top, at its intrinsic size and
        // unscaled, even when the image was stretched.
        getDrawable(mLabelResId).draw(canvas);
        return result;
    }

    @Override
    public String toString() {
        return "LabelMergeTransformation{" +
                "mLabelResId=" + mLabelResId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LabelMergeTransformation
                && ((LabelMergeTransformation) o).mLabelResId == mLabelResId;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() + mLabelResId);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the ID text followed by the resource id in decimal, so changing
        // either one makes earlier cached results miss.
        messageDigest.update((ID + mLabelResId).getBytes(CHARSET));
    }

    public Drawable getDrawable(int labelResId) {
        Drawable drawable = AppInstance.get().getResources().getDrawable(labelResId);
        // The bounds start at (0, 0) and take the intrinsic size, which places the label at the
        // top-left corner of the canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

}
