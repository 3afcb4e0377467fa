/*
 * Searches one keyword for albums and tracks at once, waits for both answers, then starts playback
 * of whichever result wins and reports the outcome through AutoSearchCallback. search records the
 * keyword in the search history and fires both presenters. Their listeners store a SearchResult
 * each and call checkSearchResults, which acts only once both are present. Playing an album needs
 * one more request for its first track page before the local player is fed. Every request goes
 * through one shared SubscriptionEnable, which collects them in a single CompositeSubscription.
 */
package com.jaltalor.platform.viewmodel;

import android.content.Context;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.converter.TrackToPlayableConverter;
import com.jaltalor.platform.viewmodel.album.AlbumTrackListPresenter;
import com.jaltalor.platform.viewmodel.album.TrackListListener;
import com.jaltalor.platform.viewmodel.search.AlbumListView;
import com.jaltalor.platform.viewmodel.search.AlbumSearchPresenter;
import com.jaltalor.platform.viewmodel.search.SearchHotWordsPresenter;
import com.jaltalor.platform.viewmodel.search.TrackListView;
import com.jaltalor.platform.viewmodel.search.TrackSearchPresenter;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * auto search keyword, then play first result.
 */
public class AutoSearchPlayer {

    private SearchHotWordsPresenter.SearchHistory searchManager;
    private AlbumSearchPresenter albumSearcher;
    private TrackSearchPresenter trackSearcher;
    /**
     * Null means the track request has not answered yet; checkSearchResults uses this to wait for
     * both sides.
     */
    private SearchResult<Track> trackResult;
    private SearchResult<Album> albumResult;
    /**
     * Stays null until the first request is registered through subscriptionEnable, which creates
     * it then; it is never cleared, so it keeps collecting requests across searches.
     */
    private CompositeSubscription subscriptions;
    private final Context context;
    private final SubscriptionEnable subscriptionEnable;
    private final AutoSearchCallback callback;

    @NotProguard
    public AutoSearchPlayer(Context context, AutoSearchCallback callback) {
        this.context = context;
        // One holder is shared by both search presenters and by every album track presenter built
        // in playAlbum, so all their requests end up in the same composite.
        this.subscriptionEnable = new SubscriptionEnable() {
            @Override
            public void addSubscription(Subscription subscription) {
                if (null == subscriptions) {
                    subscriptions = new CompositeSubscription();
                }
                subscriptions.add(subscription);
            }
        };
        this.callback = callback;
        searchManager = new SearchHotWordsPresenter.SearchHistory(context.getApplicationContext());
        albumSearcher = new AlbumSearchPresenter(subscriptionEnable, albumListener);
        trackSearcher = new TrackSearchPresenter(subscriptionEnable, trackListener);
    }

    /**
     * @param keyword Text user want to search.
     * @return A CompositeSubscription from Album and track request.
     */
    @NotProguard
    public Subscription search(String keyword) {
        // Clearing both results stops a new search from acting on a previous search's answers
        // before the new ones arrive.
        trackResult = null;
        albumResult = null;
        searchManager.addHistory(keyword);
        albumSearcher.setKeyword(keyword).loadPage();
        trackSearcher.setKeyword(keyword).loadPage();
        // The returned composite is the shared one, so it also holds requests from earlier
        // searches and album loads made by this instance.
        return subscriptions;
    }

    /**
     * 确认专辑以及声音的请求情况.
     */
    private void checkSearchResults() {
        if (Logger.MODE_DEVELOPER) {
            Logger.v("callCheckSearchResult() ", trackResult, albumResult);
        }
        // Whichever listener answers first returns here; the second one to answer triggers the
        // decision.
        if ((null == trackResult) || (null == albumResult)) {
            return; //未请求完所有数据
        }
        // Codes are set by the listeners: 200 means items were found, 1 means the request failed,
        // 2 means an empty result. Error 1 is reported only when both sides failed as requests; a
        // mix such as track 1 and album 2 is reported as error 2.
        if ((trackResult.code != 200)
                && (albumResult.code != 200)) { //都不成功
            if ((trackResult.code == 1) &&
                    (albumResult.code == 1)) {
                callback.onSearchError(1, "网络出错误了");
            } else {
                callback.onSearchError(2, "搜索结果为空");
            }
        } else if (trackResult.code == 200
                && albumResult.code == 200) { //都成功
            Track track = trackResult.items.get(0);
            Album album = albumResult.items.get(0);
            // Only the first item of each list is compared, and a tie goes to the album: track 500
            // plays against album 500 plays album.
            if (track.getPlayCount() > album.getPlayCount()) {
                playTracks(trackResult.items);
            } else {
                playAlbum(albumResult.items.get(0));
            }
        } else if (trackResult.code == 200) { //声音 成功
            playTracks(trackResult.items);
        } else { //专辑 成功
            playAlbum(albumResult.items.get(0));
        }
    }

    private void playTracks(List<Track> tracks) {
        if (Logger.MODE_DEVELOPER) {
            Logger.v("auto search playTrack() ", tracks);
        }
        LocalPlayerManager playerManager = LocalPlayerManager.getInstance(context.getApplicationContext());
        // The converter subclass uses the large cover of the track's own album when the track has
        // one, since these tracks can come from different albums.
        playerManager.play(ConverterManager.parseToList(new TrackToPlayableConverter(null) {
            @Override
            protected String getAlbumImgUrl(String url, Track track) {
                if (null != track.getAlbum()) {
                    return track.getAlbum().getCoverUrlLarge();
                }
                return super.getAlbumImgUrl(url, track);
            }
        }, tracks), new PlayerExtra(null, "", PlayerExtra.TYPE_SEARCH));
        // Playback starts at the first track of the list just given to the player.
        playerManager.playTrack(0);
        callback.onSearchDone();
        callback.onSearchStart();
    }

    private void playAlbum(final Album album) {
        if (Logger.MODE_DEVELOPER) {
            Logger.v("auto search playAlbum() ", album.getAlbumTitle());
        }
        // The album's tracks are not in the search result, so its first page is loaded before
        // anything plays.
        AlbumTrackListPresenter trackListPresenter = new AlbumTrackListPresenter(subscriptionEnable, new TrackListListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {

            }

            @Override
            public void onFirstPage(TrackPage trackPage) {
                // An album with no tracks on its first page is reported with the same code 2 as an
                // empty search.
                if ((null == trackPage.getTracks()) || trackPage.getTracks().isEmpty()) {
                    callback.onSearchError(2, "播放专辑为空");
                    return;
                }
                LocalPlayerManager playerManager = LocalPlayerManager.getInstance(context.getApplicationContext());
                playerManager.play(ConverterManager.parseToList(new TrackToPlayableConverter(album.getCoverUrlLarge()),
                        trackPage.getTracks()), new PlayerExtra(album, String.valueOf(album.getId()), PlayerExtra.TYPE_ALBUM));
                playerManager.playTrack(0);
                callback.onSearchDone();
                callback.onSearchStart();
            }

            @Override
            public void onNextPage(TrackPage trackPage) {

            }

            @Override
            public void onLoadFailed(String msg) {
                callback.onSearchError(1, "专辑播放失败");
            }
        });
        trackListPresenter.setAlbumId(String.valueOf(album.getId()));
        trackListPresenter.loadNextPage();
    }

    /**
     * Only showTracks and showError feed the decision; the paging and loading hooks are left empty
     * because only one page is used.
     */
    private TrackListView trackListener = new TrackListView() {

        @Override
        public void appendTracks(List<Track> trackList) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showTracks(List<Track> trackList) {
            if ((null == trackList) || trackList.isEmpty()) {
                // An empty or null list counts as a finished request with code 2, so the decision
                // can still run.
                trackResult = new SearchResult<>(2, "单曲未找到", null);
                checkSearchResults();
                return;
            }
            trackResult = new SearchResult<>(200, null, trackList);
            checkSearchResults();
        }

        @Override
        public void showError(String msg) {
            trackResult = new SearchResult<>(1, msg, null);
            checkSearchResults();
        }

        @Override
        public void onLastPage() {
        }
    };

    /**
     * Mirrors the track listener for albums, with the same codes 200, 1 and 2.
     */
    private AlbumListView albumListener = new AlbumListView() {

        @Override
        public void appendAlbums(List<Album> albums) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showAlbums(List<Album> albums) {
            if ((null == albums) || albums.isEmpty()) {
                albumResult = new SearchResult<>(2, "专辑未找到", null);
                checkSearchResults();
                return;
            }
            albumResult = new SearchResult<>(200, null, albums);
            checkSearchResults();
        }

        @Override
        public void showError(String msg) {
            albumResult = new SearchResult<>(1, msg, null);
            checkSearchResults();
        }

        @Override
        public void onLastPage() {
        }
    };

    /**
     * 搜索回调.
     */
    @NotProguard
    public interface AutoSearchCallback {
        void onSearchStart();

        /**
         * 搜索出错.
         *
         * @param code 1：网络出问题了， 2：搜索结果为空
         */
        void onSearchError(int code, String error);

        void onSearchDone();
    }

    /**
     * Result of one search side: code 200 carries items, while codes 1 and 2 carry a message and
     * no items.
     */
    private class SearchResult<T> {
        int code;
        String message;
        List<T> items;

        public SearchResult(int code, String message, List<T> items) {
            this.code = code;
            this.message = message;
            this.items = items;
        }
    }
}
