package com.jaltalor.platform.http.bean.net.res.pay;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;

import java.util.List;

/**
 * 付费专辑声音分页
 */
public class PaidTrackPage extends BaseResult {

    @SerializedName("album_id")
    private long albumId;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("tracks")
    private List<Track> paidTracks;

    public long getAlbumId() {
        return albumId;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Track> getPaidTracks() {
        return paidTracks;
    }

    public void setPaidTracks(List<Track> paidTracks) {
        this.paidTracks = paidTracks;
    }
}
