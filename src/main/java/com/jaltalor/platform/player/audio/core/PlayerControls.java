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
     * 设置数据源
     */
    void setDataSource(String key);

    /**
     * 设置播放列表
     * @param playables 播放列表
     */
    void setPlaylist2(List<Playable> playables);

    /**
     * 重置播放列表
     *
     * @param playablesChanged 播放列表是否有变化
     * @param playables   播放列表
     */
    void resetPlaylist(boolean playablesChanged, List<Playable> playables);

    /**
     * 获取播放列表
     * @return 当前播放列表
     */
    List<Playable> getPlaylist();

    /**
     * 获取当前的播放位置
     */
    int getPosition();

    /**
     * 准备当前播放器到可以播放的状态,异步方式
     */
    void prepare();

    /**
     * 播放器是否处于准备完毕
     */
    boolean isPrepared();

    /**
     * 播放器是否暂停状态
     */
    boolean isPaused();

    /**
     * 开始播放
     */
    void play2();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 播放器是否处于播放状态
     */
    boolean isPlaying();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 播放下一个节目
     */
    void next2();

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
     * 获取播放内容的总时长
     */
    int getDuration();

    /**
     * 获取缓冲进度
     */
    int getBufferedPosition();

    /**
     * 获取缓存（下载）百分比
     */
    int getBufferPercent();

    /**
     * 设置指定时间播放
     *
     * @param position 播放节目的时间位置
     */
    void seekTo2(int position);

    /**
    * 播放到指定key对应的播放元素
    *
    * @param key  播放节目的key
     */
    void skipTo(int key, boolean justDestroy);

    /**
     * 获取当前播放内容在播放列表中的位置
     */
    int getCurrentIndex();

    /**
     * 设置音量值
     */
    void setVolume(float left, float right);

    /**
     * 增加播放项的加载器
     */
    void setPlaylistLoader(PlayerInterceptor interceptor);

    /**
     * 设置播放速率
     */
    void setSpeed(float speed);
}
