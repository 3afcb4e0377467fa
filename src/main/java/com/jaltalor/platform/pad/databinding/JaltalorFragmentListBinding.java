/*
 * Views of the jaltalor_fragment_list layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.ui.view.PlayAnimView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorFragmentListBinding extends ViewDataBinding {

    @NonNull
    public final ClickEffectImageView backButton;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final PlayAnimView playingView;

    @NonNull
    public final TextView clearHistoryButton;

    @NonNull
    public final XRecyclerView listRecyclerView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final LinearLayout likeLayout;

    @NonNull
    public final TextView refreshLikeButton;

    @NonNull
    public final RecyclerView likeRecyclerView;

    @NonNull
    public final LoadingLayout loadingLayout;

    protected JaltalorFragmentListBinding(Object bindingComponent, View root, int fieldId, ClickEffectImageView backButton, ImageView backgroundImage, TextView titleText, PlayAnimView playingView, TextView clearHistoryButton, XRecyclerView listRecyclerView, LinearLayout emptyLayout, ImageView emptyImage, TextView emptyText, LinearLayout likeLayout, TextView refreshLikeButton, RecyclerView likeRecyclerView, LoadingLayout loadingLayout) {
        super(bindingComponent, root, fieldId);
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.playingView = playingView;
        this.clearHistoryButton = clearHistoryButton;
        this.listRecyclerView = listRecyclerView;
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.likeLayout = likeLayout;
        this.refreshLikeButton = refreshLikeButton;
        this.likeRecyclerView = likeRecyclerView;
        this.loadingLayout = loadingLayout;
    }
}
