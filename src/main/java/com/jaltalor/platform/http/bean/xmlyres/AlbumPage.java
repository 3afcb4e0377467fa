package com.jaltalor.platform.http.bean.xmlyres;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;

import java.util.List;

/**
 * 专辑分页
 */
public class AlbumPage {

    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("albums")
    private List<Album> albums;

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}
