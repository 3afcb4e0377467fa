/*
 * Requests tracks for an album from the last-played endpoint, using the album id and sort key set
 * beforehand, and forwards the resulting page or a failure to a listener. Both setters return the
 * loader so they can be chained before load(). load() does not check them, so a value that was
 * never set is passed as null.
 */
package com.jaltalor.platform.viewmodel.album;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class LastPlayedTracksLoader {
    private final SubscriptionEnable subscriptions;
    private TrackPageListener listener;
    private String albumId;
    private String sortKey;

    public LastPlayedTracksLoader(SubscriptionEnable subscriptions, TrackPageListener listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }

    public LastPlayedTracksLoader setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public LastPlayedTracksLoader setSortKey(String sortKey) {
        this.sortKey = sortKey;
        return this;
    }

    /**
     * Each call issues a separate request and registers its own subscription with the holder.
     */
    public void load() {
        Subscription subscription = ApiFactory.Services.browseApi()
                .tracksGetLastPlayTracks(albumId, sortKey, 20)
                .subscribeOnMainUI(new CommonObserver<TrackPage>() {

                    private void handlePage(TrackPage page) {
                        listener.onTrackPageLoaded(page);
                    }

                    @Override
                    public void onError(String msg) {
                        // The error message is dropped, so the listener only learns that the
                        // request failed.
                        listener.onTrackPageFailed();
                    }

                    @Override
                    public void onNext(TrackPage page) {
                        handlePage(page);
                    }
                });
        subscriptions.addSubscription(subscription);
    }
}
