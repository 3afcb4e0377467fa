/*
 * Defines how a banner page creates its view once and then binds a position's data item to it.
 */
package com.jaltalor.platform.ui.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 描述：轮播图数据bind，view创建
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
