/*
 * One playable item: a track, a radio programme or a downloaded file. It crosses the AIDL boundary
 * as a Parcelable and is kept in the saved playlist as JSON. Extras live in a Bundle with a
 * "__DTYPE__" type entry per key, the form GsonHelper's Bundle adapters read and write.
 */
package com.jaltalor.platform.player.audio.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jaltalor.platform.utils.GsonHelper;

public class Playable implements Parcelable {
    private String id;
    private String title;
    private String artist;
    /**
     * The stream URL; for paid tracks the track id until the interceptor resolves it.
     */
    private String url;
    private String imgUrl;
    private String albumId;
    private String albumTitle;
    private String albumImgUrl;
    /**
     * 0 free, 4096 paid and bought, 4097 locked, 4098 free trial, 4100 VIP, 4102-4104 live
     * programmes, 8192 downloaded.
     */
    private int type;
    private int duration;
    private int size;
    private long playCount;
    private Bundle extras;

    public Playable() {
    }

    protected Playable(Parcel in) {
        id = in.readString();
        title = in.readString();
        artist = in.readString();
        url = in.readString();
        imgUrl = in.readString();
        albumId = in.readString();
        albumTitle = in.readString();
        albumImgUrl = in.readString();
        type = in.readInt();
        duration = in.readInt();
        size = in.readInt();
        playCount = in.readLong();
        extras = in.readBundle(Playable.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(albumId);
        dest.writeString(albumTitle);
        dest.writeString(albumImgUrl);
        dest.writeInt(type);
        dest.writeInt(duration);
        dest.writeInt(size);
        dest.writeLong(playCount);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Playable> CREATOR = new Creator<Playable>() {
        @Override
        public Playable createFromParcel(Parcel in) {
            return new Playable(in);
        }

        @Override
        public Playable[] newArray(int size) {
            return new Playable[size];
        }
    };

    private Bundle extras(String key, String dType) {
        if (extras == null) extras = new Bundle();
        extras.putString(GsonHelper.DTYPE_PREFIX + key, dType);
        return extras;
    }

    public void putExtraLong(String key, long value) {
        extras(key, "long").putLong(key, value);
    }

    public void putExtraString(String key, String value) {
        extras(key, "String").putString(key, value);
    }

    public void putExtraBoolean(String key, boolean value) {
        extras(key, "boolean").putBoolean(key, value);
    }

    public long getExtraLong(String key) {
        return extras != null ? extras.getLong(key) : 0L;
    }

    public String getExtraString(String key) {
        return extras != null ? extras.getString(key) : null;
    }

    public boolean getExtraBoolean(String key) {
        return extras != null && extras.getBoolean(key);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumImgUrl() {
        return albumImgUrl;
    }

    public void setAlbumImgUrl(String albumImgUrl) {
        this.albumImgUrl = albumImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }
}
