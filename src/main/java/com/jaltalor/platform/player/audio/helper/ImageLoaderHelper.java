/*
 * Sends image requests to one ImageLoaderDelegate, which is built by reflection from loaderClass
 * on first use and reports its result through ImageReadyCallback.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ImageLoaderHelper {

    private static Class<? extends ImageLoaderDelegate> loaderClass = ImageLoaderImpl.class;

    private static ImageLoaderDelegate loader;

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageReadyCallback callback){
        // If reflection fails, the loader stays null, so creation is tried again on the next call
        // and the current request is dropped without calling the callback.
        if(loader == null){
            loader = ReflectUtil.createInstanceNoArgs(loaderClass);
        }
        if(loader != null){
            loader.loadImage(context, url, callback);
        }
    }

    public interface ImageLoaderDelegate {
        /**
         * 加载图片实现
         */
        void loadImage(Context context, String url, ImageReadyCallback callback);
    }

    public interface ImageReadyCallback {
        /**
         * 回调图片
         */
        void onImageReady(Drawable drawable);
    }
}
