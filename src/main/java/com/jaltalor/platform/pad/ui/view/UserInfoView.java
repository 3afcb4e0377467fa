/*
 * Pad header strip showing the avatar, nickname, an expiry hint, a VIP badge and one action
 * button. initViews binds the child views, attaches the click listener and subscribes to two
 * EventBus PlayEvent channels on the main UI thread. refreshUserInfo redraws everything from
 * UserManager. For a signed-in user, the loggedIn flag set from outside chooses between the VIP
 * purchase texts and the logout text on the button.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.image.load.QueueFactory;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.CropCircleTransformation;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.sdk.event.EventBus;
import com.jaltalor.platform.sdk.event.PlayEvent;
import com.jaltalor.platform.ui.common.widget.base.BaseCustomView;
import com.jaltalor.platform.utils.TimeUtil;

/**
 * @describe 头像信息展示条
 */

public class UserInfoView extends BaseCustomView {
    private ImageView avatarView;
    private ImageView vipBadgeView;
    private TextView nameView;
    private TextView hintView;
    /**
     * This is not the sign-in state itself, which comes from UserManager. It only selects the
     * button's mode once a user is known.
     */
    private boolean loggedIn;
    TextView logoutButton;

    public UserInfoView(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_user_info_layout;
    }

    public void refresh() {
        refreshUserInfo();
    }

    @Override
    protected void refreshUserInfo() {
        // Skips calls that arrive before initViews. The button is the last view bound there, so
        // once it is set, all the views are set.
        if (logoutButton == null) {
            return;
        }
        UserProfile userInfo = UserManager.getInstance().getProfile();
        // Guest state covers both a signed-out UserManager and a missing UserInfo. The badge
        // becomes INVISIBLE, so it keeps its space in the layout.
        if (!UserManager.isLoggedIn() || userInfo == null) {
            logoutButton.setText("登录开通VIP");
            logoutButton.setBackgroundResource(R.drawable.jaltalor_pad_vip_btn);
            logoutButton.setTextColor(Color.parseColor("#6F4C46"));
            nameView.setText("未登录");
            hintView.setText("开通VIP 畅听好书好课");
            avatarView.setImageResource(R.mipmap.jaltalor_pad_user_avartar);
            vipBadgeView.setVisibility(View.INVISIBLE);
            return;
        }
        vipBadgeView.setVisibility(View.VISIBLE);
        // When loggedIn is true, the button offers renewal to VIPs and purchase to others. When it
        // is false, the button becomes the logout button with its own background and text color.
        logoutButton.setText(loggedIn ?
                (UserManager.isVipActive() ? "续费VIP" : "开通VIP") : "退出登录");
        logoutButton.setBackgroundResource(
                !loggedIn ? R.drawable.jaltalor_pad_bg_login_out : R.drawable.jaltalor_pad_vip_btn);
        logoutButton.setTextColor(Color.parseColor(!loggedIn ? "#F76442" : "#6F4C46"));
        nameView.setText(userInfo.getNickname());
        hintView.setText(TimeUtil.get().getVipTime(userInfo.getVipExpiredAt()));
        // Loads from the avatar URL, passing the default avatar resource along, and crops the
        // image to a circle.
        QueueFactory.load(avatarView, R.mipmap.jaltalor_pad_user_avartar, userInfo.getAvatarUrl(),
                new ImageLoader.BitmapTransform[]{new CropCircleTransformation()});
        vipBadgeView.setImageResource(UserManager.isVipActive() ? R.mipmap.jaltalor_pad_user_vip : R.mipmap.jaltalor_pad_user_vip_n);
    }

    @Override
    protected void initViews() {
        avatarView = findViewById(R.id.jaltalor_pad_iv_user_info_avatar);
        vipBadgeView = findViewById(R.id.jaltalor_pad_iv_user_info_vip);
        nameView = findViewById(R.id.jaltalor_pad_tv_user_info_name);
        hintView = findViewById(R.id.jaltalor_pad_tv_user_info_hint);
        logoutButton = findViewById(R.id.jaltalor_pad_tv_user_info_logout);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        // The channel numbers 1 and 8 are passed straight to EventBus. Each subscriber gets a
        // reference to this view and is delivered on the main UI thread.
        EventBus.getDefault().observe(1, PlayEvent.class).subscribeOnMainUI(new LoginEventSubscriber(this));
        EventBus.getDefault().observe(8, PlayEvent.class).subscribeOnMainUI(new VipEventSubscriber(this));
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoggedIn(boolean loggedIn) {
        // The flag is stored before refreshing, so the new mode shows at once if the views are
        // already bound.
        this.loggedIn = loggedIn;
        refreshUserInfo();
    }


}
