/*
 * Resizes a bitmap to a fixed width and height given at construction, ignoring the size Glide
 * requests. Each axis is stretched independently into a pooled ARGB_8888 bitmap, drawn with
 * filtering. The two dimensions make up the transformation's identity for memory and disk caching.
 */
package com.jaltalor.wrapper.glide4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ScaleTransformation extends BitmapTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.ScaleTransformation.1";
    private static final int VERSION = 1;

    private int mWidth;
    private int mHeight;

    public ScaleTransformation(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();

        // The target always has the constructor's size and ARGB_8888, whatever the source config
        // is.
        Bitmap bitmap = pool.get(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // For example, a 400x200 source resized to 100x100 gets canvas scale factors 0.25 and 0.5.
        canvas.scale((float) mWidth / sourceWidth, (float) mHeight / sourceHeight);

        Paint paint = new Paint();
        // Bitmap filtering smooths the pixels when they are sampled at a scale other than 1.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return bitmap;
    }

    @Override
    public String toString() {
        return "ScaleTransformation(mWidth=" + mWidth + ", mHeight=" + mHeight + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ScaleTransformation) {
            ScaleTransformation other = (ScaleTransformation) o;
            return other.mWidth == mWidth && other.mHeight == mHeight;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Width and height carry equal weight, so 100x50 and 50x100 share a hash, and equals tells
        // them apart.
        return ID.hashCode() + 10 * mWidth + 10 * mHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by the width digits and then the height digits, so 100 and 50
        // give ID + "10050".
        messageDigest.update((ID + mWidth + mHeight).getBytes(CHARSET));
    }

}
