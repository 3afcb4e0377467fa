/*
 * Holds play data for one track as read from JSON through the SerializedName keys: two AAC
 * variants, each with its own URL and size, plus play type, duration and track id. The same object
 * can also cross Android component or process boundaries as a Parcelable, rebuilt through CREATOR,
 * and is marked Serializable.
 */
package com.jaltalor.platform.http.bean.net.res.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltalor.platform.http.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayPlayInfo extends BaseResult implements Parcelable, Serializable {

    @SerializedName("play_size_64_aac")
    public int playSize64Aac;
    @SerializedName("play_type")
    public int playType;
    @SerializedName("play_duration")
    public int playDuration;
    @SerializedName("track_id")
    public long trackId;
    @SerializedName("play_size_24_aac")
    public int playSize24Aac;
    @SerializedName("play_url_24_aac")
    public String playUrl24Aac;
    @SerializedName("play_url_64_aac")
    public String playUrl64Aac;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * without the other shifts every later value into the wrong field.
     */
    protected PayPlayInfo(Parcel in) {
        playSize64Aac = in.readInt();
        playType = in.readInt();
        playDuration = in.readInt();
        trackId = in.readLong();
        playSize24Aac = in.readInt();
        playUrl24Aac = in.readString();
        playUrl64Aac = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the seven fields declared here are written; nothing from BaseResult goes into the
        // parcel.
        dest.writeInt(playSize64Aac);
        dest.writeInt(playType);
        dest.writeInt(playDuration);
        dest.writeLong(trackId);
        dest.writeInt(playSize24Aac);
        dest.writeString(playUrl24Aac);
        dest.writeString(playUrl64Aac);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayPlayInfo> CREATOR = new Creator<PayPlayInfo>() {
        @Override
        public PayPlayInfo createFromParcel(Parcel in) {
            return new PayPlayInfo(in);
        }

        @Override
        public PayPlayInfo[] newArray(int size) {
            return new PayPlayInfo[size];
        }
    };
}
