package com.jaltalor.platform.http.bean.xmlyres.album;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑（开放平台专辑对象）
 */
public class Album implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("kind")
    private String kind;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("album_title")
    private String albumTitle;
    @SerializedName("album_intro")
    private String albumIntro;
    @SerializedName("album_rich_intro")
    private String albumRichIntro;
    @SerializedName("cover_url_middle")
    private String coverUrlMiddle;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("announcer")
    private Announcer announcer;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("include_track_count")
    private long includeTrackCount;
    //订阅列表以最后一张专辑的更新时间为分页游标
    @SerializedName("updated_at")
    private long updatedAt;
    @SerializedName("is_paid")
    private boolean paid;
    @SerializedName("is_vipfree")
    private boolean vipFree;
    @SerializedName("is_vip_exclusive")
    private boolean vipExclusive;
    @SerializedName("is_other_vipfree")
    private boolean otherVipFree;
    //免费试听的声音id，逗号分隔
    @SerializedName("free_track_ids")
    private String freeTrackIds;
    @SerializedName("price_type_infos")
    private List<AlbumPriceTypeDetail> priceTypeInfos;

    public long getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getAlbumRichIntro() {
        return albumRichIntro;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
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

    public long getPlayCount() {
        return playCount;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isVipFree() {
        return vipFree;
    }

    public boolean isVipExclusive() {
        return vipExclusive;
    }

    public boolean isOtherVipFree() {
        return otherVipFree;
    }

    public String getFreeTrackIds() {
        return freeTrackIds;
    }

    public List<AlbumPriceTypeDetail> getPriceTypeInfos() {
        return priceTypeInfos;
    }
}
