package com.jaltalor.platform.pad.debounce;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty bodies, so callers override only the callbacks they need.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
