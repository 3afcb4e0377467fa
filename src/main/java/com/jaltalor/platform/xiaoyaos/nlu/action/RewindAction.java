/*
 * Moves the playhead back by a spoken duration, 30 seconds by default, reusing FastForwardAction's
 * parsing and formatting. A zero track duration is spoken as a failure but still counts as
 * handled.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.PlayerControl;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;

public class RewindAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();

        int duration = FastForwardAction.parseDuration(nlu, response, 30);
        PlayerControl playerControl = DispatcherHolder.INSTANCE.getPlayerControl();
        callback.onSpeech("倒退" + FastForwardAction.formatDuration(duration), 2);

        int position = playerControl.getPosition();
        int dur = playerControl.getDuration();
        if (dur == 0){
            callback.onActionFailure("倒退失败");
            callback.onCompleted();
            return true;
        }
        // Clamped at the start: at 20,000 with a 30 second rewind, 20,000 minus 30,000 is
        // negative, so it seeks to 0.
        playerControl.seekTo(Math.max(0, position - duration * 1000));
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }
}
