/*
 * Runs the SMS-code login form: an 11-character phone field, a 6-character code field, a send-code
 * button with a 60-second countdown, and a login button. Clicks check the input, ask the parent
 * login page to confirm the agreement, show a loading dialog and call JaltalorPhoneLoginViewModel.
 * Its LiveData results close the dialog and then either toast an error or move the form on. A
 * successful login posts code 1 on bus channel 1, which the mine page answers by showing the user
 * page. Every resume clears the form and cancels any countdown.
 */
package com.jaltalor.platform.pad.ui.fragment.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentPhoneLoginBinding;
import com.jaltalor.platform.pad.debounce.SimpleTextWatcher;
import com.jaltalor.platform.pad.ui.dialog.LoadingDialog2;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.JaltalorPhoneLoginViewModel;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.concurrent.TimeUnit;

/**
 * 描述: 手机验证码登录.
 */
public class JaltalorPhoneLoginFragment extends BaseFragment<JaltalorFragmentPhoneLoginBinding> {

    private JaltalorPhoneLoginViewModel viewModel;
    private LoadingDialog2 loadingDialog;
    /**
     * Kept so the last tick can cancel the countdown itself and resetForm can cancel it early.
     */
    private Subscription countDownSubscription;

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Scoped to this fragment, and observed with the view lifecycle owner so updates stop when
        // the view is destroyed.
        viewModel = new ViewModelProvider(this).get(JaltalorPhoneLoginViewModel.class);

        viewModel.getLoginResult().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> voiceResponseResource) {
                handleLoginResult(voiceResponseResource);
            }

            public void handleLoginResult(Resource<String> resource) {
                dismissLoadingDialog();
                if (resource.isError()) {
                    ToastUtil.showToast(resource.getMessage());
                    return;
                }
                // Code 1 on channel 1 is what JaltalorMineFragment listens for to switch to the user
                // page.
                EventBus.getInstance().post(1, new BusMessage(1, null));
                ToastUtil.showToast(resource.getData());
            }
        });

        viewModel.getSmsCodeResult().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                handleSmsCodeResult(resource);
            }

            public void handleSmsCodeResult(Resource<String> resource) {
                dismissLoadingDialog();
                if (resource.isError()) {
                    ToastUtil.showToast(resource.getMessage());
                    // Re-enabled only on error; on success it stays disabled until the countdown
                    // ends.
                    binding.tvSendCode.setEnabled(true);
                    return;
                }

                ToastUtil.showToast(resource.getData());
                binding.tvSendCode.setSelected(false);
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        // The interval starts at once with tick 0 and then ticks every second, so 61 ticks run: 0
        // shows "60s", 59 shows "1s", and tick 60 replaces "0s" with the retry text.
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleTick((Long) o);
                    }

                    public void handleTick(Long tick) {
                        binding.tvSendCode.setText(String.format("%ss", (60 - tick)));
                        // Forcing selected off on every tick undoes the phone-field watcher, which
                        // would otherwise mark the button selected during the countdown.
                        binding.tvSendCode.setSelected(false);

                        if (tick == 60) {
                            binding.tvSendCode.setText("重新获取");
                            binding.tvSendCode.setEnabled(true);
                            // After the countdown the button is marked selected only if the phone
                            // field then holds exactly 11 characters.
                            binding.tvSendCode.setSelected(getPhone().length() == 11);
                            countDownSubscription.unsubscribe();
                        }
                    }
                });
        // Registered with the base fragment as well as kept in the field.
        addSubscription(countDownSubscription);
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.tvSendCode.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String phoneNum = getPhone();
                // Any length other than 11, including empty, is rejected before the parent or the
                // view model is asked.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                    ToastUtil.showToast(getString(R.string.text_input_phone_error));
                    return;
                }

                Fragment parentFragment = getParentFragment();
                // The agreement check applies only when the parent is JaltalorLoginFragment; under
                // any other parent it is skipped.
                if (parentFragment instanceof JaltalorLoginFragment) {
                    if (!((JaltalorLoginFragment) parentFragment).isAgreementChecked()) {
                        return;
                    }
                }

                showLoadingDialog("发送中");
                // Disabled before the request so a second tap cannot send again; the SMS result or
                // the countdown end turns it back on.
                binding.tvSendCode.setEnabled(false);
                viewModel.sendSmsCode(getActivity(), phoneNum);
            }
        });

        binding.btnLogin.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No length check here; the button is only enabled once updateLoginButtonState
                // sees 11 and 6 characters.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof JaltalorLoginFragment) {
                    if (!((JaltalorLoginFragment) parentFragment).isAgreementChecked()) {
                        return;
                    }
                }

                showLoadingDialog("登录中");
                viewModel.loginByPhone(getActivity(), getPhone(), getVerifyCode());
            }
        });

        binding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The error shows only when focus leaves a field whose length is not 11; for
                // example, blurring "1380013" shows it, and refocusing hides it. INVISIBLE keeps
                // its space in the layout.
                binding.tvPhoneError.setVisibility(getPhone().length() != 11 && !hasFocus ? View.VISIBLE : View.INVISIBLE);
            }
        });

        binding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateLoginButtonState();
                // Only the selected look follows the phone length here; whether the button is
                // enabled is left to the send flow.
                binding.tvSendCode.setSelected(getPhone().length() == 11);
            }
        });

        binding.etVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateLoginButtonState();
            }
        });
    }

    private void updateLoginButtonState() {
        // Counts characters only: 11 for the phone and 6 for the code, whatever those characters
        // are.
        boolean enable = getPhone().length() == 11 && getVerifyCode().length() == 6;
        binding.btnLogin.setEnabled(enable);
    }

    private void showLoadingDialog(String tipText) {
        if (null == getActivity()) {
            return;
        }
        // One dialog is created and reused; each call only changes its tip text.
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog2.create(getActivity());
        }
        loadingDialog.setTipText(tipText);

        Activity activity = loadingDialog.getOwnerActivity();
        // The dialog is shown only while its owner activity is alive, and it is skipped if no
        // owner is recorded.
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (null == loadingDialog) {
            return;
        }
        Activity activity = loadingDialog.getOwnerActivity();
        if (null != activity && !activity.isDestroyed() && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clearing the fields fires both text watchers, which disable the login button and unselect
     * the send button.
     */
    private void resetForm() {
        if (null == binding) {
            return;
        }

        binding.etPhone.setText("");
        binding.etVerifyCode.setText("");
        binding.tvSendCode.setText("发送验证码");
        binding.tvSendCode.setSelected(false);
        // the cancelled countdown can no longer re-enable the button
        binding.tvSendCode.setEnabled(true);
        // The null check covers a resume before any code was sent.
        if (null != countDownSubscription) {
            countDownSubscription.unsubscribe();
        }
    }

    private String getPhone() {
        return binding.etPhone.getText().toString();
    }

    private String getVerifyCode() {
        return binding.etVerifyCode.getText().toString();
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_phone_login;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog still showing so it does not outlive the view.
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the parent shows this child again, so the typed
        // input and any countdown are dropped each time.
        resetForm();
    }

}
