/*
 * Views of the jaltalor_fragment_phone_login layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JaltalorFragmentPhoneLoginBinding extends ViewDataBinding {

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView tvPhoneError;

    @NonNull
    public final EditText etVerifyCode;

    @NonNull
    public final TextView tvSendCode;

    @NonNull
    public final TextView btnLogin;

    protected JaltalorFragmentPhoneLoginBinding(Object bindingComponent, View root, int fieldId, EditText etPhone, TextView tvPhoneError, EditText etVerifyCode, TextView tvSendCode, TextView btnLogin) {
        super(bindingComponent, root, fieldId);
        this.etPhone = etPhone;
        this.tvPhoneError = tvPhoneError;
        this.etVerifyCode = etVerifyCode;
        this.tvSendCode = tvSendCode;
        this.btnLogin = btnLogin;
    }
}
