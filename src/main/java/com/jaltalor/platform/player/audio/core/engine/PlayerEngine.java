/*
 * Extends the ExoPlayer wrapper with a current Playable and an optional interceptor that supplies
 * the item to load. prepareAsync resolves the Playable's URL through a StringFilter, sets it as
 * the source and posts the base prepare to the main thread. Besides this, the engine keeps the
 * state that the LocalPlayer interface exposes: a preparing flag that also acts as a seek lock, a
 * seek deferred until start, a buffer percentage and pending-start and interrupted flags.
 * setCurrentPlayable must be called before prepareAsync, because both paths read the current item.
 */
package com.jaltalor.platform.player.audio.core.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.PlayerInterceptorCallback;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.core.callback.StringFilter;
import com.jaltalor.platform.player.audio.core.local.LocalPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;

public class PlayerEngine extends ExoPlayerWrapper implements LocalPlayer {
    /**
     * Item that prepareAsync loads; when no interceptor is set, its URL is read on the main
     * thread.
     */
    public Playable currentPlayable;
    /**
     * Doubles as the seek lock: while true, seekTo only records the target in pendingSeek.
     */
    public boolean preparing = false;
    public boolean looping = false;
    public boolean ready = false;
    public int bufferPercent = 0;
    /**
     * Deferred seek target, applied by start when above 0 and then cleared; 0 means none, so a
     * deferred seek to 0 is never replayed.
     */
    public int pendingSeek = 0;
    public boolean pendingStart = false;
    /**
     * Rewrites each Playable URL before it becomes the media source.
     */
    private final StringFilter urlResolver;
    private PlayerInterceptor playableLoader;
    /**
     * Own copy of the error listener, since the base class field is private; release clears it.
     */
    private MediaPlayer.OnErrorListener errorListener2;
    //中断
    private boolean interrupted = false;
    /**
     * Bound to the main looper, so the base prepare runs on the main thread whichever thread calls
     * in.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PlayerEngine(Context context, StringFilter urlResolver) {
        super(context);
        this.urlResolver = urlResolver;
    }

    public void onBufferingChanged(int percent) {
    }

    @Override
    public void prepareAsync() {
        if (playableLoader != null) {
            try {
                // The interceptor receives the current item and answers either with
                // onPlayableReady, giving the item to load, or with onResult, giving a code that
                // stops the load.
                playableLoader.intercept(currentPlayable, new PlayerInterceptorCallback.PlayerInterceptorCallbackStub() {
                    @Override
                    public void onPlayableReady(Playable playable) {
                        try {
                            Logger2.logDebug("PlayerEngineImpl", "prepareAsync() onContinue()", playable.getUrl());
                            // The source is built on the callback's thread; only the prepare
                            // itself is posted.
                            setSourceUrl(urlResolver.filter(playable.getUrl()));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (errorListener2 != null) {
                                        PlayerEngine.super.prepareAsync();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while resolving or parsing the URL is reported as the
                            // fixed error code with extra -1.
                            Logger2.logDebug("PlayerEngineImpl", "prepareAsync() onContinue()", e);
                            if (errorListener2 != null) {
                                errorListener2.onError(getMediaPlayer(), -202002, -1);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResult(int result) {
                        // The interceptor's result code is passed on as the error's extra value,
                        // e.g. a result of 3 arrives as onError(..., -202002, 3).
                        interrupted = true;
                        Logger2.logDebug("PlayerEngineImpl", "prepareAsync() onInterrupt()", result, errorListener2);
                        if (errorListener2 != null) {
                            errorListener2.onError(getMediaPlayer(), -202002, result);
                        }
                    }
                });
            } catch (RemoteException e) {
                // A failed remote call is only logged; no error callback fires and the player
                // stays unprepared.
                Logger2.logDebug("PlayerEngineImpl", "prepareAsync()", e);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The engine may be released before the posted task runs; with no player the
                    // task does nothing.
                    if (player == null) {
                        return;
                    }
                    setSourceUrl(urlResolver.filter(currentPlayable.getUrl()));
                    PlayerEngine.super.prepareAsync();
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener2 = listener;
        // Also passes the listener to the base class, so player errors and interceptor errors
        // reach the same listener.
        super.setOnErrorListener(listener);
    }

    @Override
    public void release() {
        // Clears the engine's own state before the base class releases the player and resets its
        // fields.
        bufferPercent = 0;
        preparing = false;
        errorListener2 = null;
        super.release();
    }

    @Override
    public void start() {
        super.start();
        // E.g. seekTo(30000) while preparing stores 30000; once preparing is false, start forwards
        // 30000 to the player and resets pendingSeek to 0.
        if (pendingSeek > 0) {
            seekTo(pendingSeek);
            pendingSeek = 0;
        }
    }

    @Override
    public void seekTo(int s) {
        // Reset on every seek, so the next updateBufferPercent sees a change and notifies the
        // listener.
        bufferPercent = 0;
        if (preparing) {
            pendingSeek = s;
        } else {
            super.seekTo(s);
        }
    }

    @Override
    public Playable getCurrentPlayable() {
        return currentPlayable;
    }

    @Override
    public void setCurrentPlayable(Playable playable) {
        currentPlayable = playable;
    }

    @Override
    public boolean isPreparing() {
        return preparing;
    }

    @Override
    public void setPreparing(boolean state) {
        preparing = state;
    }

    @Override
    public void setInterceptorHost(PlayerInterceptor interceptor) {
        playableLoader = interceptor;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean state) {
        looping = state;
    }

    public void setSeeking(boolean state) {
        ready = state;
    }

    /**
     * Needs a live player. The percentage is buffered position over duration, e.g. 45000 of 180000
     * ms gives 25; it stays 0 when the duration is unknown (not positive) or is exceeded. The
     * listener is notified only when the value changes.
     */
    public int updateBufferPercent() {
        int percent = 0;
        long duration = player.getDuration();
        long bufferedPosition = player.getBufferedPosition();
        if (duration > 0 && bufferedPosition <= duration) {
            percent = (int) (bufferedPosition / (double) duration * 100);
        }
        if (percent != bufferPercent && bufferingListener != null) {
            bufferingListener.onBufferingUpdate(getMediaPlayer(), player.getBufferedPercentage());
        }
        bufferPercent = percent;
        return bufferPercent;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Speed changes go through setSpeed, so they are ignored when there is no player.
        setSpeed(speed);
    }

    @Override
    public float getPlaybackSpeed() {
        return getSpeed();
    }

    @Override
    public void setAudioEffect(int effectId) {
        // Attaches the given auxiliary effect at a send level of 1, the full signal.
        player.setAuxEffectInfo(new AuxEffectInfo(effectId, 1f));
    }

    // 准备期间的 seek 由 preparing 推迟
    @Override
    public boolean isSeekLocked() {
        return preparing;
    }

    @Override
    public void setSeekLocked(boolean locked) {
        preparing = locked;
    }

    @Override
    public boolean isPendingStart() {
        return pendingStart;
    }

    @Override
    public void setPendingStart(boolean pending) {
        pendingStart = pending;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setBufferPercent(int percent) {
        bufferPercent = percent;
    }

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }
}
