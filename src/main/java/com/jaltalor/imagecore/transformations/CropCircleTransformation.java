package com.jaltalor.imagecore.transformations;

import com.jaltalor.imagecore.ImageLoader;

/**
 * 裁成圆形
 */
public class CropCircleTransformation implements ImageLoader.BitmapTransform<Void> {

    @Override
    public Void getValue() {
        return null;
    }
}
