/*
 * Reduces the PlayerListener events to two callback calls. It reports playing as true on track
 * start and false on stop, completion, pause or stream error, and sends a list-position notice on
 * track change. Buffering, progress and list-completion events are ignored, and callback must be
 * non-null for the methods that forward to it.
 */
package com.jaltalor.platform.player.audio.helper;

import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.entity.Playable;

public class PlayerListenerAdapter implements PlayerListener {

    private PlaybackStateCallback callback;

    public PlayerListenerAdapter(PlaybackStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackProgress(int duration, int progress) {

    }

    @Override
    public boolean onTrackStart() {
        callback.onPlayStateChange(true);
        return false;
    }

    @Override
    public void onTrackStop() {
        callback.onPlayStateChange(false);
    }

    @Override
    public boolean onTrackCompletion() {
        callback.onPlayStateChange(false);
        return false;
    }

    @Override
    public void onListCompletion() {

    }

    @Override
    public void onTrackChanged(Playable playable, boolean current) {
        callback.onListPositionChange();
    }

    @Override
    public void onTrackPause() {
        callback.onPlayStateChange(false);
    }

    @Override
    public void onTrackStreamError(int which, int extra) {
        callback.onPlayStateChange(false);
    }

    public interface PlaybackStateCallback {

        void onPlayStateChange(boolean playing);

        void onListPositionChange();
    }
}
