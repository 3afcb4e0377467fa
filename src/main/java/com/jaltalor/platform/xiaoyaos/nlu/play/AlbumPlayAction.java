/*
 * Plays an album track described by an NLU response. Album and track ids come first from the
 * metadata of the first directive's audio item. When the response data carries player item info
 * that Gson can parse, its ids replace both. The pair and the parsed info go to the dispatcher's
 * playTrackPage. The callback gets start and speech at once, while success or failure and
 * completion come later through the ActionCallback.
 */
package com.jaltalor.platform.xiaoyaos.nlu.play;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;
import com.jaltalor.platform.xiaoyaos.entity.PlayItemInfo;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 专辑播放。
 */
public class AlbumPlayAction implements NluHandler {
    private HandlerContext host;
    private Gson gson;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
        // Gson is created here, so a handle call before setContext fails the player-info parse
        // below on a null gson, and that failure is only logged.
        gson = new Gson();
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        // Zero marks an unknown id. An id keeps 0 if its lookup or Long.valueOf throws, so a good
        // album id followed by a non-numeric track id leaves albumId set and trackId 0.
        long albumId = 0, trackId = 0;
        try {
            List<NluEntity.Directives> directives = response.getDirectives();
            NluEntity.AudioItem audioItemBean = directives.get(0).getAudioItem();
            NluEntity.MetaData metaData = audioItemBean.getMetaData();
            albumId = Long.valueOf(metaData.getAlbumId());
            trackId = Long.valueOf(metaData.getId());
        } catch (Exception e) {
            DebugLog.warn("NluTAG", "AlbumPlayAction", e);
        }
    
        // 若返回了播放信息，则以其中的专辑与声音为准
        PlayItemInfo playItemInfo = null;
        // Any exception here is logged and keeps the directive ids. playItemInfo stays null unless
        // fromJson itself returned an object.
        try {
            JsonObject jsonObject = response.getData().getPlayerItemInfo();
            playItemInfo = gson.fromJson(jsonObject, PlayItemInfo.class);
            albumId = playItemInfo.getAlbumId();
            trackId = playItemInfo.getId();
        } catch (Exception e) {
            DebugLog.warn("NluTAG", "AlbumPlayAction playItemInfo", e);
        }
        
        // Declines only when both ids are still 0, so one nonzero id is enough to go on.
        if (albumId == 0 && trackId == 0) return false;
        
        callback.onActionStart();
        callback.onSpeech(response.getOutputSpeech().getText(), 3);
        // Ids are sent as decimal strings, so an unknown track becomes "0". playItemInfo may be
        // null when the override did not succeed.
        NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().playTrackPage(String.valueOf(albumId), String.valueOf(trackId),
                playItemInfo, host.context, host.registry, new XiaoyaOsService.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onActionSuccess();
                        callback.onCompleted();
                    }
    
                    @Override
                    public void onFailure() {
                        callback.onActionFailure("播放失败");
                        callback.onCompleted();
                    }
                });
        // Returns true before playback is settled. onActionSuccess or onActionFailure, then
        // onCompleted, arrive through the ActionCallback.
        return true;
    }
}
