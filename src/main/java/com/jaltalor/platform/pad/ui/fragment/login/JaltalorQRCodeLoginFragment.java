/*
 * Drives a QR-code login screen as a three-state display, with the state kept in the tag of the
 * loading image: 1 while a code is being fetched, 2 once the code image is shown, and 3 when a
 * refresh icon is offered. refreshQrCode attaches observers to QRCodeViewModel2, switches to state
 * 1 and calls startLogin. The code result then moves the view to state 2 or 3, and a successful
 * login result ends the session through stopLogin and announces it on the event bus. Lifecycle and
 * visibility callbacks decide when a session runs: resume and unhide start one, while hide and
 * pause end one.
 */
package com.jaltalor.platform.pad.ui.fragment.login;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.bean.net.user.login.CodeResul;
import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentQrCodeLoginBinding;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.v2.viewmodel.QRCodeViewModel2;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JaltalorQRCodeLoginFragment extends BaseFragment<JaltalorFragmentQrCodeLoginBinding> {
    /**
     * Created lazily on the first refresh and kept afterwards, so stopLogin does nothing until a
     * session has been started.
     */
    private QRCodeViewModel2 mViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_qr_code_login;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The loading image and the QR image both restart the flow, so the refresh icon of state 3
        // and the code itself can each be tapped.
        binding.ivQrCodeLoading.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                refreshQrCode();
            }
        });
        binding.ivQrCode.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                refreshQrCode();
            }
        });
    }

    @Override
    public LoadingLayout createLoadingLayout() {
        return null;
    }

    /**
     * Attaches both observers on every refresh; stopLogin detaches them again, so each session
     * starts with its own pair.
     */
    private void observeViewModel() {
        if (null == mViewModel) {
            mViewModel = new ViewModelProvider(this).get(QRCodeViewModel2.class);
        }
        // The code result decides between showing the image (state 2) and offering a refresh
        // (state 3).
        mViewModel.getCodeEvent().observe(this, this::onQrCodeResult);
        mViewModel.getLoginEvent().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                onLoginResult(resource);
            }

            // A null resource is ignored. Success ends the session first, so polling stops and the
            // screen falls back to the refresh icon before the toast and the bus message.
            private void onLoginResult(Resource<Boolean> resource) {
                if (resource == null) {
                    return;
                }

                if (resource.isSuccess()) {
                    stopLogin();
                    ToastUtil.showToast("登录成功");
                    // Posts code 1 on channel 1, which JaltalorUserFragment listens for to reload
                    // the profile it shows.
                    EventBus.getInstance().post(1, new BusMessage(1, null));
                } else {
                    // On failure polling and observers are left in place; the user has to tap the
                    // code to start again.
                    ToastUtil.showToast("登录失败,请刷新二维码重试");
                }
            }
        });
    }

    /**
     * Only success and error change the view; any other state leaves the loading state 1 in place.
     */
    private void onQrCodeResult(Resource<CodeResul> resource) {
        if (resource.isSuccess()) {
            // The qrcode field is a data URI that is decoded to bytes before loading, then drawn
            // with 6 dp rounded corners.
            showQrState(2, resource.getData().getQrcode());
        } else if (resource.isError()) {
            showQrState(3, "");
        }
    }

    //刷新二维码
    private void refreshQrCode() {
        // The loading image's tag holds the current state, so only a tag of 1 blocks a new
        // request.
        int loadingState = CommonUtils.getSafeInteger(String.valueOf(binding.ivQrCodeLoading.getTag()));
        if (loadingState == 1) {//正在加载,不响应点击事件
            return;
        }
        // Observers are attached before startLogin so that no result from the new session is
        // missed.
        observeViewModel();
        showQrState(1, "");
        mViewModel.startLogin();
    }

    /**
     * Returns without effect once the view binding is gone, so late results after the view is torn
     * down are dropped.
     */
    private void showQrState(int state, String qrImage) {
        if (null == binding) {
            return;
        }
        binding.ivQrCodeLoading.setTag(state);
        switch (state) {
            case 1://正在加载二维码
                binding.ivQrCodeLoading.setTag(1);
                binding.ivQrCodeLoading.setVisibility(View.VISIBLE);
                binding.ivQrCodeLoading.setImageResource(R.drawable.jaltalor_anim_loading_qrcode);
                binding.ivQrCode.setImageResource(R.drawable.jaltalor_bg_qr_code);
                break;
            case 2://显示二维码
                ImageLoader2.with(this)
                        .setImageBytes(LogoutUtils.INSTANCE.decodeDataUri(qrImage))
                        .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(6.0f), 0)})
                        .into(binding.ivQrCode);
                // The loading overlay is hidden only after the image load is queued, so the code
                // replaces the placeholder in one step.
                binding.ivQrCodeLoading.setVisibility(View.GONE);
                binding.ivQrCodeLoading.setTag(2);
                break;
            case 3://显示刷新二维码按钮
                // Resets the QR area to its background so that an expired code is no longer shown
                // next to the refresh icon.
                binding.ivQrCode.setImageResource(R.drawable.jaltalor_bg_qr_code);
                binding.ivQrCodeLoading.setVisibility(View.VISIBLE);
                binding.ivQrCodeLoading.setImageResource(R.mipmap.jaltalor_icon_qr_code_refresh);
                binding.ivQrCodeLoading.setTag(3);
                break;
        }
    }

    /**
     * Safe to call repeatedly: with no view model it returns at once, otherwise it shows state 3,
     * detaches both observers and stops polling.
     */
    public void stopLogin() {
        if (null == mViewModel) {
            return;
        }
        showQrState(3, "");
        mViewModel.getLoginEvent().removeObservers(this);
        mViewModel.getCodeEvent().removeObservers(this);
        mViewModel.stopPolling();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts a session on resume only while the parent fragment is visible; a hidden parent
        // waits for onHiddenChanged.
        if (!getParentFragment().isHidden()) {
            refreshQrCode();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the session and showing starts a fresh one with a new code.
        if (hidden) {
            stopLogin();
        } else {
            refreshQrCode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always stops polling; onResume starts it again.
        stopLogin();
    }
}
