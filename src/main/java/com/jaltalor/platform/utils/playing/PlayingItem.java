package com.jaltalor.platform.utils.playing;

public interface PlayingItem {
    boolean isPlaying();

    String getPlayingId();
}
