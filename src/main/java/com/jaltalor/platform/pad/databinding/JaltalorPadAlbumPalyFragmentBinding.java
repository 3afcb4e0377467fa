/*
 * Declares typed, final references to the widgets of the album play screen, so callers reach each
 * view through a field instead of looking it up by id. A subclass calls the single protected
 * constructor once and passes every view positionally after the binding component, root and local
 * field count. The constructor hands the first three to ViewDataBinding and copies each view into
 * its matching field. Fields marked @Nullable may be null, and the implementation in this package
 * passes null for six of them, so callers must check those before use.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.pad.ui.view.MarqueeTextView;
import com.jaltalor.platform.pad.ui.view.NestedCoordinatorLayout;
import com.jaltalor.platform.pad.ui.view.RichTextView;
import com.jaltalor.platform.pad.ui.view.VideoPlayerView;
import com.jaltalor.platform.pad.ui.view.playpause.JaltalorPadPlayButton;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.platform.ui.view.img.WatermarkImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so instances come from a subclass that supplies the views; ViewDataBinding provides
 * rebind scheduling and the lookup of a binding from its root.
 */
public abstract class JaltalorPadAlbumPalyFragmentBinding extends ViewDataBinding {

    @NonNull
    public final NestedCoordinatorLayout coordinatorLayout;
    /**
     * The album play implementation passes null here, as it does for extraImage, extraIcon,
     * videoPlayer, timeLayout and sideControlLayout.
     */
    @Nullable
    public final Group extraGroup;
    @NonNull
    public final AppBarLayout appBarLayout;
    @Nullable
    public final ImageView extraImage;
    @NonNull
    public final ConstraintLayout detailLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View playFrame;
    @NonNull
    public final JaltalorPadPlayButton playControl;
    @NonNull
    public final Group playListGroup;
    @NonNull
    public final ImageView detailImage;
    @NonNull
    public final ImageView listenerCountIcon;
    @NonNull
    public final ImageView totalIcon;
    @NonNull
    public final WatermarkImageView playImage;
    @NonNull
    public final ClickEffectImageView backButton;
    @NonNull
    public final ClickEffectImageView listButton;
    @NonNull
    public final ClickEffectImageView modelButton;
    @NonNull
    public final ClickEffectImageView nextButton;
    @NonNull
    public final ClickEffectImageView preButton;
    @NonNull
    public final ClickEffectImageView subscribeIcon;
    @NonNull
    public final ClickEffectImageView volumeIcon;
    @NonNull
    public final LinearLayout detailContainer;
    @NonNull
    public final LinearLayout subscribeLayout;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final LoadingLayout loadingLayout;
    @NonNull
    public final MarqueeTextView titleText;
    /**
     * Nullable, though the album play implementation fills it with a NestedScrollView; code
     * written against this base type should not assume it is there.
     */
    @Nullable
    public final NestedScrollView detailScroll;
    @NonNull
    public final NestedScrollView dropScroll;
    @NonNull
    public final RichTextView dropContent;
    @NonNull
    public final XRecyclerView detailList;
    @NonNull
    public final SeekBar progressBar;
    @NonNull
    public final TextView detailContent;
    @NonNull
    public final TextView detailDrop;
    @NonNull
    public final TextView detailListTitle;
    @NonNull
    public final TextView listenerCountText;
    /**
     * Typed as a plain View rather than TextView, so text calls need a cast, and the
     * implementation supplies it as a View.
     */
    @NonNull
    public final View offText;
    @NonNull
    public final TextView openEquityText;
    @NonNull
    public final TextView detailTag;
    @NonNull
    public final TextView detailTitle;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final TextView subscribeText;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final View contentDivider;
    @NonNull
    public final View headDivider;
    @NonNull
    public final View listDivider;
    @NonNull
    public final View playBg;
    @NonNull
    public final View nameSpace;
    @NonNull
    public final View playSpace;
    @NonNull
    public final View guideline;
    /**
     * The album play implementation passes null for this field and the next three, so guard each
     * before use; portraitActionLayout is also nullable but gets a view there.
     */
    @Nullable
    public final ClickEffectImageView extraIcon;
    @Nullable
    public final VideoPlayerView videoPlayer;
    @Nullable
    public final LinearLayout timeLayout;
    @Nullable
    public final LinearLayout sideControlLayout;
    @Nullable
    public final LinearLayout portraitActionLayout;

    /**
     * btnDownload and btnTimer come last in the constructor parameters, after the nullable block,
     * and are expected to be non-null.
     */
    @NonNull
    public final ClickEffectImageView btnDownload;

    @NonNull
    public final ClickEffectImageView btnTimer;

    /**
     * Parameter order is the contract with subclasses. Views of the same type, such as the many
     * TextView and ClickEffectImageView arguments, can be swapped without a compile error and
     * silently put the wrong widget in a field. _localFieldCount tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    protected JaltalorPadAlbumPalyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NestedCoordinatorLayout coordinatorLayout, Group extraGroup, AppBarLayout appBarLayout, ImageView extraImage, ConstraintLayout detailLayout
        , ConstraintLayout contentLayout, View playFrame, JaltalorPadPlayButton playControl, Group playListGroup, ImageView detailImage
        , ImageView listenerCountIcon, ImageView totalIcon, WatermarkImageView playImage, ClickEffectImageView backButton
        , ClickEffectImageView listButton, ClickEffectImageView modelButton, ClickEffectImageView nextButton, ClickEffectImageView preButton
        , ClickEffectImageView subscribeIcon, ClickEffectImageView volumeIcon, LinearLayout detailContainer, LinearLayout subscribeLayout
        , LinearLayout titleLayout, LoadingLayout loadingLayout, MarqueeTextView titleText, NestedScrollView detailScroll, NestedScrollView dropScroll
        , RichTextView dropContent, XRecyclerView detailList, SeekBar progressBar, TextView detailContent
        , TextView detailDrop, TextView detailListTitle, TextView listenerCountText, View offText
        , TextView openEquityText, TextView detailTag, TextView detailTitle, TextView totalText
        , TextView durationText, TextView nameText, TextView progressText, TextView subscribeText
        , TextView tipsText, View contentDivider, View headDivider, View listDivider
        , View playBg, View nameSpace, View playSpace, View guideline, ClickEffectImageView extraIcon, VideoPlayerView videoPlayer
        , LinearLayout timeLayout, LinearLayout sideControlLayout, LinearLayout portraitActionLayout
        , ClickEffectImageView btnDownload, ClickEffectImageView btnTimer) {
        // Runs first, as Java requires. Every field below is final and assigned exactly once, so
        // no view reference can change after construction.
        super(_bindingComponent, _root, _localFieldCount);
        // References are stored as passed. The @NonNull and @Nullable annotations are not checked
        // here, so they hold only if the subclass passes views to match.
        this.coordinatorLayout = coordinatorLayout;
        this.extraGroup = extraGroup;
        this.appBarLayout = appBarLayout;
        this.extraImage = extraImage;
        this.detailLayout = detailLayout;
        this.contentLayout = contentLayout;
        this.playFrame = playFrame;
        this.playControl = playControl;
        this.playListGroup = playListGroup;
        this.detailImage = detailImage;
        this.listenerCountIcon = listenerCountIcon;
        this.totalIcon = totalIcon;
        this.playImage = playImage;
        this.backButton = backButton;
        this.listButton = listButton;
        this.modelButton = modelButton;
        this.nextButton = nextButton;
        this.preButton = preButton;
        this.subscribeIcon = subscribeIcon;
        this.volumeIcon = volumeIcon;
        this.detailContainer = detailContainer;
        this.subscribeLayout = subscribeLayout;
        this.titleLayout = titleLayout;
        this.loadingLayout = loadingLayout;
        this.titleText = titleText;
        // Keeps whatever is passed, including null, which its @Nullable annotation allows.
        this.detailScroll = detailScroll;
        this.dropScroll = dropScroll;
        this.dropContent = dropContent;
        this.detailList = detailList;
        this.progressBar = progressBar;
        this.detailContent = detailContent;
        this.detailDrop = detailDrop;
        this.detailListTitle = detailListTitle;
        this.listenerCountText = listenerCountText;
        this.offText = offText;
        this.openEquityText = openEquityText;
        this.detailTag = detailTag;
        this.detailTitle = detailTitle;
        this.totalText = totalText;
        this.durationText = durationText;
        this.nameText = nameText;
        this.progressText = progressText;
        this.subscribeText = subscribeText;
        this.tipsText = tipsText;
        this.contentDivider = contentDivider;
        this.headDivider = headDivider;
        this.listDivider = listDivider;
        this.playBg = playBg;
        this.nameSpace = nameSpace;
        this.playSpace = playSpace;
        this.guideline = guideline;
        this.extraIcon = extraIcon;
        this.videoPlayer = videoPlayer;
        this.timeLayout = timeLayout;
        this.sideControlLayout = sideControlLayout;
        this.portraitActionLayout = portraitActionLayout;
        // The last two assignments take the trailing arguments, which the album play
        // implementation fills from slots 51 and 52.
        this.btnDownload = btnDownload;
        this.btnTimer = btnTimer;
    }
}
