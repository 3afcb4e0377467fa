package com.jaltalor.platform.player.audio.core.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.jaltalor.platform.player.audio.client.PlayerClient;

/**
 * 接收耳机/媒体按键以及耳机拔出（AUDIO_BECOMING_NOISY），转为播放服务的控制指令
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = null;
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            action = "com.jaltalor.player.pause";
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // 只处理按下，避免一次按键执行两次
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) return;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    action = "com.jaltalor.player.play";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    action = "com.jaltalor.player.pause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    action = "com.jaltalor.player.toggle";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    action = "com.jaltalor.player.next";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    action = "com.jaltalor.player.pre";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    action = "com.jaltalor.player.stop";
                    break;
            }
        }
        if (action != null) PlayerClient.getInstance(context).sendAction(action);
    }
}
