/*
 * Picks a Glide-backed image loader at first use and forwards every call to it. The static methods
 * with and transformBitmap each run checkStaticImageLoader, which probes for Glide classes by
 * name, instantiates the matching wrapper through reflection and keeps it in staticImageLoader for
 * later calls. The nested types form the contract the wrapper implements: a fluent ImageRequest
 * ended by into, callbacks for results and failures, a disk cache choice, and BitmapTransform
 * objects whose getValue carries parameters for the wrapper to read.
 */
package com.jaltalor.imagecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.jaltalor.reflect.ClassUtil;

public class ImageLoader {

    /**
     * Set by checkStaticImageLoader and stays null until with or transformBitmap is first called.
     */
    private static StaticImageLoader staticImageLoader;

    public static ImageRequest with(Context context) {
        checkStaticImageLoader();
        return staticImageLoader.with(context);
    }

    public static Bitmap transformBitmap(Context context, Bitmap bitmap, BitmapTransform<?>... transformations) {
        checkStaticImageLoader();
        return staticImageLoader.transformBitmap(context, bitmap, transformations);
    }

    private static void checkStaticImageLoader() {
        if (staticImageLoader == null) {
            // The glide3 probe runs first, so if both class names resolve, the glide3 wrapper is
            // used. If reflection fails, createInstanceByName returns null, the field stays null,
            // and the probe runs again on the next call.
            if (ClassUtil.classExists("com.bumptech.glide.DrawableTypeRequest")) {
                staticImageLoader = ClassUtil.createInstanceByName("com.jaltalor.wrapper.glide3.StaticImageLoaderImpl");
            } else if (ClassUtil.classExists("com.bumptech.glide.request.RequestOptions")) {
                staticImageLoader = ClassUtil.createInstanceByName("com.jaltalor.wrapper.glide4.StaticImageLoaderImpl");
            } else {
                RuntimeException exception = new RuntimeException("Glide not exist. please setting 3.xx or 4.xx version.");
                // Neither probe class resolved, so the error is logged and then thrown to the
                // caller of with or transformBitmap.
                Log.e("MediaSdkTAG", "ImageLoader with()", exception);
                throw exception;
            }
        }
    }

    public interface ImageRequest {
        ImageRequest listener(RequestListener listener);

        ImageRequest load(String url);

        ImageRequest placeholder(int placeholderRes);

        ImageRequest error(int errorRes);

        ImageRequest crossFade(int durationMillis);

        ImageRequest crossFade();

        void into(ImageView imageView);

        void into(Target target);

        ImageRequest bitmapTransform(BitmapTransform<?>... transformations);

        ImageRequest diskCacheStrategy(DiskCacheStrategy diskCacheStrategy);
    }

    public interface Target {
        void onResourceReady(Drawable drawable);
    }

    public interface RequestListener {
        boolean onException(Exception e, String model, boolean isFirstResource);

        boolean onResourceReady(Drawable resource, String model, boolean isFirstResource, boolean isFromMemoryCache);
    }

    public enum DiskCacheStrategy {
        ALL, NONE, SOURCE, RESULT
    }

    public interface BitmapTransform<T> {
        T getValue();
    }
}
