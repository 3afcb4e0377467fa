/*
 * Holds the single XRecyclerView of the search hint fragment layout for its portrait, landscape
 * and wide landscape implementations, which pass it in once at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.common.widget.XRecyclerView;

public abstract class JaltalorPadSearchHintFragmentBinding extends ViewDataBinding {

    @NonNull
    public final XRecyclerView recyclerView;

    protected JaltalorPadSearchHintFragmentBinding(Object bindingComponent, View root, int fieldId, XRecyclerView recyclerView) {
        super(bindingComponent, root, fieldId);
        this.recyclerView = recyclerView;
    }
}
