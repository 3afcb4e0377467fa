/*
 * Receives a single track page, or a failure signal that carries no message.
 */
package com.jaltalor.platform.viewmodel.album;

import com.jaltalor.platform.http.bean.xmlyres.TrackPage;

public interface TrackPageListener {
    void onTrackPageLoaded(TrackPage page);

    void onTrackPageFailed();
}
