/*
 * Screen-size and density helpers for the risk dialog. Sizes come from the default display of the
 * Activity's window manager when the context is an Activity, and from the system window service
 * otherwise.
 */
package com.ximalaya.ting.android.tool.risk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        // Returns 1 instead of 0 when there is no context or window manager, so callers never get
        // a zero size.
        if (context == null) {
            return 1;
        }
        WindowManager wm = getWindowManager(context);
        if (wm == null) {
            return 1;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 1;
        }
        WindowManager wm = getWindowManager(context);
        if (wm == null) {
            return 1;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    private static WindowManager getWindowManager(Context context) {
        WindowManager windowManager = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                windowManager = activity.getWindowManager();
            }
        }
        return windowManager == null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : windowManager;
    }

    public static int dipToPx(Context context, float dip) {
        if (context == null) {
            // Without a context a density of 1.5 is assumed and the result truncated: 68 dip gives
            // 102.
            return (int) (1.5d * dip);
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 is
        // 27.5, which becomes 28.
        return (int) ((dip * scale) + 0.5f);
    }
}
