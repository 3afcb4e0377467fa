/*
 * Shows the signed-in user's profile page (nickname, VIP state and expiry, avatar) and routes its
 * buttons either to other pages or to a logout confirmation. refreshUserInfo reads the profile
 * from UserManager and fills the views. It runs once in initData and again whenever the event bus
 * delivers code 1 on channel 1 (as posted after a QR login) or any message on channel 8. Logout
 * goes through a lazily built ConfirmDialog whose confirm action posts a bus message, logs out and
 * clears stored user data.
 */
package com.jaltalor.platform.pad.ui.fragment.login;

import android.view.View;

import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentUserBinding;
import com.jaltalor.platform.pad.ui.view.ConfirmDialog;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.TimeUtil;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorUserFragment extends BaseFragment<JaltalorFragmentUserBinding> {

    /**
     * Built on the first logout tap and reused afterwards, so message and listener are set only
     * once.
     */
    private ConfirmDialog logoutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_user;
    }

    @Override
    public LoadingLayout createLoadingLayout() {
        return null;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Registers these five views so that their taps arrive in onViewClick below.
        setOnClickViews(binding.btnLogout, binding.tvBuyVip, binding.layoutSubscribed, binding.layoutPurchased, binding.layoutHistory);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // Each of the other four buttons builds a JumpRouter for the host activity and dispatches
        // the route code shown, with an empty argument and the page title.
        if (view == binding.btnLogout) {
            showLogoutDialog();
        } else if (view == binding.tvBuyVip) {
            new JumpRouter(Navigator.create(getActivity())).dispatchJump(10005, "", "开通VIP");
        } else if (view == binding.layoutSubscribed) {
            new JumpRouter(Navigator.create(getActivity())).dispatchJump(10090, "", "已订阅");
        } else if (view == binding.layoutPurchased) {
            new JumpRouter(Navigator.create(getActivity())).dispatchJump(10092, "", "已购买");
        } else if (view == binding.layoutHistory) {
            new JumpRouter(Navigator.create(getActivity())).dispatchJump(10091, "", "收听历史");
        }
    }

    private void showLogoutDialog() {
        if (null == logoutDialog) {
            logoutDialog = new ConfirmDialog(getActivity());
            logoutDialog.setMessage("亲,您确定要退出登录吗?");
            logoutDialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Posts code 4 on channel 1; the channel-1 subscriber in this fragment ignores
                    // it because it refreshes only for code 1.
                    EventBus.getInstance().post(1, new BusMessage(4, ""));
                    LogoutUtils.INSTANCE.logout(true);
                    // User data is cleared after logout is requested, so anything reading
                    // UserManager afterwards finds no profile.
                    UserManager.getInstance().clearUserData();
                }
            });
        }
        // The logout button is passed in, presumably as the dialog's anchor view.
        logoutDialog.show(binding.btnLogout);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Channel 1 carries several message codes; only code 1 reloads the profile.
        addSubscription(EventBus.getInstance().toObservable(1, BusMessage.class).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object result) {
                onMessage((BusMessage) result);
            }

            public void onMessage(BusMessage message) {
                if (message.getCode() == 1) {
                    refreshUserInfo();
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        }));

        // On channel 8 every message reloads the profile, whatever its code.
        addSubscription(EventBus.getInstance().toObservable(8, BusMessage.class).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object result) {
                onMessage((BusMessage) result);
            }

            public void onMessage(BusMessage message) {
                //获取用户信息
                refreshUserInfo();
            }

            @Override
            public void onError(String errMsg) {

            }
        }));
    }

    @Override
    protected void initData() {
        super.initData();
        refreshUserInfo();
        // The background is picked by orientation at the moment initData runs.
        ImageLoader2.with(this)
                .setResourceId(ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_user_bg : R.mipmap.jaltalor_pad_user_bg_land)
                .into(binding.ivUserBg);
        ImageLoader2.with(this)
                .setResourceId(R.mipmap.jaltalor_pad_vip_equity_bg)
                .into(binding.ivVipEquityBg);

    }

    /**
     * With no profile it returns early and leaves whatever the views already show.
     */
    private void refreshUserInfo() {
        final UserProfile userProfile = UserManager.getInstance().getProfile();
        if (userProfile == null) return;
        //用户基本信息显示
        binding.tvNickname.setText(userProfile.getNickname());
        // The VIP button label switches between renewal and purchase text depending on whether VIP
        // is active.
        binding.tvBuyVip.setText(UserManager.isVipActive() ? R.string.text_renewal_vip : R.string.text_buy_vip);

        // The expiry date is passed only while VIP is active; otherwise getVipTime receives an
        // empty string.
        String endTime = TimeUtil.get().getVipTime(UserManager.isVipActive() ? userProfile.getVipExpiredAt() : "");
        binding.tvVipTime.setText(endTime);

        // The default avatar is used both while loading and when the URL fails.
        ImageLoader2.with(this).setModel(userProfile.getAvatarUrl())
                .error(R.mipmap.jaltalor_pad_user_avartar)
                .placeholder(R.mipmap.jaltalor_pad_user_avartar)
                .into(binding.ivAvatar);

        binding.ivVipIcon.setImageResource(UserManager.isVipActive() ? R.mipmap.jaltalor_pad_user_vip : R.mipmap.jaltalor_pad_user_vip_n);
    }

}
