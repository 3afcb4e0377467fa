package com.jaltalor.platform.span;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * ClickableSpan that hands its click to onLinkClick.
 */
public abstract class ClickableLinkSpan extends ClickableSpan {

    @Override
    public void onClick(@NonNull View widget) {
        onLinkClick(widget);
    }

    public abstract void onLinkClick(@NonNull View widget);
}
