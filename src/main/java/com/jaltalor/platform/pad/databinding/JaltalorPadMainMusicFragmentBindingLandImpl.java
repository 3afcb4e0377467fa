/*
 * Binds the landscape main music layout to JaltalorPadMainMusicFragmentBinding. mapBindings fills a
 * 10-slot array from viewIdMap, with the ConstraintLayout root in slot 0. The private constructor
 * casts the nine mapped views, including the radio down-time view, into base fields. It then
 * clears the root tag, registers the binding on root and marks it dirty until executeBindings
 * runs.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

public class JaltalorPadMainMusicFragmentBindingLandImpl extends JaltalorPadMainMusicFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * jaltalor_pad_radio_down_time takes slot 4, which places tab, search, play_bg, barrier and
     * viewpager one slot later than in the Port variant. For example, viewpager is 9 here and 8 in
     * Port.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    // pending rebind flags
    private long mDirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.main_fragment_bg, 1);
        viewIdMap.put(R.id.main_fragment_back, 2);
        viewIdMap.put(R.id.iv_logo, 3);
        viewIdMap.put(R.id.jaltalor_pad_radio_down_time, 4);
        viewIdMap.put(R.id.main_fragment_tab, 5);
        viewIdMap.put(R.id.main_fragment_search, 6);
        viewIdMap.put(R.id.main_fragment_play_bg, 7);
        viewIdMap.put(R.id.barrier_title, 8);
        viewIdMap.put(R.id.main_fragment_viewpager, 9);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public JaltalorPadMainMusicFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 9 mapped IDs plus root slot 0, one more than Port.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private JaltalorPadMainMusicFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] supplies radioDownTimeView, the one field that Port leaves null.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (com.jaltalor.platform.pad.ui.view.RadioDownTimeView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (com.jaltalor.platform.pad.ui.view.PlayAnimView) bindings[7]
                , (android.view.View) bindings[6]
                , (com.jaltalor.platform.ui.widget.design.JaltalorTabLayout) bindings[5]
                , (androidx.viewpager.widget.ViewPager) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag. setRootTag then makes this binding retrievable from root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Narrows the initial -1L to a single bit; hasPendingBindings treats any non-zero
            // value as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No observable fields exist, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the same lock as invalidateAll, so a concurrent
        // invalidation is either consumed now or kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
