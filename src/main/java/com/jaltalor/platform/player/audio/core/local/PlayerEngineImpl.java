/*
 * Plays a Playlist through at most one LocalPlayer at a time. prepare() builds a player for the
 * selected track and prepares it asynchronously; a pending-start flag lets onPrepared call
 * prepare() again to start it. The player's completion, prepared, buffering and error callbacks
 * feed back into next(), prepare() and stop() and report to the single PlayerListener. A Handler
 * ticker reports progress every second. addListener and setMediaButtonHelper must be called first:
 * startPlayback releases the player and returns when there is no listener, and both pause and
 * startPlayback call the helper unchecked.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.helper.MediaButtonHelper;
import com.jaltalor.platform.player.audio.helper.PlayableLogFormatter;
import com.jaltalor.platform.player.audio.helper.PlayerConfig;
import com.jaltalor.platform.player.audio.core.PlayerControls;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.callback.StringFilter;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.Playlist;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放器的实现，负责新建，开始，暂停以及停止播放。
 * <p>
 *     {@link LocalPlayer} 负责当前 {@link Playable}
 * </p>
 */
public class PlayerEngineImpl implements PlayerControls {
    /**
     * Only errors with what == -1 are counted, in a window that opens at the first error. Errors
     * at t=0, 400 and 900 ms give counts 1, 2 and 3; 3 exceeds 2, so playback stops. An error at
     * 1500 ms instead opens a new window with a count of 1.
     */
    private static final long FAIL_TIME_FRAME = 1000;
    private static final long MAX_FAIL_COUNT = 2;

    private final Context context;
    private long errorCount;
    private long lastErrorTime;
    private MediaButtonHelper audioFocusHelper;
    /**
     * Used when a new Playlist is built. getPlaybackMode reads the playlist's mode, and falls back
     * to NORMAL when there is no playlist.
     */
    private PlaybackMode playbackMode = PlaybackMode.NORMAL;
    private Playlist playlist = null;
    private PlayerListener listener;
    /**
     * Set by seekTo when there is no player and by setPendingSeekTrackId. The next startPlayback
     * consumes and clears both values, whichever track it plays.
     */
    private int pendingSeekPosition;
    private String pendingSeekTrackId;
    /**
     * 是否正在加载下一页
     */
    private boolean loadingNextPage = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the progress
     * ticker runs on that thread.
     */
    private Handler handler;

    /**
     * Null between releasePlayer and the next successful buildPlayer; buildPlayer also returns
     * null for tracks it rejects.
     */
    private LocalPlayer currentPlayer;
    private PlayerInterceptor playerInterceptor;
    private StringFilter urlResolver;

    public PlayerEngineImpl(Context context, PlaybackMode mode, StringFilter urlResolver) {
        this.context = context;
        this.playbackMode = mode;
        this.urlResolver = urlResolver;
        lastErrorTime = 0;
        errorCount = 0;
        handler = new Handler();
    }

    public void setMediaButtonHelper(MediaButtonHelper audioFocusHelper) {
        this.audioFocusHelper = audioFocusHelper;
    }

    @Override
    public void setPlayerInterceptor(PlayerInterceptor playerInterceptor) {
        this.playerInterceptor = playerInterceptor;
    }

    @Override
    public void next() {
        // On the last track, a next-page load that is in flight or newly started takes precedence:
        // the method returns, and the load callback calls next() again once the tracks are
        // appended. With no further page, LIST_COMPLETE stays put, and other modes fall through to
        // selectNext.
        if (playlist != null) {
            Logger2.logDebug("PlayerEngineImpl", "next()", playlist.isLastTrackOnList(), playlist.getSelectedIndex());
            if (playlist.isLastTrackOnList()) {
                if (loadNextPageIfNeeded()) {
                    return;
                }
                if (getPlaybackMode() == PlaybackMode.LIST_COMPLETE) {
                    return;
                }
            }
            playlist.selectNext();
            prepare();
        }
    }

    @Override
    public int getAudioSessionId() {
        return currentPlayer != null ? currentPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void setPlaylist(List<Playable> playList) {
        Logger2.logDebug("PlayerServiceTAG", "setPlaylist() playList = " + playList.size());
        if (!playList.isEmpty()) {
            playlist = new Playlist((ArrayList<Playable>) playList, playbackMode);
        } else {
            playlist = null;
        }
    }

    @Override
    public void addPlaylist(boolean atFront, List<Playable> playList) {
        Logger2.logDebug("PlayerEngineImpl", "addPlaylist() playList = ", playList.size(), atFront);
        if (playlist != null) {
            playlist.addTracks(atFront, playList);
        }
    }

    @Override
    public void pause() {
        audioFocusHelper.setPausedByUser(true);
        //暂停时，停止进度循环
        handler.removeCallbacks(progressTicker);
        if (currentPlayer != null) {
            // While the player is still preparing, only the pending start is cancelled, so
            // onPrepared will not start it.
            if (currentPlayer.isPreparing()) {
                currentPlayer.setPendingStart(false);
            } else {
                // In LIST_COMPLETE the player is paused even when it is not playing. The
                // completion handler relies on this at the end of the list. onTrackPause fires
                // only when this branch runs.
                if(getPlaybackMode() == PlaybackMode.LIST_COMPLETE
                        || currentPlayer.isPlaying()) {
                    currentPlayer.pause();
                    if(listener != null){
                        listener.onTrackPause();
                    }
                }
            }
        }
    }

    @Override
    public boolean togglePlayback() {
        // isPlaying counts a preparing player with a pending start as playing, so toggling during
        // preparation cancels the start. Otherwise it pauses or starts. The return value is the
        // state before the toggle.
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            pause();
        } else {
            prepare();
        }
        return wasPlaying;
    }

    @Override
    public void prepare() {
        // Always asks for auto-start, so a player that is still preparing starts once onPrepared
        // fires.
        startPlayback(true);
    }

    /**
     * With isAsyncPreparing false, a player that is still preparing gets no pending start and will
     * not start by itself.
     */
    public void startPlayback(boolean isAsyncPreparing) {
        if (listener == null) {
            Logger2.logDebug("PlayerEngineImpl", "play() mPlayerEngineListener.onTrackStart() is false.");
            releasePlayer();
            return;
        }
        if (playlist == null) {
            return;
        }
        audioFocusHelper.requestAudioFocus();
        if(currentPlayer == null){
            currentPlayer = buildPlayer(playlist.getSelectedTrack());
        }
        //不是同一首歌曲或播放器需要重建时，重新创建播放器。
        if (currentPlayer != null && !isSameTrack(currentPlayer.getCurrentPlayable())
                || currentPlayer != null && currentPlayer.isInterrupted()) {
            releasePlayer();    //开始播放新的
            currentPlayer = buildPlayer(playlist.getSelectedTrack());
        }
        //若需要seekTo的内容就是即将要播放的，开始整个播放流程以后，直接跳转到该处。
        if (currentPlayer != null && pendingSeekPosition > 0 && currentPlayer.getCurrentPlayable().getId().equals(pendingSeekTrackId)) {
            currentPlayer.seekTo(pendingSeekPosition);
        }
        pendingSeekPosition = 0;
        pendingSeekTrackId = null;
        // buildPlayer returns null for rejected tracks and for setup exceptions, and there is
        // nothing to start in that case.
        if (currentPlayer == null) {
            return;
        }
        // A preparing player is only flagged; onPrepared clears the flag and calls prepare(),
        // which reaches the start branch below. A player that is already playing is left alone.
        if (currentPlayer.isPreparing()) {
            if (isAsyncPreparing) { //isAsyncPreparing 是否自动进行播放
                currentPlayer.setPendingStart(true);
            }
        } else if (!currentPlayer.isPlaying()) {
            Logger2.logDebug("PlayerEngineImpl", "Player [playing] " + currentPlayer.getCurrentPlayable().getTitle());
            // start loop in order to increase position
            handler.removeCallbacks(progressTicker);
            handler.postDelayed(progressTicker, 1000);
            currentPlayer.start();
            listener.onTrackStart();
            if (PlayerConfig.isAudioEffectEnabled()) {
                currentPlayer.setAudioEffect(PlayerConfig.getInstance(context).getAudioEffect());
            }
        }
    }

    @Override
    public void previous() {
        // Unlike next(), this does not check for the end of the list or a next page.
        if (playlist != null) {
            playlist.selectPrev();
            prepare();
        }
    }

    @Override
    public void skipTo(int index, boolean isAutoPlay) {
        if (playlist != null) {
            // Without autoplay, only the selection changes. The next prepare() finds a different
            // track and rebuilds the player.
            playlist.select(index);
            if (isAutoPlay) {
                prepare();
            }
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (currentPlayer != null) currentPlayer.setVolume(left, right);
    }

    @Override
    public void setSpeed(float speed) {
        if (currentPlayer != null) currentPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public float getSpeed() {
        return currentPlayer != null ? currentPlayer.getPlaybackSpeed() : 1.0f;
    }

    // 播放器停止工作
    @Override
    public void stop() {
        // Releases the player and stops the ticker; the playlist and its selection are kept.
        releasePlayer();
        if (listener != null) {
            listener.onTrackStop();
        }
    }

    /**
     * Returns false whenever obj1 is null, so equalsSafely(null, null) is false.
     */
    public static boolean equalsSafely(Object obj1, Object obj2) {
        return obj1 != null && obj1.equals(obj2);
    }

    /**
     * 播放进行的 ticker
     */
    private Runnable progressTicker = new Runnable() {
        // Reposts itself every 1000 ms as long as a listener exists, even with no player. Position
        // is reported in whole seconds: 61500 ms becomes 61.
        public void run() {
            if (listener != null) {
                if (currentPlayer != null) {
                    listener.onTrackProgress(currentPlayer.getBufferPercent(), currentPlayer.getCurrentPosition() / 1000);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * returns the page loader when a next page is available
     */
    private final PlaylistLoader getPlaylistLoader() {
        // Returns a loader only when the playlist manager, its page and a loader all exist and the
        // loader has a next page.
        if (PlayerService.getPlaylistManager() == null) {
            return null;
        }
        PlaylistPage playlistPage = PlayerService.getPlaylistManager().getPlaylistPage();
        if (playlistPage == null) {
            return null;
        }
        PlaylistLoader playlistLoader = PlaylistLoader.Factory.getPageLoader(playlistPage);
        if (playlistLoader == null || playlistLoader.hasNextPage() == false) {
            return null;
        }
        return playlistLoader;
    }

    /**
     * checks whether a next list needs to be loaded
     *
     * @return true when there are more pages to load
     */
    private boolean loadNextPageIfNeeded() {
        PlaylistLoader pageLoader = getPlaylistLoader();
        if (pageLoader == null) {
            return false;
        }
        // Also returns true while a load is in flight, so repeated next() calls neither start a
        // second load nor advance.
        if (loadingNextPage) {
            Logger2.logDebug("PlayerEngineImpl", "loadPlaylistNextPage() isLoadingNextPage ...");
            return true;
        }
        loadingNextPage = true;
        pageLoader.setCallback(new PlaylistLoader.PageCallback() {
            @Override
            public void onLoadSuccess(int index, List<Playable> list) {
                // The new tracks are appended at the end both here and in the manager. next() is
                // then no longer on the last track, so it selects the first new one.
                loadingNextPage = false;
                addPlaylist(false, list);
                PlayerService.getPlaylistManager().addToPlaylist(false, list);
                next();
            }

            @Override
            public void onLoadFailure() {
                // On failure only the flag is cleared; the next() that started the load has
                // already returned without advancing.
                loadingNextPage = false;
            }
        });
        pageLoader.loadNextPage();
        return true;
    }

    private void releasePlayer() {
        if (currentPlayer != null) {
            handler.removeCallbacks(progressTicker);
            // stop() can throw IllegalStateException in some player states. That is ignored, and
            // release plus nulling still happen in finally.
            try {
                currentPlayer.stop();
            } catch (IllegalStateException e) {
            } finally {
                currentPlayer.release();
                currentPlayer = null;
            }
        }
    }

    private LocalPlayer buildPlayer(Playable playable) {
        if (Logger2.enabled) {
            Logger2.logDebug("PlayerEngineImpl", "build() playList.track = " + PlayableLogFormatter.toJson(playable));
        }
        //无法播放的轨道
        if (playable.getType() == 4097) {
            if (listener != null) {
                listener.onTrackStreamError(-202002, 4097);
                listener.onTrackChanged(playlist.getSelectedTrack(), false);
            }
            stop();
            return null;
        }
        //解析URL出错
        if (TextUtils.isEmpty(playable.getUrl())) {
            if (listener != null) {
                listener.onTrackStreamError(-1, -1);
                listener.onTrackChanged(playlist.getSelectedTrack(), false);
            }
            stop();
            return null;
        }
        final LocalPlayer mediaPlayer = createPlayer(playable);
        try {
            mediaPlayer.setCurrentPlayable(playable);
            mediaPlayer.setInterceptorHost(this.playerInterceptor);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Logger2.logDebug("PlayerEngineImpl", "build() onCompletion()");
                    // only accepted when it does actually relate to the current playable and not a previous one which was not stopped
                    if (mediaPlayer.isPreparing()) {
                        Logger2.logDebug("PlayerEngineImpl", "build() mediaPlayer is preparing");
                        return;
                    }
                    boolean completionAccepted = true;
                    if (listener != null) {
                        completionAccepted = listener.onTrackCompletion();
                    }
                    if (!completionAccepted) {
                        return;
                    }
                    // SINGLE_REPEAT replays the same player: the track still matches and is not
                    // playing, so startPlayback calls start() again.
                    if (getPlaybackMode() == PlaybackMode.SINGLE_REPEAT) {
                        Logger2.logDebug("PlayerEngineImpl", "build() onCompletion() SINGLE_REPEAT");
                        prepare();
                        return;
                    }
                    if (getPlaybackMode() == PlaybackMode.SHUFFLE) {
                        next();
                        return;
                    }
                    boolean isListCompletion = false;
                    // The list counts as finished only on the last track with no further page. A
                    // last track that has another page is not finished, so next() loads that page.
                    if (playlist != null && playlist.isLastTrackOnList()) {
                        // it's the end of the playlist, currently playing the last track
                        final PlaylistLoader pageLoader = getPlaylistLoader();
                        if (pageLoader == null) {
                            // the playlist has no further pages
                            isListCompletion = true;
                        }
                    }
                    // NORMAL and LIST_COMPLETE stop advancing at the finished list. Other modes
                    // call next() and still report onListCompletion when the last page has ended.
                    if (getPlaybackMode() == PlaybackMode.NORMAL || getPlaybackMode() == PlaybackMode.LIST_COMPLETE) {
                        if (isListCompletion) {
                            // nothing to do anymore, we are at the end of the last list!
                        } else {
                            // proceed normally
                            next();
                        }
                    } else {
                        next();
                    }
                    if (isListCompletion) {
                        if (listener != null) {
                            listener.onListCompletion();
                        }
                        if (getPlaybackMode() == PlaybackMode.LIST_COMPLETE) {
                            // The LIST_COMPLETE branch of pause() runs even though the track has
                            // already ended.
                            pause();
                        }
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clears the flags set before prepareAsync. The player starts only when it is
                    // still the selected track and a start is pending; the flag is cleared first,
                    // so prepare() does not re-arm it.
                    mediaPlayer.setPreparing(false);
                    mediaPlayer.setSeekLocked(false);
                    Logger2.logDebug("PlayerEngineImpl", "PlayerEngineImpl onPrepared()");
                    // 新老专辑是否是同一首歌
                    if (isSameTrack(mediaPlayer.getCurrentPlayable())) {// 是否是同一首
                        if (mediaPlayer.isPendingStart()) {
                            mediaPlayer.setPendingStart(false);
                            prepare();  //准备播放
                        }
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, final int percent) {
                    Logger2.logDebug("PlayerEngineImpl", "PlayerEngineImpl onBufferingUpdate() percent = " + percent);
                    // Stored so the progress ticker can report it.
                    mediaPlayer.setBufferPercent(percent);
                    if (listener != null) {
                        listener.onTrackBuffering(percent);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger2.logWarning("PlayerEngineImpl", "PlayerEngineImpl fail, what (" + what + ") extra (" + extra + ")");
                    // MEDIA_ERROR_UNKNOWN and -202002 stop at once and are reported as handled. A
                    // -1 is counted over the time window. Any other code, or a tolerated -1,
                    // returns false, and MediaPlayer then calls the completion listener, which
                    // advances according to the mode.
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        case -202002:
                            if (listener != null) {
                                listener.onTrackStreamError(what, extra);
                            }
                            stop();
                            return true;
                        case -1:
                            long now = System.currentTimeMillis();
                            if (now - lastErrorTime > FAIL_TIME_FRAME) {
                                errorCount = 1;
                                lastErrorTime = now;
                                Logger2.logWarning("PlayerEngineImpl", "PlayerEngineImpl " + errorCount + " fail within FAIL_TIME_FRAME");
                            } else {
                                errorCount++;
                                if (errorCount > MAX_FAIL_COUNT) {
                                    Logger2.logWarning("PlayerEngineImpl", "PlayerEngineImpl too many fails, aborting playback");
                                    if (listener != null) {
                                        listener.onTrackStreamError(what, extra);
                                    }
                                    stop();
                                    return true;
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
            Logger2.logDebug("PlayerEngineImpl", "Player [buffering] " + mediaPlayer.getCurrentPlayable().getTitle());
            // Both flags are set before prepareAsync, so callbacks that arrive before onPrepared
            // see a preparing player.
            mediaPlayer.setPreparing(true);
            mediaPlayer.setSeekLocked(true);
            mediaPlayer.prepareAsync();
            if (listener != null) {
                listener.onTrackChanged(playlist.getSelectedTrack(), false);
            }
        } catch (Exception e) {
            Logger2.logDebug("PlayerEngineImpl", "build() path = " + playable.getUrl(), e);
            mediaPlayer.release();
            return null;
        }
        return mediaPlayer;
    }

    /**
     * Compares by URL, except when the given playable's URL is the literal "AutoFill"; then it
     * compares ids. It returns false when there is no playlist or the playable or its URL is null.
     */
    private boolean isSameTrack(Playable playable) {
        Playable playServicePlayable = playlist != null ? playlist.getSelectedTrack() : null;
        if (playable != null && playable.getUrl() != null && playServicePlayable != null) {
            if (playable.getUrl().equals("AutoFill")) {
                return equalsSafely(playable.getId(), playServicePlayable.getId());
            }
            return equalsSafely(playable.getUrl(), playServicePlayable.getUrl());
        }
        return false;
    }

    private LocalPlayer createPlayer(Playable playable) {
        // The configured factory may return null. In that case a SystemTrackPlayer on the music
        // stream is used.
        PlayerConfig.PlayerFactory playerFactory = PlayerConfig.getPlayerFactory();
        LocalPlayer player = null;
        if (playerFactory != null) {
            player = playerFactory.createPlayer(context, playable, this.urlResolver);
        }
        if (player != null) {
            return player;
        }
        player = new SystemTrackPlayer(context, this.urlResolver);
        ((SystemTrackPlayer) player).setAudioStreamType(AudioManager.STREAM_MUSIC);
        return player;
    }

    @Override
    public List<Playable> getPlaylist() {
        return playlist != null ? playlist.getAllTrackList() : Collections.<Playable>emptyList();
    }

    @Override
    public int getPlaylistSize() {
        return playlist != null ? playlist.size() : 0;
    }

    @Override
    public boolean isPrepared() {
        if (currentPlayer == null) {
            return false;
        }
        // True only once preparation has finished and the player is actually playing.
        return currentPlayer.isPreparing() ? false : currentPlayer.isPlaying();
    }

    @Override
    public boolean isPlaying() {
        if (currentPlayer == null) {
            return false;
        }
        // A pending start during preparation counts as playing, which togglePlayback relies on.
        if (currentPlayer.isPreparing() && currentPlayer.isPendingStart()) {
            return true;
        }
        return currentPlayer.isPlaying();
    }

    @Override
    public void addListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlaybackMode(PlaybackMode playbackMode) {
        // Stored for playlists built later and pushed into the current one, whose mode is the one
        // getPlaybackMode reports.
        this.playbackMode = playbackMode;
        if (playlist != null) playlist.setPlaylistPlaybackMode(playbackMode);
    }

    @Override
    public PlaybackMode getPlaybackMode() {
        if (playlist != null) return playlist.getPlaylistPlaybackMode();
        return PlaybackMode.NORMAL;
    }

    @Override
    public Playable getCurrentPlayable() {
        return playlist != null ? playlist.getSelectedTrack() : null;
    }

    @Override
    public int getCurrentIndex() {
        return playlist != null ? playlist.getSelectedIndex() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return currentPlayer == null ? 0 : currentPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // Reports 0 while preparing, before the duration is known.
        if (currentPlayer == null || currentPlayer.isPreparing()) {
            return 0;
        }
        return currentPlayer.getDuration();
    }

    @Override
    public void seekTo(int position) {
        if (Logger2.enabled) {
            Logger2.logDebug("PlayerEngineImpl", "seekTo() time = " + position + "   mCurrentMediaPlayer = " + currentPlayer);
        }
        // With a player, the seek applies immediately whatever the track. Without one, only the
        // position is saved; the next startPlayback applies it if the built track's id matches the
        // id set through setPendingSeekTrackId.
        if (currentPlayer != null) {
            currentPlayer.seekTo(position);
        } else {
            pendingSeekPosition = position;
        }
    }

    @Override
    public void setPendingSeekTrackId(String trackId) {
        pendingSeekTrackId = trackId;
    }
}
