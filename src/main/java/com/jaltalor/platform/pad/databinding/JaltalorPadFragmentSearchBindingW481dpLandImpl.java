/*
 * Binds the views of a search screen layout, the w481dp-land variant, to the fields of
 * JaltalorPadFragmentSearchBinding. The public constructor has mapBindings walk the root view and
 * fill a 14-slot array, using viewIdMap to choose each view's slot. The private constructor then
 * casts each slot to its view type and hands it to the base class, tags the root and marks the
 * binding dirty. There are no variables or observable fields, so mDirtyFlags only records that a
 * rebind is pending, from invalidateAll until executeBindings clears it.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

/**
 * 搜索
 */
public class JaltalorPadFragmentSearchBindingW481dpLandImpl extends JaltalorPadFragmentSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view ID to its slot in the bindings array. The IDs take slots 1 to 13; slot 0 is
     * not listed and is left for the tagged root view.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    // pending rebind flags
    private long mDirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.search_layout, 1);
        viewIdMap.put(R.id.et_key_word, 2);
        viewIdMap.put(R.id.iv_btn_clear, 3);
        viewIdMap.put(R.id.layout_search_history, 4);
        viewIdMap.put(R.id.tv_switch_history, 5);
        viewIdMap.put(R.id.tag_flow_layout, 6);
        viewIdMap.put(R.id.layout_history, 7);
        viewIdMap.put(R.id.iv_clear_history, 8);
        viewIdMap.put(R.id.recyclerView, 9);
        viewIdMap.put(R.id.layout_recommend_title, 10);
        viewIdMap.put(R.id.tv_switch, 11);
        viewIdMap.put(R.id.recommend_recyclerView, 12);
        viewIdMap.put(R.id.layout_search_content, 13);
    }

    public JaltalorPadFragmentSearchBindingW481dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the 13 mapped IDs plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private JaltalorPadFragmentSearchBindingW481dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered. Slots go in the base constructor's parameter
        // order, not slot order. For example, bindings[2] (et_key_word) is cast to
        // EditTextCloseView and comes first, and bindings[0] becomes the LoadingLayout.
        super(bindingComponent, root, 0
                , (com.jaltalor.platform.pad.ui.view.EditTextCloseView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[8]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[4]
                , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[0]
                , (com.jaltalor.platform.common.widget.XRecyclerView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.LinearLayout) bindings[1]
                , (com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[5]
        );
        // Clears the marker tag on the slot-0 view now that a field holds it. setRootTag then
        // stores this binding on root so it can be looked up from the view.
        this.loadingLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1L (all bits set) with the single bit used here; any non-zero
            // value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the same lock as invalidateAll. An invalidation that
        // races with this pass is either consumed by it or left pending for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
