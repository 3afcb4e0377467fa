/*
 * Handles a fast-forward intent by moving the playhead ahead by a spoken number of seconds.
 * parseDuration and formatDuration are public static helpers that RewindAction and SeekToAction
 * reuse, so changing them affects all three. The announcement is spoken before the player is
 * checked, so it is heard even when the seek then fails.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.PlayerControl;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FastForwardAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();

        int duration = parseDuration(nlu, response, Default_Duration);
        callback.onSpeech("快进" + formatDuration(duration), 2);
        PlayerControl playerControl = DispatcherHolder.INSTANCE.getPlayerControl();
        int position = playerControl.getPosition();
        int dur = playerControl.getDuration();
        // A zero track duration is treated as nothing seekable, yet the intent is still reported
        // handled.
        if (dur == 0){
            callback.onActionFailure("快进失败");
            callback.onCompleted();
            return true;
        }
        // Seconds are scaled by 1000 to match position and capped at the track length: at 10,000
        // with 30 seconds on a 25,000 track, it seeks to 25,000.
        playerControl.seekTo(Math.min(dur, position + duration * 1000));
        callback.onActionSuccess();
        callback.onCompleted();
        return true;
    }

    /** 默认跳过30s */
    private static final int Default_Duration = 30;

    /**
     * Starts from the default, takes the first duration slot's value, then prefers a positive
     * offsetInSeconds from the first directive's stream. Any exception is logged and keeps the
     * duration set so far, so a slot value of 45 survives a failing directive lookup.
     */
    public static int parseDuration(NluEntity.Nlu nlu, NluEntity.Response response, int defaultDurationInt) {
        int duration = defaultDurationInt;
        if (nlu.getSlots() != null) {
            try {
                JsonArray seqnumArray = nlu.getSlots().getAsJsonArray("duration");
                if (seqnumArray == null) return duration;
                JsonObject obj = seqnumArray.get(0).getAsJsonObject();
                duration = obj.get("value").getAsInt();
                int realProgress = response.getDirectives().get(0).getAudioItem().getStream().getOffsetInSeconds();
                if (realProgress > 0) {
                    duration = realProgress;
                }
            } catch (Exception e) {
                DebugLog.print("NluTAG", "FastForwardAction execNlu()", e);
            }
        }
        return duration;
    }

    public static String formatDuration(int duration) {
        // Below 60 the result is seconds only; otherwise it is minutes plus any remainder, so 90
        // gives 1分钟30秒 and 120 gives 2分钟.
        if (duration<60) {
            return duration + "秒";
        }
        int min = duration / 60;
        int sec = duration % 60;
        return min + "分钟" + (sec == 0 ? "" : sec + "秒");
    }
}
