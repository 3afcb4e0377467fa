/*
 * Connects the portrait search hint fragment layout to JaltalorPadSearchHintFragmentBinding.
 * mapBindings fills a two-slot array, with the root LinearLayout in slot 0 and the recyclerView id
 * in slot 1. The private constructor casts slot 1 into the base field. invalidateAll then
 * schedules a rebind whose executeBindings only resets the dirty flags, since no variable or
 * observable is bound.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.R;

public class JaltalorPadSearchHintFragmentBindingPortImpl extends JaltalorPadSearchHintFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.recyclerView, 1);
    }

    public JaltalorPadSearchHintFragmentBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two is one root slot plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadSearchHintFragmentBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (XRecyclerView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag data binding puts on the root view; setRootTag then attaches this binding
        // to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag word starts at -1, and this sets it to 1. Either value keeps
            // hasPendingBindings true until executeBindings sets it to 0.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing happen together under the lock, so a concurrent invalidateAll
            // cannot slip between them.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
