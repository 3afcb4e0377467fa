/*
 * Defines the playback commands and queries that the intent actions reach through
 * DispatcherHolder, implemented by PlayerFacade and EmptyPlayerControl.
 */
package com.jaltalor.platform.xiaoyaos;

public interface PlayerControl {
    void play();

    void seekTo(int target);

    void pause();

    void playIndex(int position);

    void previous();

    void setPlayMode(int playMode);

    void next();

    int getListSize();

    int getPosition();

    int getDuration();

    String getAlbumId();
}
