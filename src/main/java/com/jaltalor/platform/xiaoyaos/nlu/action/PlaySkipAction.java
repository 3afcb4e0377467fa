/*
 * Jumps to a track the user names by its 1-based number. parsePosition picks the slot according to
 * the intent, and handle converts it to a 0-based index. It plays the index when it falls inside
 * the loaded list; otherwise it tells the user the item is not loaded yet.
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

/**
 * 跳播 展示给用户的列表从1开始，转为索引需减一
 */
public class PlaySkipAction implements NluHandler {
    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        int position = parsePosition(nlu);
        int playIndex = position - 1;
        // A position of 0 or less, including the -1 for nothing parsed, returns false without
        // onCompleted, although onActionStart has already been sent.
        if (playIndex < 0) { // 未解析到
            return false;
        }

        PlayerControl playerControl = DispatcherHolder.INSTANCE.getPlayerControl();
        int listSize = playerControl.getListSize();
        DebugLog.print("NluTAG", listSize, playIndex);
        // Saying 3 gives index 2, which plays only when the list holds at least three items. An
        // empty list always takes the else branch.
        if (listSize > 0 && playIndex < listSize) {
            playerControl.playIndex(playIndex);
            callback.onActionSuccess();
            callback.onSpeech("播放成功", 2);
        } else {
            // The out-of-range case still reports action success; only the spoken text differs.
            callback.onActionSuccess();
            callback.onSpeech("列表中尚未加载出该音频", 1);
        }
        callback.onCompleted();
        return true;
    }

    private int parsePosition(NluEntity.Nlu nlu) {
        int position = -1;
        if (nlu.getSlots() != null) {
            try {
                JsonArray seqnumArray = null;
                DebugLog.print("NluTAG", "PlaySkipAction", "findPlayPosition: intent " + nlu.getIntent());
                // resume reads play_number, and select or play read seqnum. Any other intent
                // leaves the array null and yields -1.
                if ("resume".equals(nlu.getIntent())) {
                    seqnumArray = nlu.getSlots().getAsJsonArray("play_number");
                } else if ("select".equals(nlu.getIntent()) || "play".equals(nlu.getIntent())) {
                    seqnumArray = nlu.getSlots().getAsJsonArray("seqnum");
                }
                if (seqnumArray == null) { // 未解析到
                    return -1;
                }
                JsonObject obj = seqnumArray.get(0).getAsJsonObject();
                position = obj.get("value").getAsInt();
            } catch (Exception e) {
                DebugLog.print("NluTAG", "PlaySkipAction execNlu()", e);
            }
        }
        return position;
    }
}
