/*
 * Immutable jump target made of a string value and an int type, set only by the constructors and
 * read through the two getters. It can pass between Android components as a Parcel, or go through
 * Java serialization, as it does when held inside XmlyAlbum.
 */
package com.jaltalor.platform.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;

/**
 * 专辑实体类
 */
@NotProguard
public final class AlbumCore implements Parcelable, Serializable {

    private String jumpValue; // 跳转id
    private int jumpType; // 跳转类型

    public AlbumCore(String jumpValue, int jumpType) {
        this.jumpValue = jumpValue;
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the int, and the Parcel constructor must read them back in
        // this same order or the fields would be read from the wrong bytes.
        dest.writeString(this.jumpValue);
        dest.writeInt(this.jumpType);
    }

    /**
     * Rebuilds an instance by reading the fields in the order writeToParcel wrote them.
     */
    protected AlbumCore(Parcel in) {
        this.jumpValue = in.readString();
        this.jumpType = in.readInt();
    }

    public static final Parcelable.Creator<AlbumCore> CREATOR = new Parcelable.Creator<AlbumCore>() {
        @Override
        public AlbumCore createFromParcel(Parcel source) {
            return new AlbumCore(source);
        }

        @Override
        public AlbumCore[] newArray(int size) {
            return new AlbumCore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
