/*
 * Views of the jaltalor_pad_televise_fragment layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorPadTeleviseFragmentBinding extends ViewDataBinding {

    @NonNull
    public final PlayAnimView playingView;

    @NonNull
    public final RecyclerView channelRecyclerView;

    @NonNull
    public final XRecyclerView radioRecyclerView;

    @NonNull
    public final LoadingLayout loadingLayout;

    protected JaltalorPadTeleviseFragmentBinding(Object bindingComponent, View root, int fieldId, PlayAnimView playingView, RecyclerView channelRecyclerView, XRecyclerView radioRecyclerView, LoadingLayout loadingLayout) {
        super(bindingComponent, root, fieldId);
        this.playingView = playingView;
        this.channelRecyclerView = channelRecyclerView;
        this.radioRecyclerView = radioRecyclerView;
        this.loadingLayout = loadingLayout;
    }
}
