/*
 * Gson-mapped record of one playback history entry: content type, album and track ids, start and
 * end times, deletion time and a break position in seconds.
 */
package com.jaltalor.platform.database.player.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @description 播放历史实体类
 */
public class PlayHistory {

    @SerializedName("content_type")
    public int content_type = 1;
    @SerializedName("album_id")
    public String album_id;
    @SerializedName("track_id")
    public String track_id;
    @SerializedName("play_begin_at")
    public long play_begin_at;
    @SerializedName("play_end_at")
    public long play_end_at;
    /**
     * The field is delete_at but its JSON key is deleted_at.
     */
    @SerializedName("deleted_at")
    public long delete_at;
    @SerializedName("break_second")
    public int break_second;

}
