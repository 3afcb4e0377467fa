/*
 * Connects the wide landscape main music fragment layout to the typed view fields of
 * JaltalorPadMainMusicFragmentBinding. The public constructor has mapBindings walk the inflated tree
 * into a nine-slot array. Slot 0 is the root ConstraintLayout and slots 1 to 8 are the ids in
 * VIEWS_WITH_IDS. The private constructor then casts those slots into the base class fields. One
 * dirty flag word, guarded by the instance lock, is set by invalidateAll and cleared by
 * executeBindings. No variables or observables exist, so a rebind writes nothing to the views.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.platform.ui.widget.design.JaltalorTabLayout;

public class JaltalorPadMainMusicFragmentBindingW481dpLandImpl extends JaltalorPadMainMusicFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Each id's slot number must match the cast in the private constructor; for example,
        // R.id.barrier_title goes to slot 7, which is cast to Barrier.
        VIEWS_WITH_IDS.put(R.id.main_fragment_bg, 1);
        VIEWS_WITH_IDS.put(R.id.main_fragment_back, 2);
        VIEWS_WITH_IDS.put(R.id.iv_logo, 3);
        VIEWS_WITH_IDS.put(R.id.main_fragment_tab, 4);
        VIEWS_WITH_IDS.put(R.id.main_fragment_search, 5);
        VIEWS_WITH_IDS.put(R.id.main_fragment_play_bg, 6);
        VIEWS_WITH_IDS.put(R.id.barrier_title, 7);
        VIEWS_WITH_IDS.put(R.id.main_fragment_viewpager, 8);
    }

    public JaltalorPadMainMusicFragmentBindingW481dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is one root slot plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadMainMusicFragmentBindingW481dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observed local fields. The null fills a view
        // parameter that this layout does not supply.
        super(bindingComponent, root, 0
                , (Barrier) bindings[7]
                , null, (ImageView) bindings[3], (ClickEffectImageView) bindings[2]
                , (ImageView) bindings[1]
                , (PlayAnimView) bindings[6], (View) bindings[5]
                , (JaltalorTabLayout) bindings[4], (ViewPager) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag data binding puts on the root view; setRootTag then attaches this binding
        // to root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets the
            // flags to 0.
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
