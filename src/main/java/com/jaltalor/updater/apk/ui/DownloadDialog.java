/*
 * Progress dialog for the APK download that can be driven before its views exist. A title or
 * progress set before onCreate is stored in the pending fields and replayed once the layout is
 * inflated; after that, values go straight to the views. updateProgress converts byte counts into
 * a per-mille value and a "done/total" size text built with formatSize. Both dismiss paths do
 * nothing unless the dialog is showing, and the failure path also shows a download-failure tip.
 */
package com.jaltalor.updater.apk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jaltalor.updater.apk.R;
import com.jaltalor.updater.apk.UpdateController;
import com.jaltalor.updater.apk.util.UpdateUtils;

import java.util.Locale;

public class DownloadDialog extends Dialog implements DownloadView {

    /**
     * Hold values set while the views are still null; onCreate reads them back.
     */
    private int pendingProgress;
    private String pendingProgressText;
    private String pendingTitle;

    private TextView progressTextView;
    private TextView titleView;
    private ProgressBar progressBar;

    @Keep
    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.jaltalor_dialog_updater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_download_apk);
        titleView = findViewById(R.id.tv_title);
        progressTextView = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.progress_bar);
        if (pendingTitle != null) {
            setDialogTitle(pendingTitle);
        }
        // Progress is replayed only when something was stored: a positive value or any text.
        if (pendingProgress > 0 || pendingProgressText != null) {
            setProgressAndText(pendingProgress, pendingProgressText);
        }
    }

    public void setProgressAndText(int progress, String progressText) {
        if (progressBar == null || progressTextView == null) {
            this.pendingProgress = progress;
            this.pendingProgressText = progressText;
            return;
        }
        progressBar.setProgress(progress);
        progressTextView.setText(progressText);
    }

    public void setDialogTitle(String dialogTitle) {
        if (titleView == null) {
            this.pendingTitle = dialogTitle;
            return;
        }
        titleView.setText(dialogTitle);
    }

    @Override
    public void showDownloading() {
        show();
        // show() runs onCreate the first time, so the title is normally applied straight to the
        // view rather than stored as pending.
        setDialogTitle("正在下载");
    }

    @Override
    public void updateProgress(int downloadedBytes, int totalBytes) {
        int progress;
        // Scales progress to thousandths, so 512 of 2048 bytes gives 0.25 × 1000 = 250; the float
        // cast stops integer division from truncating it to 0. A zero or negative total resets
        // everything, so the text reads "0 B/0 B".
        if (totalBytes > 0) {
            progress = (int) ((float) downloadedBytes / totalBytes * 1000);
        } else {
            progress = 0;
            downloadedBytes = 0;
            totalBytes = 0;
        }
        setProgressAndText(progress, String.format("%s/%s", formatSize(downloadedBytes), formatSize(totalBytes)));
    }

    @Override
    public void dismissSafely() {
        if (!isShowing()) {
            return;
        }
        UpdateUtils.dismissDialogSafely(this);
    }

    @Override
    public void showDownloadFailed(String errorMessage) {
        // When the dialog is not showing, the failure is dropped and no tip appears.
        if (!isShowing()) {
            return;
        }
        UpdateUtils.dismissDialogSafely(this);
        UpdateController.showResTip(getContext(), R.string.jaltalor_updater_tip_download_failure);
    }

    /**
     * Uses binary units: GB is 2^30, MB is 2^20 and KB is 2^10 bytes, and anything below 1024
     * prints as bytes. For example, 5242880 gives "5.00 MB" and 3072 gives "3 KB". The GB and B
     * cases format with the English locale; MB and KB use the default locale.
     */
    public static String formatSize(long size) {
        if (size >= 0x40000000L) {//value > 1GB
            return String.format(Locale.ENGLISH, "%.2f GB", (float) size / 0x40000000L);
        } else if (size >= 0x100000) {
            float value = (float) size / 0x100000;
            return String.format((value > 100 ? "%.2f MB" : "%.2f MB"), value);
        } else if (size >= 0x400) {
            float value = (float) size / 0x400;
            return String.format((value > 100 ? "%.0f KB" : "%.0f KB"), value);
        } else {
            return String.format(Locale.ENGLISH, "%d B", size);
        }
    }
}
