/*
 * Drives a subscription screen: it changes and checks one album's subscription and pages through
 * the user's subscribed albums, reporting each outcome to a SubscribeView. The read calls first go
 * through TokenRefreshNavigator.checkAccessToken to get a current access token. Then they issue
 * the user API request, with results delivered on the main UI thread. Each request's Subscription
 * is added to the shared subscriptionEnable, and updatedAtCursor carries paging state from one
 * loadSubscribedAlbums call to the next.
 */
package com.jaltalor.platform.viewmodel.account;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.user.SubscribeGetAlbumsByUid;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.sdk.user.AlbumSubscriptions;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SubscribePresenter {
    private final SubscriptionEnable subscriptionEnable;
    /**
     * Paging cursor for loadSubscribedAlbums: 0 means the first page, otherwise it is the
     * updatedAt value of the last album received. Nothing in this class sets it back to 0.
     */
    private long updatedAtCursor = 0;
    private SubscribeView view;
    private SubscribeView.SubscribedAlbumsView albumsView;

    public SubscribePresenter(SubscriptionEnable subscriptionEnable, SubscribeView view) {
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    /**
     * Passes flag 1; payload comes back untouched in onSubscribeResult.
     */
    public void subscribe(String albumId, Object payload) {
        updateSubscription(albumId, 1, payload);
    }

    public void unsubscribe(String albumId, Object payload) {
        updateSubscription(albumId, 0, payload);
    }

    /**
     * Both subscribe and unsubscribe end here. Success reports whether the new state is subscribed
     * (subscribed == 1), and failure shows a null error message.
     */
    private void updateSubscription(final String albumId, final int subscribed, final Object payload) {
        AlbumSubscriptions.changeSubscription(albumId, subscriptionEnable, subscribed,
                new XiaoyaOsService.ActionCallback() {

                    @Override
                    public void onSuccess() {
                        view.onSubscribeResult(subscribed == 1, payload);
                    }

                    @Override
                    public void onFailure() {
                        view.showError(null);
                    }
                });
    }

    /**
     * Uses the one-argument checkAccessToken, so any token refresh it triggers is not added to
     * subscriptionEnable. With no usable token the view gets showError(null).
     */
    public void checkSubscribed(final String albumId) {
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String accessToken) {
                Subscription subscription = ApiFactory.Services.userApi()
                        .hasSubscribeAlbum(albumId, accessToken, null)
                        .subscribeOnMainUI(new CommonObserver() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((Map<String, Boolean>) o);
                            }

                            @Override
                            public void onError(String message) {
                                view.showError(message);
                            }

                            // The reply maps album ids to flags, and a missing or null entry for
                            // albumId counts as not subscribed; e.g. an empty map gives
                            // setSubscribed(false).
                            public void handleResult(Map<String, Boolean> result) {
                                Boolean subscribed = result.get(albumId);
                                view.setSubscribed(null != subscribed && subscribed);
                            }
                        });
                subscriptionEnable.addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {
                view.showError(null);
            }
        });
    }

    /**
     * Requests up to 20 albums after updatedAtCursor. The first call (cursor 0) replaces the
     * view's list through showAlbums, and later calls append.
     */
    public void loadSubscribedAlbums(final SubscribeView.SubscribedAlbumsView albumsView) {
        this.albumsView = albumsView;
        // The two-argument form is used here, so a refresh request started on the way is also
        // registered with subscriptionEnable.
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String accessToken) {
                Subscription subscription = ApiFactory.Services.userApi()
                        .subscribeGetAlbumsByUid(updatedAtCursor, 20,
                                true, accessToken, null)
                        .subscribeOnMainUI(new CommonObserver() {
                            @Override
                            public void onNext(Object o) {
                                showAlbumPage((SubscribeGetAlbumsByUid) o);
                            }

                            @Override
                            public void onError(String message) {
                                view.showError(message);
                            }

                            // A null album list still reaches the view as an empty list with the
                            // total count, and it leaves the cursor unchanged.
                            public void showAlbumPage(SubscribeGetAlbumsByUid resAlbumPage) {
                                if (resAlbumPage.getSubscribeAlbums() == null) {
                                    if (updatedAtCursor == 0)
                                        albumsView.showAlbums(Collections.<Album>emptyList(), resAlbumPage.getTotalCount());
                                    else
                                        albumsView.appendAlbums(Collections.<Album>emptyList(), resAlbumPage.getTotalCount());
                                    return;
                                }
                                List<Album> albums = resAlbumPage.getSubscribeAlbums();
                                // Replace versus append is decided from the cursor before it is
                                // advanced below.
                                if (updatedAtCursor == 0)
                                    albumsView.showAlbums(albums, resAlbumPage.getTotalCount());
                                else
                                    albumsView.appendAlbums(albums, resAlbumPage.getTotalCount());
                                // The last album's update time is the cursor for the next page
                                if (!albums.isEmpty()) {
                                    // Only the list's last element counts. An empty page keeps the
                                    // old cursor, so the next call sends the same request again.
                                    Album lastAlbum = albums.get(albums.size() - 1);
                                    updatedAtCursor = lastAlbum.getUpdatedAt();
                                    Logger.v("SubscribeTAG", "updatedAt", updatedAtCursor);
                                }
                            }
                        });
                subscriptionEnable.addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {
                // Passes a fixed message, whereas checkSubscribed shows a null one.
                view.showError("用户未登录！");
            }
        }, subscriptionEnable);
    }
}
