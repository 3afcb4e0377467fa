/*
 * Answers whether a track, given by album and track ids, has been downloaded.
 */
package com.jaltalor.platform.utils.playing;

public interface DownloadedItem {
    boolean hasDownload(String albumId, String trackId);
}
