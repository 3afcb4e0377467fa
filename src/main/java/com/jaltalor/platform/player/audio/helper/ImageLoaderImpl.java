/*
 * Default delegate that passes the URL to the imagecore ImageLoader and hands the ready Drawable
 * straight to the callback.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jaltalor.imagecore.ImageLoader;

public class ImageLoaderImpl implements ImageLoaderHelper.ImageLoaderDelegate {

    /**
     * Checked once per instance; when the class is absent, loadImage returns at once and the
     * callback never fires.
     */
    private final boolean enabled = ReflectUtil.classExists("com.jaltalor.imagecore.ImageLoader");

    @Override
    public void loadImage(Context context, String url, final ImageLoaderHelper.ImageReadyCallback callback) {
        if(!enabled) return;
        ImageLoader.with(context).load(url).into(new ImageLoader.Target() {
            @Override
            public void onResourceReady(Drawable resource) {
                callback.onImageReady(resource);
            }
        });
    }
}
