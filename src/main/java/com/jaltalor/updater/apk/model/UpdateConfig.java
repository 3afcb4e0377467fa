/*
 * Gathers the settings for the update flow: a log tag, silent and automatic-check flags, and
 * factories for each on-screen step, from the waiting toast through the new-version,
 * install-permission and download dialogs. Callers ask it for a fresh view at each step and pass
 * the Context the dialog is built with. The new-version view is reused as the download view when
 * it supports both roles. An optional Filter and Interceptor are exposed through getters that
 * return null until set, and ConfigBuilder edits an existing config in place.
 */
package com.jaltalor.updater.apk.model;

import android.content.Context;

import com.jaltalor.updater.apk.ui.CheckUpdateView;
import com.jaltalor.updater.apk.ui.DownloadDialog;
import com.jaltalor.updater.apk.ui.DownloadView;
import com.jaltalor.updater.apk.ui.InstallPermissionDialog;
import com.jaltalor.updater.apk.ui.LoadingDialog;
import com.jaltalor.updater.apk.ui.NewVersionDialog;
import com.jaltalor.updater.apk.ui.NewVersionView;
import com.jaltalor.updater.apk.ui.PermissionPrompt;
import com.jaltalor.updater.apk.ui.ToastShower;
import com.jaltalor.updater.apk.util.LazyInstance;

/**
 * 更新配置
 */
public class UpdateConfig {

    /**
     * Takes a Context and answers with a boolean; getFilter returns null while none is set.
     */
    public interface Filter {

        boolean accept(Context context);
    }

    public interface Interceptor {

        boolean check();
    }

    public static class ConfigBuilder {

        /**
         * The builder writes straight into the config it was given, so a change is visible through
         * that same object with no build step.
         */
        private final UpdateConfig config;

        public ConfigBuilder(UpdateConfig config) {
            this.config = config;
        }

        public ConfigBuilder setSilent(boolean silent) {
            config.silent = silent;
            return this;
        }
    }

    private String tag = "XyUpdate";
    private boolean silent = false;
    private boolean autoCheck = true;
    /**
     * Each view slot defaults to a built-in implementation. The waiting shower is fetched with
     * get(), while the dialog slots are created with the caller's Context.
     */
    private LazyInstance<ToastShower> waitingDialog = LazyInstance.forClass(ToastShower.DefaultToastShower.class);
    private LazyInstance<CheckUpdateView> loadingDialog = LazyInstance.forClass(LoadingDialog.class);
    private LazyInstance<NewVersionView> newVersionDialog = LazyInstance.forClass(NewVersionDialog.class);
    private LazyInstance<PermissionPrompt> permissionDialog = LazyInstance.forClass(InstallPermissionDialog.class);
    private LazyInstance<DownloadView> downloadDialog = LazyInstance.forClass(DownloadDialog.class);
    /**
     * These two slots have no default, which is why their getters guard against null.
     */
    private LazyInstance<Filter> filter;
    private LazyInstance<Interceptor> interceptor;

    public String getTag() {
        return tag;
    }

    public boolean isSilent() {
        return silent;
    }

    public ToastShower createWaitingDialog() {
        return waitingDialog.get();
    }

    public CheckUpdateView createLoadingDialog(Context context) {
        return loadingDialog.createInstance(Context.class, context);
    }

    public NewVersionView createNewVersionDialog(Context context) {
        return newVersionDialog.createInstance(Context.class, context);
    }

    public PermissionPrompt createPermissionDialog(Context context) {
        return permissionDialog.createInstance(Context.class, context);
    }

    /**
     * When the new-version view also implements DownloadView, the same object is returned, so one
     * dialog serves both steps; otherwise a separate download dialog is created for the context.
     */
    public DownloadView createDownloadDialog(Context context, NewVersionView newVersionView) {
        if (newVersionView instanceof DownloadView) {
            return (DownloadView) newVersionView;
        }
        return downloadDialog.createInstance(Context.class, context);
    }

    public Filter getFilter() {
        return filter == null ? null : filter.get();
    }

    public Interceptor getInterceptor() {
        return interceptor == null ? null : interceptor.get();
    }

    public boolean isAutoCheck() {
        return autoCheck;
    }
}
