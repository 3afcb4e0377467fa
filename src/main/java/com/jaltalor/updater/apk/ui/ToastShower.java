/*
 * Pluggable way to show a short message; the nested default uses an Android Toast of short
 * duration.
 */
package com.jaltalor.updater.apk.ui;

import android.content.Context;
import android.widget.Toast;

public interface ToastShower {
    void showToast(Context context, String message);

    class DefaultToastShower implements ToastShower {

        @Override
        public void showToast(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
