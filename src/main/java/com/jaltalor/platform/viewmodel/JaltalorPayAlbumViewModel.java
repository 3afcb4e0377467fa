/*
 * Pages through the tracks of one paid album and also loads paid-album info and bought status for
 * it. The caller sets albumId, then calls loadPaidTracks or reloadPaidTracks for the first page
 * and loadNextPage for later ones. Each track request first gets a token from TokenManager and
 * asks for 20 tracks in ascending order. The fields loading, currentPage, totalPage and
 * pageAdvanced form a small state machine: loading blocks overlapping requests, the server's page
 * numbers replace the local ones on success, and rollbackPage undoes a failed advance. Track
 * results reach observers as PaidTrackPage objects tagged with state codes, or as null on plain
 * failures.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.pay.BoughtStatus;
import com.jaltalor.platform.http.bean.net.res.pay.PaidTrackPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.client.TokenManager;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * VIP专辑的小节展示
 */
public class JaltalorPayAlbumViewModel extends BaseTokenViewModel {

    /**
     * This field is private and never assigned, so requests always send "asc".
     */
    private boolean descOrder = false;
    private int currentPage = 1;
    private String albumId = "";
    private boolean loading = false;
    /**
     * Stays -1 until a page arrives, so the first loadNextPage (page 1 against -1) is never taken
     * for the last page.
     */
    private int totalPage = -1;
    /**
     * True only from the moment loadNextPage increments currentPage until that request ends. It
     * tells rollbackPage whether there is an increment to undo.
     */
    private boolean pageAdvanced = false;
    private MutableLiveData<PaidTrackPage> paidTracksResult = new MutableLiveData<>();
    private MutableLiveData<List<Album>> paidAlbumsResult = new MutableLiveData<>();
    private MutableLiveData<List<BoughtStatus>> boughtStatusResult = new MutableLiveData<>();

    public JaltalorPayAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public MutableLiveData<PaidTrackPage> getPaidTracksResult() {
        return paidTracksResult;
    }

    public MutableLiveData<List<Album>> getPaidAlbumsResult() {
        return paidAlbumsResult;
    }

    public MutableLiveData<List<BoughtStatus>> getBoughtStatusResult() {
        return boughtStatusResult;
    }

    /**
     * 加载下一页专辑小节
     */
    public void loadNextPage() {
        // A request in flight owns currentPage, so a second advance is dropped instead of skipping
        // a page.
        if (loading) {
            return;
        }
        // Compares with the totalPage from the last successful response. At the end it posts an
        // empty page tagged 10038 instead of asking the server for page totalPage+1.
        if (currentPage == totalPage) {
            PaidTrackPage paidTrackPage = new PaidTrackPage();
            paidTrackPage.setState(10038);
            paidTrackPage.setPaidTracks(new ArrayList<>());
            paidTracksResult.postValue(paidTrackPage);
            return;
        }
        // The page is advanced before the request so that loadPaidTracks sends the new number.
        // pageAdvanced records the step so a failure can undo it.
        currentPage++;
        pageAdvanced = true;
        loadPaidTracks();
    }

    /**
     * Undoes at most one increment, because pageAdvanced is cleared first. For example, a failed
     * advance from 2 to 3 returns to 2, and a second call changes nothing.
     */
    private void rollbackPage() {
        if (pageAdvanced) {
            pageAdvanced = false;
            currentPage--;
        }
    }

    @Override
    public void onTokenReady() {

    }

    /**
     * Returns without posting anything when no album is set or a request is running. The loading
     * flag set here is cleared on success, on server error and on token failure, so a later call
     * can proceed.
     */
    public void loadPaidTracks() {
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;

        TokenManager.getInstance().fetchToken(this, new TokenManager.TokenCallback() {
            @Override
            public void onToken(String token) {
                // The page size 20 is the same number setPageForOffset divides by.
                Subscription subscription = ApiFactory.Services.channelApi()
                        .openPayBrowsePaidAlbumTracks(albumId, descOrder ? "desc" : "asc", currentPage, 20, token)
                        .subscribeOnMainUI(new CommonObserver<PaidTrackPage>() {
                            @Override
                            public void onNext(PaidTrackPage paidTrackPage) {
                                handlePage(paidTrackPage);
                            }

                            private void handlePage(PaidTrackPage paidTrackPage) {
                                loading = false;
                                pageAdvanced = false;
                                // The response's page numbers overwrite the local ones, so the
                                // next loadNextPage continues from where the server says this page
                                // is.
                                currentPage = paidTrackPage.getCurrentPage();
                                totalPage = paidTrackPage.getTotalPage();
                                // A page number or page count of 0 is posted as 10040. The
                                // delisted-album error below uses the same state.
                                if (paidTrackPage.getCurrentPage() == 0 || paidTrackPage.getTotalPage() == 0) {
                                    paidTrackPage.setState(10040);
                                    paidTracksResult.postValue(paidTrackPage);
                                    return;
                                }
                                paidTrackPage.setState(10035);
                                // The last assignment wins: 10035 by default, 10039 for page 1,
                                // then 10038 if the list is null or this is the last of more than
                                // one page. For example, page 3 of 3 gives 10038, and page 1 of 1
                                // stays 10039.
                                if (paidTrackPage.getCurrentPage() == 1) {
                                    paidTrackPage.setState(10039);
                                }
                                if (paidTrackPage.getPaidTracks() == null) {
                                    paidTrackPage.setPaidTracks(Collections.emptyList());
                                    paidTrackPage.setState(10038);
                                }
                                if (paidTrackPage.getCurrentPage() == paidTrackPage.getTotalPage() && paidTrackPage.getCurrentPage() > 1) {
                                    paidTrackPage.setState(10038);
                                }
                                paidTracksResult.postValue(paidTrackPage);
                            }

                            @Override
                            public void onError(String message) {
                                loading = false;
                                rollbackPage();
                                if ("因版权问题,该专辑已下架".equals(message)) {
                                    PaidTrackPage paidTrackPage = new PaidTrackPage();
                                    paidTrackPage.setState(10040);
                                    paidTracksResult.postValue(paidTrackPage);
                                    return;
                                }
                                // For this error message the token held by TokenManager is
                                // cleared; observers still receive null.
                                if ("access_token is invalid or expired".equals(message)) {
                                    TokenManager.getInstance().clearToken();
                                }
                                paidTracksResult.postValue(null);
                            }
                        });
                addSubscription(subscription);
            }

            @Override
            public void onError(Exception e) {
                // The token fetch failed and no request was sent, so null is posted, loading is
                // released and any advance is undone.
                paidTracksResult.postValue(null);
                loading = false;
                rollbackPage();
            }
        });
    }

    /**
     * Turns an item count into a page number by integer division by 20. For example, 45 gives 2,
     * so the next loadNextPage asks for page 3.
     */
    public void setPageForOffset(int patchSize) {
        this.currentPage = patchSize / 20;
    }

    /**
     * Resets only currentPage; totalPage keeps its old value until the first page's response
     * replaces it.
     */
    public void reloadPaidTracks() {
        this.currentPage = 1;
        loadPaidTracks();
    }

    /**
     * 加载付费专辑
     */
    public void loadPaidAlbums() {
        // Not gated by a token or the loading flag, so it can run alongside a track request.
        Subscription subscription = ApiFactory.Services.channelApi()
                .openPayBatchGetPaidAlbums(albumId)
                .delay(200L)
                .subscribeOnMainUI(new CommonObserver<List<Album>>() {
                    @Override
                    public void onNext(List<Album> albums) {
                        handleAlbums(albums);
                    }

                    private void handleAlbums(List<Album> albums) {
                        // An empty or null album list is posted as an empty list, while an error
                        // posts null, so observers can tell "no albums" from a failed request.
                        if (albums == null || albums.isEmpty()) {
                            paidAlbumsResult.setValue(new ArrayList<Album>());
                            return;
                        }
                        paidAlbumsResult.setValue(albums);
                    }

                    @Override
                    public void onError(String message) {
                        paidAlbumsResult.setValue(null);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 加载某一个声音在专辑中的购买情况。
     * 当VM中的专辑ID未指定时，可以用来判断专辑的购买情况
     */
    public void loadTrackBoughtStatus(final String trackId) {
        // Gets its token through TokenRefreshNavigator rather than TokenManager. No token, an
        // error and an empty result all post null, so only a non-empty list reaches observers as a
        // value.
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                Subscription subscription = ApiFactory.Services.liveApi()
                        .openPayAlbumTrackBoughtStatus(trackId, token, null)
                        .subscribeOnMainUI(new CommonObserver<List<BoughtStatus>>() {
                            @Override
                            public void onNext(List<BoughtStatus> boughtStatuses) {
                                handleBoughtStatus(boughtStatuses);
                            }

                            private void handleBoughtStatus(List<BoughtStatus> boughtStatuses) {
                                if (boughtStatuses == null || boughtStatuses.isEmpty()) {
                                    boughtStatusResult.setValue(null);
                                    return;
                                }
                                boughtStatusResult.setValue(boughtStatuses);
                            }

                            @Override
                            public void onError(String message) {
                                boughtStatusResult.setValue(null);
                            }
                        });
                addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {
                boughtStatusResult.setValue(null);
            }
        });
    }

    /**
     * 加载当前专辑的购买情况
     */
    public void loadAlbumBoughtStatus() {
        // Same flow as loadTrackBoughtStatus but keyed by albumId. Both post to
        // boughtStatusResult, so overlapping calls share one output.
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String token) {
                Subscription subscription = ApiFactory.Services.liveApi()
                        .openPayAlbumBoughtStatus(albumId, token, null)
                        .subscribeOnMainUI(new CommonObserver<List<BoughtStatus>>() {
                            @Override
                            public void onNext(List<BoughtStatus> boughtStatuses) {
                                handleBoughtStatus(boughtStatuses);
                            }

                            private void handleBoughtStatus(List<BoughtStatus> boughtStatuses) {
                                if (boughtStatuses == null || boughtStatuses.isEmpty()) {
                                    boughtStatusResult.setValue(null);
                                    return;
                                }
                                boughtStatusResult.setValue(boughtStatuses);
                            }

                            @Override
                            public void onError(String message) {
                                boughtStatusResult.setValue(null);
                            }
                        });
                addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {
                boughtStatusResult.setValue(null);
            }
        });
    }
}
