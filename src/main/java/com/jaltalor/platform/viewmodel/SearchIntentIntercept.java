/*
 * Starts a track search and an album search for one keyword, waits until both have reported, then
 * picks one outcome: play the matching tracks, load and play the top album, or report failure
 * through Callback. Results land in trackResult and albumResult. checkSearchResult acts only once
 * both are set, so parseSearch must clear them before starting. Track playback starts at once
 * through LocalPlayerManager, while album playback goes through an asynchronous AlbumLoader.
 */
package com.jaltalor.platform.viewmodel;

import android.content.Context;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.viewmodel.loader.AlbumLoader;
import com.jaltalor.platform.viewmodel.search.AlbumSearchListener;
import com.jaltalor.platform.viewmodel.search.AlbumSearcher;
import com.jaltalor.platform.viewmodel.search.TrackSearchListener;
import com.jaltalor.platform.viewmodel.search.TrackSearcher;
import com.jaltalor.platform.viewmodel.search.helper.SearchHelper;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.List;

import base.player.util.queue.QueueFactory;

/**
 * 解析搜索内容;
 */
public class SearchIntentIntercept {

    final Context context;
    private final SubscriptionEnable subscriptionEnable;
    final Callback callback;

    @NotProguard
    public SearchIntentIntercept(Context context, Callback callback) {
        this.context = context;
        // SearchEnable receives this instance, and the searchers and the album loader all share
        // it.
        this.subscriptionEnable = new SearchEnable(this);
        this.callback = callback;
        searchHelper = new SearchHelper(context.getApplicationContext());
        // The listener fields are initialized before this constructor body runs, so they are
        // non-null here.
        trackSearcher = new TrackSearcher(subscriptionEnable, trackListener);
        albumSearcher = new AlbumSearcher(subscriptionEnable, albumListener);
    }

    SearchResult<Track> trackResult;
    SearchResult<Album> albumResult;
    private SearchHelper searchHelper;
    private TrackSearcher trackSearcher;
    private AlbumSearcher albumSearcher;
    CompositeSubscription subscriptions;
    private TrackSearchListener trackListener = new TrackListenerImpl(this);
    private AlbumSearchListener albumListener = new AlbumListenerImpl(this);

    @NotProguard
    public Subscription parseSearch(String keyword) {
        // Clearing both results makes checkSearchResult wait for fresh answers to this keyword
        // instead of mixing in a previous search.
        trackResult = null;
        albumResult = null;
        searchHelper.process(keyword);
        trackSearcher.setKeyword(keyword);
        trackSearcher.search();
        albumSearcher.setKeyword(keyword);
        albumSearcher.search();
        // Returns the subscriptions field as it stands after both searches have started.
        return subscriptions;
    }

    final void checkSearchResult() {
        if (Logger.DEBUG)
            Logger.d("callCheckSearchResult() ", trackResult, albumResult);
        // Whichever search finishes first arrives here with the other still null, and nothing
        // happens.
        if (trackResult == null || albumResult == null) return;

        if (trackResult.code != Callback.SUCCESS && albumResult.code != Callback.SUCCESS) {
            // Network failure is reported only when both searches failed on the network. Any other
            // pair of failures counts as an empty result.
            if (trackResult.code == Callback.ERROR_NETWORK && albumResult.code == Callback.ERROR_NETWORK) {
                callback.onSearchFailure(Callback.ERROR_NETWORK, "网络出错误了");
            } else {
                callback.onSearchFailure(Callback.ERROR_EMPTY_RESULT, "搜索结果为空");
            }
            return;
        }
        if (trackResult.code == Callback.SUCCESS && albumResult.code == Callback.SUCCESS) {

            // A SUCCESS result is assumed to hold at least one item.
            Track firstTrack = trackResult.items.get(0);
            Album firstAlbum = albumResult.items.get(0);
            // 播放量更高的一方优先
            if (firstTrack.getPlayCount() > firstAlbum.getPlayCount()) {
                playTracks(trackResult.items);
            }
            else {
                playAlbum2(albumResult.items.get(0));
            }
        }
        else if (trackResult.code == Callback.SUCCESS) {
            playTracks(trackResult.items);
        }
        else {
            // Only the album search succeeded, so its first album is loaded.
            playAlbum2(albumResult.items.get(0));
        }

    }

    private void playTracks(List<Track> tracks) {
        if (Logger.DEBUG)
            Logger.d("auto search playTrack() ", tracks);
        LocalPlayerManager playManager = LocalPlayerManager.getInstance(context.getApplicationContext());

        // All tracks become the queue, converted by SearchTrackConverter, and playback starts at
        // index 0.
        playManager.play(QueueFactory.create(new SearchTrackConverter(this, null), tracks),
                new PlayerExtra(null, "", (byte) 2));
        // 开始播放
        playManager.playTrackAt(0, true);
        // Both callbacks fire right after play is requested, onPlaySuccess first.
        callback.onPlaySuccess();
        callback.onSearchSuccess();
    }

    private void playAlbum2(Album album) {
        if (Logger.DEBUG)
            Logger.d("auto search playAlbum() ", album.getAlbumTitle());
        // Album playback is asynchronous. PlayAlbumCallback gets the album and this instance, and
        // reporting to callback is left to it.
        AlbumLoader albumLoader = new AlbumLoader(subscriptionEnable, new PlayAlbumCallback(this, album));
        albumLoader.setAlbumId(String.valueOf(album.getId()));
        albumLoader.load();
    }

    class SearchResult<T> {

        int code;
        List<T> items;

        /**
         * The message is accepted but not stored.
         */
        public SearchResult(int code, String message, List<T> items) {
            this.code = code;
            this.items = items;
        }
    }

    @NotProguard
    public interface Callback {
        /**
         * SUCCESS shares no value with the error codes, so checkSearchResult treats any code other
         * than 200 as a failure.
         */
        int SUCCESS = 200;
        int ERROR_NETWORK = 1;
        int ERROR_EMPTY_RESULT = 2;

        void onSearchSuccess();

        void onSearchFailure(int code, String message);

        void onPlaySuccess();
    }
}
