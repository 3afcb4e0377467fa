/*
 * Binds the portrait list-screen layout to JaltalorPadListFragmentBinding. The public constructor has
 * mapBindings fill a 14-slot array from viewIdMap, with slot 0 taking the ConstraintLayout root.
 * The private constructor casts thirteen slots into the base fields and passes null for the seven
 * views this layout lacks. It then clears the root's tag, registers the binding on root and
 * requests a rebind. With no variables or observable fields, the only state is the dirty flag,
 * which invalidateAll sets and executeBindings clears.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

public class JaltalorPadListFragmentBindingPortImpl extends JaltalorPadListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Example: jaltalor_rv_like maps to 7, and bindings[7] is passed in the recommendRecyclerView
     * position of the base constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    // pending rebind flags
    private long mDirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.jaltalor_iv_back, 1);
        viewIdMap.put(R.id.jaltalor_tv_title, 2);
        viewIdMap.put(R.id.jaltalor_pad_list_clear, 3);
        viewIdMap.put(R.id.jaltalor_play_anim, 4);
        viewIdMap.put(R.id.loading_layout, 5);
        viewIdMap.put(R.id.jaltalor_pad_list, 6);
        viewIdMap.put(R.id.jaltalor_rv_like, 7);
        viewIdMap.put(R.id.jaltalor_tv_like_title, 8);
        viewIdMap.put(R.id.jaltalor_tv_like_change, 9);
        viewIdMap.put(R.id.jaltalor_iv_empty, 10);
        viewIdMap.put(R.id.jaltalor_tv_empty, 11);
        viewIdMap.put(R.id.jaltalor_group_empty, 12);
        viewIdMap.put(R.id.group, 13);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public JaltalorPadListFragmentBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: 13 mapped IDs plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private JaltalorPadListFragmentBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes null for emptyIcon, likeRecyclerView, switchText, tagText, tipsText, titleText
        // and emptyGroupAlt, so those fields read null in this variant.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[12]
                , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (com.jaltalor.platform.common.widget.XRecyclerView) bindings[6]
                , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[3]
                , (android.widget.ImageView) null
                , (androidx.recyclerview.widget.RecyclerView) null
                , (android.widget.TextView) null
                , (android.widget.TextView) null
                , (android.widget.TextView) null
                , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) null
                , (com.jaltalor.platform.pad.ui.view.PlayAnimView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) bindings[2]
                , (androidx.constraintlayout.widget.Group) bindings[13]
                , (androidx.constraintlayout.widget.Group) null
                , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[5]
        );
        // bindings[0] is the root view; this class keeps it in rootLayout rather than in the base
        // class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes after all fields are assigned so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Narrows the initial -1L (all bits set) to one bit; hasPendingBindings only checks
            // for non-zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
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
        // With a local field count of 0 there is no field id to match, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags under the same lock as invalidateAll. An invalidation
            // that races with this pass is either consumed by it or left pending for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
