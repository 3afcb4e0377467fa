/*
 * Binds the w481dp-land list-screen layout to JaltalorPadListFragmentBinding. mapBindings fills a
 * 14-slot array from viewIdMap, with the ConstraintLayout root in slot 0. The private constructor
 * casts thirteen slots into base fields and passes null for the seven fields used only by the
 * portrait variant. It then clears the root's tag, stores the binding on root and calls
 * invalidateAll. The dirty flag is the only state: it is set at construction and on invalidateAll,
 * and cleared in executeBindings.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

public class JaltalorPadListFragmentBindingW481dpLandImpl extends JaltalorPadListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * group1 maps to 12 and fills emptyGroupAlt; jaltalor_pad_list_empty maps to 10 and fills
     * emptyIcon.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    // pending rebind flags
    private long mDirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.jaltalor_iv_back, 1);
        viewIdMap.put(R.id.jaltalor_pad_list_title, 2);
        viewIdMap.put(R.id.jaltalor_pad_list_clear, 3);
        viewIdMap.put(R.id.jaltalor_play_anim, 4);
        viewIdMap.put(R.id.loading_layout, 5);
        viewIdMap.put(R.id.jaltalor_pad_list, 6);
        viewIdMap.put(R.id.jaltalor_pad_list_like, 7);
        viewIdMap.put(R.id.jaltalor_pad_list_tag, 8);
        viewIdMap.put(R.id.jaltalor_pad_list_switch, 9);
        viewIdMap.put(R.id.jaltalor_pad_list_empty, 10);
        viewIdMap.put(R.id.jaltalor_pad_list_tips, 11);
        viewIdMap.put(R.id.group1, 12);
        viewIdMap.put(R.id.group, 13);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public JaltalorPadListFragmentBindingW481dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: 13 mapped IDs plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private JaltalorPadListFragmentBindingW481dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes null for emptyGroup, emptyImage, recommendRecyclerView, emptyText,
        // likeChangeText, likeTitleText and titleTextAlt. For example, jaltalor_pad_list_like in
        // bindings[7] goes to likeRecyclerView, not recommendRecyclerView.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) null
                , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[1]
                , (android.widget.ImageView) null
                , (com.jaltalor.platform.common.widget.XRecyclerView) bindings[6]
                , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) bindings[2]
                , (com.jaltalor.platform.pad.ui.view.PlayAnimView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) null
                , (android.widget.TextView) null
                , (android.widget.TextView) null
                , (android.widget.TextView) null
                , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) null
                , (androidx.constraintlayout.widget.Group) bindings[13]
                , (androidx.constraintlayout.widget.Group) bindings[12]
                , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[5]
        );
        // Slot 0 is the root and is held here in rootLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the lookup tag from the root. setRootTag then makes this binding retrievable
        // from root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the requested rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1L with one bit; any non-zero value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings has run since the last invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports the variable as set for any id and value; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false and no field change
        // schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll, so a concurrent
        // invalidation is either consumed by this pass or left pending for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
