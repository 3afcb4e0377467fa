/*
 * Turns a paid playable into a playable URL and wires the pay-aware pieces into the player.
 * resolvePlayUrl picks a request by playable type, runs it asynchronously and reports through
 * PlayUrlCallback. installPlayerHooks writes class objects into static slots of LocalPlayerManager
 * and PlayerService, so its effect is shared by everything that later reads those slots.
 * PayPlayInterceptor runs on each playable change. It resolves URLs that are not yet http through
 * resolvePlayUrl, passes the rest on when the network is up, and otherwise reports position 1 to
 * the listener.
 */
package com.jaltalor.platform.viewmodel.player;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.pay.PayPlayInfo;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.player.audio.core.callback.PlayableListener;
import com.jaltalor.platform.player.audio.core.callback.PlayerEventListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CheckNetwork;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.List;

/**
 * desc   : 支付后获取播放地址，以及安装对应拦截器
 */
public class PayPlaybackHelper {

    /**
     * Each branch ends in onResolved or onFailure on the given callback. Type 4098 queries paid
     * tracks directly with dataId. Types 4096 and 4100 first need an access token. Every other
     * type fails at once without a request.
     */
    public static void resolvePlayUrl(final int type, final java.lang.String dataId, final PlayUrlCallback callback) {
        if (type == 4098) {
            ApiFactory.Services.channelApi()
                    .openPayBatchGetPaidTracks(dataId)
                    .subscribeOnMainUI(new CommonObserver<List<Track>>() {
                        @Override
                        public void onNext(List<Track> tracks) {
                            handleTracks(tracks);
                        }

                        @Override
                        public void onError(java.lang.String msg) {
                            callback.onFailure();
                        }

                        public void handleTracks(List<Track> tracks) {
                            if (tracks == null || tracks.isEmpty()) {
                                callback.onFailure();
                                return;
                            }
                            //查找相应单条track数据
                            if (dataId.equals(String.valueOf(tracks.get(0).getDataId()))) {
                                Track track = tracks.get(0);
                                // The 64 m4a address becomes the main URL and the 32 address the
                                // low-quality one.
                                callback.onResolved(track.getPlayUrl64M4a(), track.getPlayUrl32());
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
            return;
        }

        // Rejects unsupported types here, so the switch below only ever sees 4096 or 4100.
        if (type != 4096 && type != 4100) {
            callback.onFailure();
            return;
        }
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(final java.lang.String accessToken) {
                boolean isFree;
                // The free flag is true only for 4100 and is sent with the play-info request.
                switch (type) {
                    case 4096:
                        isFree = false;
                        break;
                    case 4100:
                        isFree = true;
                        break;
                    default:
                        isFree = false;
                }
                ApiFactory.Services.channelApi()
                        .openPayGetPlayInfo(dataId, accessToken, null, isFree)
                        .subscribeOnMainUI(new CommonObserver<PayPlayInfo>() {
                            @Override
                            public void onNext(PayPlayInfo data) {
                                handlePlayInfo(data);
                            }

                            @Override
                            public void onError(java.lang.String msg) {
                                callback.onFailure();
                            }

                            public void handlePlayInfo(PayPlayInfo playInfo) {
                                // The 64 aac address is passed as the main URL and the 24 aac
                                // address as the low-quality one.
                                callback.onResolved(playInfo.playUrl64Aac, playInfo.playUrl24Aac);
                            }
                        });
            }

            @Override
            public void onUnavailable() {
                callback.onFailure();
            }
        });
    }

    /**
     * Registers the pay interceptor, the play-record listener and the https-to-http filter as
     * classes, not instances.
     */
    public static void installPlayerHooks() {
        LocalPlayerManager.setInterceptorClass(PayPlayInterceptor.class);
        PlayerService.recorderClass = PlayRecordableImpl.class;
        PlayerService.engineClass = HttpUrlConverter.class;
    }

    /**
     * The result of resolvePlayUrl. onResolved gets the main URL and a low-quality alternative.
     */
    public interface PlayUrlCallback {
        void onResolved(java.lang.String playUrl, java.lang.String lowQualityUrl);

        void onFailure();
    }

    /**
     * Decides, before playback, whether a playable can go straight to the player or first needs a
     * resolved URL.
     */
    public static class PayPlayInterceptor implements PlayableListener {

        @Override
        public void onPlayableChanged(final Playable playable, final PlayerEventListener listener) {
            // Types 0 and 8192 skip URL resolution whatever their URL holds and only need a
            // connected network.
            if (playable.getType() == 0 || playable.getType() == 8192) {
                if (CheckNetwork.isNetworkConnected(AppInstance.get())) {
                    listener.onPlayableChanged(playable);
                } else {
                    // Without a network the playable is not forwarded, and position 1 is reported
                    // instead.
                    listener.onPositionChanged(1);
                }
                return;
            }
            // a url without http scheme holds the paid track id and must be resolved first
            if (playable.getUrl() == null || !playable.getUrl().startsWith("http")) {
                // The playable's URL is passed as the data id. On success only the main URL is
                // kept and the low-quality one is dropped.
                PayPlaybackHelper.resolvePlayUrl(playable.getType(), playable.getUrl(), new PlayUrlCallback() {

                    @Override
                    public void onResolved(java.lang.String playUrl, java.lang.String lowQualityUrl) {
                        // Any exception from setting the URL or from the listener goes to the same
                        // failure path as a failed request.
                        try {
                            Logger.v("InterceptorTAG", "initFxPlayerInterceptor() onGetSuccess()");
                            playable.setUrl(playUrl);
                            listener.onPlayableChanged(playable);
                        } catch (Exception e) {
                            onFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Failure shows a toast, stops the shared player and reports position 1 to
                        // the listener.
                        ToastUtil.showToast("啊哦，播放数据异常");
                        LocalPlayerManager.peekInstance().stop();
                        listener.onPositionChanged(1);
                    }
                });
            } else {
                // The URL already starts with http, so the only remaining check is the network.
                if (CheckNetwork.isNetworkConnected(AppInstance.get())) {
                    listener.onPlayableChanged(playable);
                } else {
                    listener.onPositionChanged(1);
                }
            }
        }
    }
}
