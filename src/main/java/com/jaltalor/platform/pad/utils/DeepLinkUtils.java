/*
 * Takes the last path segment of links under the wireless deep link prefix, leaving out any query,
 * and checks it for the VIP purchase page.
 */
package com.jaltalor.platform.pad.utils;

import android.text.TextUtils;

public class DeepLinkUtils {

    public static String getLastPathSegment(String deeplinkUrl) {
        if (TextUtils.isEmpty(deeplinkUrl) || !deeplinkUrl.contains("miroria://wireless/")) {
            return "";
        }
        // Searching backwards from the '?' picks the segment just before the query, so
        // ".../vip_purchase?x=1" gives "vip_purchase".
        if (deeplinkUrl.contains("?")) {
            int queryIndex = deeplinkUrl.indexOf("?");
            return deeplinkUrl.substring(deeplinkUrl.lastIndexOf("/", queryIndex) + 1, queryIndex);
        }
        return deeplinkUrl.substring(deeplinkUrl.lastIndexOf("/") + 1);
    }

    public static boolean isVipPurchaseUrl(String deeplinkUrl) {
        return "vip_purchase".equals(getLastPathSegment(deeplinkUrl));
    }
}
