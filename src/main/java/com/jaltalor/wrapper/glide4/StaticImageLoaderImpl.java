/*
 * Implements the static image loader used outside of image views. with starts a new
 * ImageRequestImpl for the given context. transformBitmap runs the library's bitmap transforms
 * directly on a bitmap through Glide's bitmap pool and returns the transformed bitmap.
 */
package com.jaltalor.wrapper.glide4;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.StaticImageLoader;
import com.jaltalor.platform.common.utils.NotProguard;

/**
 * Creates image requests and applies bitmap transforms to bitmaps outside of image views.
 */
@NotProguard //Prevent minify of this implementation.
public class StaticImageLoaderImpl implements StaticImageLoader {
    @Override
    public ImageLoader.ImageRequest with(Context activity) {
        return new ImageRequestImpl(activity);
    }

    @Override
    public Bitmap transformBitmap(Context activity, Bitmap bitmap, ImageLoader.BitmapTransform[] jaltalorTransforms) {
        // The array of library transforms is turned into one Glide Transformation by
        // ImageRequestImpl.
        Transformation<Bitmap> transformation = ImageRequestImpl.parseTransform(jaltalorTransforms);
        // The bitmap is wrapped as a pooled resource so it can be passed to Glide's transformation
        // API.
        Resource<Bitmap> bitmapResource = BitmapResource.obtain(bitmap, Glide.get(activity).getBitmapPool());
        // The requested size is the bitmap's own size, so a 300x200 bitmap asks for 300x200
        // output, and LabelMergeTransformation then draws it at scale 1.0.
        return transformation.transform(activity, bitmapResource, bitmap.getWidth(), bitmap.getHeight()).get();
    }
}
