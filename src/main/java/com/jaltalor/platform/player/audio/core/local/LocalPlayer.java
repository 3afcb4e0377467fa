/*
 * Declares a MediaPlayer-style engine for one Playable, plus flags the playback code sets and
 * reads: seek lock, pending start, preparing, interruption and a buffering percent.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.media.MediaPlayer;

import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.entity.Playable;

public interface LocalPlayer {

    void start();

    void stop();

    void pause();

    void release();

    void prepareAsync();

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);

    void setVolume(float leftVolume, float rightVolume);

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    void seekTo(int msec);

    void setAudioEffect(int effectId);

    /**
     * In SystemTrackPlayer, a non-null host must approve the playable before its data source is
     * set.
     */
    void setInterceptorHost(PlayerInterceptor interceptor);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    int getAudioSessionId();

    /**
     * The playable must be set before prepareAsync, which reads its URL.
     */
    Playable getCurrentPlayable();

    void setCurrentPlayable(Playable playable);

    boolean isSeekLocked();

    void setSeekLocked(boolean locked);

    boolean isPendingStart();

    void setPendingStart(boolean pending);

    boolean isPreparing();

    void setPreparing(boolean preparing);

    boolean isInterrupted();

    int getBufferPercent();

    void setBufferPercent(int percent);
}
