/*
 * Views of the jaltalor_fragment_vip layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltalor.platform.pad.ui.view.MarqueeTextView;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.platform.ui.view.img.RoundCornerImageView;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public abstract class JaltalorFragmentVipBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ClickEffectImageView ivBack;

    @NonNull
    public final ImageView ivVipEquityAd;

    @NonNull
    public final ImageView ivVipEquity;

    @NonNull
    public final ImageView ivVipEquityCoupon;

    @NonNull
    public final ImageView ivVipEquityFiction;

    @NonNull
    public final ImageView ivVipEquityFreeBook;

    @NonNull
    public final ImageView ivVipEquityListen;

    @NonNull
    public final ImageView ivVipEquityLogo;

    @NonNull
    public final ImageView ivDoubleBannerLeft;

    @NonNull
    public final ImageView ivSecondBanner;

    @NonNull
    public final ImageView ivFirstBanner;

    @NonNull
    public final ImageView ivDoubleBannerRight;

    @NonNull
    public final ImageView ivVipFlag;

    @NonNull
    public final RoundCornerImageView ivAvatar;

    @NonNull
    public final ImageView ivUserBackground;

    @NonNull
    public final LinearLayout doubleBannerIcon;

    @NonNull
    public final LoadingLayout loadingLayout;

    @NonNull
    public final RecyclerView rvVipList;

    @NonNull
    public final MarqueeTextView tvTitle;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvVipBuy;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvVipEquity;

    @NonNull
    public final TextView tvVipEquityAd;

    @NonNull
    public final TextView tvVipEquityCoupon;

    @NonNull
    public final TextView tvVipEquityFiction;

    @NonNull
    public final TextView tvVipEquityFreeBook;

    @NonNull
    public final TextView tvVipEquityListen;

    @NonNull
    public final TextView tvVipEquityLogo;

    @NonNull
    public final TextView tvVipTime;

    @NonNull
    public final TextView tvSecondBannerTitle;

    @NonNull
    public final TextView tvFirstBannerTitle;

    @NonNull
    public final TextView tvDoubleBannerTitle;

    @NonNull
    public final TextView tvVipSkuTitle;

    protected JaltalorFragmentVipBinding(Object bindingComponent, View root, int fieldId, ImageView ivBackground, ClickEffectImageView ivBack, ImageView ivVipEquityAd, ImageView ivVipEquity, ImageView ivVipEquityCoupon, ImageView ivVipEquityFiction, ImageView ivVipEquityFreeBook, ImageView ivVipEquityListen, ImageView ivVipEquityLogo, ImageView ivDoubleBannerLeft, ImageView ivSecondBanner, ImageView ivFirstBanner, ImageView ivDoubleBannerRight, ImageView ivVipFlag, RoundCornerImageView ivAvatar, ImageView ivUserBackground, LinearLayout doubleBannerIcon, LoadingLayout loadingLayout, RecyclerView rvVipList, MarqueeTextView tvTitle, TextView tvNickname, TextView tvVipBuy, TextView tvDescription, TextView tvVipEquity, TextView tvVipEquityAd, TextView tvVipEquityCoupon, TextView tvVipEquityFiction, TextView tvVipEquityFreeBook, TextView tvVipEquityListen, TextView tvVipEquityLogo, TextView tvVipTime, TextView tvSecondBannerTitle, TextView tvFirstBannerTitle, TextView tvDoubleBannerTitle, TextView tvVipSkuTitle) {
        super(bindingComponent, root, fieldId);
        this.ivBackground = ivBackground;
        this.ivBack = ivBack;
        this.ivVipEquityAd = ivVipEquityAd;
        this.ivVipEquity = ivVipEquity;
        this.ivVipEquityCoupon = ivVipEquityCoupon;
        this.ivVipEquityFiction = ivVipEquityFiction;
        this.ivVipEquityFreeBook = ivVipEquityFreeBook;
        this.ivVipEquityListen = ivVipEquityListen;
        this.ivVipEquityLogo = ivVipEquityLogo;
        this.ivDoubleBannerLeft = ivDoubleBannerLeft;
        this.ivSecondBanner = ivSecondBanner;
        this.ivFirstBanner = ivFirstBanner;
        this.ivDoubleBannerRight = ivDoubleBannerRight;
        this.ivVipFlag = ivVipFlag;
        this.ivAvatar = ivAvatar;
        this.ivUserBackground = ivUserBackground;
        this.doubleBannerIcon = doubleBannerIcon;
        this.loadingLayout = loadingLayout;
        this.rvVipList = rvVipList;
        this.tvTitle = tvTitle;
        this.tvNickname = tvNickname;
        this.tvVipBuy = tvVipBuy;
        this.tvDescription = tvDescription;
        this.tvVipEquity = tvVipEquity;
        this.tvVipEquityAd = tvVipEquityAd;
        this.tvVipEquityCoupon = tvVipEquityCoupon;
        this.tvVipEquityFiction = tvVipEquityFiction;
        this.tvVipEquityFreeBook = tvVipEquityFreeBook;
        this.tvVipEquityListen = tvVipEquityListen;
        this.tvVipEquityLogo = tvVipEquityLogo;
        this.tvVipTime = tvVipTime;
        this.tvSecondBannerTitle = tvSecondBannerTitle;
        this.tvFirstBannerTitle = tvFirstBannerTitle;
        this.tvDoubleBannerTitle = tvDoubleBannerTitle;
        this.tvVipSkuTitle = tvVipSkuTitle;
    }
}
