package com.jaltalor.platform.player.audio.helper;

import android.content.Context;
import android.content.Intent;

/**
 * 检查播放服务是否已在清单中声明
 */
public class PlayerServiceChecker {

    public static boolean isResolvable(Context context, Intent intent) {
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}
