/*
 * Extends MediaPlayer to play the current Playable. prepareAsync resolves the playable's URL
 * through the StringFilter and, when an interceptor host is set, first waits for the host to
 * approve or reject it. Preparation is posted to the main looper. Failures and buffering changes
 * are raised as events through the stored error and info listeners. A seek lock defers seekTo
 * until start(), and the public flags hold state that outside playback code reads and writes.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.PlayerInterceptorCallback;
import com.jaltalor.platform.player.audio.core.callback.StringFilter;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.helper.PlayerConfig;

class SystemTrackPlayer extends MediaPlayer implements LocalPlayer {

    private final StringFilter urlResolver;
    private final Context context;
    /**
     * Main-looper handler; super.prepareAsync always runs from a task posted here.
     */
    private Handler mainHandler;
    public boolean seekLocked = false;
    public boolean pendingStart = false;
    public boolean preparing = false;
    /**
     * Set and read only by callers through the accessors; this class never changes it.
     */
    public int bufferPercent = 0;
    /**
     * Deferred seek target in milliseconds, where 0 means none. A deferred seek to position 0 is
     * therefore not kept.
     */
    public int pendingSeekPosition = 0;
    public Playable currentPlayable;
    /**
     * These copies let the class raise its own error and info events. errorListener also serves as
     * a not-yet-released marker for the deferred prepare.
     */
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private PlayerInterceptor interceptorHost;
    private boolean interrupted = false;

    public SystemTrackPlayer(Context context, StringFilter urlResolver) {
        this.context = context;
        this.urlResolver = urlResolver;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * currentPlayable must be set first. Every failure reaches onError with what -202002: extra is
     * -1 for a data-source or prepare failure, or the interceptor's code on a rejection.
     */
    @Override
    public void prepareAsync() {
        // With an interceptor host the data source is only set once the interceptor lets the playable through.
        if (interceptorHost != null) {
            try {
                // A RemoteException from intercept is only logged, so no error event reaches the
                // listeners in that case.
                interceptorHost.intercept(currentPlayable, new PlayerInterceptorCallback.PlayerInterceptorCallbackStub() {

                    @Override
                    public void onPlayableReady(Playable playable) {
                        try {
                            // The data source is set on the callback's thread; only the prepare
                            // step is posted to the main thread.
                            setDataSource(urlResolver.filter(playable.getUrl()));
                            Logger2.logVerbose("PlayerEngineImpl", "prepareAsync() onContinue()", playable.getUrl());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // release() nulls errorListener, so a player released before
                                    // this task runs is never prepared.
                                    if (errorListener != null) {
                                        // Pairs with the BUFFERING_START raised in onFinish.
                                        if (infoListener != null) infoListener.onInfo(SystemTrackPlayer.this, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                                        SystemTrackPlayer.super.prepareAsync();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Logger2.logThrowable("PlayerEngineImpl", "prepareAsync() onContinue()", e);
                            postError(-1);
                        }
                    }

                    @Override
                    public void onResult(int error) {
                        // On a rejection the pending start is dropped, so the player is not
                        // started after the error.
                        interrupted = true;
                        pendingStart = false;
                        Logger2.logVerbose("PlayerEngineImpl", "prepareAsync() onInterrupt()", error, errorListener);
                        if (infoListener != null) infoListener.onInfo(SystemTrackPlayer.this, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                        postError(error);
                    }

                    @Override
                    public void onFinish() {
                        // Reports buffering start while the interceptor's result is awaited.
                        if (infoListener != null) infoListener.onInfo(SystemTrackPlayer.this, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                    }
                });
            } catch (RemoteException e) {
                Logger2.logThrowable("PlayerEngineImpl", "prepareAsync()", e);
            }
        } else mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setDataSource(urlResolver.filter(currentPlayable.getUrl()));
                    SystemTrackPlayer.super.prepareAsync();
                } catch (Exception e) {
                    Logger2.logThrowable("PlayerEngineImpl", "prepareAsync() else", e);
                    if (errorListener != null) errorListener.onError(SystemTrackPlayer.this, -202002, -1);
                }
            }
        });
    }

    /**
     * The interceptor may answer before prepareAsync returns; the error is raised from the main
     * looper, once the engine holds this player, so the engine releases this one.
     */
    private void postError(final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) errorListener.onError(SystemTrackPlayer.this, -202002, extra);
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
        super.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
        super.setOnInfoListener(listener);
    }

    @Override
    public void release() {
        // Clearing errorListener also cancels any deferred prepare. pendingSeekPosition is kept.
        seekLocked = false;
        errorListener = null;
        super.release();
    }

    @Override
    public void reset() {
        // Unlike release(), this keeps errorListener and any deferred seek target.
        this.seekLocked = false;
        super.reset();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Below API 23 the speed is neither applied nor stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            setPlaybackParams(params);
            PlayerConfig.getInstance(context).setPlaySpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        // Outside the stored-speed path the live params speed is returned, or 1 when it is 0 or
        // below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PlayerConfig.isSpeedSupported()) return PlayerConfig.getInstance(context).getPlaySpeed();
            else {
                float speed = getPlaybackParams().getSpeed();
                if (speed == 0) return 1;
                return speed;
            }
        }
        return 1;
    }

    @Override
    public void start() {
        super.start();
        // The deferred seek is applied after playback begins. The lock must be off by then;
        // otherwise seekTo stores the target again and the next line zeroes it.
        if (pendingSeekPosition > 0) {
            seekTo(pendingSeekPosition);
            pendingSeekPosition = 0;
        }
    }

    // While seeking is locked the target is remembered and applied on start().
    @Override
    public void seekTo(int msec) {
        if (seekLocked) pendingSeekPosition = msec;
        else super.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        // While a target is deferred, it is reported as the position. Example: a locked
        // seekTo(30000) reads 30000 until start() applies it.
        return pendingSeekPosition > 0 ? pendingSeekPosition : super.getCurrentPosition();
    }

    @Override
    public Playable getCurrentPlayable() {
        return currentPlayable;
    }

    @Override
    public void setCurrentPlayable(Playable playable) {
        this.currentPlayable = playable;
    }

    @Override
    public boolean isSeekLocked() {
        return seekLocked;
    }

    @Override
    public void setSeekLocked(boolean seekLocked) {
        this.seekLocked = seekLocked;
    }

    @Override
    public void setInterceptorHost(PlayerInterceptor host) {
        this.interceptorHost = host;
    }

    @Override
    public boolean isPendingStart() {
        return pendingStart;
    }

    @Override
    public void setPendingStart(boolean pending) {
        this.pendingStart = pending;
    }

    @Override
    public void setAudioEffect(int effectId) {
        attachAuxEffect(effectId);
    }

    @Override
    public boolean isPreparing() {
        return preparing;
    }

    @Override
    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setBufferPercent(int bufferPercent) {
        this.bufferPercent = bufferPercent;
    }

    @Override
    public boolean isInterrupted() {
        return interrupted;
    }
}
