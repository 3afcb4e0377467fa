/*
 * Asks ActivityManager for the running processes and reports whether the app's own process is in
 * that list with an importance other than foreground.
 */
package com.jaltalor.platform.player.audio.helper;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ForegroundChecker{

    /** 本应用进程在运行且其重要性不是 IMPORTANCE_FOREGROUND 时返回 true */
    public static boolean isAppInBackground(Context context){
        if(context == null) return false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        // A null context, a missing service or an empty process list all give false, as does a
        // list where no process name equals the package name exactly.
        if(apps == null || apps.isEmpty())return false;
        for(ActivityManager.RunningAppProcessInfo app : apps){
            if(app.processName.equals(context.getPackageName()) && app.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                return true;
            }
        }
        return false;
    }
}
