/*
 * Contract for asking for install permission, with a listener that is told when the user confirms.
 */
package com.jaltalor.updater.apk.ui;

public interface PermissionPrompt {

    void showPermissionPrompt();

    void setListener(PermissionConfirm listener);

    interface PermissionConfirm {
        void onConfirm();
    }
}
