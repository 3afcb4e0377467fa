/*
 * Shows a non-cancelable dialog that asks the user to accept the user agreement and privacy
 * policy, records the choice through PrivacyManager, and then calls an overridable hook. The
 * message text holds two clickable bracketed titles that open the matching web pages in
 * WebViewActivity. Its movement method hands D-pad focus to the OK button once link navigation
 * runs out.
 */
package com.miroria.app.cloud.pad.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.utils.DialogUtil;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.pad.R;

/**
 * 隐私政策确认弹窗
 */
public class PrivacyPolicyDialog extends Dialog {
    /**
     * Host activity, used as the context for launching the agreement pages.
     */
    private final Activity activity;
    /**
     * Kept as a field so the message's movement method can move focus here.
     */
    private View okButton;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity, R.style.PrivacyPolicyDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        initViews();
        // Back press and outside touches cannot close the dialog, so it closes only through a
        // dismiss call, which the OK path makes.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.resizeDialog(this, 400, -1);
    }

    private void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this::onOkClick);
        // OK gets the initial focus, so a D-pad confirm press accepts.
        findViewById(R.id.tv_ok).requestFocus();
        setupPrivacyText(findViewById(R.id.tv_message));
    }

    /**
     * Records the denial but does not dismiss, so the dialog stays on screen unless onDeclined
     * closes it.
     */
    private void onCancelClick(View view) {
        PrivacyManager.getInstance().deny();
        onDeclined();
    }

    /**
     * Hook for subclasses, run after deny(); it is empty here.
     */
    protected void onDeclined() {
    }

    /**
     * Dismisses first, then grants, then calls onAccepted, so the hook runs with the dialog closed
     * and consent already recorded.
     */
    private void onOkClick(View view) {
        dismiss();
        PrivacyManager.getInstance().grant();
        onAccepted();
    }

    protected void onAccepted() {
    }

    // region 隐私链接
    private void setupPrivacyText(TextView tvMessage) {
        tvMessage.setHighlightColor(0xDDF43D33);
        String message = getContext().getString(R.string.tips_privacy_policy);
        // The first 《…》 pair gets the user-agreement link and the last pair gets the
        // privacy-policy link, brackets included: for "See 《T》 and 《P》" the spans are [4,7) and
        // [12,15). The string must hold both pairs. With one pair both links cover it, and with
        // none indexOf yields -1 and setSpan throws.
        SpannableString spannableString = new SpannableString(message);
        //userAgreement
        spannableString.setSpan(
                new LinkSpan(this::openUserAgreement),
                message.indexOf("《"), message.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //privacyPolicy
        spannableString.setSpan(
                new LinkSpan(this::openPrivacyPolicy),
                message.lastIndexOf("《"), message.lastIndexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMessage.setText(spannableString);
        tvMessage.setMovementMethod(new LinkMovementMethod() {
            @Override
            protected boolean down(TextView widget, Spannable buffer) {
                boolean down = super.down(widget, buffer);
                // When link navigation does not consume the down key, for example past the last
                // link, focus jumps to the OK button instead of staying in the text.
                if (!down) {
                    okButton.requestFocus();
                }
                return down;
            }
        });
    }

    private void openUserAgreement(View view) {
        WebViewActivity.start(activity, "https://www.app-vendor.example/home/privacy-other/user_agreement.html", "");
    }

    private void openPrivacyPolicy(View view) {
        WebViewActivity.start(activity, "https://www.app-vendor.example/home/privacy-other/privacy_policy.html", "");
    }

    /**
     * Adapts a click listener to a ClickableSpan so method references can act as link actions.
     */
    private static class LinkSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View view) {
            listener.onClick(view);
        }
    }
    // endregion
}
