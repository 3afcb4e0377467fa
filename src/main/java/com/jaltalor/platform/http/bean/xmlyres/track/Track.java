package com.jaltalor.platform.http.bean.xmlyres.track;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.net.res.pay.PayPlayInfo;
import com.jaltalor.platform.http.bean.xmlyres.album.Announcer;
import com.jaltalor.platform.http.bean.xmlyres.album.SubordinatedAlbum;

import java.io.Serializable;

/**
 * 声音（开放平台声音对象）
 */
public class Track implements Serializable {

    @SerializedName("id")
    private long dataId;
    @SerializedName("track_title")
    private String trackTitle;
    //时长，单位秒
    @SerializedName("duration")
    private int duration;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("play_url_32")
    private String playUrl32;
    @SerializedName("play_url_64")
    private String playUrl64;
    @SerializedName("play_url_64_m4a")
    private String playUrl64M4a;
    @SerializedName("download_size")
    private long downloadSize;
    @SerializedName("cover_url_middle")
    private String coverUrlMiddle;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("announcer")
    private Announcer announcer;
    @SerializedName("subordinated_album")
    private SubordinatedAlbum album;
    @SerializedName("is_paid")
    private boolean paid;
    //是否已购买
    @SerializedName("is_authorized")
    private boolean authorized;
    //1 为会员首发
    @SerializedName("vip_first_status")
    private int vipFirstStatus;
    @SerializedName("is_video")
    private boolean video;
    @SerializedName("play_info")
    private PayPlayInfo playInfo;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }

    public void setPlayUrl64(String playUrl64) {
        this.playUrl64 = playUrl64;
    }

    public String getPlayUrl64M4a() {
        return playUrl64M4a;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    /**
     * 优先大图，没有时用中图
     */
    public String getValidCover() {
        return TextUtils.isEmpty(coverUrlLarge) ? coverUrlMiddle : coverUrlLarge;
    }

    public Announcer getAnnouncer() {
        return announcer;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public int getVipFirstStatus() {
        return vipFirstStatus;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public PayPlayInfo getPlayInfo() {
        return playInfo;
    }
}
