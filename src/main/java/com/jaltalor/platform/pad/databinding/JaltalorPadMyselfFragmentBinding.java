/*
 * Holds typed references to the views of the Myself fragment layout, shared by the portrait,
 * landscape and wide landscape implementations. Subclasses resolve the views and pass them to the
 * constructor, which only stores them in final fields, so the references stay fixed for the
 * binding's lifetime. contentBgView and rightBgImage are nullable because some variants lack those
 * views and pass null. The wide landscape variant passes null for contentBgView, and the other two
 * pass null for rightBgImage.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.pad.ui.view.playpause.JaltalorPadPlayButton;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadMyselfFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView albumNameText;
    @NonNull
    public final TextView contentText;
    @Nullable
    public final View contentBgView;
    @NonNull
    public final View listView;
    @NonNull
    public final ClickEffectImageView nextButton;
    @NonNull
    public final JaltalorPadPlayButton playButton;
    @NonNull
    public final ClickEffectImageView preButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final Group rightGroup;
    @Nullable
    public final ImageView rightBgImage;
    @NonNull
    public final LoadingLayout rightLoadingLayout;

    /**
     * Parameter order differs from field order, and several parameters share a type (View,
     * TextView, ClickEffectImageView). Subclasses must pass views in exactly this order, because a
     * swap would still compile yet bind the wrong view.
     */
    protected JaltalorPadMyselfFragmentBinding(Object bindingComponent, View root, int fieldId, ConstraintLayout containerLayout
            , Group rightGroup, ImageView rightBgImage, LoadingLayout rightLoadingLayout
            , TextView albumNameText, TextView contentText, View contentBgView, View listView
            , ClickEffectImageView nextButton, JaltalorPadPlayButton playButton
            , ClickEffectImageView preButton, RecyclerView recyclerView
            , TextView titleText) {
        // fieldId goes to ViewDataBinding as the count of observed local fields; every subclass
        // shown passes 0.
        super(bindingComponent, root, fieldId);
        this.containerLayout = containerLayout;
        this.rightGroup = rightGroup;
        this.rightBgImage = rightBgImage;
        this.rightLoadingLayout = rightLoadingLayout;
        this.albumNameText = albumNameText;
        this.contentText = contentText;
        this.contentBgView = contentBgView;
        this.listView = listView;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.preButton = preButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
