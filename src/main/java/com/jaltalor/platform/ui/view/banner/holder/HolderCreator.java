/*
 * Factory that supplies a new banner holder instance each time one is needed.
 */
package com.jaltalor.platform.ui.view.banner.holder;

/**
 * 描述：布局holder
 */
public interface HolderCreator<VH extends BannerHolder> {
    VH newHolder();
}
