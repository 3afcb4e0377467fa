package com.jaltalor.platform.player.audio.core;

import com.jaltalor.platform.player.audio.PlayerInterceptor;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;

import java.util.List;

public interface PlayerControls {

    /**
     * 增加播放器事件监听器
     * @param listener 播放器事件监听器
     */
    void addListener(PlayerListener listener);

    /**
     * 设置播放模式
     * @param playbackMode 播放模式
     */
    void setPlaybackMode(PlaybackMode playbackMode);

    /**
     * 设置待跳转进度所属节目的id
     */
    void setPendingSeekTrackId(String key);

    /**
     * 设置播放列表
     * @param playables 播放列表
     */
    void setPlaylist(List<Playable> playables);

    /**
     * 追加播放列表
     *
     * @param atFront 是否加在播放列表前面
     * @param playables   播放列表
     */
    void addPlaylist(boolean atFront, List<Playable> playables);

    /**
     * 获取播放列表
     * @return 当前播放列表
     */
    List<Playable> getPlaylist();

    /**
     * 获取播放列表的大小
     */
    int getPlaylistSize();

    /**
     * 准备当前播放器到可以播放的状态,异步方式
     */
    void prepare();

    /**
     * 播放器是否处于准备完毕
     */
    boolean isPrepared();

    /**
     * 播放器是否处于播放状态
     */
    boolean isPlaying();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 切换播放与暂停
     * @return 切换前是否处于播放状态
     */
    boolean togglePlayback();

    /**
     * 播放下一个节目
     */
    void next();

    /**
     * 播放上一个节目
     */
    void previous();

    /**
     * 获取播放速率
     */
    float getSpeed();

    /**
     * 获取当前播放器的播放模式
     * @return 播放器播放模式
     */
    PlaybackMode getPlaybackMode();

    /**
     * 获取当前播放的播放对象
     */
    Playable getCurrentPlayable();

    /**
     * 获取当前播放内容在播放列表中的位置
     */
    int getCurrentIndex();

    /**
     * 获取当前播放进度
     */
    int getCurrentPosition();

    /**
     * 获取播放内容的总时长
     */
    int getDuration();

    /**
     * 设置指定时间播放
     *
     * @param position 播放节目的时间位置
     */
    void seekTo(int position);

    /**
    * 播放到指定key对应的播放元素
    *
    * @param key  播放节目的key
     */
    void skipTo(int key, boolean justDestroy);

    /**
     * 获取当前播放器的音频会话id
     */
    int getAudioSessionId();

    /**
     * 设置音量值
     */
    void setVolume(float left, float right);

    /**
     * 设置播放项的拦截器
     */
    void setPlayerInterceptor(PlayerInterceptor interceptor);

    /**
     * 设置播放速率
     */
    void setSpeed(float speed);
}
