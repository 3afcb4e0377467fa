/*
 * Holds one playable audio entry, a size and a URL, that can move between Android components
 * through a Parcel or through Java serialization. CREATOR rebuilds an instance by reading the
 * fields back in the order writeToParcel wrote them.
 */
package com.jaltalor.platform.http.bean.xmlyres.track;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PlayBean implements Parcelable, Serializable {
    /**
     * Builds an empty bean first, then fills it through readFromParcel, so readFromParcel must
     * consume exactly what writeToParcel produced.
     */
    public static final Creator<PlayBean> CREATOR = new Creator<PlayBean>() {

        @Override
        public PlayBean createFromParcel(Parcel in) {
            PlayBean res = new PlayBean();
            res.readFromParcel(in);
            return res;
        }

        @Override
        public PlayBean[] newArray(int size) {
            return new PlayBean[size];
        }
    };

    /**
     * Reads size then url, matching the write order below; changing one order without the other
     * shifts every later read.
     */
    public void readFromParcel(Parcel parcel) {
        size = parcel.readInt();
        url = parcel.readString();
    }

    private int size;
    private String url;

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(size);
        parcel.writeString(url);
    }
}
