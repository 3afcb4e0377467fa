/*
 * Views of the jaltalor_fragment_login layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JaltalorFragmentLoginBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvLoginTitle;

    @NonNull
    public final TextView tvLastLoginTitleTag;

    @NonNull
    public final FrameLayout flLoginContent;

    @NonNull
    public final LinearLayout layoutQrCodeTip;

    @NonNull
    public final TextView tvSwitchLogin;

    @NonNull
    public final TextView tvLastLoginSwitchTag;

    @NonNull
    public final ImageView ivAgreementCheck;

    @NonNull
    public final TextView tvAgreement;

    protected JaltalorFragmentLoginBinding(Object bindingComponent, View root, int fieldId, TextView tvLoginTitle, TextView tvLastLoginTitleTag, FrameLayout flLoginContent, LinearLayout layoutQrCodeTip, TextView tvSwitchLogin, TextView tvLastLoginSwitchTag, ImageView ivAgreementCheck, TextView tvAgreement) {
        super(bindingComponent, root, fieldId);
        this.tvLoginTitle = tvLoginTitle;
        this.tvLastLoginTitleTag = tvLastLoginTitleTag;
        this.flLoginContent = flLoginContent;
        this.layoutQrCodeTip = layoutQrCodeTip;
        this.tvSwitchLogin = tvSwitchLogin;
        this.tvLastLoginSwitchTag = tvLastLoginSwitchTag;
        this.ivAgreementCheck = ivAgreementCheck;
        this.tvAgreement = tvAgreement;
    }
}
