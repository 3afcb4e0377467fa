/*
 * Sets the player's play mode from the play_mode slot. parsePlayMode extracts the slot text, and
 * handle maps it to the integer index that PlayerFacade.setPlayMode understands, then reports
 * success.
 */
package com.jaltalor.platform.xiaoyaos.nlu.action;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher.DispatcherHolder;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PlayModeAction implements NluHandler {

    @Override
    public void setContext(HandlerContext ctx) {

    }

    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        callback.onActionStart();
        String mode = parsePlayMode(nlu);
        int player_mode;
        // random becomes 1, single becomes 2, and anything else becomes 0, the normal mode. That
        // includes the empty string left by a failed parse.
        switch (mode) {
            case "random":
                player_mode = 1; break;
            case "single":
                player_mode = 2; break;
                default:
                    player_mode = 0;
        }
        DispatcherHolder.INSTANCE.getPlayerControl().setPlayMode(player_mode);
        callback.onActionSuccess();
        callback.onSpeech("设置成功", 2);
        callback.onCompleted();
        return true;
    }

    /**
     * Reads the value of the first entry. Missing slots, a missing array or any exception leave
     * the empty string.
     */
    private String parsePlayMode(NluEntity.Nlu nlu) {
        String string = "";
        if (nlu.getSlots() != null) {
            try {
                JsonArray seqnumArray = nlu.getSlots().getAsJsonArray("play_mode");
                if (seqnumArray != null) {
                    JsonObject obj = seqnumArray.get(0).getAsJsonObject();
                    string = obj.get("value").getAsString();
                }
            } catch (Exception e) {
                DebugLog.print("NluTAG", "PlayModeAction execNlu()", e);
            }
        }
        return string;
    }
}
