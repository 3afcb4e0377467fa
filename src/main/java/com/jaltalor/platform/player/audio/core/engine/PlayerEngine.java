package com.jaltalor.platform.player.audio.core.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.PlayerInterceptorCallback;
import com.jaltalor.platform.player.audio.util.Logger2;
import com.jaltalor.platform.player.audio.core.callback.StringFilter;
import com.jaltalor.platform.player.audio.core.local.LocalPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;

public class PlayerEngine extends ExoPlayerWrapper implements LocalPlayer {
    public Playable currentPlayable;
    public boolean preparing = false;
    public boolean looping = false;
    public boolean ready = false;
    public int bufferPercent = 0;
    public int pendingSeek = 0;
    private final StringFilter urlResolver;
    private PlayerInterceptor playableLoader;
    private MediaPlayer.OnErrorListener errorListener2;
    //中断
    private boolean interrupted = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PlayerEngine(Context context, StringFilter urlResolver) {
        super(context);
        this.urlResolver = urlResolver;
    }

    @Override
    public void onBufferingChanged(int percent) {
    }

    @Override
    public void prepareAsync() {
        if (playableLoader != null) {
            try {
                playableLoader.onIntercept(currentPlayable, new PlayerInterceptorCallback.PlayerInterceptorCallbackStub() {
                    @Override
                    public void onPlayableReady(Playable playable) {
                        try {
                            Logger2.log("PlayerEngineImpl", "prepareAsync() onContinue()", playable.getUrl());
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
                            Logger2.log("PlayerEngineImpl", "prepareAsync() onContinue()", e);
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
                        interrupted = true;
                        Logger2.log("PlayerEngineImpl", "prepareAsync() onInterrupt()", result, errorListener2);
                        if (errorListener2 != null) {
                            errorListener2.onError(getMediaPlayer(), -202002, result);
                        }
                    }
                });
            } catch (RemoteException e) {
                Logger2.log("PlayerEngineImpl", "prepareAsync()", e);
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSourceUrl(urlResolver.filter(currentPlayable.getUrl()));
                    PlayerEngine.super.prepareAsync();
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener2 = listener;
        super.setOnErrorListener(listener);
    }

    @Override
    public void release() {
        bufferPercent = 0;
        preparing = false;
        errorListener2 = null;
        super.release();
    }

    @Override
    public void start() {
        super.start();
        if (pendingSeek > 0) {
            seekTo(pendingSeek);
            pendingSeek = 0;
        }
    }

    @Override
    public void seekTo(int s) {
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
    public void setPlayableLoader(PlayerInterceptor interceptor) {
        playableLoader = interceptor;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLooping(boolean state) {
        looping = state;
    }

    @Override
    public void setSeeking(boolean state) {
        ready = state;
    }

    @Override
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
    public boolean isInterrupted() {
        return interrupted;
    }
}
