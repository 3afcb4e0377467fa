/*
 * Crops the largest centred square out of a bitmap and paints it as an anti-aliased circle on a
 * square bitmap taken from the BitmapPool. It uses a clamped BitmapShader and translates it so the
 * square's corner lands at the canvas origin.
 */
package com.jaltalor.wrapper.glide3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap>{
	private BitmapPool mBitmapPool;

	public CropCircleTransformation(Context context) {
		this(Glide.get(context).getBitmapPool());
	}

	public CropCircleTransformation(BitmapPool pool) {
		mBitmapPool = pool;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source = resource.get();
		// For a 300x200 source, size is 200, x is 50 and y is 0, so the middle 200x200 is kept.
		int size = Math.min(source.getWidth(), source.getHeight());

		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap bitmap = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		BitmapShader shader =
				new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (x != 0 || y != 0) {
			// source isn't square, move viewport to center
			Matrix matrix = new Matrix();
			// Shifting the shader by -x,-y maps source pixel (x,y) to canvas (0,0). Without it a
			// non-square source would show its left or top edge instead of its centre.
			matrix.setTranslate(-x, -y);
			shader.setLocalMatrix(matrix);
		}
		paint.setShader(shader);
		paint.setAntiAlias(true);

		float r = size / 2f;
		// Only the circle of radius size/2 is painted, so the corners keep whatever the target
		// bitmap held.
		canvas.drawCircle(r, r, r, paint);

		return BitmapResource.obtain(bitmap, mBitmapPool);
	}

	@Override
	public String getId() {
		// The id is constant because the output depends only on the input, with no settings.
		return "CropCircleTransformation()";
	}
}
