/*
 * Views of the jaltalor_pad_subject_fragment layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadSubjectFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ClickEffectImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ClickEffectImageView ivSearch;

    @NonNull
    public final PlayAnimView ivPlaying;

    @NonNull
    public final XRecyclerView recyclerView;

    @NonNull
    public final LoadingLayout loadingLayout;

    protected JaltalorPadSubjectFragmentBinding(Object bindingComponent, View root, int fieldId, ImageView ivBackground, ClickEffectImageView ivBack, TextView tvTitle, ClickEffectImageView ivSearch, PlayAnimView ivPlaying, XRecyclerView recyclerView, LoadingLayout loadingLayout) {
        super(bindingComponent, root, fieldId);
        this.ivBackground = ivBackground;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivSearch = ivSearch;
        this.ivPlaying = ivPlaying;
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
    }
}
