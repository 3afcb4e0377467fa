/*
 * Runs a paged album search for a keyword, 30 results per request, and feeds each page to an
 * AlbumListView. Every reply overwrites currentPage and totalPage, which loadNextPage then uses to
 * decide whether another page exists.
 */
package com.jaltalor.platform.viewmodel.search;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage2;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

public class AlbumSearchPresenter {

    private final SubscriptionEnable subscriptionEnable;
    private AlbumListView view;
    private String keyword;
    /**
     * 1-based. setKeyword resets it, and each reply replaces it with the page the server returned.
     */
    private int currentPage = 1;
    private int totalPage;

    public AlbumSearchPresenter(SubscriptionEnable subscriptionEnable, AlbumListView view) {
        this.subscriptionEnable = subscriptionEnable;
        this.view = view;
    }

    public AlbumSearchPresenter setKeyword(String keyword) {
        currentPage = 1;
        this.keyword = keyword;
        return this;
    }

    /**
     * Loads currentPage, which is page 1 right after setKeyword.
     */
    public void loadPage() {
        loadPage(currentPage);
    }

    private void loadPage(int page) {
        Subscription subscription = ApiFactory.Services.searchApi()
                .searchAlbums2(keyword, page, 30, true)
                .subscribeOnMainUI(new CommonObserver() {

                    @Override
                    public void onNext(Object o) {
                        AlbumPage2 albumPage2 = (AlbumPage2) o;
                        showPage(albumPage2);
                    }

                    public void showPage(AlbumPage2 albumPage2) {
                        view.hideLoading();
                        AlbumPage albumPage = albumPage2.getAlbumList();
                        // A reply for page 1 or lower replaces the list; any later page is
                        // appended.
                        if (albumPage.getCurrentPage() <= 1)
                            view.showAlbums(albumPage.getAlbums());
                        else
                            view.appendAlbums(albumPage.getAlbums());

                        totalPage = albumPage.getTotalPage();
                        currentPage = albumPage.getCurrentPage();
                        // e.g. page 3 of 3 calls onLastPage.
                        if (currentPage == totalPage)
                            view.onLastPage();
                    }

                    @Override
                    public void onError(String message) {
                        view.showError(message);
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    /**
     * Requests currentPage + 1 only when a reply has set totalPage above 0 and more pages remain;
     * e.g. page 2 of 3 loads page 3. Otherwise, including before any reply, it reports the last
     * page.
     */
    public void loadNextPage() {
        if (totalPage > 0 && currentPage < totalPage)
            loadPage(currentPage + 1);
        else {
            view.onLastPage();
            return;
        }
    }
}
