/*
 * Binds the views of one album-play layout variant, whose root is a LoadingLayout, to the typed
 * view fields of JaltalorPadAlbumPalyFragmentBinding; it holds no data variables and observes no
 * fields. The public constructor runs mapBindings with the static id table to fill a 54-slot
 * array, with the root at slot 0. The private constructor then casts each slot into the base
 * constructor's fixed parameter order. After the root is tagged with this binding, invalidateAll
 * marks it dirty and requests a rebind. The only mutable state, mDirtyFlags, is guarded by
 * synchronized(this) and shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.pad.R;

public class JaltalorPadAlbumPalyFragmentBindingLandImpl extends JaltalorPadAlbumPalyFragmentBinding  {

    /**
     * This layout has no include tags, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so indices
     * start at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id jaltalor_pad_cl_album_play_content lands in slot 1 and
        // reaches the base class as the ConstraintLayout cast from bindings[1].
        sViewsWithIds.put(R.id.jaltalor_pad_cl_album_play_content, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.jaltalor_pad_abl_album_play, 3);
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_back, 5);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_title, 6);
        sViewsWithIds.put(R.id.jaltalor_pad_mtv_album_play_title, 7);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_subscribe, 8);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_subscribe, 9);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_play_subscribe, 10);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_space, 11);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_play_bg, 12);
        sViewsWithIds.put(R.id.jaltalor_pad_fl_album_play, 13);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play, 14);
        sViewsWithIds.put(R.id.jaltalor_pad_album_pointer, 15);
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
        sViewsWithIds.put(R.id.jaltalor_group_play_content_layout, 28);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_detail, 29);
        sViewsWithIds.put(R.id.jaltalor_pad_cl_album_detail, 30);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail, 31);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_tag, 32);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_title, 33);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail_total, 34);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_total, 35);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_detail_listener_count, 36);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_listener_count, 37);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_off, 38);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_head_divider, 39);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_content, 40);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_drop, 41);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_content_divider, 42);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_list_title, 43);
        sViewsWithIds.put(R.id.jaltalor_pad_tv_album_detail_open_equity, 44);
        sViewsWithIds.put(R.id.jaltalor_pad_v_album_detail_list_divider, 45);
        sViewsWithIds.put(R.id.jaltalor_pad_group_play_list, 46);
        sViewsWithIds.put(R.id.jaltalor_pad_rv_album_detail, 47);
        sViewsWithIds.put(R.id.jaltalor_pad_nsv_album_detail_drop, 48);
        // The highest index is 53, so the array needs 54 slots; a new id must get an index below
        // the size given to mapBindings, or that size must be raised.
        sViewsWithIds.put(R.id.jaltalor_pad_rtv_album_detail_drop_content, 49);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_time, 50);
        sViewsWithIds.put(R.id.jaltalor_pad_ll_album_play_side_control, 51);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_download, 52);
        sViewsWithIds.put(R.id.jaltalor_pad_iv_album_play_timer, 53);
    }

    public JaltalorPadAlbumPalyFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 is slot 0 for the root plus slots 1 through 53 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private JaltalorPadAlbumPalyFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the view class in the layout and the base parameter order, or
        // construction fails with a ClassCastException; the 0 is the number of locally observed
        // fields. Four arguments are null because no id here maps to them: the detail
        // NestedScrollView, which JaltalorPadAlbumPalyFragmentBindingPortImpl fills from
        // jaltalor_pad_nsv_album_detail, the two after guideline, which the W481dp variant fills from
        // iv_back and videiPlayerView, and the portrait action layout. Those base fields are
        // therefore null in this layout.
        super(bindingComponent, root, 0
            , (com.jaltalor.platform.pad.ui.view.NestedCoordinatorLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[13]
            , (com.jaltalor.platform.pad.ui.view.playpause.JaltalorPadPlayButton) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[46]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[34]
            , (com.jaltalor.platform.ui.view.img.WatermarkImageView) bindings[14]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[5]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[27]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[26]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[25]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[24]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[9]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[0]
            , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) bindings[7]
            , null
            , (androidx.core.widget.NestedScrollView) bindings[48]
            , (com.jaltalor.platform.pad.ui.view.RichTextView) bindings[49]
            , (com.jaltalor.platform.common.widget.XRecyclerView) bindings[47]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[4]
            , null
            , null
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , null
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[52]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[53]
            );
        // loadingLayout is the same view as bindings[0], the root; its tag is cleared once the
        // views are mapped.
        this.loadingLayout.setTag(null);
        // Attaches this binding to the root so it can later be found from that view.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; invalidateAll narrows
        // it to 0x1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as hasPendingBindings and executeBindings, since a long write is not
        // atomic without it.
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or the last invalidateAll until executeBindings
            // clears the flag.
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

    /**
     * With a local field count of 0, no observable is ever registered, so every change is reported
     * as unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset happen together under the lock, so an invalidateAll racing this call is
        // either consumed here or leaves its flag for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this, hasPendingBindings returns false; there are no binding expressions, so
            // no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
