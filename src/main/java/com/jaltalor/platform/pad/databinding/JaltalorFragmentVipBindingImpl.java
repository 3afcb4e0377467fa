/*
 * Binds a VIP page layout to typed view references; it has no data variables and no observable
 * fields. The public constructor has mapBindings walk the inflated tree into a 37-slot array,
 * placing each view whose id is in sViewsWithIds at its fixed slot. The private constructor casts
 * those slots into the superclass's view arguments and keeps slots 0 and 1 for itself. After that,
 * rebinding only switches mDirtyFlags: invalidateAll sets it and schedules a pass, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.pad.R;

public class JaltalorFragmentVipBindingImpl extends JaltalorFragmentVipBinding  {

    /**
     * Left null, so mapBindings resolves no included layouts into nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, using slots 2 to 36. Slots 0 and 1
        // hold the two views kept as mboundView0 and mboundView1, which have no entry here. Adding
        // a view needs an entry here, a larger array size in the public constructor and a cast in
        // the matching superclass argument position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.jaltalor_iv_page_bg, 2);
        // Example: the view with id iv_back is stored at slot 3, and bindings[3] is cast to
        // ClickEffectImageView as the second view argument to the superclass.
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.iv_vip_user_bg, 6);
        sViewsWithIds.put(R.id.iv_vip_user_avatar, 7);
        sViewsWithIds.put(R.id.iv_vip_tag, 8);
        sViewsWithIds.put(R.id.tv_user_name, 9);
        sViewsWithIds.put(R.id.tv_vip_expire_time, 10);
        sViewsWithIds.put(R.id.tv_vip_sku_title, 11);
        sViewsWithIds.put(R.id.rv_vip_sku, 12);
        sViewsWithIds.put(R.id.tv_vip_buy_tip, 13);
        sViewsWithIds.put(R.id.tv_vip_buy, 14);
        sViewsWithIds.put(R.id.tv_vip_equity, 15);
        sViewsWithIds.put(R.id.iv_vip_equity_bg, 16);
        sViewsWithIds.put(R.id.iv_vip_equity_coupon, 17);
        sViewsWithIds.put(R.id.iv_vip_equity_logo, 18);
        sViewsWithIds.put(R.id.iv_vip_equity_fiction, 19);
        sViewsWithIds.put(R.id.iv_vip_equity_free_book, 20);
        sViewsWithIds.put(R.id.iv_vip_equity_listen, 21);
        sViewsWithIds.put(R.id.iv_vip_equity_ad, 22);
        sViewsWithIds.put(R.id.tv_vip_equity_coupon, 23);
        sViewsWithIds.put(R.id.tv_vip_equity_logo, 24);
        sViewsWithIds.put(R.id.tv_vip_equity_fiction, 25);
        sViewsWithIds.put(R.id.tv_vip_equity_free_book, 26);
        sViewsWithIds.put(R.id.tv_vip_equity_listen, 27);
        sViewsWithIds.put(R.id.tv_vip_equity_ad, 28);
        sViewsWithIds.put(R.id.tv_vip_recommend_banner_1_up, 29);
        sViewsWithIds.put(R.id.iv_vip_recommend_banner_1_up, 30);
        sViewsWithIds.put(R.id.tv_vip_recommend_banner_2, 31);
        sViewsWithIds.put(R.id.ll_vip_recommend_banner_2, 32);
        sViewsWithIds.put(R.id.iv_vip_recommend_banner_1, 33);
        sViewsWithIds.put(R.id.iv_vip_recommend_banner_2, 34);
        sViewsWithIds.put(R.id.tv_vip_recommend_banner_1_down, 35);
        sViewsWithIds.put(R.id.iv_vip_recommend_banner_1_down, 36);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Read only in the constructor, where its tag is cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public JaltalorFragmentVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the size of the array mapBindings fills; it must stay above the highest slot in
        // sViewsWithIds (36), or that view has no place to go.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private JaltalorFragmentVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so the superclass parameter order decides which field gets
        // each slot. A view of another type at a slot throws ClassCastException here. The 0 is the
        // count of observable local fields, which matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.jaltalor.platform.ui.view.ClickEffectImageView) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[8]
            , (com.jaltalor.platform.ui.view.img.RoundCornerImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[32]
            , (com.jaltalor.ui.loadinglayout.LoadingLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.jaltalor.platform.pad.ui.view.MarqueeTextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings found this view by its tag rather than an id; the tag is cleared once the
        // reference is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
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
        // Accepts any variable id, stores nothing and returns true in every case.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is reported and none causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen under the lock. An invalidateAll that races with this pass
            // either lands before the reset and is consumed here, or lands after it and leaves
            // hasPendingBindings true.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
