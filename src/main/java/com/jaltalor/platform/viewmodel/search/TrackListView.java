/*
 * Receives track search results: the first page, later pages, errors and the end of paging.
 */
package com.jaltalor.platform.viewmodel.search;

import com.jaltalor.platform.http.bean.xmlyres.track.Track;

import java.util.List;

public interface TrackListView {
    void hideLoading();

    void showTracks(List<Track> tracks);

    void appendTracks(List<Track> tracks);

    void showError(String message);

    void onLastPage();
}
