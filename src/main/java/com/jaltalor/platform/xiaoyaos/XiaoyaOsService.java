/*
 * Host-side contract that NluDispatcher relies on. The four credential getters feed every NLU
 * request. The action methods start playback, login or subscription work and report the outcome
 * through ActionCallback. Each action method receives a CloseableRegistry for the requests it
 * starts, and the three handle methods return a boolean.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.xiaoyaos.entity.PlayItemInfo;
import com.jaltalor.platform.xiaoyaos.util.CloseableRegistry;

public interface XiaoyaOsService {
    String getToken();

    String getUid();

    String getAppId();

    String getDeviceId();

    String getChannel();

    void playAlbum(String albumId, Context context, CloseableRegistry closeableRegistry, ActionCallback callback);

    void playTracks(String albumId, Context context, CloseableRegistry closeableRegistry, ActionCallback callback);

    void playTrackPage(String albumId, String sortKey, PlayItemInfo playItemInfo, Context context, CloseableRegistry closeableRegistry, ActionCallback callback);

    void playSchedule(String channelTitle, long channelId, long playChannelId, String playChannelTitle, Context context, CloseableRegistry closeableRegistry, ActionCallback callback);

    void login(Context context, CloseableRegistry closeableRegistry, ActionCallback callback);

    void subscribeAlbum(String albumId, CloseableRegistry closeableRegistry, ActionCallback callback);

    void unsubscribeAlbum(String albumId, CloseableRegistry closeableRegistry, ActionCallback callback);

    boolean handleNlu(Context context, NluEntity.Nlu nlu, NluEntity.Response response);

    boolean handleIntent(Context context, String intent);

    boolean handleAction(Context context, String action);

    /**
     * Receives the result of an action once its asynchronous work ends.
     */
    interface ActionCallback {
        void onSuccess();

        void onFailure();
    }
}
