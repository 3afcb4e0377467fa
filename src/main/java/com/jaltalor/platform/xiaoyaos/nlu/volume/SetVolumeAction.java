/*
 * Sets the music stream to an absolute level taken from the first "volume" slot of the NLU result.
 * The slot text loses its percent signs and is parsed as a number. That number becomes a ratio,
 * which is multiplied by the stream maximum and rounded up. A slot that cannot be read still
 * counts as handled: the callback gets success together with a failure phrase.
 */
package com.jaltalor.platform.xiaoyaos.nlu.volume;

import android.app.Service;
import android.media.AudioManager;
import android.text.TextUtils;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.GeneralUtil;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;
import com.google.gson.JsonElement;

/**
 * 音量：调整到目标值。
 */
public class SetVolumeAction implements NluHandler {
    private HandlerContext host;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        AudioManager audioManager = (AudioManager) host.context.getSystemService(Service.AUDIO_SERVICE);
        int maxSteamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = parseVolumeSlot(nlu);
        if (-1 == volume) {
            callback.onActionSuccess();
            callback.onSpeech("音量调整失败", 3);
            callback.onCompleted();
            return true;
        }
        // Example: with a maximum of 15, slot "50%" gives ratio 0.5, then 7.5, ceiling 8; slot "3"
        // gives 0.3, then 4.5, ceiling 5.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) Math.ceil(maxSteamVolume * toVolumeRatio(volume)), AudioManager.FLAG_SHOW_UI);
        callback.onActionSuccess();
        callback.onSpeech("调整成功", 2);
        callback.onCompleted();
        return true;
    }
    
    /**
     * 小于10的值按十分制换算，其余按百分制换算，比例最大为1。
     */
    private float toVolumeRatio(int percent) {
        if (percent < 10) return percent / 10f;
        return Math.min(1f, percent / 100f);
    }
    
    /**
     * Returns -1 for a missing or empty slot and for any exception during lookup. -1 is also the
     * default handed to parseLongOrDefault, and handle treats -1 as failure.
     */
    private int parseVolumeSlot(NluEntity.Nlu nlu) {
        try {
            JsonElement jsonElement = nlu.getSlots().getAsJsonArray("volume").get(0).getAsJsonObject().get("value");
            String volume = jsonElement.getAsString();
            if (TextUtils.isEmpty(volume)) return -1;
            return (int) GeneralUtil.parseLongOrDefault(volume.replaceAll("%", ""), -1);
        } catch (Exception e) {
            DebugLog.warn("NluTAG", "SetVolumeAction", e);
            return -1;
        }
    }
}
