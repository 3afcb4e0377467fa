/*
 * Connects the landscape sort fragment layout to JaltalorPadSortFragmentBinding through a two-slot
 * bindings array. Slot 0, the root, is a LoadingLayout stored as loadingLayout, and slot 1 is the
 * jaltalor_pad_sort_list RecyclerView. Because the root is already a base field, no separate root
 * field exists and its tag is cleared through loadingLayout. As in the other bindings,
 * invalidateAll schedules a rebind that only resets the dirty flags.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorPadSortFragmentBindingLandImpl extends JaltalorPadSortFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_sort_list, 1);
    }

    public JaltalorPadSortFragmentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadSortFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (LoadingLayout) bindings[0]);
        // This has to run after super, because loadingLayout is assigned there. It clears the
        // root's data binding tag before setRootTag attaches this binding to root.
        this.loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1 so hasPendingBindings returns true until executeBindings resets
            // it to 0.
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
        // Reports every variable id as accepted without storing anything.
        return true;
    }
}
