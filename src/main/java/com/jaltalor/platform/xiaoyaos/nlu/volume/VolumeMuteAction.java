/*
 * Mutes the music stream with ADJUST_MUTE and shows the system volume UI. It then reports start,
 * success, a spoken confirmation and completion, and always returns true.
 */
package com.jaltalor.platform.xiaoyaos.nlu.volume;

import android.app.Service;
import android.media.AudioManager;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

/**
 * 音量：静音。
 */
public class VolumeMuteAction implements NluHandler {
    /**
     * Must be set through setContext before handle, which reads host.context.
     */
    private HandlerContext host;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Service.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI);
        callback.onActionSuccess();
        callback.onSpeech("调整成功", 2);
        callback.onCompleted();
        return true;
    }
}
