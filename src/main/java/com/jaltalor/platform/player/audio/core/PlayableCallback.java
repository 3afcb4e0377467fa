/*
 * Receives the outcome of a Playable request: subclasses must implement onSuccess to get the
 * result, while onFailure by default only logs the exception under the FxPlayerManager tag.
 */
package com.jaltalor.platform.player.audio.core;

import androidx.annotation.Keep;

import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.entity.Playable;

@Keep
public abstract class PlayableCallback {
    /**
     * 访问成功的回调
     */
    public abstract void onSuccess(Playable playable);

    /**
     * 访问失败的回调
     */
    public void onFailure(Exception exception){
        Logger2.logDebug("FxPlayerManager", "PlayableCallback onFailure", exception);
    }

}
