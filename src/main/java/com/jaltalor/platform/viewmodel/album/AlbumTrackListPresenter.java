/*
 * Pages through an album's tracks in ascending or descending order and tells a listener about the
 * first page, later pages, failures and the end of the list. currentPage advances only when a page
 * arrives. After a success, the next loadNextPage call asks for the following page, and after an
 * error the same page is asked for again. The total track count from the latest page is exposed
 * through OrderItem as the maximum index.
 */
package com.jaltalor.platform.viewmodel.album;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.playing.OrderItem;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

/**
 * 获取专辑声音列表。
 */
public class AlbumTrackListPresenter implements OrderItem {

    private TrackListListener listener;
    private String albumId;
    /**
     * One-based number of the next page to request; setting a new album id does not reset it.
     */
    private int currentPage = 1;
    /**
     * Total track count from the most recent page; zero until a page arrives.
     */
    private int maxIndex;
    private boolean loading = false;
    private boolean inverted = false;
    private final SubscriptionEnable subscriptions;
    public AlbumTrackListPresenter(SubscriptionEnable subscriptions, TrackListListener listener) {
        this.subscriptions = subscriptions;
        this.listener = listener;
    }
    public AlbumTrackListPresenter setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    @Override
    public boolean isInvertedOrder() {
        return inverted;
    }

    @Override
    public int getMaxIndex() {
        return maxIndex;
    }
    public void loadNextPage() {
        loading = false;
        // inverted picks "desc" instead of "asc" for the order argument.
        Subscription subscription = ApiFactory.Services.browseApi()
                .albumsBrowse(albumId, inverted ? "desc" : "asc", currentPage, 20)
                .subscribeOnMainUI(new CommonObserver<TrackPage>() {

                    private void handlePage(TrackPage page) {
                        // onLoadStart fires when a response arrives, not when the request is sent.
                        listener.onLoadStart();
                        maxIndex = page.getTotalCount();
                        currentPage++;
                        // The first page is passed on whenever its track list is non-null, even if
                        // that list is empty. Later pages need at least one track, otherwise the
                        // listener gets onLoadFailed instead.
                        if (page.getCurrentPage() == 1) {
                            if (page.getTracks() != null) {
                                listener.onFirstPage(page);
                            }
                        } else {
                            if (!CommonUtils.isNullOrEmpty(page.getTracks())) {
                                listener.onNextPage(page);
                            } else {
                                listener.onLoadFailed("暂无音频数据");
                            }
                        }
                        // Example: with three pages in total, the responses for pages 1 and 2
                        // leave loading true, and the response for page 3 calls onLoadEnd and sets
                        // loading to false.
                        if (page.getCurrentPage() == page.getTotalPage()) {
                            listener.onLoadEnd();
                            loading = false;
                        } else {
                            loading = true;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onLoadFailed(msg);
                    }

                    @Override
                    public void onNext(TrackPage page) {
                        handlePage(page);
                    }
                });
        subscriptions.addSubscription(subscription);
    }
}
