/*
 * Asks the user to allow installing from unknown sources, building a new AlertDialog on each
 * showPermissionPrompt call. Cancel only shows a tip, while confirm forwards to the listener given
 * through setListener. Touches outside the dialog do not close it.
 */
package com.jaltalor.updater.apk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Keep;

import com.jaltalor.updater.apk.UpdateController;

public class InstallPermissionDialog implements PermissionPrompt {

    private final Context context;
    private PermissionConfirm listener;

    @Keep
    public InstallPermissionDialog(Context context) {
        this.context = context;
    }

    @Override
    public void showPermissionPrompt() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UpdateController.showTip(context, "没有安装权限，安装失败。");
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // setListener must have been called before the user taps confirm, since
                        // the listener is used here without a check.
                        listener.onConfirm();
                    }
                })
                .show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void setListener(PermissionConfirm listener) {
        this.listener = listener;
    }
}
