/*
 * Callbacks a screen implements to receive subscription state, subscribe results, errors and pages
 * of subscribed albums.
 */
package com.jaltalor.platform.viewmodel.account;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;

import java.util.List;

public interface SubscribeView {
    void setSubscribed(boolean subscribed);

    void onSubscribeResult(boolean subscribed, Object payload);

    void showError(String message);

    interface SubscribedAlbumsView {
        void showAlbums(List<Album> albums, int total);

        void appendAlbums(List<Album> albums, int total);
    }
}
