/*
 * Adapts the imagecore ImageLoader.ImageRequest builder to Glide 3. The setters only record values
 * and return this. Nothing is loaded until one of the into methods calls buildRequest, which
 * builds a fresh Glide request from the recorded state. It maps the disk cache strategy, wraps the
 * listener and turns imagecore transform descriptions into Glide Transformations through
 * parseTransform.
 */
package com.jaltalor.wrapper.glide3;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jaltalor.imagecore.ImageLoader;

public class ImageRequestImpl implements ImageLoader.ImageRequest {
	private final Context context;
	private String url;
	private int placeholderResourceId;
	private int errorResourceId;
	/**
	 * Zero means no cross-fade, and buildRequest then leaves Glide's default alone.
	 */
	private int crossFadeDuration;
	private ImageLoader.RequestListener requestListener;
	private ImageLoader.DiskCacheStrategy cacheStrategy;
	private ImageLoader.BitmapTransform[] transforms;

	public ImageRequestImpl(Context context) {
		this.context = context;
	}

	@Override
	public ImageLoader.ImageRequest load(String url) {
		this.url = url;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest diskCacheStrategy(ImageLoader.DiskCacheStrategy cacheStrategy) {
		this.cacheStrategy = cacheStrategy;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest bitmapTransform(ImageLoader.BitmapTransform... transforms) {
		this.transforms = transforms;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest placeholder(int resourceId) {
		this.placeholderResourceId = resourceId;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest error(int resourceId) {
		this.errorResourceId = resourceId;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest crossFade() {
		// The no-argument form uses a fixed 50 ms duration.
		this.crossFadeDuration = 50;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest crossFade(int crossFadeDuration) {
		this.crossFadeDuration = crossFadeDuration;
		return this;
	}

	@Override
	public ImageLoader.ImageRequest listener(ImageLoader.RequestListener requestListener) {
		this.requestListener = requestListener;
		return this;
	}

	@Override
	public void into(ImageView view) {
		buildRequest().into(view);
	}

	@Override
	public void into(final ImageLoader.Target target) {
		// Only success is forwarded to the imagecore target. Load failures reach the caller only
		// through a listener set with listener().
		buildRequest().into(new SimpleTarget<GlideDrawable>() {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
				target.onResourceReady(resource);
			}
		});
	}

	public DrawableTypeRequest<String> buildRequest() {
		// A new request is built on every call, so the same ImageRequestImpl can be reused and
		// will show any settings changed in between.
		DrawableTypeRequest<String> request = Glide.with(context).load(url);
		request.placeholder(placeholderResourceId);
		request.error(errorResourceId);

		if (cacheStrategy != null) {
			request.diskCacheStrategy(parseCacheStrategy(cacheStrategy));
			// NONE also turns off the memory cache, so the image is fetched again every time.
			if (cacheStrategy == ImageLoader.DiskCacheStrategy.NONE) {
				request.skipMemoryCache(true);
			}
		}
		if (requestListener != null) {
			// Drops Glide's Target argument and passes the listener's boolean straight back, so
			// the imagecore listener decides whether Glide's default handling runs.
			request.listener(new RequestListener<String, GlideDrawable>() {
				@Override
				public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
					return requestListener.onException(e, model, isFirstResource);
				}

				@Override
				public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					return requestListener.onResourceReady(resource, model, isFromMemoryCache, isFirstResource);
				}
			});
		}

		Transformation<Bitmap> transform = null;
		if (transforms != null && transforms.length > 0) {
			transform = parseTransform(context, transforms);
		}
		if (transform != null) {
			request.bitmapTransform(transform);
		}
		if (crossFadeDuration != 0) {
			request.crossFade(crossFadeDuration);
		}

		return request;
	}

	private static DiskCacheStrategy parseCacheStrategy(ImageLoader.DiskCacheStrategy cacheStrategy) {
		// RESULT is the fallback for any value not matched below, including RESULT itself.
		DiskCacheStrategy result = DiskCacheStrategy.RESULT;
		switch (cacheStrategy) {
			case ALL:
				result = DiskCacheStrategy.ALL;
				break;
			case SOURCE:
				result = DiskCacheStrategy.SOURCE;
				break;
			case NONE:
				result = DiskCacheStrategy.NONE;
				break;
		}
		return result;
	}

	public static Transformation<Bitmap> parseTransform(Context context, ImageLoader.BitmapTransform[] bitmapTransform) {
		// Sized for the worst case in which every input is recognised. index counts the slots
		// actually filled.
		Transformation[] transforms = new Transformation[bitmapTransform.length];
		int index = 0;
		for (ImageLoader.BitmapTransform transformation : bitmapTransform) {
			if (transformation instanceof com.jaltalor.imagecore.transformations.BlurTransformation) {
				com.jaltalor.imagecore.transformations.BlurTransformation.Value v =
						((com.jaltalor.imagecore.transformations.BlurTransformation) transformation).getValue();
				transforms[index++] = new BlurTransformation(context, v.getRadius(), v.getSamplingWidth(), v.getSamplingHeight());
			} else if (transformation instanceof com.jaltalor.imagecore.transformations.ColorFilterTransformation) {
				com.jaltalor.imagecore.transformations.ColorFilterTransformation.Value v =
						((com.jaltalor.imagecore.transformations.ColorFilterTransformation) transformation).getValue();
				transforms[index++] = new ColorFilterTransformation(context, v.getColor());
			} else if (transformation instanceof com.jaltalor.imagecore.transformations.RoundedCornersTransformation) {
				com.jaltalor.imagecore.transformations.RoundedCornersTransformation.Value v =
						((com.jaltalor.imagecore.transformations.RoundedCornersTransformation) transformation).getValue();
				transforms[index++] = new RoundedCornersTransformation(context, v.getRadius(), v.getMargin(), v.getCornerType());
			} else if (transformation instanceof com.jaltalor.imagecore.transformations.LabelMergeTransformation) {
				com.jaltalor.imagecore.transformations.LabelMergeTransformation.Value v =
						((com.jaltalor.imagecore.transformations.LabelMergeTransformation) transformation).getValue();
				transforms[index++] = new LabelMergeTransformation(context, v.getLabelResId());
			} else if (transformation instanceof com.jaltalor.imagecore.transformations.CropCircleTransformation) {
				transforms[index++] = new CropCircleTransformation(context);
			} else if (transformation instanceof com.jaltalor.imagecore.transformations.ScaleTransformation) {
				com.jaltalor.imagecore.transformations.ScaleTransformation.Value v =
						((com.jaltalor.imagecore.transformations.ScaleTransformation) transformation).getValue();
				// Input types not matched by any branch above are skipped without error.
				transforms[index++] = new ScaleTransformation(context, v.getWidth(), v.getHeight());
			}
		}
		// Throws when none of the inputs could be mapped, for example an array that holds only
		// unknown types.
		if (index == 0) throw new RuntimeException("transformations is Empty!");
		// Trims the unused tail so MultiTransformation gets no null entries. Three inputs with one
		// unknown give index 2 and a 2-element array.
		if (index < bitmapTransform.length) {
			Transformation[] temp = new Transformation[index];
			System.arraycopy(transforms, 0, temp, 0, index);
			transforms = temp;
		}
		// A single transformation is returned unwrapped. Otherwise MultiTransformation applies
		// them in the order given.
		return transforms.length == 1 ? transforms[0] : new MultiTransformation<>(transforms);
	}
}
