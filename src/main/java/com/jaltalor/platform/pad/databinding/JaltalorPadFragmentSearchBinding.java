/*
 * Views of the jaltalor_pad_fragment_search layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.ui.view.EditTextCloseView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadFragmentSearchBinding extends ViewDataBinding {

    @NonNull
    public final EditTextCloseView searchInput;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final View clearHistoryView;

    @NonNull
    public final LinearLayout historyLayout;

    @NonNull
    public final LinearLayout layoutRecommendTitle;

    @NonNull
    public final FrameLayout searchContentLayout;

    @NonNull
    public final LinearLayout searchHistoryLayout;

    @NonNull
    public final LoadingLayout loadingLayout;

    @NonNull
    public final XRecyclerView recommendRecyclerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TagFlowLayout tagFlowLayout;

    @NonNull
    public final TextView recommendSwitchText;

    @NonNull
    public final TextView historySwitchText;

    protected JaltalorPadFragmentSearchBinding(Object bindingComponent, View root, int fieldId, EditTextCloseView searchInput, TextView clearButton, View clearHistoryView, LinearLayout historyLayout, LinearLayout layoutRecommendTitle, FrameLayout searchContentLayout, LinearLayout searchHistoryLayout, LoadingLayout loadingLayout, XRecyclerView recommendRecyclerView, RecyclerView recyclerView, LinearLayout searchLayout, TagFlowLayout tagFlowLayout, TextView recommendSwitchText, TextView historySwitchText) {
        super(bindingComponent, root, fieldId);
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.clearHistoryView = clearHistoryView;
        this.historyLayout = historyLayout;
        this.layoutRecommendTitle = layoutRecommendTitle;
        this.searchContentLayout = searchContentLayout;
        this.searchHistoryLayout = searchHistoryLayout;
        this.loadingLayout = loadingLayout;
        this.recommendRecyclerView = recommendRecyclerView;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
        this.tagFlowLayout = tagFlowLayout;
        this.recommendSwitchText = recommendSwitchText;
        this.historySwitchText = historySwitchText;
    }
}
