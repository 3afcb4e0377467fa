/*
 * Hosts the login page, swapping a QR-code login child and a phone-code login child inside
 * fl_login_content and keeping the title, switch link, QR tip, agreement row and last-login badges
 * in step with whichever child is shown. The active mode is recorded only in the switch link's tag
 * and in the title and switch texts, and updateLoginLinks reads those texts back, so it must run
 * after showPhoneLogin or showQRCodeLogin has set them. The first resume opens QR mode; later
 * resumes keep the children already created. The phone child calls isAgreementChecked before it
 * sends a code or logs in.
 */
package com.jaltalor.platform.pad.ui.fragment.login;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.jaltalor.platform.span.ClickableLinkSpan;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentLoginBinding;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

/**
 * 描述: 登录页面.
 */
public class JaltalorLoginFragment extends BaseFragment<JaltalorFragmentLoginBinding> {

    /**
     * Both children are created on first show and then kept, so switching modes only hides and
     * shows the same instances and each keeps its own state.
     */
    private JaltalorPhoneLoginFragment phoneLoginFragment;
    private JaltalorQRCodeLoginFragment qrCodeLoginFragment;

    @Override
    protected void initData() {
        super.initData();
        // The agreement spans are built once here, not on each switch, because the agreement row
        // is only hidden or shown afterwards.
        setupAgreementText();
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.tvSwitchLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the title of the mode now shown, so a phone tag means switch to
                // QR; a null tag becomes the text "null" and falls through to phone mode.
                if (getString(R.string.text_login_title_phone).equals(String.valueOf(v.getTag()))) {
                    showQRCodeLogin();
                } else {
                    showPhoneLogin();
                }
            }
        });

        binding.ivAgreementCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain toggle: the selected state of this view is the only record of agreement
                // consent that isAgreementChecked reads.
                binding.ivAgreementCheck.setSelected(!v.isSelected());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before the early return so the badges refresh on every resume; showQRCodeLogin
        // repeats it after it has set the texts.
        updateLoginLinks();

        // Once the QR child exists, a resume leaves the current mode as it is instead of forcing
        // QR mode again.
        if (null != qrCodeLoginFragment) {
            //保持状态
            return;
        }
        restoreChildFragments();
        if (null != phoneLoginFragment && !phoneLoginFragment.isHidden()) {
            showPhoneLogin();
            return;
        }
        showQRCodeLogin();
    }

    private void restoreChildFragments() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof JaltalorPhoneLoginFragment) {
                phoneLoginFragment = (JaltalorPhoneLoginFragment) fragment;
            } else if (fragment instanceof JaltalorQRCodeLoginFragment) {
                qrCodeLoginFragment = (JaltalorQRCodeLoginFragment) fragment;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != qrCodeLoginFragment) {
            // The child counts as hidden if either this page or the child is hidden; for example,
            // when this page is shown again while phone mode is active, the QR child is still told
            // true.
            qrCodeLoginFragment.onHiddenChanged(hidden || qrCodeLoginFragment.isHidden());
        }
    }

    /**
     * Has a side effect: when consent is missing it shows the uncheck tip as well as returning
     * false, so callers only need to stop.
     */
    public boolean isAgreementChecked() {
        boolean isSelected = binding.ivAgreementCheck.isSelected();
        if (!isSelected) {
            ToastUtil.showToast(getString(R.string.text_agreement_uncheck_tip));
        }
        return isSelected;
    }

    private void showPhoneLogin() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (null == phoneLoginFragment) {
            phoneLoginFragment = new JaltalorPhoneLoginFragment();
            fragmentTransaction.add(R.id.fl_login_content, phoneLoginFragment);
        }
        fragmentTransaction.show(phoneLoginFragment);
        // Capping at RESUMED lets the shown child reach resumed; the hidden sibling is not touched
        // here.
        fragmentTransaction.setMaxLifecycle(phoneLoginFragment, Lifecycle.State.RESUMED);

        if (null != qrCodeLoginFragment) {
            fragmentTransaction.hide(qrCodeLoginFragment);
        }
        // commitAllowingStateLoss does not throw if state was already saved, but the switch can
        // then be lost when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        binding.tvLoginTitle.setText(getString(R.string.text_login_title_phone));
        // Must match text_login_title_phone exactly, because the switch listener compares against
        // that string.
        binding.tvSwitchLogin.setTag(getString(R.string.text_login_title_phone));
        binding.tvSwitchLogin.setText(R.string.text_login_change_we_chat_qr_code);
        binding.layoutQrCodeTip.setVisibility(View.GONE);

        // The agreement row is shown only in phone mode; QR mode hides it.
        binding.ivAgreementCheck.setVisibility(View.VISIBLE);
        binding.tvAgreement.setVisibility(View.VISIBLE);

        updateLoginLinks();
    }

    private void showQRCodeLogin() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (null == qrCodeLoginFragment) {
            qrCodeLoginFragment = new JaltalorQRCodeLoginFragment();
            fragmentTransaction.add(R.id.fl_login_content, qrCodeLoginFragment);
        }
        fragmentTransaction.show(qrCodeLoginFragment);
        fragmentTransaction.setMaxLifecycle(qrCodeLoginFragment, Lifecycle.State.RESUMED);

        if (null != phoneLoginFragment) {
            fragmentTransaction.hide(phoneLoginFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();

        binding.tvSwitchLogin.setTag(getString(R.string.text_login_title_qr_code));
        binding.tvLoginTitle.setText(R.string.text_login_title_qr_code);
        binding.tvSwitchLogin.setText(R.string.text_login_title_phone);
        binding.layoutQrCodeTip.setVisibility(View.VISIBLE);

        binding.ivAgreementCheck.setVisibility(View.GONE);
        binding.tvAgreement.setVisibility(View.GONE);

        updateLoginLinks();
    }

    /**
     * Chooses which last-login badge to show, the one by the title or the one by the switch link,
     * by comparing the shown texts with the mode titles; the null check covers calls made before
     * the view exists.
     */
    private void updateLoginLinks() {
        if (null == binding) {
            return;
        }
        boolean hasLastPhoneLogin = TemporaryProperty.get().hasLastPhoneLogin();
        boolean hasLastQRCodeLogin = TemporaryProperty.get().hasLastQRCodeLogin();

        String loginTitle = binding.tvLoginTitle.getText().toString();
        String loginActionText = binding.tvSwitchLogin.getText().toString();
        String phoneTitle = getString(R.string.text_login_title_phone);
        String qrCodeTitle = getString(R.string.text_login_title_qr_code);

        // Phone history wins: if both flags are set, the phone checks return first. For example,
        // in QR mode with both flags set, the switch text equals the phone title, so the badge
        // goes by the switch link and the QR checks are never reached.
        if (hasLastPhoneLogin) {
            if (phoneTitle.equals(loginTitle)) {
                binding.tvLastLoginTitleTag.setVisibility(View.VISIBLE);
                binding.tvLastLoginSwitchTag.setVisibility(View.GONE);
                return;
            }
            if (phoneTitle.equals(loginActionText)) {
                binding.tvLastLoginTitleTag.setVisibility(View.GONE);
                binding.tvLastLoginSwitchTag.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (hasLastQRCodeLogin) {
            if (qrCodeTitle.equals(loginTitle)) {
                binding.tvLastLoginTitleTag.setVisibility(View.VISIBLE);
                binding.tvLastLoginSwitchTag.setVisibility(View.GONE);
                return;
            }
            // In phone mode the switch link reads the change-to-QR text, so a match means the
            // badge points at the switch link.
            if (getString(R.string.text_login_change_we_chat_qr_code).equals(loginActionText)) {
                binding.tvLastLoginTitleTag.setVisibility(View.GONE);
                binding.tvLastLoginSwitchTag.setVisibility(View.VISIBLE);
                return;
            }
        }

        // No history, or no text matched: both badges stay hidden.
        binding.tvLastLoginTitleTag.setVisibility(View.GONE);
        binding.tvLastLoginSwitchTag.setVisibility(View.GONE);
    }

    private void setupAgreementText() {
        // The text must hold the bracket marks 《 and 》, or indexOf returns -1 and setSpan rejects
        // the range.
        String fullText = getString(R.string.text_phone_agreement);
        SpannableString phoneAgreement = new SpannableString(fullText);

        ClickableLinkSpan linkSpan1 = new ClickableLinkSpan() {
            @Override
            public void onLinkClick(@NonNull View widget) {
                WebViewActivity.start(getActivity(),
                        "https://www.vendor.example/home/privacy-other/user_agreement.html", "");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the span's drawing with only a fixed opaque text colour.
                ds.setColor(0xFFFF4612);
            }
        };

        ClickableLinkSpan linkSpan2 = new ClickableLinkSpan() {
            @Override
            public void onLinkClick(@NonNull View widget) {
                WebViewActivity.start(getActivity(),
                        "https://www.vendor.example/home/privacy-other/privacy_policy.html", "");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFFFF4612);
            }
        };

        // The first span covers the first 《…》 pair including both marks, and the second covers the
        // last pair; with only one pair in the text, both spans cover the same range.
        phoneAgreement.setSpan(linkSpan1, fullText.indexOf("《"), fullText.indexOf("》") + 1, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);

        phoneAgreement.setSpan(linkSpan2, fullText.lastIndexOf("《"), fullText.lastIndexOf("》") + 1, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);

        binding.tvAgreement.setText(phoneAgreement);
        // A transparent highlight stops the pressed link from being tinted.
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass touches to the clickable spans.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        // Returns null, so this page gives the base fragment no loading layout.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_login;
    }

}
