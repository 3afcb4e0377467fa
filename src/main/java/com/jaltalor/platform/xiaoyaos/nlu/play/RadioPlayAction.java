/*
 * Starts a live radio schedule from an NLU response. It takes album id, track id and title from
 * the first directive's audio item metadata. These go, with host.extra, context and registry, to
 * the dispatcher's playSchedule. A missing directive or metadata declines the intent, while a
 * non-numeric id only stays 0.
 */
package com.jaltalor.platform.xiaoyaos.nlu.play;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;
import com.jaltalor.platform.xiaoyaos.nlu.NluHandler;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;

import java.util.List;

/**
 * 直播播放。
 */
public class RadioPlayAction implements NluHandler {
    private HandlerContext host;
    
    @Override
    public void setContext(HandlerContext context) {
        host = context;
    }
    
    @Override
    public boolean handle(NluEntity.Nlu nlu, NluEntity.Response response, NluCallback callback) {
        long albumId = 0, trackId = 0;
        String category = "";
        try {
            List<NluEntity.Directives> directives = response.getDirectives();
            NluEntity.AudioItem audioItemBean = directives.get(0).getAudioItem();
            NluEntity.MetaData metaData = audioItemBean.getMetaData();
            // Each id is parsed in its own try so that one bad id does not lose the other. For
            // example, album id "12" with id "abc" gives albumId 12 and trackId 0.
            try {
                albumId = Long.parseLong(metaData.getAlbumId());
            } catch (NumberFormatException nfe) {}
            try {
                trackId = Long.parseLong(metaData.getId());
            } catch (NumberFormatException nfe) {}
            category = metaData.getTitle();
        } catch (Exception e) {
            DebugLog.warn("NluTAG", "PlayRadioAction", e);
            return false;
        }
        
        callback.onActionStart();
        callback.onSpeech(response.getOutputSpeech().getText(), 3);
        // handle returns true at once. Success or failure, then onCompleted, follow through the
        // ActionCallback.
        NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().playSchedule(host.extra, albumId, trackId, category,
                host.context, host.registry, new XiaoyaOsService.ActionCallback() {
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
        return true;
    }
}
