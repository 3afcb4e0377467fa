package com.jaltalor.imagecore;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片加载的实现（按项目中的 Glide 版本选择），由 {@link ImageLoader} 反射创建
 */
public interface StaticImageLoader {

    ImageLoader.ImageRequest with(Context context);

    Bitmap transformBitmap(Context context, Bitmap bitmap, ImageLoader.BitmapTransform<?>... transformations);
}
