/*
 * Static helpers that return the process-wide Glide instance and a request manager bound to a
 * context.
 */
package com.jaltalor.platform.ui.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideAccess {

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // The cast only succeeds when Glide hands back a GlideRequests; any other RequestManager
        // type throws ClassCastException here.
        return (GlideRequests) Glide.with(context);
    }
}
