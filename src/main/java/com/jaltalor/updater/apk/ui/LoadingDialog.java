/*
 * Loading dialog for the check step. showLoading displays it, and both result methods close it
 * through dismissDialogSafely. They then show a tip for "no new version" or for a failure. When an
 * update exists it only closes, without a tip. A result that arrives while the dialog is not
 * showing is dropped.
 */
package com.jaltalor.updater.apk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jaltalor.updater.apk.R;
import com.jaltalor.updater.apk.UpdateController;
import com.jaltalor.updater.apk.util.UpdateUtils;

/**
 * 加载对话框。
 */
public class LoadingDialog extends Dialog implements CheckUpdateView {

    @Keep
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.jaltalor_dialog_updater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_check_update);
    }

    @Override
    public void showLoading() {
        show();
    }

    @Override
    public void onCheckResult(boolean hasUpdate) {
        if (!isShowing()) {
            return;
        }
        UpdateUtils.dismissDialogSafely(this);
        if (!hasUpdate) {
            UpdateController.showResTip(getContext(), R.string.jaltalor_updater_tip_not_new_version);
        }
    }

    @Override
    public void onCheckFailed(String errorMessage) {
        if (!isShowing()) {
            return;
        }
        UpdateUtils.dismissDialogSafely(this);
        // 检查版本失败。
        UpdateController.showResTip(getContext(), R.string.jaltalor_updater_tip_check_failure);
    }
}
