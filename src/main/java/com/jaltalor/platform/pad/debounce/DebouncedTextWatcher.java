/*
 * Throttles EditText changes. An edit arriving more than 500 ms after the last delivery goes to
 * onDebouncedTextChanged at once. Quicker edits are pushed on a stack, and a single delayed task,
 * reposted on the EditText's handler, delivers the most recently pushed one 500 ms after the last
 * such edit, then clears the stack.
 */
package com.jaltalor.platform.pad.debounce;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Stack;

public abstract class DebouncedTextWatcher implements TextWatcher {

    private EditText editText;
    private Stack<Editable> pendingEdits = new Stack<>();
    private Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            Editable editable = pendingEdits.pop();
            if (editable != null) {
                lastEditTime = System.currentTimeMillis();
                onDebouncedTextChanged(editable);
                pendingEdits.clear();
            }
        }
    };

    /**
     * Moves only when an edit is delivered, not when one is queued, so the 500 ms window is
     * measured from the last delivery.
     */
    private long lastEditTime = 0;

    public DebouncedTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (System.currentTimeMillis() - lastEditTime > 500) {
            lastEditTime = System.currentTimeMillis();
            editText.removeCallbacks(delayedTask);
            pendingEdits.clear();
            onDebouncedTextChanged(s);
        } else {
            // Example: a delivery at t=0, then edits at 200 and 400 ms; the second edit cancels
            // the task due at 700 ms, so the 400 ms edit is delivered at 900 ms.
            pendingEdits.push(s);
            editText.removeCallbacks(delayedTask);
            editText.postDelayed(delayedTask, 500);

        }
    }

    public abstract void onDebouncedTextChanged(Editable s);
}
