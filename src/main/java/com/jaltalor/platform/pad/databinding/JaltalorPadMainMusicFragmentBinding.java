/*
 * Declares the views shared by the main music screen's layout variants. Only radioDownTimeView is
 * @Nullable: the Port subclass passes null for it, while the Land subclass fills it. Every other
 * field is set by both subclasses. The constructor stores each argument once in its final field.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class JaltalorPadMainMusicFragmentBinding extends androidx.databinding.ViewDataBinding {

    // views
    @Nullable
    public final com.jaltalor.platform.pad.ui.view.RadioDownTimeView radioDownTimeView;
    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final android.widget.ImageView backgroundImage;
    @NonNull
    public final com.jaltalor.platform.ui.view.ClickEffectImageView backButton;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier titleBarrier;
    @NonNull
    public final com.jaltalor.platform.pad.ui.view.PlayAnimView playAnimView;
    @NonNull
    public final com.jaltalor.platform.ui.widget.design.JaltalorTabLayout tabLayout;
    /**
     * Typed as plain View, so a subclass may pass any view type in this slot.
     */
    @NonNull
    public final View searchView;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * The argument order differs from the field order; subclasses must pass arguments in this
     * order.
     */
    protected JaltalorPadMainMusicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.Barrier titleBarrier, com.jaltalor.platform.pad.ui.view.RadioDownTimeView radioDownTimeView, android.widget.ImageView logoImage
            , com.jaltalor.platform.ui.view.ClickEffectImageView backButton, android.widget.ImageView backgroundImage, com.jaltalor.platform.pad.ui.view.PlayAnimView playAnimView
            , View searchView, com.jaltalor.platform.ui.widget.design.JaltalorTabLayout tabLayout, androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBarrier = titleBarrier;
        this.radioDownTimeView = radioDownTimeView;
        this.logoImage = logoImage;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.playAnimView = playAnimView;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
