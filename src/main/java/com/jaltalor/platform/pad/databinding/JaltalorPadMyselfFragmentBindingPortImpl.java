/*
 * Connects the portrait Myself fragment layout to JaltalorPadMyselfFragmentBinding. mapBindings fills
 * a 13-slot array in which slot 0 is the root FrameLayout and slots 1 to 12 are the ids in
 * VIEWS_WITH_IDS. The private constructor casts the slots into the base fields and passes null for
 * rightBgImage, which this layout lacks. Construction ends with invalidateAll, so a rebind is
 * scheduled, but executeBindings only clears the dirty flags because nothing is bound.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.playpause.JaltalorPadPlayButton;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorPadMyselfFragmentBindingPortImpl extends JaltalorPadMyselfFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // Slot numbers here must match the casts below; for example, jaltalor_pad_myself_tip takes
        // slot 3, which becomes recyclerView, and jaltalor_pad_myself_list takes slot 5, which
        // becomes listView.
        VIEWS_WITH_IDS.put(R.id.container_layout, 1);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_title, 2);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_tip, 3);
        VIEWS_WITH_IDS.put(R.id.jaltalor_myself_right_loading, 4);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_list, 5);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_content_bg, 6);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_content, 7);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_album_name, 8);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_play, 9);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_pre, 10);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_next, 11);
        VIEWS_WITH_IDS.put(R.id.jaltalor_group_myself_right, 12);
    }

    public JaltalorPadMyselfFragmentBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is one root slot plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadMyselfFragmentBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example, slot 11
        // becomes nextButton and slot 10 becomes preButton.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (Group) bindings[12]
                , null, (LoadingLayout) bindings[4]
                , (TextView) bindings[8], (TextView) bindings[7]
                , (View) bindings[6], (View) bindings[5]
                , (ClickEffectImageView) bindings[11], (JaltalorPadPlayButton) bindings[9]
                , (ClickEffectImageView) bindings[10], (RecyclerView) bindings[3]
                , (TextView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag data binding puts on the root view; setRootTag then attaches this binding
        // to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag word starts at -1, and this sets it to 1. Either value makes
            // hasPendingBindings true until executeBindings resets it to 0.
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
            // Reading and clearing happen together under the lock, so an invalidateAll racing with
            // this call cannot be lost between the two steps.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there is never a change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted without storing anything.
        return true;
    }
}
