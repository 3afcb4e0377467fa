/*
 * Holds player commands issued before the player service connects, and replays them against
 * LocalPlayerManager when flush() runs. Each kind of command is stored under one fixed key in an
 * access-ordered map, so repeating a kind keeps only its latest arguments and moves it to the
 * back. flush() runs the entries in that order. Add-playlist calls chain rather than replace, and
 * setting a new playlist discards any pending additions.
 */
package com.jaltalor.platform.player.audio.core.local;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.helper.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Manage queued commands, which are sent to the Service while it is not connected yet.
 */
public class PendingCommandQueue {
    //pending control interface's method; access order, so a command queued again moves behind the others
    private final Map<String, Runnable> pendingCommands = new LinkedHashMap<>(16, 0.75f, true);
    // player implement
    private final LocalPlayerManager controls;

    public PendingCommandQueue(LocalPlayerManager controls) {
        this.controls = controls;
    }

    public void enqueueSetPlaylist(final List<Playable> playlist, final PlayerExtra playerExtra) {
        // Dropping the pending addPlaylist means additions queued before this list are not applied
        // on top of it. An addPlaylist queued afterwards is a new key, so it is appended behind
        // setPlaylist and still runs after it.
        pendingCommands.remove("addPlaylist");
        pendingCommands.put("setPlaylist", new Runnable() {
            @Override
            public void run() {
                controls.play(playlist, playerExtra);
            }
        });
    }

    public void enqueueAddPlaylist(final boolean isBuffered, final List<Playable> playList) {
        // Each call wraps the previously queued add inside the new runnable, so every batch runs
        // in call order. For example, add(A) then add(B) leaves one entry that runs add(A) and
        // then add(B). The get also counts as an access, so the entry moves to the back.
        final Runnable previous = pendingCommands.get("addPlaylist");
        pendingCommands.put("addPlaylist", new Runnable() {
            @Override
            public void run() {
                if (previous != null) previous.run();
                controls.addPlaylist(isBuffered, playList);
            }
        });
    }

    public void enqueuePlay() {
        // Queuing a kind again moves its key to the end: play, seekTo, play flushes as seekTo and
        // then resume.
        pendingCommands.put("play", new Runnable() {
            @Override
            public void run() {
                controls.resume();
            }
        });
    }

    public void enqueueStop() {
        // Stop, pause and play use separate keys, so all three can be pending at once; they run in
        // the order in which each was last queued.
        pendingCommands.put("stop", new Runnable() {
            @Override
            public void run() {
                controls.stop();
            }
        });
    }

    public void enqueuePause() {
        pendingCommands.put("pause", new Runnable() {
            @Override
            public void run() {
                controls.pause();
            }
        });
    }

    public void enqueueToggle() {
        pendingCommands.put("toggle", new Runnable() {
            @Override
            public void run() {
                controls.togglePlayback();
            }
        });
    }

    public void enqueueNext() {
        pendingCommands.put("next", new Runnable() {
            @Override
            public void run() {
                controls.playNext();
            }
        });
    }

    public void enqueuePrevious() {
        pendingCommands.put("prev", new Runnable() {
            @Override
            public void run() {
                controls.playPrevious();
            }
        });
    }

    public void enqueueSeekTo(final int positionInMs) {
        pendingCommands.put("seekTo", new Runnable() {
            @Override
            public void run() {
                controls.seekTo(positionInMs);
            }
        });
    }

    public void enqueueSkipTo(final int trackIndex, final boolean autoPlay) {
        pendingCommands.put("skipTo", new Runnable() {
            @Override
            public void run() {
                controls.playTrackAt(trackIndex, autoPlay);
            }
        });
    }

    public void enqueueSetPlaybackMode(final PlaybackMode playbackMode) {
        pendingCommands.put("setPlaybackMode", new Runnable() {
            @Override
            public void run() {
                controls.setPlaybackMode(playbackMode);
            }
        });
    }

    public void flush() {
        // The values are copied and the map is cleared before any command runs. A command queued
        // during the run therefore lands in the emptied map for a later flush and does not alter
        // the list being iterated.
        Logger2.logDebug("ExecuteTAG", "onServiceConnected()", pendingCommands.keySet());
        if (pendingCommands.isEmpty()) return;
        List<Runnable> commands = new ArrayList<>(pendingCommands.values());
        pendingCommands.clear();
        for (Runnable pendingCommand : commands) {
            pendingCommand.run();
        }
    }

    @Override
    public String toString() {
        return "runnableMap=" + pendingCommands.keySet();
    }
}
