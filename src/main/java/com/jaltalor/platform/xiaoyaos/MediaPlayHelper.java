/*
 * Turns voice play requests into app actions: opening an album page, loading a batch of tracks
 * into the local player, or opening an album at a given track page. loadAlbum is the shared first
 * step. It fetches the album and reports failure through ActionCallback when the album is missing.
 * Otherwise it passes the album id and a paid flag to a PlayCallback, which does the next step.
 * Every network request is added to the given SubscriptionEnable so the caller can cancel it.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.MediaSdk;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.converter.TrackToPlayableConverter;
import com.jaltalor.platform.viewmodel.album.AlbumListener;
import com.jaltalor.platform.viewmodel.album.AlbumLoader;
import com.jaltalor.platform.viewmodel.album.LastPlayedTracksLoader;
import com.jaltalor.platform.viewmodel.album.TrackPageListener;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class MediaPlayHelper {

    /**
     * Success is reported before navigation. The jump code differs between paid albums (23) and
     * all others (2), and no sort key is passed.
     */
    public static void playAlbum(String albumId, final Context context, SubscriptionEnable subscriptionEnable, final XiaoyaOsService.ActionCallback callback) {
        loadAlbum(albumId, subscriptionEnable, callback, new PlayCallback() {
            @Override
            public void onResult(String albumId, boolean isPaidAlbum) {
                if (null != callback) {
                    callback.onSuccess();
                }
                if (isPaidAlbum) {
                    new JumpRouter(Navigator.create(context)).dispatchJump(23, albumId, "");
                } else {
                    new JumpRouter(Navigator.create(context)).dispatchJump(2, albumId, "");
                }
            }
        });
    }

    public static void playTracks(String albumId, final Context context, SubscriptionEnable subscriptionEnable, final XiaoyaOsService.ActionCallback callback) {
        // The callback must be non-null here because both outcomes call it without a check. The
        // batch result is cast to a list of Track.
        subscriptionEnable.addSubscription(ApiFactory.Services.albumApi().tracksGetBatch(albumId).subscribeOnMainUI(
                new CommonObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handleTracks((List<Track>) obj);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure();
                    }

                    public void handleTracks(List<Track> tracks) {
                        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
                        // The tracks are converted to playables and queued as a custom audio list
                        // with the id "-1". Playback starts at the first track, then the player
                        // screen opens and success is reported.
                        manager.play(ConverterManager.parseToList(new TrackToPlayableConverter(null), tracks),
                                new PlayerExtra(null, String.valueOf(-1), PlayerExtra.TYPE_CUSTOM_AUDIO));
                        manager.playTrack(0);
                        MediaSdk.startMusicPlayer(context);
                        callback.onSuccess();
                    }

                }));
    }


    /**
     * @param albumId             专辑 id
     * @param sortKey             碎片 id
     */
    public static void playTrackPage(String albumId, final String sortKey, final Context context, SubscriptionEnable subscriptionEnable, final XiaoyaOsService.ActionCallback callback) {
        // Two requests run in sequence: first the album, for the paid flag, then the last-played
        // track page for sortKey. Navigation happens only when that page has tracks, so a null or
        // empty track list reports failure.
        loadAlbum(albumId, subscriptionEnable, callback, new PlayCallback() {
            @Override
            public void onResult(final String albumId, final boolean isPaidAlbum) {
                LastPlayedTracksLoader loader = new LastPlayedTracksLoader(subscriptionEnable, new TrackPageListener() {
                    @Override
                    public void onTrackPageLoaded(TrackPage trackPage) {
                        if (trackPage.getTracks() == null || trackPage.getTracks().isEmpty()) {
                            onTrackPageFailed();
                            return;
                        }
                        // Uses the same jump codes as playAlbum, but passes sortKey so the album
                        // opens at that page.
                        new JumpRouter(Navigator.create(context)).dispatchJump(isPaidAlbum ? 23 : 2, albumId, sortKey);
                        callback.onSuccess();
                    }

                    @Override
                    public void onTrackPageFailed() {
                        callback.onFailure();
                    }
                });
                loader.setAlbumId(albumId);
                loader.setSortKey(sortKey);
                loader.load();
            }
        });

    }

    /**
     * Both failure paths check callback for null, so callers of loadAlbum may pass null.
     * playCallback runs only for a non-null album.
     */
    public static void loadAlbum(final String albumId, SubscriptionEnable subscriptionEnable, final XiaoyaOsService.ActionCallback callback, final PlayCallback playCallback) {
        AlbumLoader loader = new AlbumLoader(subscriptionEnable, new AlbumListener() {
            @Override
            public void onAlbumLoaded(Album album) {
                if (album == null) {
                    if (null != callback) {
                        callback.onFailure();
                    }
                    return;
                }
                if (null != playCallback) {
                    playCallback.onResult(albumId, isPaidAlbum(album));
                }
            }

            @Override
            public void onAlbumFailed(String error) {
                if (null != callback) {
                    callback.onFailure();
                }
            }

            // An album counts as paid only when its kind equals "paid_album" exactly. Any other
            // kind, including null, counts as free.
            private boolean isPaidAlbum(Album album) {
                return "paid_album".equals(album.getKind());
            }
        });
        loader.loadAlbum(albumId);
    }

    /**
     * The continuation that loadAlbum runs once the album has loaded.
     */
    public interface PlayCallback {
        void onResult(String albumId, boolean isPaidAlbum);
    }
}
