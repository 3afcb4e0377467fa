/*
 * Tracks whether the audio player is playing the list named by an id and a type, and keeps an
 * attached EnablePlayingAdapter refreshed. The constructor builds the list tag with
 * PlayerExtra.getTag, and registers a player listener only if the player's current URL already
 * equals that tag. onClickPlaying sets the flag and registers the listener as well. The listener
 * recomputes the flag when the list position changes and asks the adapter to redraw on any change.
 * unregisterPlayListener detaches it from LocalPlayerManager.
 */
package com.jaltalor.platform.utils.playing;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.helper.PlayerListenerAdapter;
import com.jaltalor.platform.utils.AppInstance;

public class PlayingHelper {

    private final String mPlayListTag;
    /**
     * Set by the URL comparison and by onClickPlaying. The PlayingItem reads it on every call.
     */
    protected boolean hasPlayCurrentAlbum = false;
    private PlayerListenerAdapter mPlayerListener;
    private EnablePlayingAdapter enablePlayingAdapter;

    public PlayingHelper(String id, byte type) {
        mPlayListTag = PlayerExtra.getTag(id, type);
        hasPlayCurrentAlbum = isEqualsAlbum();
        if (hasPlayCurrentAlbum)
            registerPlayListener();
    }

    public boolean isEqualsAlbum() {
        return mPlayListTag.equals(LocalPlayerManager.currentUrl());
    }

    public String getPlayListTag() {
        return mPlayListTag;
    }

    /**
     * The adapter must be non-null. The PlayingItem it receives reads this helper's live state, so
     * it stays current without being set again.
     */
    public void setEnablePlayingAdapter(EnablePlayingAdapter enablePlayingAdapter) {
        this.enablePlayingAdapter = enablePlayingAdapter;
        this.enablePlayingAdapter.setPlayingItem(getPlayingItem());
    }

    protected void registerPlayListener() {
        // The listener is created only when it is absent, but addListener runs on every call.
        if (mPlayerListener == null)
            mPlayerListener = new PlayerListenerAdapter(new PlayerListenerAdapter.PlaybackStateCallback() {
                @Override
                public void onListPositionChange() {
                    hasPlayCurrentAlbum = isEqualsAlbum();
                    if (enablePlayingAdapter != null)
                        enablePlayingAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPlayStateChange(boolean playing) {
                    if (enablePlayingAdapter != null)
                        enablePlayingAdapter.notifyDataSetChanged();
                }
            });
        LocalPlayerManager.getInstance(AppInstance.get()).addListener(mPlayerListener);
    }

    public void unregisterPlayListener() {
        if (mPlayerListener != null) {
            LocalPlayerManager.getInstance(AppInstance.get()).removeListener(mPlayerListener);
            // Clearing the field lets a later registerPlayListener build a new listener.
            mPlayerListener = null;
        }
    }

    public void onClickPlaying() {
        hasPlayCurrentAlbum = true;
        registerPlayListener();
    }

    public boolean hasPlayCurrentAlbum() {
        return hasPlayCurrentAlbum;
    }

    private PlayingItem getPlayingItem() {
        return new PlayingItem() {

            @Override
            public boolean isPlaying() {
                // Reports playing only while this list is current and the player is actively
                // playing.
                return hasPlayCurrentAlbum && LocalPlayerManager.isPlayingNow();
            }

            @Override
            public String getPlayingId() {
                return hasPlayCurrentAlbum ? LocalPlayerManager.currentId() : null;
            }

        };
    }
}
