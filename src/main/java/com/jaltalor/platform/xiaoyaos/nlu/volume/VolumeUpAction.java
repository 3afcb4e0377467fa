/*
 * Raises the music stream by one step with the system volume UI shown. It always reports success
 * and completion and returns true.
 */
package com.jaltalor.platform.xiaoyaos.nlu.volume;

import android.app.Service;
import android.media.AudioManager;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

/**
 * 音量：放大一点。
 */
public class VolumeUpAction implements NluHandler {
    private HandlerContext host;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Service.AUDIO_SERVICE);
        // The level is read before raising and compared with the stream maximum. So the maximum
        // phrase is spoken only when the stream was already at the top before this step.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        callback.onSpeech(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) == volume ? "音量已经达到最大值" : "调整成功", 2);
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
