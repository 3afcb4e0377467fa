/*
 * The service's working copy of the play queue: the tracks, the selected index and the playback
 * mode that decides which track next and previous select.
 */
package com.jaltalor.platform.player.audio.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Playlist {
    private final ArrayList<Playable> tracks;
    private int selectedIndex = 0;
    private PlaybackMode playbackMode;
    private final Random random = new Random();

    /**
     * The list is copied, so later changes by the caller (or the saved copy) do not reach it.
     */
    public Playlist(ArrayList<Playable> tracks, PlaybackMode playbackMode) {
        this.tracks = new ArrayList<>(tracks);
        this.playbackMode = playbackMode != null ? playbackMode : PlaybackMode.NORMAL;
    }

    public boolean isLastTrackOnList() {
        return selectedIndex == tracks.size() - 1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Shuffle picks another track at random; the other modes go one on and wrap after the last.
     */
    public void selectNext() {
        if (tracks.isEmpty()) return;
        if (playbackMode == PlaybackMode.SHUFFLE && tracks.size() > 1) {
            int next = random.nextInt(tracks.size() - 1);
            selectedIndex = next >= selectedIndex ? next + 1 : next;
        } else {
            selectedIndex = (selectedIndex + 1) % tracks.size();
        }
    }

    public void selectPrev() {
        if (tracks.isEmpty()) return;
        selectedIndex = (selectedIndex - 1 + tracks.size()) % tracks.size();
    }

    /**
     * An index outside the list is ignored.
     */
    public void select(int index) {
        if (index >= 0 && index < tracks.size()) selectedIndex = index;
    }

    /**
     * Tracks added in front shift the selection, so the selected track stays selected.
     */
    public void addTracks(boolean atFront, List<Playable> added) {
        if (atFront) {
            tracks.addAll(0, added);
            selectedIndex += added.size();
        } else {
            tracks.addAll(added);
        }
    }

    public Playable getSelectedTrack() {
        return tracks.isEmpty() ? null : tracks.get(selectedIndex);
    }

    public List<Playable> getAllTrackList() {
        return tracks;
    }

    public int size() {
        return tracks.size();
    }

    public void setPlaylistPlaybackMode(PlaybackMode playbackMode) {
        this.playbackMode = playbackMode;
    }

    public PlaybackMode getPlaylistPlaybackMode() {
        return playbackMode;
    }
}
