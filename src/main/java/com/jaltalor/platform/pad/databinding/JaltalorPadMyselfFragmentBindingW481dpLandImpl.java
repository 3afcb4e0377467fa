/*
 * Connects the wide landscape Myself fragment layout to JaltalorPadMyselfFragmentBinding. mapBindings
 * fills a 13-slot array in which slot 0 is the root FrameLayout and slots 1 to 12 are the ids in
 * VIEWS_WITH_IDS. Unlike the portrait and landscape variants, this layout has a right background
 * image and no content background view, so rightBgImage gets slot 8 and contentBgView gets null.
 * Construction ends with invalidateAll, but executeBindings only clears the dirty flags because
 * nothing is bound.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class JaltalorPadMyselfFragmentBindingW481dpLandImpl extends JaltalorPadMyselfFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // The slot order differs from the other Myself variants; for example,
        // jaltalor_pad_myself_list is slot 4 here and jaltalor_myself_right_loading is slot 7. The casts
        // below must follow these numbers.
        VIEWS_WITH_IDS.put(R.id.container_layout, 1);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_title, 2);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_tip, 3);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_list, 4);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_content, 5);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_album_name, 6);
        VIEWS_WITH_IDS.put(R.id.jaltalor_myself_right_loading, 7);
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_my_self_right_bg, 8);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_play, 9);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_pre, 10);
        VIEWS_WITH_IDS.put(R.id.jaltalor_pad_myself_next, 11);
        VIEWS_WITH_IDS.put(R.id.jaltalor_group_myself_right, 12);
    }

    public JaltalorPadMyselfFragmentBindingW481dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is one root slot plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadMyselfFragmentBindingW481dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. Slot 8 becomes rightBgImage, slot 7
        // rightLoadingLayout, slot 6 albumNameText and slot 5 contentText.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (Group) bindings[12], (ImageView) bindings[8]
                , (LoadingLayout) bindings[7], (TextView) bindings[6], (TextView) bindings[5]
                , null, (View) bindings[4]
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
