/*
 * Connects the layout-land/jaltalor_pad_fragment_search layout to JaltalorPadFragmentSearchBinding, with the views of the layout-w481dp-land layout.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.EditTextCloseView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorPadFragmentSearchBindingLandImpl extends JaltalorPadFragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @NonNull
    private final LoadingLayout rootLayout;

    static {
        VIEWS_WITH_IDS.put(R.id.search_layout, 1);
        VIEWS_WITH_IDS.put(R.id.et_key_word, 2);
        VIEWS_WITH_IDS.put(R.id.iv_btn_clear, 3);
        VIEWS_WITH_IDS.put(R.id.layout_search_history, 4);
        VIEWS_WITH_IDS.put(R.id.tv_switch_history, 5);
        VIEWS_WITH_IDS.put(R.id.tag_flow_layout, 6);
        VIEWS_WITH_IDS.put(R.id.layout_history, 7);
        VIEWS_WITH_IDS.put(R.id.iv_clear_history, 8);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 9);
        VIEWS_WITH_IDS.put(R.id.layout_recommend_title, 10);
        VIEWS_WITH_IDS.put(R.id.tv_switch, 11);
        VIEWS_WITH_IDS.put(R.id.recommend_recyclerView, 12);
        VIEWS_WITH_IDS.put(R.id.layout_search_content, 13);
    }

    public JaltalorPadFragmentSearchBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }

    private JaltalorPadFragmentSearchBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditTextCloseView) bindings[2], (TextView) bindings[3], (View) bindings[8], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (FrameLayout) bindings[13], (LinearLayout) bindings[4], (LoadingLayout) bindings[0], (XRecyclerView) bindings[12], (RecyclerView) bindings[9], (LinearLayout) bindings[1], (TagFlowLayout) bindings[6], (TextView) bindings[11], (TextView) bindings[5]);
        this.rootLayout = (LoadingLayout) bindings[0];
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
