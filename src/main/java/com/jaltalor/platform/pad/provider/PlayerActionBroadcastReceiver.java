/*
 * Connects the local player with other components through broadcasts. Incoming intents carry an
 * "action" extra, and each known value maps to one playback command on the LocalPlayerManager
 * instance. The static send methods go the other way: they broadcast the current track's album
 * name, title, cover URL and one-based queue position under a fixed receiver action. Callers of
 * the send methods need nothing beyond an optional Playable.
 */
package com.jaltalor.platform.pad.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.AppInstance;

public class PlayerActionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown by a player call is printed and swallowed, so a failed command ends
        // quietly instead of crashing the receiver.
        try {
            handleAction(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAction(Intent intent) {
        // An intent without the extra, or with an empty value, is ignored.
        if (!intent.hasExtra("action")) {
            return;
        }
        String action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Unknown strings match no case and do nothing; "pre" is the key for the previous track.
        switch (action) {
            case "toggle":
                LocalPlayerManager.peekInstance().togglePlayback();
                break;
            case "next":
                LocalPlayerManager.peekInstance().playNext();
                break;
            case "pre":
                LocalPlayerManager.peekInstance().playPrevious();
                break;
            case "play":
                LocalPlayerManager.peekInstance().resume();
                break;
            case "pause":
                LocalPlayerManager.peekInstance().pause();
                break;
        }
    }

    /**
     * These wrappers lock on the class, but sendPlayerState itself is public and unsynchronized,
     * so direct calls take no lock.
     */
    public static synchronized void sendStart(Playable trackModel) {
        sendPlayerState("start", trackModel);
    }

    public static synchronized void sendClose() {
        // Passing null leaves all track fields as empty strings, though the position is still read
        // from the player.
        sendPlayerState("close", null);
    }

    public static synchronized void sendStop(Playable trackModel) {
        sendPlayerState("stop", trackModel);
    }

    @SuppressLint("WrongConstant")
    public static void sendPlayerState(String action, Playable trackModel) {
        // The empty defaults ensure every extra is present even when no track is given.
        String albumName = "";
        String trackName = "";
        String albumImageUrl = "";
        if (trackModel != null) {
            albumName = trackModel.getAlbumTitle();
            trackName = trackModel.getTitle();
            albumImageUrl = trackModel.getAlbumImgUrl();
        }
        Intent intent = new Intent();
        intent.setAction("com.miroria.pad.broadcast.PlayerNotifyBroadcastReceiver");
        intent.putExtra("action", action);
        intent.putExtra("albumName", albumName);
        intent.putExtra("albumImageUrl", albumImageUrl);
        intent.putExtra("trackName", trackName);
        // The player index is zero-based and is shifted by one, so index 2 is sent as position 3.
        intent.putExtra("position", LocalPlayerManager.peekInstance().getCurrentIndex() + 1);
        intent.setFlags(0x01000000);// FLAG_RECEIVER_INCLUDE_BACKGROUND
        // The broadcast is sent through the application-wide context from AppInstance rather than
        // a caller's context.
        AppInstance.get().sendBroadcast(intent);
    }

}
