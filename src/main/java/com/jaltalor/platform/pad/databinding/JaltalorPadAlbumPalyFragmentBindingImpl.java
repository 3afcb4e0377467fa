/*
 * Binds the album play layout to the typed view fields declared by its abstract parent; it has no
 * data variables and no observable fields. The public constructor has mapBindings walk the
 * inflated tree into a 53-slot array, placing each view whose id is in sViewsWithIds at its fixed
 * slot. The private constructor casts those slots into the parent's positional arguments, passes
 * null for six nullable views and keeps slot 0 for itself. After that, rebinding only switches
 * mDirtyFlags: invalidateAll sets it and schedules a pass, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

public class JaltalorPadAlbumPalyFragmentBindingImpl extends JaltalorPadAlbumPalyFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left null, so no included layouts are resolved into nested bindings.
        sIncludes = null;
        // Ids fill slots 1 through 52, and slot 0 holds the root layout, which has no entry here.
        // The size 53 given to mapBindings must stay one above the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_title, 1);
        // Example: the view with id jaltalor_pad_iv_album_play_back goes to slot 2, and
        // bindings[2] is cast to ClickEffectImageView as the backButton argument.
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_back, 2);
        sViewsWithIds.put(R.id.jaltalor_pad_mtv_album_play_title, 3);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_subscribe, 4);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_subscribe, 5);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_subscribe, 6);
        sViewsWithIds.put(R.id.jaltalor_pad_loading, 7);
        // Slot 8 is the first view argument after the field count and becomes coordinatorLayout.
        sViewsWithIds.put(R.id.coordinator, 8);
        sViewsWithIds.put(R.id.jaltalor_pad_abl_album_play, 9);
        sViewsWithIds.put(R.id.jaltalor_pad_cl_album_play_content, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_space, 12);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_bg, 13);
        sViewsWithIds.put(R.id.jaltalor_pad_fl_album_play, 14);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play, 15);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_name, 16);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_name_space, 17);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_tips, 18);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_volume, 19);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_progress, 20);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_duration, 21);
        sViewsWithIds.put(R.id.jaltalor_pad_sb_album_play, 22);
        // Slot 23 becomes playControl through a cast to JaltalorPadPlayButton; a view of another
        // type at this id throws ClassCastException during construction.
        sViewsWithIds.put(R.id.jaltalor_pad_fpb_album_play_control, 23);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_pre, 24);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_next, 25);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_model, 26);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_list, 27);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_detail, 28);
        sViewsWithIds.put(R.id.jaltalor_pad_nsv_album_detail, 29);
        sViewsWithIds.put(R.id.jaltalor_pad_cl_album_detail, 30);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_tag, 31);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail, 32);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_title, 33);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail_total, 34);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_total, 35);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail_listener_count, 36);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_listener_count, 37);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_open_equity, 38);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_head_divider, 39);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_content, 40);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_drop, 41);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_content_divider, 42);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_list_title, 43);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_list_divider, 44);
        sViewsWithIds.put(R.id.jaltalor_pad_group_play_list, 45);
        sViewsWithIds.put(R.id.jaltalor_pad_rv_album_detail, 46);
        sViewsWithIds.put(R.id.jaltalor_pad_nsv_album_detail_drop, 47);
        sViewsWithIds.put(R.id.jaltalor_pad_rtv_album_detail_drop_content, 48);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_off, 49);
        // Slots 50 to 52 feed the last three arguments: portraitActionLayout, btnDownload and
        // btnTimer.
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_portrait_action, 50);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_download, 51);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_timer, 52);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public JaltalorPadAlbumPalyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // If the size were below 53, slot 52 would have no place in the array, and btnTimer would
        // have no view to bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private JaltalorPadAlbumPalyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not slot order; for example, slot 30 becomes
        // detailLayout and slot 10 becomes contentLayout. null fills extraGroup, extraImage and
        // the four views from extraIcon to sideControlLayout, so those fields stay null for this
        // layout. The 0 local field count matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (com.jaltalor.platform.pad.ui.view.NestedCoordinatorLayout) bindings[8]
            , null
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[14]
            , (com.jaltalor.platform.pad.ui.view.playpause.JaltalorPadPlayButton) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[45]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (com.jaltalor.platform.ui.view.img.WatermarkImageView) bindings[15]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[2]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[27]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[26]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[25]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[24]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[5]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[7]
            , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[47]
            , (com.jaltalor.platform.pad.ui.view.RichTextView) bindings[48]
            , (com.jaltalor.platform.common.widget.XRecyclerView) bindings[46]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[49]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            , null
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[50]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[51]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[52]
            );
        // Slot 0 is the root LinearLayout. mapBindings found it by tag, and the tag is cleared
        // once the reference is held.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones field default with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because executeBindings tests no individual flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until a pass has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and nothing is stored; the result is true in each case.
        boolean variableSet = true;
        return variableSet;
    }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no change is reported and none causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen under the lock. An invalidateAll that races with this pass
            // either lands before the reset and is consumed here, or lands after it and leaves a
            // rebind pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
