/*
 * Player listener that meters trial listening. When the player reports a track change while its
 * status is 11, it stores the track as a play-history row. From then on it counts each progress
 * callback in playTime and tells the TrialCallback given at construction either that time remains
 * (onTick) or that the limit set through setTotalTime is reached (onTrialEnd); a callback that
 * asks to intercept resets the count to zero instead. Progress callbacks also switch an ended
 * timeline entry to a history stream URL, and start, stop and pause events are rebroadcast.
 */
package com.jaltalor.platform.pad.radiotrial;

import com.jaltalor.platform.database.room.AppDatabase;
import com.jaltalor.platform.database.room.entity.RadioProgram;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.pad.provider.PlayerActionBroadcastReceiver;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.Logger;

import java.util.List;

public class RadioTrialListener implements PlayerListener {
    private RadioTrialManager.TrialCallback callback;
    /**
     * Player status cached at the last track change; progress is ignored unless it is 11, so
     * nothing is counted before the first such change.
     */
    private byte playState;
    private Playable playable;
    /**
     * Limit compared with playTime; while it is 0, every counted step and every qualifying track
     * change reach onTrialEnd.
     */
    private int totalTime;
    private int playTime;

    public RadioTrialListener(RadioTrialManager.TrialCallback callback) {
        this.callback = callback;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    @Override
    public boolean onTrackStart() {
        Logger.d("RadioTryListenImpl", "onTrackStart() called");
        PlayerActionBroadcastReceiver.sendStart(LocalPlayerManager.peekInstance().getCurrentPlayable());
        return false;
    }

    @Override
    public void onTrackChanged(Playable playable, boolean b) {
        Logger.d("RadioTryListenImpl", "onTrackChanged() called with: playable = [" + playable.getUrl() + "], isLocalPlay = [" + b + "]");
        playState = LocalPlayerManager.peekInstance().getPlayStatus();
        if (playState != 11) {
            return;
        }
        this.playable = playable;
        // The record is written before the limit check, so a track reached after the trial has run
        // out is still stored in history.
        saveRecord();
        if (playTime >= totalTime) {
            if (callback != null)
                callback.onTrialEnd();
        }
    }

    /**
     * Maps the current playable's album, program, image, stream URL and timeline start and end
     * extras, together with the device id, access token and update time, into a RadioProgram row
     * inserted through the Room DAO.
     */
    private synchronized void saveRecord() {
        if (playable == null) {
            return;
        }
        RadioProgram radioProgram = new RadioProgram();
        radioProgram.setRadioId(CommonUtils.getSafeInteger(playable.getAlbumId()));
        radioProgram.setRadioName(playable.getAlbumTitle());
        radioProgram.setProgramId(playable.getId());
        radioProgram.setProgramName(playable.getTitle());
        radioProgram.setPlayCount(playable.getPlayCount());
        radioProgram.setRadioPicUrl(playable.getAlbumImgUrl());
        radioProgram.setProgramPicUrl(playable.getImgUrl());
        radioProgram.setRate64AacUrl(playable.getUrl());
        radioProgram.setStartTime(playable.getExtraLong("TELEVISE_START_TIME"));
        radioProgram.setEndTime(playable.getExtraLong("TELEVISE_END_TIME"));
        radioProgram.setDeviceId(DeviceIdUtil.get(AppInstance.get()).deviceId());
        radioProgram.setUserId(UserManager.getAccessTokenString());
        radioProgram.setUpdatedAt(System.currentTimeMillis());
        AppDatabase.getInstance().radioPlayHistoryDao().insert(radioProgram);
    }

    @Override
    public void onTrackProgress(int pos, int total) {
        Logger.d("RadioTryListenImpl", "onTrackProgress() seconds = [" + total + "]");
        if (playState != 11) {
            return;
        }
        if (playable != null) {
            //根据当前播放节目的结束时间刷新时间轴地址
            long curEntTime = playable.getExtraLong("TELEVISE_END_TIME");
            // For a type 4102 entry whose end-time extra has passed, the entry at the player's
            // current index is switched to type 4103 with a history stream URL built from its
            // album id and the ended entry's start and end times. The following entry, if there is
            // one, becomes 4102, and playback resumes.
            if (playable.getType() == 4102) {
                if (curEntTime <= System.currentTimeMillis()) {
                    long startTime = playable.getExtraLong("TELEVISE_START_TIME");
                    int curIndex = LocalPlayerManager.peekInstance().getCurrentIndex();
                    List<Playable> playList = LocalPlayerManager.peekInstance().getPlaylist();
                    if (playList != null && curIndex < playList.size() && playList.size() > 1) {//防止意外加的播放单曲小于2时的判断
                        Playable curPlayable = playList.get(curIndex);//获取当前列表正准备播放的节目
                        curPlayable.setType(4103);
                        curPlayable.setUrl("http://live.xmcdn.com/history/" + curPlayable.getAlbumId() + "/64.m3u8?start="
                                + startTime + "&end=" + curEntTime);
                        if (curIndex < playList.size() - 1) {
                            Playable nextPlayable = playList.get(curIndex + 1);
                            nextPlayable.setType(4102);
                        }
                        LocalPlayerManager.peekInstance().resume();
                    }
                }
            }
        }
        // When the callback intercepts, the count restarts at zero and neither onTick nor
        // onTrialEnd is sent.
        if (callback != null && callback.shouldIntercept()) {
            playTime = 0;
            Logger.d("RadioTryListenImpl", "onInterceptDownTime");
            return;
        }
        // Each counted callback adds one; with a limit of 600, counted calls 1 to 599 send onTick
        // and the 600th reaches onTrialEnd.
        playTime++;
        if (callback == null) {
            Logger.d("RadioTryListenImpl", "radioInterceptCallback");
            return;
        }
        Logger.d("RadioTryListenImpl", "curPlayTime", playTime, "totalPlayTime", totalTime, "curPlayTime >= totalPlayTime", playTime >= totalTime);
        if (playTime >= totalTime) {
            callback.onTrialEnd();
            Logger.d("RadioTryListenImpl", "onInterceptPlay");
        } else {
            Logger.d("RadioTryListenImpl", "onCurPlayTime");
            callback.onTick(playTime);
        }
    }

    @Override
    public void onTrackBuffering(int percent) {
        Logger.d("RadioTryListenImpl", "onTrackBuffering() called with: percent = [" + percent + "]");
    }

    @Override
    public void onTrackStop() {
        PlayerActionBroadcastReceiver.sendStop(LocalPlayerManager.peekInstance().getCurrentPlayable());
        Logger.d("RadioTryListenImpl", "onTrackStop() called");
    }

    @Override
    public boolean onTrackCompletion() {
        Logger.d("RadioTryListenImpl", "onTrackCompletion() called");
        return true;
    }

    @Override
    public void onTrackPause() {
        // A pause broadcasts the same stop event as a real stop.
        onTrackStop();
        Logger.d("RadioTryListenImpl", "onTrackPause() called");
    }

    @Override
    public void onTrackStreamError(int what, int extra) {
        Logger.d("RadioTryListenImpl", "onTrackStreamError() called with: what = [" + what + "], extra = [" + extra + "]");
    }

    @Override
    public void onListCompletion() {
        Logger.d("RadioTryListenImpl", "onListCompletion() called");
    }
}
