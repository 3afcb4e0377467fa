/*
 * Holds the sort fragment's RecyclerView and LoadingLayout for its implementations. The
 * constructor stores its loadingRoot parameter as loadingLayout, and in the landscape
 * implementation that view is also the layout root.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadSortFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LoadingLayout loadingLayout;

    /**
     * Both views are stored as given; the landscape subclass passes the root as loadingRoot.
     */
    protected JaltalorPadSortFragmentBinding(Object bindingComponent, View root, int fieldId, RecyclerView recyclerView, LoadingLayout loadingRoot) {
        super(bindingComponent, root, fieldId);
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingRoot;
    }
}
