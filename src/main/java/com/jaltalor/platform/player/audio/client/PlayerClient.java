package com.jaltalor.platform.player.audio.client;

import android.content.Context;
import android.content.Intent;

import com.jaltalor.platform.player.audio.core.local.PlayerService;

/**
 * 向播放服务发送控制指令（com.jaltalor.player.play/pause/toggle/next/pre/stop）
 */
public class PlayerClient {
    private static PlayerClient instance;
    private final Context context;

    private PlayerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PlayerClient getInstance(Context context) {
        if (instance == null) instance = new PlayerClient(context);
        return instance;
    }

    /**
     * 以 action 启动 PlayerService，由其 onStartCommand 处理
     */
    public void sendAction(String action) {
        context.startService(new Intent(context, PlayerService.class).setAction(action));
    }
}
