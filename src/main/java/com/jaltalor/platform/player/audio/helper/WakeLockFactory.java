/*
 * Creates partial wake locks, which keep the CPU running while the screen may turn off, tagged
 * with this class name. The lock is returned unacquired, so callers must acquire and release it,
 * and the result is null when no PowerManager is available.
 */
package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.os.PowerManager;

/**
 * 电源锁管理器
 */
public class WakeLockFactory{

    public static PowerManager getPowerManager(Context context){
        PowerManager powerManager = null;
        try{
            powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        }catch(Exception e){
            e.printStackTrace();
        }
        return powerManager;
    }

    public static PowerManager.WakeLock newWakeLock(Context context){
        PowerManager powerManager = getPowerManager(context);
        if(powerManager != null){
            return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,WakeLockFactory.class.getName());
        }
        return null;
    }
}
