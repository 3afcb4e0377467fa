/*
 * Seeks to an absolute time from the duration slot, reusing FastForwardAction's helpers with a
 * default of 0. So when no time is parsed and the track has a length, it seeks to the start.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.PlayerControl;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

/**
 * 小雅快进到某时刻
 */
public class SeekToAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        int duration = FastForwardAction.parseDuration(nlu, response, 0);
        callback.onSpeech("快进到" + FastForwardAction.formatDuration(duration), 2);
        PlayerControl playerControl = DispatcherHolder.INSTANCE.getPlayerControl();
        int dur = playerControl.getDuration();
        if (dur == 0){
            callback.onActionFailure("快进失败");
            callback.onCompleted();
            return true;
        }
        // Seconds are scaled by 1000 and capped at the track length: 90 on a 60,000 track seeks to
        // 60,000, not 90,000.
        playerControl.seekTo(Math.min(dur, duration * 1000));
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
