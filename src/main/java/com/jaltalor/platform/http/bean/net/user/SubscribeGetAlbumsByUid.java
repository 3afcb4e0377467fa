/*
 * Holds one user's subscribed albums as a list of Album objects, plus a total_count read
 * separately from the JSON.
 */
package com.jaltalor.platform.http.bean.net.user;

import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能：专辑订阅
 */
public class SubscribeGetAlbumsByUid extends BaseResult {

    /**
     * Stored as received and never computed from subscribeAlbums, so it can differ from
     * subscribeAlbums.size().
     */
    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("subscribe_albums")
    private List<Album> subscribeAlbums;

    public List<Album> getSubscribeAlbums() {
        return subscribeAlbums;
    }

    public void setSubscribeAlbums(List<Album> subscribeAlbums) {
        this.subscribeAlbums = subscribeAlbums;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
