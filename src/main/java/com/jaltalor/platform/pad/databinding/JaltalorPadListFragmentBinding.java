/*
 * Declares every view that the list-screen layout variants can provide, so callers use one type
 * whichever variant was inflated. Each subclass passes the views its layout has and null for the
 * rest. Fields marked @Nullable are those that at least one subclass leaves null; @NonNull fields
 * are filled by both. The constructor assigns each argument to its final field once.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class JaltalorPadListFragmentBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.jaltalor.platform.ui.view.ClickEffectImageView backButton;
    /**
     * Null in the Port variant; the W481dp-land variant fills it from jaltalor_pad_list_empty.
     */
    @Nullable
    public final android.widget.ImageView emptyIcon;
    /**
     * Filled only in W481dp-land, from group1. emptyImage and emptyGroup below are the reverse and
     * are filled only in Port.
     */
    @Nullable
    public final androidx.constraintlayout.widget.Group emptyGroupAlt;
    @Nullable
    public final android.widget.ImageView emptyImage;
    @Nullable
    public final androidx.constraintlayout.widget.Group emptyGroup;
    @Nullable
    public final android.widget.TextView emptyText;
    @NonNull
    public final androidx.constraintlayout.widget.Group rootGroup;
    @NonNull
    public final com.jaltalor.platform.ui.view.ClickEffectImageView clearButton;
    /**
     * Set only in W481dp-land. Port puts its jaltalor_rv_like view in recommendRecyclerView instead,
     * so code that needs the list must read whichever field is non-null.
     */
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView likeRecyclerView;
    /**
     * likeChangeText and likeTitleText are filled only in Port. switchText, tagText and tipsText
     * are filled only in W481dp-land.
     */
    @Nullable
    public final android.widget.TextView likeChangeText;
    @Nullable
    public final android.widget.TextView likeTitleText;
    @NonNull
    public final com.jaltalor.ui.loadinglayout.LoadingLayout loadingLayout;
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView recommendRecyclerView;
    @Nullable
    public final android.widget.TextView switchText;
    @Nullable
    public final android.widget.TextView tagText;
    @Nullable
    public final android.widget.TextView tipsText;
    /**
     * titleText is filled by W481dp-land and titleTextAlt by Port; each variant leaves the other
     * one null.
     */
    @Nullable
    public final com.jaltalor.platform.pad.ui.view.MarqueeTextView titleText;
    @Nullable
    public final com.jaltalor.platform.pad.ui.view.MarqueeTextView titleTextAlt;
    @NonNull
    public final com.jaltalor.platform.pad.ui.view.PlayAnimView playAnimView;
    @NonNull
    public final com.jaltalor.platform.common.widget.XRecyclerView padList;

    /**
     * The parameters come in a different order from the field declarations, and subclasses must
     * pass their arguments in this order. Several neighbouring parameters share a type (four
     * TextViews in a row), so a swapped argument would still compile.
     */
    protected JaltalorPadListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.Group emptyGroup, com.jaltalor.platform.ui.view.ClickEffectImageView backButton, android.widget.ImageView emptyImage
            , com.jaltalor.platform.common.widget.XRecyclerView padList, com.jaltalor.platform.ui.view.ClickEffectImageView clearButton, android.widget.ImageView emptyIcon
            , androidx.recyclerview.widget.RecyclerView likeRecyclerView, android.widget.TextView switchText, android.widget.TextView tagText
            , android.widget.TextView tipsText, com.jaltalor.platform.pad.ui.view.MarqueeTextView titleText, com.jaltalor.platform.pad.ui.view.PlayAnimView playAnimView
            , androidx.recyclerview.widget.RecyclerView recommendRecyclerView, android.widget.TextView emptyText, android.widget.TextView likeChangeText
            , android.widget.TextView likeTitleText, com.jaltalor.platform.pad.ui.view.MarqueeTextView titleTextAlt, androidx.constraintlayout.widget.Group rootGroup
            , androidx.constraintlayout.widget.Group emptyGroupAlt, com.jaltalor.ui.loadinglayout.LoadingLayout loadingLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyGroup = emptyGroup;
        this.backButton = backButton;
        this.emptyImage = emptyImage;
        this.padList = padList;
        this.clearButton = clearButton;
        this.emptyIcon = emptyIcon;
        this.likeRecyclerView = likeRecyclerView;
        this.switchText = switchText;
        this.tagText = tagText;
        this.tipsText = tipsText;
        this.titleText = titleText;
        this.playAnimView = playAnimView;
        this.recommendRecyclerView = recommendRecyclerView;
        this.emptyText = emptyText;
        this.likeChangeText = likeChangeText;
        this.likeTitleText = likeTitleText;
        this.titleTextAlt = titleTextAlt;
        this.rootGroup = rootGroup;
        this.emptyGroupAlt = emptyGroupAlt;
        this.loadingLayout = loadingLayout;
    }
}
