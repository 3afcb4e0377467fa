/*
 * Views of the jaltalor_fragment_qr_code_login layout, passed in by its Impl classes at construction.
 */
package com.jaltalor.platform.pad.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JaltalorFragmentQrCodeLoginBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final ImageView ivQrCodeLoading;

    protected JaltalorFragmentQrCodeLoginBinding(Object bindingComponent, View root, int fieldId, ImageView ivQrCode, ImageView ivQrCodeLoading) {
        super(bindingComponent, root, fieldId);
        this.ivQrCode = ivQrCode;
        this.ivQrCodeLoading = ivQrCodeLoading;
    }
}
