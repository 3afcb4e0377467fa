/*
 * Public playback facade: a lazily created singleton that holds the LocalPlayerManager for the given
 * context and forwards each call to it unchanged. Only setPlaylist adds anything, by wrapping the
 * caller's tag and extra in a PlayerExtra. release drops both the manager and the singleton, so a
 * later getInstance builds a fresh wrapper, and an instance kept from before release has a null
 * manager.
 */
package com.jaltalor.platform.sdk;

import android.content.Context;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.player.audio.core.PlayManager;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class JaltalorAudioPlayer {
    /**
     * There is one shared instance per process, created on first use and cleared by release.
     */
    private static JaltalorAudioPlayer sInstance;
    private PlayManager playManager;

    public static JaltalorAudioPlayer getInstance(Context context) {
        // The context only matters on the first call; later calls return the existing instance
        // whatever context they pass.
        if (sInstance == null) {
            sInstance = new JaltalorAudioPlayer(context);
        }
        return sInstance;
    }

    private JaltalorAudioPlayer(Context context) {
        playManager = LocalPlayerManager.getInstance(context);
    }

    public void release() {
        // After this, the next getInstance asks LocalPlayerManager for a manager again with whatever
        // context it is given.
        playManager.release();
        playManager = null;
        sInstance = null;
    }

    public void play() {
        playManager.resume();
    }

    public void pause() {
        playManager.pause();
    }

    public void stop() {
        playManager.stop();
    }

    public boolean toggle() {
        return playManager.togglePlayback();
    }

    public void seekTo(int msec) {
        playManager.seekTo(msec);
    }

    public void prev() {
        playManager.playPrevious();
    }

    public void next() {
        playManager.playNext();
    }

    public void setPlaybackMode(PlaybackMode playbackMode) {
        playManager.setPlaybackMode(playbackMode);
    }

    public PlaybackMode getPlaybackMode() {
        return playManager.getPlaybackMode();
    }

    public boolean isPlaying() {
        return playManager.isPlaying();
    }

    public void setPlaylist(List<Playable> playlist, String tag, Serializable extra) {
        // Every playlist set through this facade passes the fixed type TYPE_USER_SDK (9) as the third PlayerExtra
        // argument, next to the caller's extra and tag.
        playManager.play(playlist, new PlayerExtra(extra, tag, PlayerExtra.TYPE_USER_SDK));
    }

    public String getPlayListTag() {
        return playManager.queryCurrentUrl();
    }

    public int getCurrentPlayDuration() {
        return playManager.getDuration();
    }

    public int getCurrentPosition() {
        return playManager.getCurrentPosition();
    }

    public int getCurrentPlayProgress() {
        return playManager.getCurrentPosition();
    }

    public Serializable getPlayListExtraData() {
        return playManager.getPlayListExtraData();
    }

    public void skipTo(int index, boolean autoPlay) {
        playManager.playTrackAt(index, autoPlay);
    }

    public int getAudioSessionId() {
        return playManager.getAudioSessionId();
    }

    public void addListener(PlayerListener listener) {
        playManager.addListener(listener);
    }

    public void removeListener(PlayerListener listener) {
        playManager.removeListener(listener);
    }

    public List<Playable> getPlaylist() {
        return playManager.getPlaylist();
    }

    public Playable getCurrentPlayable() {
        return playManager.getCurrentPlayable();
    }
}
