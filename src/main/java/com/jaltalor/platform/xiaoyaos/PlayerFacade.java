/*
 * Adapts PlayerControl onto the local player: each method fetches
 * LocalPlayerManager.peekInstance() on every call and forwards to it, so no player state is kept
 * here. Only setPlayMode adds logic: it refuses when the current play type is live, turns the
 * integer index into a PlaybackMode and posts a bus event. getAlbumId reads the album from the
 * current playable.
 */
package com.jaltalor.platform.xiaoyaos;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.pad.utils.PlayerTagUtils;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.sdk.bus.MessageBus;
import com.jaltalor.platform.utils.ToastUtil;

public class PlayerFacade implements PlayerControl {
    @Override
    public void play() {
        LocalPlayerManager.peekInstance().resume();
    }
    @Override
    public void pause() {
        LocalPlayerManager.peekInstance().pause();
    }
    @Override
    public void previous() {
        LocalPlayerManager.peekInstance().playPrevious();
    }
    @Override
    public void next() {
        LocalPlayerManager.peekInstance().playNext();
    }
    @Override
    public int getListSize() {
        return LocalPlayerManager.peekInstance().getPlaylistSize();
    }
    @Override
    public void seekTo(int position) {
        LocalPlayerManager.peekInstance().seekTo(position);
    }
    @Override
    public void playIndex(int index) {
        LocalPlayerManager.peekInstance().playTrack(index);
    }
    @Override
    public int getPosition() {
        return LocalPlayerManager.peekInstance().getCurrentPosition();
    }
    @Override
    public int getDuration() {
        return LocalPlayerManager.peekInstance().getDuration();
    }
    @Override
    public void setPlayMode(int playModeIndex) {
        // Live playback only gets a toast and keeps its mode, and nothing is posted to the bus.
        if(PlayerTagUtils.isCurrentPlayType(PlayerExtra.TYPE_LIVE)){
            ToastUtil.showToast("广播暂不支持播放模式");
            return;
        }
        PlaybackMode playMode;
        // Maps the indices PlayModeAction produces: 1 becomes shuffle, 2 becomes single repeat,
        // and 0 or any other value becomes normal, so 7 gives NORMAL.
        switch (playModeIndex) {
            case 1:
                playMode = PlaybackMode.SHUFFLE;
                break;
            case 2:
                playMode = PlaybackMode.SINGLE_REPEAT;
                break;
            case 0:
            default:
                playMode = PlaybackMode.NORMAL;
                break;
        }
        LocalPlayerManager.peekInstance().setPlaybackMode(playMode);
        // Event 9 is posted only after the mode has been applied on the player.
        EventBus.getInstance().post(9, MessageBus.instance);
    }
    @Override
    public String getAlbumId() {
        Playable playable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        // With no current playable the result is null, which SubscribeHandler treats as nothing to
        // subscribe.
        if (playable != null) {
            return playable.getAlbumId();
        }
        return null;
    }
}
