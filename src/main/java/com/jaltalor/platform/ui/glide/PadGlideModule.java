/*
 * Configures the app-wide Glide instance once at setup: it sizes the memory cache, bitmap pool and
 * array pool, and sets default options for every request. Parsing of Glide modules declared in the
 * manifest is turned off.
 */
package com.jaltalor.platform.ui.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.Logger;

@GlideModule
public class PadGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // The calculator sizes these from the device, using the application context; only the
        // bitmap pool and array pool use the results, and memoryCacheSize is just logged.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(AppInstance.get()).build();
        int arrayPoolSizeInBytes = calculator.getArrayPoolSizeInBytes();
        int bitmapPoolSize = calculator.getBitmapPoolSize();
        int memoryCacheSize = calculator.getMemoryCacheSize();
        Logger.d("MyGlideModule", "applyOptions() called with: arrayPoolSizeInBytes = [" + arrayPoolSizeInBytes + "], bitmapPoolSize = [" + bitmapPoolSize + "]"
        ,  "memoryCacheSize = [" + memoryCacheSize + "]");
        // Defaults: RGB_565 decoding uses 2 bytes per pixel instead of 4, quality 70 applies to
        // encoded output, and ALL keeps both source and transformed data on disk.
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .encodeQuality(70)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .setMemoryCache(new LruResourceCache(15 * 1024 * 1024))
                .setBitmapPool(new LruBitmapPool(bitmapPoolSize))
                //阵列池大小取计算所得大小的一半
                .setArrayPool(new LruArrayPool(arrayPoolSizeInBytes / 2));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips looking for GlideModule entries in AndroidManifest.xml.
        return false;
    }
}
