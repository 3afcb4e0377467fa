/*
 * Lowers the music stream by one step with the system volume UI shown. It always reports success
 * and completion and returns true.
 */
package com.jaltalor.platform.xiaoyaos.nlu.volume;

import android.app.Service;
import android.media.AudioManager;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

/**
 * 音量：减小一点。
 */
public class VolumeDownAction implements NluHandler {
    private HandlerContext host;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Service.AUDIO_SERVICE);
        // The level is read before lowering, so the minimum phrase is spoken only when it was
        // already 0. The step down is still requested in that case.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        callback.onSpeech(0 == volume ? "音量已经达到最小值" : "调整成功", 2);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
