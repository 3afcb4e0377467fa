/*
 * Implements PlayerControl with no effect: every command does nothing, so it can stand in where no
 * real player is wired.
 */
package com.jaltalor.platform.xiaoyaos;

class EmptyPlayerControl implements PlayerControl {
    @Override
    public void play() {

    }

    @Override
    public void seekTo(int target) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void playIndex(int position) {

    }

    @Override
    public void previous() {

    }

    @Override
    public void setPlayMode(int playMode) {

    }

    @Override
    public void next() {

    }

    @Override
    public int getListSize() {
        return 0;
    }


    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        // A duration of 0 makes the fast-forward, rewind and seek actions report failure.
        return 0;
    }

    @Override
    public String getAlbumId() {
        // Null is the no-album case that SubscribeHandler answers with its nothing-to-subscribe
        // speech.
        return null;
    }
}
