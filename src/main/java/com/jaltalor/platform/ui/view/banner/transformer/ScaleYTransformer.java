/*
 * Squashes ViewPager pages vertically: the height scale is 1 minus the distance from center,
 * floored at 0.8. A page at position 0.1 gets 0.9, and any page at 0.2 or farther gets 0.8.
 */
package com.jaltalor.platform.ui.view.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(0.8f);
        } else if (position <= 1.0f) {
            page.setScaleY(Math.max(0.8f, 1.0f - Math.abs(position)));
        } else {
            page.setScaleY(0.8f);
        }
    }
}
