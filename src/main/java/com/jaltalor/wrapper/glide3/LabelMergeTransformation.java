/*
 * Draws a drawable resource, used as a label, over the top-left corner of a copy of the source
 * bitmap. The copy is scaled to the requested output size when both dimensions are positive, and
 * kept at the source size otherwise. The drawable is loaded through the stored Context and drawn
 * at its intrinsic size.
 */
package com.jaltalor.wrapper.glide3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class LabelMergeTransformation implements Transformation<Bitmap> {

	private BitmapPool mBitmapPool;
	private Context context;
	private int mLabelResId;

	public LabelMergeTransformation(Context context, int color) {
		this(Glide.get(context).getBitmapPool(), color);
		// Only this constructor sets context, which getDrawable needs.
		this.context = context;
	}

	public LabelMergeTransformation(BitmapPool pool, int labelResId) {
		mBitmapPool = pool;
		mLabelResId = labelResId;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		// A zero resource id leaves the image untouched and returns the input resource itself.
		if (mLabelResId == 0)
			return resource;

		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();

		// getConfig can be null for some bitmap formats, so ARGB_8888 is used then.
		Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;

		Bitmap bitmap;
		Canvas canvas;

		if (outWidth > 0 && outHeight > 0) {
			bitmap = mBitmapPool.get(outWidth, outHeight, config);
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(outWidth, outHeight, config);
			}

			canvas = new Canvas(bitmap);

			// Each axis is scaled on its own: 200x100 into 400x400 gives 2 and 4, so the aspect
			// ratio is not kept.
			float scaleX = (float) outWidth / width;
			float scaleY = (float) outHeight / height;
			Matrix matrix = new Matrix();
			matrix.setScale(scaleX, scaleY);
			canvas.drawBitmap(source, matrix, null);
		} else {
			bitmap = mBitmapPool.get(width, height, config);
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(width, height, config);
			}

			canvas = new Canvas(bitmap);

			canvas.drawBitmap(source, 0, 0, null);
		}

		Drawable drawable = getDrawable(mLabelResId);
		// Drawn after the source, so the label sits on top of the image at its intrinsic size from
		// (0,0).
		drawable.draw(canvas);
		return BitmapResource.obtain(bitmap, mBitmapPool);
	}

	@Override
	public String getId() {
		return "LabelMergeTransformation(color=" + mLabelResId + ")";
	}

	public Drawable getDrawable(int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		//这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
