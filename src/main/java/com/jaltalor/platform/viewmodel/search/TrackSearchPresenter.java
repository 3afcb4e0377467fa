/*
 * Runs a track search for a keyword with the current industry id and feeds the returned page to a
 * TrackListView. The reply's page numbers decide whether tracks are replaced or appended, and when
 * the last page is reported.
 */
package com.jaltalor.platform.viewmodel.search;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class TrackSearchPresenter {

    private final SubscriptionEnable subscriptionEnable;
    private TrackListView view;
    private String keyword;
    /**
     * Reset to 1 by setKeyword and replaced by each reply's page number. loadPage sends it as the
     * third argument of searchTracks.
     */
    private int currentPage = 1;
    private int totalPage;

    public TrackSearchPresenter(SubscriptionEnable subscriptionEnable, TrackListView view) {
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    public TrackSearchPresenter setKeyword(String keyword) {
        currentPage = 1;
        this.keyword = keyword;
        return this;
    }

    /**
     * Requests currentPage as it stands. Nothing here advances it before a call, so a repeat call
     * after a reply asks for the page last returned.
     */
    public void loadPage() {
        Subscription subscription = ApiFactory.Services.searchApi()
                .searchTracks(keyword, 1, currentPage, TemporaryProperty.getInstance(AppInstance.get()).getIndustryId(), true)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        TrackPage trackPage = (TrackPage) o;
                        showPage(trackPage);
                    }

                    public void showPage(TrackPage trackPage) {
                        view.hideLoading();
                        if (trackPage.getCurrentPage() <= 1)
                            view.showTracks(trackPage.getTracks());
                        else
                            view.appendTracks(trackPage.getTracks());

                        currentPage = trackPage.getCurrentPage();
                        totalPage = trackPage.getTotalPage();
                        // Uses >=, so a totalPage of 0, e.g. no results on page 1, also ends
                        // paging.
                        if (currentPage >= totalPage)
                            view.onLastPage();
                    }

                    @Override
                    public void onError(String message) {
                        view.showError(message);
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }
}
