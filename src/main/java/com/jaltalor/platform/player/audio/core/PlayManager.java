package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;

import java.io.Serializable;
import java.util.List;

/**
 * 播放控制接口（SDK 使用），由 LocalPlayerManager 实现
 */
public interface PlayManager {

    void play(List<Playable> list, PlayerExtra extra);

    void resume();

    void pause();

    void stop();

    boolean togglePlayback();

    void seekTo(int msec);

    void playPrevious();

    void playNext();

    void playTrackAt(int index, boolean startPlayback);

    void setPlaybackMode(PlaybackMode playbackMode);

    PlaybackMode getPlaybackMode();

    boolean isPlaying();

    String queryCurrentUrl();

    int getDuration();

    int getCurrentPosition();

    Serializable getPlayListExtraData();

    int getAudioSessionId();

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    List<Playable> getPlaylist();

    Playable getCurrentPlayable();

    void release();
}
