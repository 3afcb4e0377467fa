/*
 * Rewrites a URL's https scheme to http before playback, so the player only gets plain-http
 * addresses; null, empty and non-https URLs come back unchanged.
 */
package com.jaltalor.platform.viewmodel.player;

import android.text.TextUtils;

import com.jaltalor.platform.player.audio.core.callback.StringFilter;

/**
 * desc   : 所有的url都强制转换http协议使用
 */
public class HttpUrlConverter implements StringFilter {

    @Override
    public String filter(String url) {
        return toHttp(url);
    }

    public static String toHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("https://")) {
            return url.replace("https://", "http://");
        }
        return url;
    }
}
