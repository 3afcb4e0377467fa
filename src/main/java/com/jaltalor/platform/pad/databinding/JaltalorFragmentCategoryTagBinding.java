/*
 * Views of the jaltalor_fragment_category_tag layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorFragmentCategoryTagBinding extends ViewDataBinding {

    @NonNull
    public final LoadingLayout loadingLayout;

    @NonNull
    public final RecyclerView recyclerView;

    protected JaltalorFragmentCategoryTagBinding(Object bindingComponent, View root, int fieldId, LoadingLayout loadingLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, fieldId);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
    }
}
