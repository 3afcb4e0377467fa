/*
 * Pages through an album's tracks and publishes each result, or a TrackPage that carries only a
 * status, on trackPageLiveData. loadFirstPage and loadNextPage set the page counter and call
 * loadAlbumPage. That method requests the page in ascending or descending order and lets only one
 * request run at a time. The response callbacks write the server's current and total page back
 * into the fields that loadNextPage checks, and tag the published page with a state code.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.ArrayList;

public class JaltalorAlbumPlayViewModel extends BaseViewModel {
    private int page = 1;
    private int pageSize = 20;
    /**
     * Stays -1 until a page has loaded, so the end check in loadNextPage cannot match before then.
     */
    private int totalPages = -1;
    private boolean descending = false;
    /**
     * Set while a request is pending; loadAlbumPage ignores further calls until a response or an
     * error clears it.
     */
    private boolean loading = false;
    private MutableLiveData<TrackPage> trackPageLiveData;

    public JaltalorAlbumPlayViewModel(@NonNull Application application) {
        super(application);
        trackPageLiveData = new MutableLiveData<>();

    }

    public MutableLiveData<TrackPage> getTrackPageLiveData() {
        return trackPageLiveData;
    }

    public void setStartIndex(int startIndex) {
        // Rounds up: startIndex 45 with pageSize 20 gives (45 + 19) / 20 = 3, and startIndex 0
        // gives page 0.
        this.page = (startIndex + pageSize - 1) / pageSize; // the pages (from 1) that hold the first startIndex tracks
    }

    private void loadAlbumPage(String albumId) {
        if (loading) {
            return;
        }
        loading = true;
        // Captured so the error path can step back relative to the page that was actually
        // requested.
        final int requestedPage = page;
        addSubscription(ApiFactory.Services.browseApi()
                .albumsBrowse(
                        albumId,
                        descending ? "desc" : "asc",
                        page,
                        pageSize
                )
                .delay(200L)
                .subscribeOnMainUI(
                        new CommonObserver() {
                            @Override
                            public void onNext(Object o) {
                                onPage((TrackPage) o);
                            }

                            @Override
                            public void onError(String message) {
                                loading = false;
                                // Steps back one page so the next loadNextPage asks for the same
                                // page again; a failed first page leaves page at 0, and the next
                                // call then requests page 1.
                                page = requestedPage - 1;
                                TrackPage trackPage = new TrackPage();

                                // 专辑因版权问题已下架
                                if ("因版权问题,该专辑已下架".equals(message)) {
                                    trackPage.setState(10040);
                                    trackPageLiveData.postValue(trackPage);
                                    return;
                                }

                                trackPage.setMsg(message);
                                trackPage.setState(10037);
                                trackPageLiveData.postValue(trackPage);
                            }

                            public void onPage(TrackPage trackPage) {
                                loading = false;
                                // An empty result counts as state 10040 only on the first page,
                                // and the page counters are left unchanged in that case.
                                if ((trackPage.getCurrentPage() == 0 || trackPage.getTotalPage() == 0)
                                        && page == 1) {
                                    trackPage.setState(10040);
                                    trackPageLiveData.postValue(trackPage);
                                } else {
                                    // The server's page numbers, not the requested ones, drive
                                    // later calls.
                                    page = trackPage.getCurrentPage();
                                    totalPages = trackPage.getTotalPage();
                                    if (trackPage.getTracks() == null) {
                                        trackPage.setState(10037);
                                        trackPageLiveData.postValue(trackPage);
                                    } else {
                                        trackPage.setState(10035);
                                        // Marks the last page: with currentPage 5 and totalPage 5
                                        // the state becomes 10038 instead of 10035.
                                        if (trackPage.getCurrentPage() == trackPage.getTotalPage() && trackPage.getCurrentPage() >= 1) {
                                            trackPage.setState(10038);
                                        }
                                        trackPageLiveData.postValue(trackPage);
                                    }

                                }
                            }
                        }
                )
        );
    }

    public void loadNextPage(String albumId) {
        // Once the last loaded page equals the total, no request is made and an empty page with
        // state 10038 is published instead.
        if (page == totalPages) {
            TrackPage trackPage = new TrackPage();
            trackPage.setState(10038);
            trackPage.setTracks(new ArrayList<>());
            trackPageLiveData.postValue(trackPage);
            return;
        }
        page++;
        loadAlbumPage(albumId);
    }

    public void loadFirstPage(String albumId) {
        page = 1;
        loadAlbumPage(albumId);
    }


}
