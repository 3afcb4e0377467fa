/*
 * Connects the layout-land/jaltalor_pad_televise_fragment layout to JaltalorPadTeleviseFragmentBinding: slot 0 is the root, the ids fill slots 1..4 in field order.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorPadTeleviseFragmentBindingLandImpl extends JaltalorPadTeleviseFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.jaltalor_play_anim, 1);
        VIEWS_WITH_IDS.put(R.id.jaltalor_rv_channel, 2);
        VIEWS_WITH_IDS.put(R.id.jaltalor_rv_radio, 3);
        VIEWS_WITH_IDS.put(R.id.jaltalor_loading, 4);
    }

    public JaltalorPadTeleviseFragmentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadTeleviseFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PlayAnimView) bindings[1], (RecyclerView) bindings[2], (XRecyclerView) bindings[3], (LoadingLayout) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
