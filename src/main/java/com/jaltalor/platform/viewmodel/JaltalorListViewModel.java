/*
 * Serves three user lists: subscribed albums, play history and bought albums, plus batch deletion
 * of history. Each loader first records its mode and returns early while the inherited accessToken
 * is empty. onTokenReady later reruns whichever mode was recorded last. Results go to a separate
 * LiveData per list, with the state field set to a code before posting. Subscribed albums page by
 * a timestamp cursor taken from the last album. Play history pages by a counter that a successful
 * delete resets.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.database.player.entity.PlayHistory;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.statistics.TrackBatchRecords;
import com.jaltalor.platform.http.bean.net.user.PlayHistoryGetByUid;
import com.jaltalor.platform.http.bean.net.user.SubscribeGetAlbumsByUid;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.utils.Converter;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.viewmodel.account.TokenRefreshNavigator;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.ArrayList;
import java.util.List;

public class JaltalorListViewModel extends BaseTokenViewModel {
    /**
     * Mode values compared in onTokenReady. The initial -1 matches no case, so a token arriving
     * before any load does nothing.
     */
    private final int modeSubscribe = 1;
    private final int modeHistory = 2;
    private final int modePaid = 3;

    private int mode = -1;
    /**
     * Cursor for subscribed albums. 0 means the first page has not been loaded yet; after each
     * non-empty page it holds the last album's updatedAt.
     */
    private long albumTimeline = 0;
    /**
     * 1-based history page. It advances after every handled response and returns to 1 after a
     * successful batch delete.
     */
    private int playHistoryPage = 1;

    private MutableLiveData<SubscribeGetAlbumsByUid> subscribedAlbums = new MutableLiveData<>();
    private MutableLiveData<PlayHistoryGetByUid> playHistories = new MutableLiveData<>();
    private MutableLiveData<TrackBatchRecords> batchRecords = new MutableLiveData<>();
    private MutableLiveData<List<Album>> boughtAlbums = new MutableLiveData<>();

    public JaltalorListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SubscribeGetAlbumsByUid> getSubscribedAlbums() {
        return subscribedAlbums;
    }

    public MutableLiveData<PlayHistoryGetByUid> getPlayHistories() {
        return playHistories;
    }

    public MutableLiveData<TrackBatchRecords> getBatchRecords() {
        return batchRecords;
    }

    public MutableLiveData<List<Album>> getBoughtAlbums() {
        return boughtAlbums;
    }

    @Override
    public void onTokenReady() {
        // Reruns only the most recently requested list; modes requested earlier are not replayed.
        switch (mode) {
            case modeSubscribe:
                loadSubscribedAlbums();
                break;
            case modeHistory:
                loadPlayHistory();
                break;
            case modePaid:
                loadBoughtAlbums();
                break;
        }
    }

    public void loadSubscribedAlbums() {
        // The mode is recorded before the token check, so a call made without a token is retried
        // by onTokenReady.
        mode = modeSubscribe;
        if (accessToken.isEmpty())
            return;
        // Requests 30 subscribed albums after the current timeline cursor.
        addSubscription(ApiFactory.Services.userApi().subscribeGetAlbumsByUid(albumTimeline, 30,
                true, accessToken, null).delay(200L)
                .subscribeOnMainUI(new CommonObserver<SubscribeGetAlbumsByUid>() {
                    @Override
                    public void onNext(SubscribeGetAlbumsByUid data) {
                        handleSubscribed(data);
                    }

                    @Override
                    public void onError(String message) {
                        SubscribeGetAlbumsByUid uid = new SubscribeGetAlbumsByUid();
                        uid.setMsg("");
                        uid.setState(10037);
                        subscribedAlbums.postValue(uid);
                    }

                    public void handleSubscribed(SubscribeGetAlbumsByUid data) {
                        // With no albums, the first page gets code 10040. A later page gets 10038
                        // and an empty list, so observers never see null there.
                        if (data.getSubscribeAlbums() == null) {
                            if (albumTimeline == 0) {
                                data.setState(10040);
                            } else {
                                data.setState(10038);
                                data.setSubscribeAlbums(new ArrayList<Album>());
                            }
                        } else {
                            List<Album> temp = data.getSubscribeAlbums();
                            data.setState(10035);
                            // A short page counts as the end only after the cursor has moved. For
                            // example, a second request returning 12 albums, with the cursor
                            // already set from page one, gets 10038; a short first page keeps
                            // 10035.
                            if (temp.size() < 30 && albumTimeline > 1) {
                                data.setState(10038);
                            }
                            if (!temp.isEmpty()) {
                                // the last album's timeline is the cursor for the next page
                                Album one = temp.get(temp.size() - 1);
                                albumTimeline = one.getUpdatedAt();
                            }
                        }
                        subscribedAlbums.postValue(data);
                    }
                }));
    }

    public void loadPlayHistory() {
        mode = modeHistory;
        if (accessToken.isEmpty())
            return;
        // The request runs with the token string handed to onTokenReady. If no token is available,
        // nothing is posted.
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String accessTokenStr) {
                // Requests 50 history entries for the current page.
                Subscription subscription = ApiFactory.Services.userApi()
                        .playHistoryGetByUid(accessTokenStr, null, true, playHistoryPage, 50)
                        .subscribeOnMainUI(new Observer<PlayHistoryGetByUid>() {
                    @Override
                    public void onNext(PlayHistoryGetByUid data) {
                        handleHistories(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.v("RecentPlayViewModel", "onError()", e);
                        PlayHistoryGetByUid uid = new PlayHistoryGetByUid();
                        uid.setState(10037);
                        uid.setMsg("");
                        playHistories.postValue(uid);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleHistories(PlayHistoryGetByUid data) {
                        List<PlayHistoryGetByUid.PlayHistories> list = data.getPlayHistories();
                        List<PlayHistoryGetByUid.PlayHistories> trueList = new ArrayList<>();
                        if (list != null) {
                            for (PlayHistoryGetByUid.PlayHistories history : list) {
                                // Entries with album id 0 are dropped before posting.
                                if (history.getAlbumId() != 0) {
                                    trueList.add(history);
                                }
                            }
                        }
                        // Later checks override earlier ones. Page 1 empty: 10035, then 10039,
                        // then 10040. Page 1 non-empty: 10039. Page 3 empty: 10038.
                        data.setState(10035);
                        if (playHistoryPage == 1) {
                            data.setState(10039);
                        }
                        if (trueList.isEmpty() && playHistoryPage > 1) {
                            data.setState(10038);
                        }
                        if (trueList.isEmpty() && playHistoryPage == 1) {
                            data.setState(10040);
                        }
                        // Advances even when the page was empty, so the next call asks for the
                        // following page.
                        playHistoryPage++;
                        data.setPlayHistories(trueList);
                        playHistories.postValue(data);
                    }
                });
                addSubscription(subscription);
            }

            @Override
            public void onUnavailable() {

            }
        });
    }

    public void clearPlayHistories(List<PlayHistoryGetByUid.PlayHistories> histories) {
        if (accessToken.isEmpty())
            return;
        // Each history entry is converted to a PlayHistory with content type 1, string ids and a
        // fixed delete_at value. The list is serialized to JSON once, before the token is checked.
        final String json = GsonHelper.toJson(ConverterManager.parseToList(new Converter<PlayHistoryGetByUid.PlayHistories, PlayHistory>() {
            @Override
            public PlayHistory convert(PlayHistoryGetByUid.PlayHistories historyWs) {
                PlayHistory history = new PlayHistory();
                history.content_type = 1;
                history.album_id = historyWs.getAlbumId() + "";
                history.track_id = historyWs.getTrackId() + "";
                history.delete_at = 48298348800000L;
                return history;
            }
        }, histories));
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String accessToken) {
                Subscription delete = ApiFactory.Services.userApi()
                        .playHistoryBatchDelete(json, accessToken, null)
                        .subscribeOnMainUI(new Observer<TrackBatchRecords>() {
                    @Override
                    public void onNext(TrackBatchRecords data) {
                        handleRecords(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("StatisticsUploadHelper", "clearPlayHistories onError()", e);
                        TrackBatchRecords records = new TrackBatchRecords();
                        records.setState(10037);
                        records.setMsg("");
                        batchRecords.setValue(records);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleRecords(TrackBatchRecords data) {
                        Log.d("StatisticsUploadHelper", "onNext() called with: data = [" + data + "]");
                        // After a delete, history paging starts again from the first page.
                        playHistoryPage = 1;
                        data.setState(10035);
                        batchRecords.setValue(data);
                    }
                });
                addSubscription(delete);
            }

            @Override
            public void onUnavailable() {

            }
        });
    }

    /**
     * Bought albums use three distinct outcomes: a list on success, an empty list when the body is
     * null, and null on a request error or when no token is available.
     */
    public void loadBoughtAlbums() {
        mode = modePaid;
        if (accessToken.isEmpty())
            return;
        TokenRefreshNavigator.checkAccessToken(new TokenRefreshNavigator.TokenCallback() {
            @Override
            public void onTokenReady(String accessTokenStr) {
                Subscription paid = ApiFactory.Services.channelApi().openPayGetBoughtAlbums(accessTokenStr, null)
                        .delay(200L)
                        .subscribeOnMainUI(new CommonObserver<List<Album>>() {
                            @Override
                            public void onNext(List<Album> data) {
                                handleAlbums(data);
                            }

                            public void handleAlbums(List<Album> data) {
                                if (data == null) {
                                    boughtAlbums.setValue(new ArrayList<Album>());
                                } else {
                                    boughtAlbums.setValue(data);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                boughtAlbums.setValue(null);
                            }
                        });
                addSubscription(paid);
            }

            @Override
            public void onUnavailable() {
                boughtAlbums.setValue(null);
            }
        });
    }
}
