/*
 * Connects the layout/jaltalor_fragment_list layout to JaltalorFragmentListBinding: slot 0 is the root, the ids fill slots 1..13 in field order.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorFragmentListBindingImpl extends JaltalorFragmentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_back, 1);
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_page_bg, 2);
        VIEWS_WITH_IDS.put(R.id.jaltalor_tv_title, 3);
        VIEWS_WITH_IDS.put(R.id.jaltalor_play_anim, 4);
        VIEWS_WITH_IDS.put(R.id.jaltalor_tv_clear_history, 5);
        VIEWS_WITH_IDS.put(R.id.jaltalor_rv_list, 6);
        VIEWS_WITH_IDS.put(R.id.jaltalor_ll_empty, 7);
        VIEWS_WITH_IDS.put(R.id.jaltalor_iv_empty, 8);
        VIEWS_WITH_IDS.put(R.id.jaltalor_tv_empty, 9);
        VIEWS_WITH_IDS.put(R.id.jaltalor_ll_like, 10);
        VIEWS_WITH_IDS.put(R.id.jaltalor_tv_like_change, 11);
        VIEWS_WITH_IDS.put(R.id.jaltalor_rv_like, 12);
        VIEWS_WITH_IDS.put(R.id.jaltalor_loading, 13);
    }

    public JaltalorFragmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorFragmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ClickEffectImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (PlayAnimView) bindings[4], (TextView) bindings[5], (XRecyclerView) bindings[6], (LinearLayout) bindings[7], (ImageView) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11], (RecyclerView) bindings[12], (LoadingLayout) bindings[13]);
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
