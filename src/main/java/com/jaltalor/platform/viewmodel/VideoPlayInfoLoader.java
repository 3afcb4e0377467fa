/*
 * Fetches a token, then requests play info for one video and passes the answer or any failure
 * message to a callback. The request starts only inside the token callback, so nothing is sent if
 * the token cannot be obtained. The caller may pass a null callback or a null subscription holder;
 * each use checks for null first.
 */
package com.jaltalor.platform.viewmodel;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.track.VideoPlayInfo;
import com.jaltalor.platform.http.client.TokenManager;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * Loads video play info once a token is available.
 */
public class VideoPlayInfoLoader {

    private final SubscriptionEnable subscriptionHolder;

    public VideoPlayInfoLoader(SubscriptionEnable subscriptionHolder) {
        this.subscriptionHolder = subscriptionHolder;
    }

    public void loadVideoPlayInfo(final long videoId, final boolean needVip
            , final VideoPlayInfoCallback callback) {

        // The token is fetched for every load; the play info request is built only once it
        // arrives.
        TokenManager.getInstance().fetchToken(null, new TokenManager.TokenCallback() {
            @Override
            public void onToken(String token) {
                Subscription loadVideo = ApiFactory.Services.channelApi().getVideoPlayInfo(token, videoId, needVip)
                        .subscribeOnMainUI(new CommonObserver() {
                            @Override
                            public void onNext(Object o) {
                                VideoPlayInfo videoPlayInfo = (VideoPlayInfo) o;
                                handleInfo(videoPlayInfo);
                            }

                            @Override
                            public void onError(String msg) {
                                if (null != callback) {
                                    callback.onFailure(msg);
                                }
                            }

                            private void handleInfo(VideoPlayInfo videoPlayInfo) {
                                if (null != callback) {
                                    callback.onPlayInfo(videoPlayInfo);
                                }
                            }
                        });

                // Without a holder the request still runs, but the caller gets no subscription to
                // cancel it.
                if (null != subscriptionHolder) {
                    subscriptionHolder.addSubscription(loadVideo);
                }
            }

            @Override
            public void onError(Exception e) {
                // A token failure reaches the same onFailure as a request failure, carrying the
                // exception's message.
                if (null != callback) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    public interface VideoPlayInfoCallback {

        void onPlayInfo(VideoPlayInfo videoPlayInfo);

        void onFailure(String msg);

    }
}
