/*
 * Implements JaltalorFragmentTabLayoutViewpagerBinding by locating six views by id under a
 * ConstraintLayout root; there are no data variables. mapBindings fills a seven-slot array through
 * viewIdMap, and the private constructor casts the slots into the superclass fields. It then
 * records the binding on the root and marks it dirty. A single dirtyFlags word, guarded by this
 * object's lock, links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.pad.R;

public class JaltalorFragmentTabLayoutViewpagerBindingImpl extends JaltalorFragmentTabLayoutViewpagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 0 is the root, so ids take 1 to 6. For example, R.id.jaltalor_tab_layout lands in
        // slot 3 and reaches the superclass as the tabLayout argument, cast to JaltalorTabLayout.
        viewIdMap.put(R.id.jaltalor_iv_page_bg, 1);
        viewIdMap.put(R.id.jaltalor_iv_back, 2);
        viewIdMap.put(R.id.jaltalor_tab_layout, 3);
        viewIdMap.put(R.id.jaltalor_play_anim, 4);
        viewIdMap.put(R.id.jaltalor_loading, 5);
        viewIdMap.put(R.id.jaltalor_viewpager, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Begins with every bit set, so a pending rebind is reported from the moment the object
     * exists.
     */
    private long dirtyFlags = -1;

    public JaltalorFragmentTabLayoutViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 7 must exceed the highest slot in viewIdMap. Adding a view means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private JaltalorFragmentTabLayoutViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. Slot 2 becomes backButton and slot 1
        // pageBackground, and a wrong view type at any id fails the cast with ClassCastException.
        super(bindingComponent, root, 0
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[5]
            , (com.jaltalor.platform.pad.ui.view.PlayAnimView) bindings[4]
            , (com.jaltalor.platform.ui.widget.design.JaltalorTabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's plain tag. setRootTag then records this binding on root so it
        // can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any previous bits with 0x1. requestRebind runs outside the lock so
                // scheduling never holds it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable is registered and no field change ever marks
        // the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock. A later invalidateAll sets the bit again and
            // schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
