/*
 * Fetches albums for a batch id string and passes on only the first album returned. The result
 * reaches the listener either as a loaded album or as a failure message. The request's
 * subscription goes to the holder when one is given.
 */
package com.jaltalor.platform.viewmodel.album;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

/**
 * 根据 id 获取专辑信息。
 */
public class AlbumLoader {
    private AlbumListener listener;
    private final SubscriptionEnable subscriptions;

    public AlbumLoader(SubscriptionEnable subscriptions, AlbumListener listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }
    /**
     * batchAlbumIds is sent unchanged in a single request; when it names several albums, only the
     * first entry of the reply reaches the listener.
     */
    public void loadAlbum(String batchAlbumIds) {
        Subscription subscription = ApiFactory.Services.albumApi().albumsGetBatch(batchAlbumIds)
                .subscribeOnMainUI(new CommonObserver<List<Album>>() {

                    private void handleAlbums(List<Album> albumList) {
                        Album album;
                        // A null or empty reply is reported as a failure with an empty message, so
                        // onAlbumFailed can receive either a server message or an empty string.
                        if (albumList == null || albumList.isEmpty()) {
                            listener.onAlbumFailed("");
                        } else {
                            album = albumList.get(0);
                            listener.onAlbumLoaded(album);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onAlbumFailed(msg);
                    }

                    @Override
                    public void onNext(List<Album> albumList) {
                        handleAlbums(albumList);
                    }
                });
        // The holder may be null; the subscription is then not registered anywhere.
        if (null != subscriptions) {
            subscriptions.addSubscription(subscription);
        }
    }
}
