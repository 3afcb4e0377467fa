/*
 * Exposes the album id of an item.
 */
package com.jaltalor.platform.utils.playing;

public interface AlbumItem {
    String getAlbumId();
}
