/*
 * Callback pair for receiving one album, or a failure message, from a lookup.
 */
package com.jaltalor.platform.viewmodel.album;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;

public interface AlbumListener {
    void onAlbumLoaded(Album album);

    void onAlbumFailed(String msg);
}
