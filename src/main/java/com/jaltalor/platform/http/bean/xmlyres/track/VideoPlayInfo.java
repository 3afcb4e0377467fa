/*
 * Maps a video playback response onto fields, using Gson's SerializedName to tie each field to its
 * JSON key. getVideoUrl picks one URL from four candidates by a fixed preference, and the
 * is-methods turn the numeric playType into yes or no answers. showTryTip has no JSON key
 * annotation and is set by callers.
 */
package com.jaltalor.platform.http.bean.xmlyres.track;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 视频播放实体类
 */
public class VideoPlayInfo {

    /**
     * Interpreted only by isSupportVideo and isAuthorizedVideo; its default of 0 counts as
     * supported.
     */
    @SerializedName("play_type")
    private int playType;
    @SerializedName("play_duration")
    private int playDuration;
    @SerializedName("track_id")
    private long trackId;

    public void setVideoSizeSdMp4(int videoSizeSdMp4) {
        this.videoSizeSdMp4 = videoSizeSdMp4;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoSizeMergeM3u8(int videoSizeMergeM3u8) {
        this.videoSizeMergeM3u8 = videoSizeMergeM3u8;
    }

    public void setVideoUrlMergeM3u8(String videoUrlMergeM3u8) {
        this.videoUrlMergeM3u8 = videoUrlMergeM3u8;
    }

    public void setVideoUrlHdM3u8(String videoUrlHdM3u8) {
        this.videoUrlHdM3u8 = videoUrlHdM3u8;
    }

    public void setVideoUrlSdMp4(String videoUrlSdMp4) {
        this.videoUrlSdMp4 = videoUrlSdMp4;
    }

    public void setVideoUrlHdMp4(String videoUrlHdMp4) {
        this.videoUrlHdMp4 = videoUrlHdMp4;
    }

    public void setVideoSizeHdM3u8(int videoSizeHdM3u8) {
        this.videoSizeHdM3u8 = videoSizeHdM3u8;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setVideoUrlSdM3u8(String videoUrlSdM3u8) {
        this.videoUrlSdM3u8 = videoUrlSdM3u8;
    }

    public void setVideoSizeSdM3u8(int videoSizeSdM3u8) {
        this.videoSizeSdM3u8 = videoSizeSdM3u8;
    }

    public void setVideoSizeHdMp4(int videoSizeHdMp4) {
        this.videoSizeHdMp4 = videoSizeHdMp4;
    }

    /**
     * Tries HD mp4, then SD mp4, then HD m3u8, and falls back to SD m3u8 without checking it.
     * TextUtils.isEmpty treats both null and "" as empty. For example, with HD mp4 "" and SD mp4
     * "a.mp4" it returns "a.mp4". If all four are empty it returns whatever SD m3u8 holds,
     * possibly null. The merge m3u8 URL is never considered.
     */
    public String getVideoUrl() {
        if (!TextUtils.isEmpty(videoUrlHdMp4)) {
            return videoUrlHdMp4;
        }
        if (!TextUtils.isEmpty(videoUrlSdMp4)) {
            return videoUrlSdMp4;
        }
        if (!TextUtils.isEmpty(videoUrlHdM3u8)) {
            return videoUrlHdM3u8;
        } else {
            return videoUrlSdM3u8;
        }
    }

    public boolean isSupportVideo() {
        return playType == 0;
    }

    /**
     * Type 1 or 3 counts as authorized. Type 2 or any other value is neither authorized nor
     * supported, and type 0 is supported but not authorized.
     */
    public boolean isAuthorizedVideo() {
        return playType == 1 || playType == 3;
    }

    /**
     * Returns false for every playType, and showTryTip has no bearing on it.
     */
    public boolean isTryVideo() {
        return false;
    }

    /**
     * Carries no SerializedName, so it is filled only through setShowTryTip or under its own field
     * name.
     */
    private boolean showTryTip;

    public boolean isShowTryTip() {
        return showTryTip;
    }

    public void setShowTryTip(boolean showTryTip) {
        this.showTryTip = showTryTip;
    }

    @SerializedName("video_cover")
    private String videoCover;
    @SerializedName("video_size_merge_m3u8")
    private int videoSizeMergeM3u8;
    @SerializedName("video_url_merge_m3u8")
    private String videoUrlMergeM3u8;
    @SerializedName("video_url_hd_m3u8")
    private String videoUrlHdM3u8;
    @SerializedName("video_size_sd_mp4")
    private int videoSizeSdMp4;
    @SerializedName("video_url_sd_mp4")
    private String videoUrlSdMp4;
    @SerializedName("video_size_hd_mp4")
    private int videoSizeHdMp4;
    @SerializedName("video_url_hd_mp4")
    private String videoUrlHdMp4;
    @SerializedName("video_size_hd_m3u8")
    private int videoSizeHdM3u8;
    @SerializedName("video_url_sd_m3u8")
    private String videoUrlSdM3u8;
    @SerializedName("video_size_sd_m3u8")
    private int videoSizeSdM3u8;
}
