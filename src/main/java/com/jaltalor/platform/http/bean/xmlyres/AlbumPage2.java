/*
 * Wraps an AlbumPage one level down, under the JSON key album_list, read and set as a single
 * object.
 */
package com.jaltalor.platform.http.bean.xmlyres;

import com.google.gson.annotations.SerializedName;

public class AlbumPage2 {
    @SerializedName("album_list")
    private AlbumPage albumList;

    public AlbumPage getAlbumList() {
        return albumList;
    }

    public void setAlbumList(AlbumPage albumList) {
        this.albumList = albumList;
    }
}
