/*
 * Adapts PlayerListener callbacks to a two-method play/pause listener. Start and track change
 * report play; stop, pause and stream errors report pause. Progress, buffering and list completion
 * are ignored, and so is track completion, which only returns false.
 */
package com.jaltalor.platform.utils.playing;

import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.entity.Playable;

public class SimplePlayStateListener implements PlayerListener {
    private PlayStateListener playStateListener;

    /**
     * playStateListener must be non-null, because the callbacks that report state call it without
     * checking.
     */
    public SimplePlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    @Override
    public void onTrackProgress(int position, int duration) {

    }

    @Override
    public void onListCompletion() {

    }

    @Override
    public void onTrackStop() {
        playStateListener.onStatePause();
    }

    @Override
    public boolean onTrackStart() {
        playStateListener.onStatePlay();
        return false;
    }

    @Override
    public boolean onTrackCompletion() {
        return false;
    }

    @Override
    public void onTrackStreamError(int what, int extra) {
        playStateListener.onStatePause();
    }

    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackChanged(Playable nextTrack, boolean byUserInteraction) {
        playStateListener.onStatePlay();
    }

    @Override
    public void onTrackPause() {
        playStateListener.onStatePause();
    }

    public interface PlayStateListener {
        void onStatePlay();

        void onStatePause();
    }
}
