/*
 * Binds the views of an album-play layout variant to the typed view fields of
 * JaltalorPadAlbumPalyFragmentBinding, with no data variables or observed fields; this variant has a
 * RelativeLayout root, an iv_back view and a VideoPlayerView. mapBindings reads 55 slots through
 * the id table, with the root at 0. The private constructor casts them into the base constructor's
 * order, filling the two arguments after guideline that the other variants leave null, and keeps the root
 * in mboundView0. The constructor then tags the root and calls invalidateAll. mDirtyFlags, used
 * only under synchronized(this), is set by invalidateAll, tested by hasPendingBindings and cleared
 * by executeBindings.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.pad.R;

public class JaltalorPadAlbumPalyFragmentBindingW481dpLandImpl extends JaltalorPadAlbumPalyFragmentBinding  {

    /**
     * There are no include tags, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is the id-to-slot table for this layout; indices run from 1 to 54, with 0 kept for the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The LoadingLayout is slot 1, directly after the root, and reaches the base class as
        // bindings[1].
        sViewsWithIds.put(R.id.jaltalor_pad_loading, 1);
        sViewsWithIds.put(R.id.jaltalor_pad_cl_album_play_content, 2);
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.jaltalor_pad_abl_album_play, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_back, 6);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_title, 7);
        sViewsWithIds.put(R.id.jaltalor_pad_mtv_album_play_title, 8);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_space, 9);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_bg, 10);
        sViewsWithIds.put(R.id.jaltalor_pad_fl_album_play, 11);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play, 12);
        sViewsWithIds.put(R.id.jaltalor_pad_album_pointer, 13);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_name, 14);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_name_space, 15);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_tips, 16);
        // The three subscribe ids take slots 17 to 19 here, after the tips text, so their casts
        // use bindings[17], bindings[18] and bindings[19].
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_subscribe, 17);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_subscribe, 18);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_subscribe, 19);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_volume, 20);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_progress, 21);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_duration, 22);
        sViewsWithIds.put(R.id.jaltalor_pad_sb_album_play, 23);
        sViewsWithIds.put(R.id.jaltalor_pad_fpb_album_play_control, 24);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_pre, 25);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_next, 26);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_model, 27);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_list, 28);
        // Slot 29 holds videiPlayerView, which is cast to VideoPlayerView and passed as the
        // videoPlayer base argument.
        sViewsWithIds.put(R.id.videiPlayerView, 29);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_detail, 30);
        sViewsWithIds.put(R.id.jaltalor_pad_cl_album_detail, 31);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail, 32);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_tag, 33);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_title, 34);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail_total, 35);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_total, 36);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail_listener_count, 37);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_listener_count, 38);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_off, 39);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_head_divider, 40);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_content, 41);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_drop, 42);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_content_divider, 43);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_list_title, 44);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_open_equity, 45);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_list_divider, 46);
        sViewsWithIds.put(R.id.jaltalor_pad_group_play_list, 47);
        sViewsWithIds.put(R.id.jaltalor_pad_rv_album_detail, 48);
        sViewsWithIds.put(R.id.jaltalor_pad_nsv_album_detail_drop, 49);
        sViewsWithIds.put(R.id.jaltalor_pad_rtv_album_detail_drop_content, 50);
        // iv_back is at 51 and the side-control layout at 52, the download and timer buttons at 53 and 54, the highest, which is why
        // mapBindings is asked for 55 slots rather than 50.
        sViewsWithIds.put(R.id.iv_back, 51);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_side_control, 52);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_download, 53);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_timer, 54);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Takes a root that is already inflated; the component argument may be null.
     */
    public JaltalorPadAlbumPalyFragmentBindingW481dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 55 is root slot 0 plus indices 1 to 54; a smaller size would leave the last slots
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private JaltalorPadAlbumPalyFragmentBindingW481dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's view classes and the base parameter order. The Group and
        // detail NestedScrollView arguments are null because neither
        // jaltalor_group_play_content_layout nor jaltalor_pad_nsv_album_detail is in the table. The last
        // two arguments are the ClickEffectImageView from slot 51 and the VideoPlayerView from
        // slot 29.
        super(bindingComponent, root, 0
            , (com.jaltalor.platform.pad.ui.view.NestedCoordinatorLayout) bindings[3]
            , null
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[11]
            , (com.jaltalor.platform.pad.ui.view.playpause.JaltalorPadPlayButton) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[47]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (com.jaltalor.platform.ui.view.img.WatermarkImageView) bindings[12]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[6]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[28]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[27]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[26]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[25]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[18]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[1]
            , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) bindings[8]
            , null
            , (androidx.core.widget.NestedScrollView) bindings[49]
            , (com.jaltalor.platform.pad.ui.view.RichTextView) bindings[50]
            , (com.jaltalor.platform.common.widget.XRecyclerView) bindings[48]
            , (android.widget.SeekBar) bindings[23]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[5]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[51]
            , (com.jaltalor.platform.pad.ui.view.VideoPlayerView) bindings[29]
            , null
            , (android.widget.LinearLayout) bindings[52]
            , null
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[53]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[54]
            );
        // The RelativeLayout root stays only in this field; bindings[0] is not among the base
        // arguments.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the root's tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Links this binding to the root view for later lookup.
        setRootTag(root);
        // This must follow the field initializer, which set mDirtyFlags to all ones; it narrows
        // the flags to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because a long write is not atomic and the other two methods read it under the
        // same monitor.
        synchronized(this) {
                // 0x1 is the only bit this binding defines.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or any invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no local fields are observed; every change falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share one lock hold, so an invalidateAll arriving meanwhile waits and
        // its flag survives into the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With no expressions to evaluate, clearing the flag is the whole pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
