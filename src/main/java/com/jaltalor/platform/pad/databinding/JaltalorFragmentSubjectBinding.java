/*
 * Views of the jaltalor_fragment_subject layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.ui.view.MarqueeTextView;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorFragmentSubjectBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final LoadingLayout loadingLayout;

    @NonNull
    public final PlayAnimView playAnim;

    @NonNull
    public final XRecyclerView recyclerView;

    @NonNull
    public final MarqueeTextView titleView;

    protected JaltalorFragmentSubjectBinding(Object bindingComponent, View root, int fieldId, ImageView ivBack, ImageView ivBackground, LoadingLayout loadingLayout, PlayAnimView playAnim, XRecyclerView recyclerView, MarqueeTextView titleView) {
        super(bindingComponent, root, fieldId);
        this.ivBack = ivBack;
        this.ivBackground = ivBackground;
        this.loadingLayout = loadingLayout;
        this.playAnim = playAnim;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
