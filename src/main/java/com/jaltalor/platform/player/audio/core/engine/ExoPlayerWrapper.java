/*
 * Wraps an ExoPlayer instance behind a MediaPlayer-style API. A URL given to setSourceUrl becomes
 * an HLS or progressive media source, and prepareAsync loads it. The inner event listener turns
 * ExoPlayer state changes into the MediaPlayer prepared, buffering, completion and error
 * callbacks. It keeps the last seen play flag and state so that it reacts only to changes.
 * setSourceUrl must come before prepareAsync, which otherwise returns without doing anything;
 * after release the player is null and the guarded methods do nothing or return 0.
 */
package com.jaltalor.platform.player.audio.core.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.helper.PlayerConfig;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoPlayerWrapper {
    private static final String TAG = "ExoTAG";
    /**
     * Built lazily by buildDataSourceFactory on the first source, then reused for every later URL.
     */
    private DataSource.Factory dataSourceFactory;
    private Context context;
    protected SimpleExoPlayer player;
    private MediaSource mediaSource;
    /**
     * Last values seen by the event listener; together with playbackState they are compared
     * against each new event to detect a change.
     */
    private boolean playWhenReady;
    /**
     * Set by prepareAsync and cleared on the first READY event, so onPrepared fires once per
     * prepare and buffering updates are held back during the initial load.
     */
    private boolean preparePending;
    private int playbackState;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    protected MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private String sourceUrl;
    /**
     * Remembered so that prepareAsync reapplies the chosen speed before each new prepare; release
     * resets it to null.
     */
    private PlaybackParameters playbackParams;
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean isPlaying, int playbackState) {
            Logger2.logDebug(TAG, "onPlayerStateChanged()", isPlaying, playbackState, preparePending);
            // Dispatches only when the flag or the state differs from the stored pair, so a
            // repeated READY with the same flag fires nothing; the pair is stored afterwards in
            // every case.
            if (playWhenReady != isPlaying || ExoPlayerWrapper.this.playbackState != playbackState) {
                switch (playbackState) {
                    case Player.STATE_READY:
                        if (preparePending) { //首次 prepareAsync 后就绪时回调 onPrepared
                            if (preparedListener != null) {
                                preparedListener.onPrepared(getMediaPlayer());
                            }
                            preparePending = false;
                        }
                        break;
                    case Player.STATE_BUFFERING: //正在缓冲
                        // Buffering reported while a prepare is still pending is dropped; only
                        // rebuffering after onPrepared reaches the listener.
                        if (!preparePending && bufferingListener != null) {
                            int bufferedPercentage = player.getBufferedPercentage();
                            bufferingListener.onBufferingUpdate(getMediaPlayer(), bufferedPercentage);
                        }
                        break;
                    case Player.STATE_ENDED: //播放结束
                        if (completionListener != null) {
                            completionListener.onCompletion(getMediaPlayer());
                        }
                        break;
                }
            }
            ExoPlayerWrapper.this.playWhenReady = isPlaying;
            ExoPlayerWrapper.this.playbackState = playbackState;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger2.logDebug(TAG, "onPlayerError()", error);
            // A live stream that fell behind its window is recovered by jumping to the default
            // position and preparing the same source again, with no error reported.
            if (isBehindLiveWindow(error) && mediaSource != null) {
                player.seekToDefaultPosition();
                player.prepare(mediaSource);
            } else {
                if (errorListener != null) {
                    // Every other playback error reaches the listener as the same fixed what-code
                    // with extra -1.
                    errorListener.onError(getMediaPlayer(), -202002, -1);
                }
            }
        }
    };

    public ExoPlayerWrapper(Context context) {
        // Keeps the application context rather than the caller's, so a short-lived context such as
        // an Activity is not retained by the player.
        this.context = context.getApplicationContext();
        this.playbackState = Player.STATE_IDLE;
        initPlayer();
    }

    /**
     * Walks the whole cause chain of a source error, because the BehindLiveWindowException may be
     * wrapped several levels deep.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Uses adaptive track selection and music/media audio attributes; passing false to
     * setAudioAttributes means ExoPlayer does not manage audio focus itself.
     */
    private void initPlayer() {
        ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        player.setAudioAttributes(audioAttributes, false);
        player.addListener(eventListener);
    }

    /**
     * Builds the media source immediately, so a later prepareAsync uses this URL.
     */
    public void setSourceUrl(String url) {
        this.sourceUrl = url;
        this.mediaSource = buildMediaSource();
    }

    private MediaSource buildMediaSource() {
        Uri uri = Uri.parse(sourceUrl);
        // The type is inferred from the URI path, e.g. a path ending in ".m3u8" gives TYPE_HLS and
        // an HlsMediaSource, while ".mp3" or anything else gives a ProgressiveMediaSource.
        int type = Util.inferContentType(uri.getPath());
        return type != C.TYPE_HLS ?
                new ProgressiveMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri) :
                new HlsMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);
    }

    private DataSource.Factory buildDataSourceFactory() {
        if (dataSourceFactory == null) {
            // The arguments are the user-agent string, 15000 ms connect and read timeouts, and
            // permission to follow redirects between http and https.
            DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory("audio/mpeg", 15000, 15000, true);
            // The default factory serves local file, asset and content URIs itself and hands
            // network URIs to the HTTP factory.
            dataSourceFactory = new DefaultDataSourceFactory(context, factory);
        }
        return dataSourceFactory;
    }

    public void start() {
        if (player == null) {
            return;
        }
        // A player in STATE_ENDED does not replay when only the play flag is set, so it is first
        // rewound to 0.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            seekTo(0);
        }
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    public void prepareAsync() {
        if (mediaSource == null) {
            return;
        }
        if (playbackParams != null) {
            player.setPlaybackParameters(playbackParams);
        }
        // The flag must be set before prepare, so that the READY event it triggers is recognised
        // as the first one.
        preparePending = true;
        player.prepare(mediaSource);
    }

    /**
     * Reports true only while buffering or ready with the play flag set; e.g. a paused player in
     * READY, or one that has ended, reports false.
     */
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        int state = player.getPlaybackState();
        switch (state) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                return player.getPlayWhenReady();
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                return false;
        }
    }

    public void seekTo(int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
    }

    /**
     * Resets the tracked state, so that a wrapper reused after release starts from STATE_IDLE with
     * no pending prepare or stored speed.
     */
    public void release() {
        if (player != null) {
            player.release();
            player.removeListener(eventListener);
            player = null;
        }
        sourceUrl = null;
        preparePending = false;
        playbackState = Player.STATE_IDLE;
        playWhenReady = false;
        playbackParams = null;
    }

    public int getCurrentPosition() {
        // Positions and durations are ExoPlayer milliseconds narrowed from long to int; both
        // return 0 once released.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    public int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    public void setVolume(float left, float right) {
        if (player != null) {
            // ExoPlayer has one gain, so the two channels are averaged, e.g. left 0.2 and right
            // 0.6 give 0.4.
            player.setVolume((left + right) / 2);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            // The speed is kept for later prepares, applied now and saved in PlayerConfig; with no
            // player none of this happens.
            playbackParams = new PlaybackParameters(speed);
            player.setPlaybackParameters(playbackParams);
            PlayerConfig.getInstance(context).setPlaySpeed(speed);
        }
    }

    /**
     * When PlayerConfig reports speed support, the saved speed is returned; otherwise the result
     * is 1.0f.
     */
    public float getSpeed() {
        if (PlayerConfig.isSpeedSupported()) {
            return PlayerConfig.getInstance(context).getPlaySpeed();
        } else if (player != null) {
            PlaybackParameters params = player.getPlaybackParameters();
            if (params != null && params.speed == 0) {
            }
        }
        return 1.0f;
    }

    /**
     * Each setter holds one listener and replaces any earlier one; a null listener turns that
     * callback off.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingListener) {
        this.bufferingListener = bufferingListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Every listener callback receives this value as its MediaPlayer argument; here it is null
     * unless a subclass overrides it.
     */
    protected MediaPlayer getMediaPlayer() {
        return null;
    }

}
