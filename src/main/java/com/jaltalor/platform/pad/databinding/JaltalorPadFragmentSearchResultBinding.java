/*
 * Declares the one view every search-result layout variant must supply, an XRecyclerView, which
 * the constructor stores once in a final field.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class JaltalorPadFragmentSearchResultBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final com.jaltalor.platform.common.widget.XRecyclerView recyclerView;

    protected JaltalorPadFragmentSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.jaltalor.platform.common.widget.XRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
