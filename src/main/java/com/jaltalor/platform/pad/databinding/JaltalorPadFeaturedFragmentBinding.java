/*
 * Views of the jaltalor_pad_featured_fragment layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadFeaturedFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LoadingLayout loadingLayout;

    @NonNull
    public final XRecyclerView recyclerView;

    protected JaltalorPadFeaturedFragmentBinding(Object bindingComponent, View root, int fieldId, LoadingLayout loadingLayout, XRecyclerView recyclerView) {
        super(bindingComponent, root, fieldId);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
    }
}
