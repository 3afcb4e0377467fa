/*
 * Connects the layout/jaltalor_pad_subject_fragment layout to JaltalorPadSubjectFragmentBinding: slot 0 is the root, the ids fill slots 1..7 in field order.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorPadSubjectFragmentBindingImpl extends JaltalorPadSubjectFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_page_bg, 1);
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_back, 2);
        VIEWS_WITH_IDS.put(R.id.jaltalor_tv_title, 3);
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_search, 4);
        VIEWS_WITH_IDS.put(R.id.jaltalor_play_anim, 5);
        VIEWS_WITH_IDS.put(R.id.jaltalor_rv_list, 6);
        VIEWS_WITH_IDS.put(R.id.jaltalor_loading, 7);
    }

    public JaltalorPadSubjectFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadSubjectFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ClickEffectImageView) bindings[2], (TextView) bindings[3], (ClickEffectImageView) bindings[4], (PlayAnimView) bindings[5], (XRecyclerView) bindings[6], (LoadingLayout) bindings[7]);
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
