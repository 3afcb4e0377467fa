/*
 * Lets an adapter receive a PlayingItem and be told to refresh its data.
 */
package com.jaltalor.platform.utils.playing;

public interface EnablePlayingAdapter {
    void setPlayingItem(PlayingItem playingItem);

    void notifyDataSetChanged();
}
