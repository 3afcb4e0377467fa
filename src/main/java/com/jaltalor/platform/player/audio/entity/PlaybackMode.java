/*
 * Playback modes that cross process boundaries in a Parcel by writing only their int value;
 * reading uses that int as an index into values().
 */
package com.jaltalor.platform.player.audio.entity;

import android.os.Parcel;
import android.os.Parcelable;

public enum PlaybackMode implements Parcelable {
    /**
     * 普通模式
     */
    NORMAL(0),
    /**
     * 随机模式
     */
    SHUFFLE(1),
    /**
     * 单曲循环
     */
    SINGLE_REPEAT(2),
    /**
     * 列表循环
     */
    LIST_REPEAT(3),
    /**
     * 列表播放一次就停止
     */
    LIST_COMPLETE(4);

    /**
     * Each value equals the constant's position in declaration order (0 to 4), and
     * createFromParcel relies on that. A constant whose value differs from its position would
     * unparcel as the wrong mode.
     */
    private int mValue;

    PlaybackMode(int i) {
        mValue = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
    }

    public static final Creator<PlaybackMode> CREATOR = new Creator<PlaybackMode>() {
        @Override
        public PlaybackMode createFromParcel(Parcel source) {
            return PlaybackMode.values()[source.readInt()];
        }

        @Override
        public PlaybackMode[] newArray(int size) {
            return new PlaybackMode[size];
        }
    };
}
