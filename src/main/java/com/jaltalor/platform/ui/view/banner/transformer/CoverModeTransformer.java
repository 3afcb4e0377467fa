/*
 * Scales and shifts the pages of a ViewPager according to their position relative to the padded
 * content area. On first use it caches the left-padding ratio and the page width. It then maps
 * each page's corrected position to a horizontal translation and a uniform scale between minScale
 * and maxScale. Pages at least one page width away on either side stay at minScale.
 */
package com.jaltalor.platform.ui.view.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 将两侧的View缩小，居中的View铺满
 *
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    private int pageMargin;
    private float offsetX = 0;
    private float pageWidth = 0;
    private float paddingRatio = 0;
    private float maxScale = 1f;
    private float minScale = 0.8f;

    public CoverModeTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View view, float position) {
        // Computed once while still zero: the left padding as a fraction of the content width. For
        // example, 100 px of padding on each side of a 1000 px pager gives 100 / 800 = 0.125,
        // which is subtracted from position so the padded-in page reads as 0.
        if (paddingRatio == 0) {
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            paddingRatio = paddingLeft / (viewPager.getMeasuredWidth() - paddingLeft - paddingRight);
        }
        float truePosition = position - paddingRatio;
        // Cached from the first page transformed. offsetX is the gap that shrinking leaves on each
        // side, e.g. (2 - 1 - 0.8) × 1000 / 2 = 100 px for a 1000 px page.
        if (pageWidth == 0) {
            pageWidth = view.getWidth();
            offsetX = ((2 - maxScale - minScale) * pageWidth) / 2;
        }
        // Pages a full width or more to the left are shifted right by offsetX at minimum scale;
        // the final else branch mirrors this for pages on the right.
        if (truePosition <= -1.0F) {
            view.setTranslationX(offsetX + pageMargin);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (truePosition <= 1.0D) { // [-1,1]
            //计算缩放比例
            float scaleFactor = (maxScale - minScale) * (1 - Math.abs(1 - Math.abs(truePosition)));
            // Translation moves linearly from +offsetX at -1 to -offsetX at 1, pulling
            // neighbouring pages inward into the space their shrinking frees.
            float translationX = -truePosition * offsetX;
            if (truePosition <= -0.5) {
                //将View滑动到ContentView中间
                view.setTranslationX(translationX + pageMargin * Math.abs(Math.abs(truePosition) - 0.5f) / 0.5f);
            } else if (truePosition <= 0f) {
                view.setTranslationX(translationX);
            } else if (truePosition < 0.5) {
                view.setTranslationX(translationX);
            } else { //[0.5,1]
                //将View滑动到ContentView中间
                view.setTranslationX(translationX - pageMargin * Math.abs(Math.abs(truePosition) - 0.5f) / 0.5f);
            }
            view.setScaleX(minScale + scaleFactor);
            view.setScaleY(minScale + scaleFactor);
        } else {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX(-offsetX - pageMargin);
        }
    }
}
