/*
 * Binds the views of one album-play layout variant, whose root is a plain LinearLayout, to the
 * typed view fields of JaltalorPadAlbumPalyFragmentBinding; no data variables or observed fields are
 * involved. mapBindings uses the id table to fill 53 slots with the root at 0. The private
 * constructor casts the slots into the base parameter order and keeps the root itself in
 * mboundView0. Construction ends by tagging the root and calling invalidateAll. mDirtyFlags, read
 * and written only under synchronized(this), ties invalidateAll, hasPendingBindings and
 * executeBindings together.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.pad.R;

public class JaltalorPadAlbumPalyFragmentBindingPortImpl extends JaltalorPadAlbumPalyFragmentBinding  {

    /**
     * There are no include tags, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow this layout's own view order, unlike the other variants: here the title
     * bar ids take slots 1 to 6, ahead of the loading view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_title, 1);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_back, 2);
        sViewsWithIds.put(R.id.jaltalor_pad_mtv_album_play_title, 3);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_subscribe, 4);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_subscribe, 5);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_subscribe, 6);
        // The LoadingLayout sits in slot 7 as a child of the root, so it is passed as bindings[7]
        // and is not the view whose tag is cleared below.
        sViewsWithIds.put(R.id.jaltalor_pad_loading, 7);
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
        sViewsWithIds.put(R.id.jaltalor_pad_fpb_album_play_control, 23);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_pre, 24);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_next, 25);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_model, 26);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_list, 27);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_detail, 28);
        // jaltalor_pad_nsv_album_detail appears only in this variant's table; it fills the
        // NestedScrollView argument that the other two variants pass as null.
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
        // Index 49 is followed only by the portrait action layout at 50, which sets the minimum
        // array size of 51; this view is passed to the base class as a plain View, not a TextView.
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_off, 49);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_portrait_action, 50);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_download, 51);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_timer, 52);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Used with an already inflated root; bindingComponent may be null.
     */
    public JaltalorPadAlbumPalyFragmentBindingPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 slots: the root at 0 plus indices 1 to 50.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private JaltalorPadAlbumPalyFragmentBindingPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's view classes and the base parameter order. The Group and
        // album pointer ImageView arguments are null because neither
        // jaltalor_group_play_content_layout nor jaltalor_pad_album_pointer is in the table. The two
        // arguments after guideline, and the time and side-control layouts, are null too, so code using those base fields must handle null in this
        // layout.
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
        // The root is kept only here; bindings[0] is never passed to the base class.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root once the views are mapped.
        this.mboundView0.setTag(null);
        // Then ties this binding to the root view.
        setRootTag(root);
        // This is the last step, after the initializer set mDirtyFlags to all ones: it sets the
        // flags to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded so the 64-bit write cannot interleave with reads in hasPendingBindings or the
        // reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for a later executeBindings pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means invalidateAll has run since the last executeBindings; a new
            // instance starts nonzero.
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
        // No local fields are observed, so no id can match and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear are one step under the lock, so a flag set by a concurrent invalidateAll
        // is never dropped between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing to 0 makes hasPendingBindings return false; with no expressions, there is
            // no view to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
