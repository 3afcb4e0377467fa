/*
 * Receives album search results: the first page, later pages, errors and the end of paging.
 */
package com.jaltalor.platform.viewmodel.search;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;

import java.util.List;

public interface AlbumListView {

    void hideLoading();

    void showAlbums(List<Album> albums);

    void appendAlbums(List<Album> albums);

    void showError(String message);

    void onLastPage();
}
