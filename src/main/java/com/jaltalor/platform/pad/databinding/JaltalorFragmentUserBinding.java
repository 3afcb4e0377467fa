/*
 * Views of the jaltalor_fragment_user layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.jaltalor.platform.ui.view.ClickEffectImageView;
import com.jaltalor.platform.ui.view.img.RoundCornerImageView;

public abstract class JaltalorFragmentUserBinding extends ViewDataBinding {

    @NonNull
    public final ClickEffectImageView layoutPurchased;

    @NonNull
    public final ImageView jaltalorIvPaidIcon;

    @NonNull
    public final ClickEffectImageView layoutHistory;

    @NonNull
    public final ImageView jaltalorIvPlayHistoryIcon;

    @NonNull
    public final ClickEffectImageView layoutSubscribed;

    @NonNull
    public final ImageView jaltalorIvSubscribeIcon;

    @NonNull
    public final ImageView ivVipEquityBg;

    @NonNull
    public final ImageView jaltalorIvVipIconAd;

    @NonNull
    public final ImageView jaltalorIvVipIconCoupon;

    @NonNull
    public final ImageView jaltalorIvVipIconFiction;

    @NonNull
    public final ImageView jaltalorIvVipIconFreeBook;

    @NonNull
    public final ImageView jaltalorIvVipIconListen;

    @NonNull
    public final ImageView jaltalorIvVipIconVip;

    @NonNull
    public final ImageView ivVipIcon;

    @NonNull
    public final RoundCornerImageView ivAvatar;

    @NonNull
    public final ImageView ivUserBg;

    @NonNull
    public final TextView tvBuyVip;

    @NonNull
    public final TextView btnLogout;

    @NonNull
    public final TextView jaltalorTvPaidTitle;

    @NonNull
    public final TextView jaltalorTvPlayHistoryTitle;

    @NonNull
    public final TextView jaltalorTvSubscribeTitle;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView jaltalorTvVipEquityAd;

    @NonNull
    public final TextView jaltalorTvVipEquityCoupon;

    @NonNull
    public final TextView jaltalorTvVipEquityFiction;

    @NonNull
    public final TextView jaltalorTvVipEquityFreeBook;

    @NonNull
    public final TextView jaltalorTvVipEquityListen;

    @NonNull
    public final TextView jaltalorTvVipEquityTitle;

    @NonNull
    public final TextView jaltalorTvVipEquityVip;

    @NonNull
    public final TextView tvVipTime;

    protected JaltalorFragmentUserBinding(Object bindingComponent, View root, int fieldId, ClickEffectImageView layoutPurchased, ImageView jaltalorIvPaidIcon, ClickEffectImageView layoutHistory, ImageView jaltalorIvPlayHistoryIcon, ClickEffectImageView layoutSubscribed, ImageView jaltalorIvSubscribeIcon, ImageView ivVipEquityBg, ImageView jaltalorIvVipIconAd, ImageView jaltalorIvVipIconCoupon, ImageView jaltalorIvVipIconFiction, ImageView jaltalorIvVipIconFreeBook, ImageView jaltalorIvVipIconListen, ImageView jaltalorIvVipIconVip, ImageView ivVipIcon, RoundCornerImageView ivAvatar, ImageView ivUserBg, TextView tvBuyVip, TextView btnLogout, TextView jaltalorTvPaidTitle, TextView jaltalorTvPlayHistoryTitle, TextView jaltalorTvSubscribeTitle, TextView tvNickname, TextView jaltalorTvVipEquityAd, TextView jaltalorTvVipEquityCoupon, TextView jaltalorTvVipEquityFiction, TextView jaltalorTvVipEquityFreeBook, TextView jaltalorTvVipEquityListen, TextView jaltalorTvVipEquityTitle, TextView jaltalorTvVipEquityVip, TextView tvVipTime) {
        super(bindingComponent, root, fieldId);
        this.layoutPurchased = layoutPurchased;
        this.jaltalorIvPaidIcon = jaltalorIvPaidIcon;
        this.layoutHistory = layoutHistory;
        this.jaltalorIvPlayHistoryIcon = jaltalorIvPlayHistoryIcon;
        this.layoutSubscribed = layoutSubscribed;
        this.jaltalorIvSubscribeIcon = jaltalorIvSubscribeIcon;
        this.ivVipEquityBg = ivVipEquityBg;
        this.jaltalorIvVipIconAd = jaltalorIvVipIconAd;
        this.jaltalorIvVipIconCoupon = jaltalorIvVipIconCoupon;
        this.jaltalorIvVipIconFiction = jaltalorIvVipIconFiction;
        this.jaltalorIvVipIconFreeBook = jaltalorIvVipIconFreeBook;
        this.jaltalorIvVipIconListen = jaltalorIvVipIconListen;
        this.jaltalorIvVipIconVip = jaltalorIvVipIconVip;
        this.ivVipIcon = ivVipIcon;
        this.ivAvatar = ivAvatar;
        this.ivUserBg = ivUserBg;
        this.tvBuyVip = tvBuyVip;
        this.btnLogout = btnLogout;
        this.jaltalorTvPaidTitle = jaltalorTvPaidTitle;
        this.jaltalorTvPlayHistoryTitle = jaltalorTvPlayHistoryTitle;
        this.jaltalorTvSubscribeTitle = jaltalorTvSubscribeTitle;
        this.tvNickname = tvNickname;
        this.jaltalorTvVipEquityAd = jaltalorTvVipEquityAd;
        this.jaltalorTvVipEquityCoupon = jaltalorTvVipEquityCoupon;
        this.jaltalorTvVipEquityFiction = jaltalorTvVipEquityFiction;
        this.jaltalorTvVipEquityFreeBook = jaltalorTvVipEquityFreeBook;
        this.jaltalorTvVipEquityListen = jaltalorTvVipEquityListen;
        this.jaltalorTvVipEquityTitle = jaltalorTvVipEquityTitle;
        this.jaltalorTvVipEquityVip = jaltalorTvVipEquityVip;
        this.tvVipTime = tvVipTime;
    }
}
