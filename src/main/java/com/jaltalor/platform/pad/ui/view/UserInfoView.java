/*
 * Pad header strip showing the avatar, nickname, an expiry hint, a VIP badge and one action
 * button. initViews binds the child views, attaches the click listener and subscribes to two
 * EventBus PlayEvent channels on the main UI thread until the view is detached. refreshUserInfo
 * redraws everything from UserManager. For a signed-in user, the loggedIn flag set from outside
 * chooses between the VIP purchase texts and the logout text on the button.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.CropCircleTransformation;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.event.EventBus;
import com.jaltalor.platform.sdk.event.PlayEvent;
import com.jaltalor.platform.ui.common.widget.base.BaseCustomView;
import com.jaltalor.platform.utils.TimeUtil;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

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
    private Subscription loginSubscription;
    private Subscription vipSubscription;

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
        ImageLoader.with(getContext()).load(userInfo.getAvatarUrl())
                .placeholder(R.mipmap.jaltalor_pad_user_avartar).error(R.mipmap.jaltalor_pad_user_avartar)
                .bitmapTransform(new CropCircleTransformation()).into(avatarView);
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
        loginSubscription = EventBus.getDefault().observe(1, PlayEvent.class).subscribeOnMainUI(new LoginEventSubscriber(this));
        vipSubscription = EventBus.getDefault().observe(8, PlayEvent.class).subscribeOnMainUI(new VipEventSubscriber(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loginSubscription.unsubscribe();
        vipSubscription.unsubscribe();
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

    /**
     * 按钮点击：未登录弹登录二维码，登录后按模式打开VIP页或退出登录
     */
    static class LogoutClickListener implements View.OnClickListener {
        private final UserInfoView view;

        LogoutClickListener(UserInfoView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (!UserManager.isLoggedIn() || UserManager.getInstance().getProfile() == null) {
                QRCodePopWindow qrCodePopWindow = new QRCodePopWindow(view.getContext());
                qrCodePopWindow.updateTitle(LoginPayType.Login);
                qrCodePopWindow.showAtCenter(view);
            } else if (view.loggedIn) {
                new JumpRouter(Navigator.create(view.getContext())).dispatchJump(10005, "", "开通VIP");
            } else {
                com.jaltalor.platform.sdk.bus.EventBus.getInstance().post(1, new BusMessage(4, ""));
                LogoutUtils.INSTANCE.logout(true);
                UserManager.getInstance().clearUserData();
            }
        }
    }

    /**
     * 登录/退出消息（总线 1）：刷新头像信息
     */
    static class LoginEventSubscriber extends CommonObserver<PlayEvent> {
        private final UserInfoView view;

        LoginEventSubscriber(UserInfoView view) {
            this.view = view;
        }

        @Override
        public void onNext(PlayEvent event) {
            view.refreshUserInfo();
        }

        @Override
        public void onError(String message) {
        }
    }

    /**
     * VIP 状态消息（总线 8）：刷新头像信息
     */
    static class VipEventSubscriber extends CommonObserver<PlayEvent> {
        private final UserInfoView view;

        VipEventSubscriber(UserInfoView view) {
            this.view = view;
        }

        @Override
        public void onNext(PlayEvent event) {
            view.refreshUserInfo();
        }

        @Override
        public void onError(String message) {
        }
    }


}
