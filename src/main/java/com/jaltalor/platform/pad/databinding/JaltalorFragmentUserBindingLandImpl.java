/*
 * Binds the same thirty user-screen views as JaltalorFragmentUserBindingImpl, with identical slots
 * and superclass arguments; it is a separate class extending the same JaltalorFragmentUserBinding.
 * mapBindings fills a 31-slot array whose slot 0 is the root ConstraintLayout. The private
 * constructor casts slots 1 to 30 into the superclass and then marks the binding dirty. Because
 * the id map and argument list match the sibling classes, a change to one slot must be made in
 * each of them. dirtyFlags, under this object's lock, is the only state shared by the methods.
 */
package com.jaltalor.platform.pad.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltalor.platform.pad.R;

public class JaltalorFragmentUserBindingLandImpl extends JaltalorFragmentUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot numbers index the array from mapBindings and must stay below 31. Slot 0 is left for
        // the root.
        viewIdMap.put(R.id.jaltalor_iv_vip_equity_bg, 1);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_title, 2);
        viewIdMap.put(R.id.jaltalor_iv_vip_icon_coupon, 3);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_coupon, 4);
        viewIdMap.put(R.id.jaltalor_iv_vip_icon_vip, 5);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_vip, 6);
        viewIdMap.put(R.id.jaltalor_iv_vip_icon_fiction, 7);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_fiction, 8);
        viewIdMap.put(R.id.jaltalor_iv_vip_icon_free_book, 9);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_free_book, 10);
        viewIdMap.put(R.id.jaltalor_iv_vip_icon_listen, 11);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_listen, 12);
        viewIdMap.put(R.id.jaltalor_iv_vip_icon_ad, 13);
        viewIdMap.put(R.id.jaltalor_tv_vip_equity_ad, 14);
        viewIdMap.put(R.id.jaltalor_pad_vip_buy, 15);
        viewIdMap.put(R.id.jaltalor_iv_vip_user_bg, 16);
        viewIdMap.put(R.id.jaltalor_iv_vip_user_avatar, 17);
        viewIdMap.put(R.id.jaltalor_iv_vip_tag, 18);
        viewIdMap.put(R.id.jaltalor_tv_user_name, 19);
        viewIdMap.put(R.id.jaltalor_tv_vip_expire_time, 20);
        viewIdMap.put(R.id.jaltalor_tv_logout, 21);
        viewIdMap.put(R.id.jaltalor_iv_subscribe_bg, 22);
        viewIdMap.put(R.id.jaltalor_iv_subscribe_icon, 23);
        viewIdMap.put(R.id.jaltalor_tv_subscribe_title, 24);
        viewIdMap.put(R.id.jaltalor_iv_paid_bg, 25);
        viewIdMap.put(R.id.jaltalor_iv_paid_icon, 26);
        viewIdMap.put(R.id.jaltalor_tv_paid_title, 27);
        viewIdMap.put(R.id.jaltalor_iv_play_history_bg, 28);
        viewIdMap.put(R.id.jaltalor_iv_play_history_icon, 29);
        viewIdMap.put(R.id.jaltalor_tv_play_history_title, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * All bits set at creation, so a pending rebind is reported before invalidateAll narrows it to
     * 0x1.
     */
    private long dirtyFlags = -1;

    public JaltalorFragmentUserBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 31 is one above the highest slot, 30, used for the play-history title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includedLayouts, viewIdMap));
    }
    private JaltalorFragmentUserBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order of JaltalorFragmentUserBinding decides this list. For example, the
        // third argument is bindings[28], the play-history background, cast to
        // ClickEffectImageView, and the last is bindings[20], the expire-time TextView. A
        // mismatched view type at an id throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (com.jaltalor.platform.ui.view.img.RoundCornerImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            );
        // The root must be a ConstraintLayout, since mapBindings places it in slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's plain tag before setRootTag records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Placed after every field assignment so the requested rebind runs on a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1. requestRebind follows outside the synchronized
                // block.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any non-zero value, including the starting -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Without variable fields nothing is stored, and any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share one lock. An invalidateAll arriving afterwards sets the bit
        // again and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
