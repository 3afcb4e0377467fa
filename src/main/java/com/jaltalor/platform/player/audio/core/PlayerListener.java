package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放器事件监听器
 */
public interface PlayerListener {

    /**
     * 开始播放；返回 false 时不再继续
     */
    boolean onTrackStart();

    /**
     * 切换到新的播放内容
     */
    void onTrackChanged(Playable playable, boolean fromUser);

    /**
     * 播放进度（缓冲百分比，播放位置秒数）
     */
    void onTrackProgress(int percent, int seconds);

    void onTrackBuffering(int percent);

    void onTrackStop();

    /**
     * 单曲播放完成；返回 false 时不切换下一首
     */
    boolean onTrackCompletion();

    void onTrackPause();

    void onTrackStreamError(int what, int extra);

    void onListCompletion();
}
