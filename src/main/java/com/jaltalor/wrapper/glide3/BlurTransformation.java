/*
 * Blurs a Glide 3 bitmap cheaply by first drawing the whole source, stretched or squeezed, into a
 * small fixed-size bitmap and then blurring only that small copy. RenderScript blur is tried first
 * on API 18 and above, and FastBlur is used when the API is lower or RenderScript throws. Bitmaps
 * come from and go back to the shared BitmapPool. The radius and sampling size are fixed at
 * construction and feed both the output and the cache id.
 */
package com.jaltalor.wrapper.glide3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.jaltalor.wrapper.glide3.internal.FastBlur;
import com.jaltalor.wrapper.glide3.internal.RSBlur;

public class BlurTransformation implements Transformation<Bitmap> {
	/**
	 * Used as the default radius by the constructors that take none.
	 */
	private static int MAX_RADIUS = 25;

	private static int DEFAULT_DOWN_SAMPLING_WIDTH = 100;
	private static int DEFAULT_DOWN_SAMPLING_HEIGHT = 100;

	private Context mContext;
	private BitmapPool mBitmapPool;
	private int mRadius;
	private int samplingWidth, samplingHeight;

	public BlurTransformation(Context context) {
		this(context, Glide.get(context).getBitmapPool(), MAX_RADIUS, DEFAULT_DOWN_SAMPLING_WIDTH, DEFAULT_DOWN_SAMPLING_HEIGHT);
	}

	public BlurTransformation(Context context, BitmapPool pool) {
		this(context, pool, MAX_RADIUS, DEFAULT_DOWN_SAMPLING_WIDTH, DEFAULT_DOWN_SAMPLING_HEIGHT);
	}

	public BlurTransformation(Context context, BitmapPool pool, int radius) {
		this(context, pool, radius, DEFAULT_DOWN_SAMPLING_WIDTH, DEFAULT_DOWN_SAMPLING_HEIGHT);
	}

	public BlurTransformation(Context context, int radius) {
		this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_DOWN_SAMPLING_WIDTH, DEFAULT_DOWN_SAMPLING_HEIGHT);
	}

	public BlurTransformation(Context context, int radius, int samplingWidth, int samplingHeight) {
		this(context, Glide.get(context).getBitmapPool(), radius, samplingWidth, samplingHeight);
	}

	public BlurTransformation(Context context, BitmapPool pool, int radius, int samplingWidth, int samplingHeight) {
		// The application context is kept so the transformation does not hold on to an Activity.
		mContext = context.getApplicationContext();
		mBitmapPool = pool;
		mRadius = radius;
		this.samplingWidth = samplingWidth;
		this.samplingHeight = samplingHeight;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();

		// These are scale factors, not radii. A 400x200 source with 100x100 sampling gives 0.25
		// and 0.5, so the whole image fills the sampling bitmap and its aspect ratio is not kept.
		float blurRadiusX = (float) samplingWidth / width;
		float blurRadiusY = (float) samplingHeight / height;

		//先缩放到采样尺寸，再进行模糊
		Bitmap blankBitmap = mBitmapPool.get(samplingWidth, samplingHeight, Bitmap.Config.ARGB_8888);
		// The pool can return null when no bitmap of this size and config is free, so one is
		// allocated instead.
		if (blankBitmap == null) {
			blankBitmap = Bitmap.createBitmap(samplingWidth, samplingHeight, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(blankBitmap);
		canvas.scale(blurRadiusX, blurRadiusY);
		Paint paint = new Paint();
		// Bitmap filtering smooths the downscale, which matters when the shrink factor is large.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);
		Bitmap bitmap2;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			try {
				bitmap2 = RSBlur.blur(mContext, blankBitmap, mRadius);
			} catch (RSRuntimeException e) {
				bitmap2 = FastBlur.blur(blankBitmap, mRadius, true);
			}
		} else {
			bitmap2 = FastBlur.blur(blankBitmap, mRadius, true);
		}

		// The sampling-size result is returned as is. Any enlargement to the view size is left to
		// later steps or to the view.
		return BitmapResource.obtain(bitmap2, mBitmapPool);
	}

	@Override
	public String getId() {
		// Glide 3 uses this id in its cache key, so each distinct radius and sampling size gets
		// its own cached result.
		return "BlurTransformation(mRadius=" + mRadius + ", samplingWidth=" + samplingWidth + ", samplingHeight=" + samplingHeight + ")";
	}
}
