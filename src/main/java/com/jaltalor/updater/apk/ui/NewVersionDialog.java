/*
 * Shows the new version's name and notes and lets the user start a download or back out.
 * showNewVersion stores the info and shows the dialog. Because views exist only after onCreate,
 * the info is bound either at once or replayed from versionInfo in onCreate. Forced updates make
 * the dialog non-cancelable and turn cancel into an exit that kills the process; a cancel button
 * tagged "forceHide" is hidden instead. OK closes the dialog only when the DownloadGate from
 * setCallback allows the download.
 */
package com.jaltalor.updater.apk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.jaltalor.updater.apk.R;
import com.jaltalor.updater.apk.model.UpdateInfo;

/**
 * 版本更新提示对话框。
 */
public class NewVersionDialog extends Dialog implements NewVersionView {

    private DownloadGate confirmCallback;
    private TextView versionNameView;
    private TextView versionDescView;
    private View cancelButton;
    private UpdateInfo versionInfo;

    @Keep
    public NewVersionDialog(Context context) {
        super(context, R.style.jaltalor_dialog_updater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_new_version);
        setCanceledOnTouchOutside(false);

        bindViews();

        if (versionInfo != null) {
            bindVersionInfo(versionInfo);
        }
    }

    protected void bindViews() {
        versionNameView = findViewById(R.id.tv_version_name);
        versionDescView = findViewById(R.id.tv_version_desc);
        versionDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick(v);
            }
        });
    }

    protected void bindVersionInfo(UpdateInfo info) {
        // Before onCreate the views are null, so binding is skipped here and later done from
        // versionInfo.
        if (versionNameView == null) {
            return;
        }
        versionNameView.setText(info.getVersion());

        String versionRecord = info.getVersionRecord();
        // Only notes containing the literal "<br/>" are parsed as HTML; all other notes are set as
        // plain text.
        if (versionRecord != null && versionRecord.contains("<br/>")) {
            versionDescView.setText(Html.fromHtml(versionRecord));
        } else {
            versionDescView.setText(versionRecord);
        }

        if (cancelButton instanceof TextView) {
            ((TextView) cancelButton).setText(info.isForced() ? R.string.jaltalor_updater_btn_exit : R.string.jaltalor_updater_btn_cancel);
        }
        if (info.isForced()) {
            // A cancel button already tagged "forceHide" is removed. Otherwise it is tagged
            // "killApp" so that onCancelClick exits the app.
            if ("forceHide".equals(cancelButton.getTag())) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setTag("killApp");
            }
        }
        // Forced updates ignore the back key.
        setCancelable(!info.isForced());
    }

    protected void onCancelClick(View v) {
        dismiss();
        if ("killApp".equals(cancelButton.getTag())) {
            killApp();
        }
    }

    protected void onOkClick(View v) {
        // The dialog stays open when the gate refuses, and the gate must be set before OK is
        // tapped.
        if (!confirmCallback.canStartDownload()) {
            return;
        }
        dismiss();
    }

    protected void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void showNewVersion(UpdateInfo info) {
        versionInfo = info;
        bindVersionInfo(info);
        show();
    }

    @Override
    public void setCallback(DownloadGate callback) {
        this.confirmCallback = callback;
    }
}
