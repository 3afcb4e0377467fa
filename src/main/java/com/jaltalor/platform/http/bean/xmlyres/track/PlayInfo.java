/*
 * Groups six PlayBean entries, one per playback or download variant of a track, into one object
 * that can pass through a Parcel or Java serialization. writeToParcel writes each nested bean in a
 * fixed order, and readFromParcel reads them back in that same order using PlayBean's class
 * loader. A null field is written as a null marker and read back as null.
 */
package com.jaltalor.platform.http.bean.xmlyres.track;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 *
 * 音频下载地址信息
 *
 */
public class PlayInfo implements Parcelable, Serializable {
    public static final Creator<PlayInfo> CREATOR = new Creator<PlayInfo>() {

        @Override
        public PlayInfo createFromParcel(Parcel in) {
            PlayInfo res = new PlayInfo();
            res.readFromParcel(in);
            return res;
        }

        @Override
        public PlayInfo[] newArray(int size) {
            return new PlayInfo[size];
        }
    };

    public void readFromParcel(Parcel parcel) {
        // The order here must mirror writeToParcel field for field; a swap would put one variant's
        // data into another's field.
        play_64_m4a = parcel.readParcelable(PlayBean.class.getClassLoader());
        download_url = parcel.readParcelable(PlayBean.class.getClassLoader());
        play_24_m4a = parcel.readParcelable(PlayBean.class.getClassLoader());
        play_amr = parcel.readParcelable(PlayBean.class.getClassLoader());
        play_64 = parcel.readParcelable(PlayBean.class.getClassLoader());
        play_32 = parcel.readParcelable(PlayBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeParcelable(play_64_m4a, flag);
        parcel.writeParcelable(download_url, flag);
        parcel.writeParcelable(play_24_m4a, flag);
        parcel.writeParcelable(play_amr, flag);
        parcel.writeParcelable(play_64, flag);
        parcel.writeParcelable(play_32, flag);
    }

    public PlayBean play_64_m4a;
    public PlayBean download_url;
    public PlayBean play_24_m4a;
    public PlayBean play_amr;
    public PlayBean play_64;
    public PlayBean play_32;

    /**
     * Protected, so outside code in other packages cannot create one directly; CREATOR, being
     * inside the class, can still use it.
     */
    protected PlayInfo() {
    }


}
