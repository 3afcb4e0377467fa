/*
 * Serves as the template for the pad dialogs. A subclass supplies a layout and may override hooks.
 * onCreate fixes the order of steps: set the content view, hide the platform title divider, make
 * the dialog non-cancelable, call setupViews, apply the dim amount and adjustWindow, then clear
 * the window background. On dismiss the dim is removed and onDismissed is called, so subclasses
 * react there instead of setting their own listener.
 */
package com.jaltalor.platform.pad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jaltalor.platform.pad.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_confirm);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // The divider is looked up by name; if the platform has none, the identifier is 0,
        // findViewById returns null, and the null check skips it.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // These defaults are set before setupViews, so a subclass can loosen them there, as
        // VolumeDialog does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setupViews();

        // dimAmount is assigned before adjustWindow, so a subclass may also change it inside that
        // hook.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = getDimAmount();
        adjustWindow(params);

        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // onCreate runs when the dialog is first shown, so this replaces any dismiss listener a
        // caller set before that.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.dimAmount = 0;
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams. FLAG_DIM_BEHIND);
                BaseDialog.this.onDismissed(dialog);
            }
        });
    }

    /**
     * The default dim of 0.7 darkens most of what is behind the dialog; return 0 for no dimming.
     */
    protected float getDimAmount() {
        return 0.7f;
    }

    protected void onDismissed(DialogInterface dialog) {
    }

    protected void adjustWindow(WindowManager.LayoutParams params) {
    }

    protected void setupViews() {
    }
}
