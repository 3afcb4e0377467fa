/*
 * Callbacks for paged track loading: a start signal for each response, the first page, later
 * pages, failures and the end of the list.
 */
package com.jaltalor.platform.viewmodel.album;

import com.jaltalor.platform.http.bean.xmlyres.TrackPage;

public interface TrackListListener {
    void onLoadStart();

    void onFirstPage(TrackPage page);

    void onNextPage(TrackPage page);

    void onLoadFailed(String msg);

    void onLoadEnd();
}
