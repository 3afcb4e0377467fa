/*
 * Adapts the imagecore ImageLoader.ImageRequest builder to Glide 4. The setters only record values
 * and return this. Nothing is loaded until one of the into methods calls buildRequest, which
 * builds a fresh Glide request from the recorded state.
 */
package com.jaltalor.wrapper.glide4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jaltalor.imagecore.ImageLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageRequestImpl implements ImageLoader.ImageRequest {
    private final Context context;
    private String url;
    private int placeholderResourceId;
    private int errorResourceId;
    /**
     * Zero means no cross-fade.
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
        // Only success is forwarded to the imagecore target; failures reach a listener set with
        // listener().
        buildRequest().into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                target.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public RequestBuilder<Drawable> buildRequest() {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResourceId)
                .error(errorResourceId);
        if (cacheStrategy != null) {
            options = options.diskCacheStrategy(parseCacheStrategy(cacheStrategy));
            // NONE also turns off the memory cache, so the image is fetched again every time.
            if (cacheStrategy == ImageLoader.DiskCacheStrategy.NONE) {
                options = options.skipMemoryCache(true);
            }
        }
        if (transforms != null && transforms.length > 0) {
            options = options.transform(parseTransform(transforms));
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        if (requestListener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return requestListener.onException(e, String.valueOf(model), isFirstResource);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return requestListener.onResourceReady(resource, String.valueOf(model), isFirstResource,
                            dataSource == DataSource.MEMORY_CACHE);
                }
            });
        }
        if (crossFadeDuration != 0) {
            request = request.transition(DrawableTransitionOptions.withCrossFade(crossFadeDuration));
        }
        return request;
    }

    private static DiskCacheStrategy parseCacheStrategy(ImageLoader.DiskCacheStrategy cacheStrategy) {
        switch (cacheStrategy) {
            case ALL:
                return DiskCacheStrategy.ALL;
            case SOURCE:
                return DiskCacheStrategy.DATA;
            case NONE:
                return DiskCacheStrategy.NONE;
            default:
                return DiskCacheStrategy.RESOURCE;
        }
    }

    /**
     * Maps imagecore transform descriptions to Glide transformations, in the order given; unknown
     * types are skipped.
     */
    @SuppressWarnings("unchecked")
    public static Transformation<Bitmap> parseTransform(ImageLoader.BitmapTransform[] bitmapTransform) {
        Transformation<Bitmap>[] transforms = new Transformation[bitmapTransform.length];
        int index = 0;
        for (ImageLoader.BitmapTransform transformation : bitmapTransform) {
            if (transformation instanceof com.jaltalor.imagecore.transformations.BlurTransformation) {
                com.jaltalor.imagecore.transformations.BlurTransformation.Value v =
                        ((com.jaltalor.imagecore.transformations.BlurTransformation) transformation).getValue();
                transforms[index++] = new BlurTransformation(v.getRadius(), Math.max(1, v.getSamplingWidth()));
            } else if (transformation instanceof com.jaltalor.imagecore.transformations.RoundedCornersTransformation) {
                com.jaltalor.imagecore.transformations.RoundedCornersTransformation.Value v =
                        ((com.jaltalor.imagecore.transformations.RoundedCornersTransformation) transformation).getValue();
                transforms[index++] = new RoundedCornersTransformation(v.getRadius(), v.getMargin(),
                        RoundedCornersTransformation.CornerType.valueOf(v.getCornerType().name()));
            } else if (transformation instanceof com.jaltalor.imagecore.transformations.CropCircleTransformation) {
                transforms[index++] = new CropCircleTransformation();
            }
        }
        // Throws when none of the inputs could be mapped.
        if (index == 0) throw new RuntimeException("transformations is Empty!");
        if (index == 1) return transforms[0];
        Transformation<Bitmap>[] used = new Transformation[index];
        System.arraycopy(transforms, 0, used, 0, index);
        return new MultiTransformation<>(used);
    }
}
