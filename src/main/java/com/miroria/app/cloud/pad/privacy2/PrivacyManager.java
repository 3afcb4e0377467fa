/*
 * Keeps the privacy grant state both in memory and in SharedPreferences, stored as the enum's
 * integer code, and tells registered listeners when it changes. grant and deny update memory first
 * and notify only on an actual change, then always persist. loadState maps any stored code it does
 * not recognise back to UNSET.
 */
package com.miroria.app.cloud.pad.privacy2;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.platform.utils.AppInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私政策管理类
 */
public class PrivacyManager {

    private final SharedPreferences prefs;
    private final List<PrivacyListener> listeners;
    private static final String KEY_PRIVACY_GRANT_STATE = "KEY_PRIVACY_GRANT_STATE";
    private GrantState state;
    private static PrivacyManager instance;

    public PrivacyManager(Context context) {
        this.listeners = new ArrayList<>();
        this.prefs = context.getSharedPreferences("PrivacyServiceConfig", Context.MODE_PRIVATE);
        this.state = loadState();
    }

    public void addListener(PrivacyListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // The current state is delivered at once, even when the listener was already registered.
        listener.onPrivacyGrantStateChanged(this.state);
    }

    public boolean isGranted() {
        return state == GrantState.GRANTED;
    }

    public void deny() {
        updateState(GrantState.DENIED);
        saveState(GrantState.DENIED);
    }

    public void grant() {
        updateState(GrantState.GRANTED);
        saveState(GrantState.GRANTED);
    }

    private void updateState(GrantState state) {
        // Setting the same state again notifies nobody, although grant and deny still write it to
        // storage.
        if (this.state == state) {
            return;
        }
        this.state = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (PrivacyListener listener : listeners) {
            listener.onPrivacyGrantStateChanged(this.state);
        }
    }

    public void saveState(GrantState state) {
        prefs.edit().putInt(KEY_PRIVACY_GRANT_STATE, state.code).apply();
    }

    public GrantState loadState() {
        // A missing key reads as UNSET's code, 0.
        int c = prefs.getInt(KEY_PRIVACY_GRANT_STATE, GrantState.UNSET.code);
        for (GrantState value : GrantState.values()) {
            if (value.code == c) {
                return value;
            }
        }
        return GrantState.UNSET;
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            // Created once from AppInstance.get() and then reused; the public constructor can
            // still build separate instances, each with its own listener list.
            instance = new PrivacyManager(AppInstance.get());
        }
        return instance;
    }

    public enum GrantState {
        UNSET(0),
        DENIED(1),
        GRANTED(2);

        /**
         * These codes are what gets persisted, so changing them changes how saved states load.
         */
        final int code;

        GrantState(int code) {
            this.code = code;
        }
    }

    public interface PrivacyListener {
        void onPrivacyGrantStateChanged(GrantState state);
    }
}
