package com.jaltalor.platform.ui.widget.design;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 页面顶部标签栏（Material TabLayout）
 */
public class JaltalorTabLayout extends TabLayout {

    public JaltalorTabLayout(Context context) {
        super(context);
    }

    public JaltalorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JaltalorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
