/*
 * Binds the portrait main music layout to JaltalorPadMainMusicFragmentBinding. mapBindings fills a
 * 9-slot array from viewIdMap, with the ConstraintLayout root in slot 0. The private constructor
 * casts the eight mapped views into base fields and passes null for radioDownTimeView, which this
 * layout lacks. It then clears the root tag, registers the binding on root and sets the dirty flag
 * that executeBindings later clears.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

public class JaltalorPadMainMusicFragmentBindingPortImpl extends JaltalorPadMainMusicFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Eight IDs in slots 1 to 8. Without a radio down-time view, main_fragment_tab sits at 4 and
     * main_fragment_viewpager at 8.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    // pending rebind flags
    private long mDirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.main_fragment_bg, 1);
        viewIdMap.put(R.id.main_fragment_back, 2);
        viewIdMap.put(R.id.iv_logo, 3);
        viewIdMap.put(R.id.main_fragment_tab, 4);
        viewIdMap.put(R.id.main_fragment_search, 5);
        viewIdMap.put(R.id.main_fragment_play_bg, 6);
        viewIdMap.put(R.id.barrier_title, 7);
        viewIdMap.put(R.id.main_fragment_viewpager, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public JaltalorPadMainMusicFragmentBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: 8 mapped IDs plus root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private JaltalorPadMainMusicFragmentBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // radioDownTimeView is null in this variant, so callers must check it before use.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[7]
                , (com.jaltalor.platform.pad.ui.view.RadioDownTimeView) null
                , (android.widget.ImageView) bindings[3]
                , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (com.jaltalor.platform.pad.ui.view.PlayAnimView) bindings[6]
                , (android.view.View) bindings[5]
                , (com.jaltalor.platform.ui.widget.design.JaltalorTabLayout) bindings[4]
                , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag. setRootTag then stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the requested rebind sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the same lock as invalidateAll, so an invalidation that
        // races with this pass is either consumed or left pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
