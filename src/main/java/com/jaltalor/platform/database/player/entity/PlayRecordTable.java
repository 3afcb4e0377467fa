/*
 * Describes one playback record both as a SQLite row and as a JSON object. The string constants
 * name the table and its columns, the byte constants give the allowed play-type and upload-state
 * codes, and the private fields with their getters and setters hold one record. Gson annotations
 * choose the JSON keys and decide which fields take part when @Expose filtering is on.
 * toContentValues copies the fields into ContentValues under the column names, ready for a
 * database insert or update call.
 */
package com.jaltalor.platform.database.player.entity;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @description 播放记录模型类
 */
public class PlayRecordTable {

    public static final String TABLE_NAME = "PlayRecordTable";//数据库表名为简单类名

    /**
     * toContentValues does not put this column, so the id field is never written by that method.
     */
    public static final String ID="_id";
    public static final String TRACK_ID = "trackId";
    public static final String ALBUM_ID = "albumId";
    public static final String DURATION = "duration";
    public static final String PLAYED_SECS = "playedSecs";
    public static final String STARTED_AT = "startedAt";
    public static final String PLAY_TYPE = "playType";
    public static final String UPLOAD_STATE = "uploadState";

    public static final String TITLE = "title";
    public static final String FILE_SIZE = "fileSize";
    public static final String ARTIST = "artist";
    public static final String URL = "url";
    public static final String IMG_URL = "imgUrl";
    public static final String ALBUM_TITLE = "albumTitle";
    public static final String TRACK_TOTAL = "trackTotal";

    /**
     * These extra columns have no matching field, and toContentValues does not fill them.
     */
    public static final String RESERVE_TEXT_1 = "reserveText1";
    public static final String RESERVE_TEXT_2 = "reserveText2";
    public static final String RESERVE_TEXT_3 = "reserveText3";
    public static final String RESERVE_INT_1 = "reserveInt1";
    public static final String RESERVE_INT_2 = "reserveInt2";

    /**
     * Codes held in the playType field and column.
     */
    public static final byte PLAY_TYPE_ONLINE=0;
    public static final byte PLAY_TYPE_OFFLINE=1;

    /**
     * Codes for uploadState; a new record starts at UPLOAD_STATE_FALSE through the field
     * initializer below.
     */
    public static final byte UPLOAD_STATE_FALSE=0;
    public static final byte UPLOAD_STATE_TRUE=1;
    public static final byte UPLOAD_STATE_FAILURE =2;

    private int id;
    @Expose
    @SerializedName("track_id")
    private String trackId;
    /**
     * Stored in the albumId column but carried under the JSON key originAlbumId.
     */
    @Expose
    @SerializedName("originAlbumId")
    private String albumId;
    @Expose
    private int duration;
    @Expose
    @SerializedName("played_secs")
    private int playedSecs;
    @Expose
    @SerializedName("started_at")
    private long startedAt;
    @Expose
    @SerializedName("play_type")
    private byte playType;
    /**
     * With Expose filtering on, this field is read from JSON but never written to it, so the
     * upload status is not sent out with the record.
     */
    @Expose(serialize = false)
    private byte uploadState = PlayRecordTable.UPLOAD_STATE_FALSE;

    /**
     * JSON uses name and albumName for what the table stores as title and albumTitle.
     */
    @Expose
    @SerializedName("name")
    private String title;

    @Expose
    @SerializedName("albumName")
    private String albumTitle;

    private int trackTotal;
    private int fileSize;
    private String artist;
    private String url;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayedSecs() {
        return playedSecs;
    }

    public void setPlayedSecs(int playedSecs) {
        this.playedSecs = playedSecs;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public byte getPlayType() {
        return playType;
    }

    public void setPlayType(byte playType) {
        this.playType = playType;
    }

    public byte getUploadState() {
        return uploadState;
    }

    public void setUploadState(byte uploadState) {
        this.uploadState = uploadState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTrackTotal() {
        return trackTotal;
    }

    public void setTrackTotal(int trackTotal) {
        this.trackTotal = trackTotal;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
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

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * Builds a fresh ContentValues with every field except id put under its column constant. Null
     * strings are put as null values, bytes are stored as Byte, and the reserve columns are left
     * out. Passing a null record throws NullPointerException at the first getter.
     */
    public static ContentValues toContentValues(PlayRecordTable playRecordTable) {
        ContentValues values = new ContentValues();
        values.put(TRACK_ID, playRecordTable.getTrackId());
        values.put(ALBUM_ID, playRecordTable.getAlbumId());
        values.put(DURATION, playRecordTable.getDuration());
        values.put(PLAYED_SECS, playRecordTable.getPlayedSecs());
        values.put(STARTED_AT, playRecordTable.getStartedAt());
        values.put(PLAY_TYPE, playRecordTable.getPlayType());
        values.put(UPLOAD_STATE, playRecordTable.getUploadState());

        values.put(TITLE, playRecordTable.getTitle());
        values.put(TRACK_TOTAL, playRecordTable.getTrackTotal());
        values.put(FILE_SIZE, playRecordTable.getFileSize());
        values.put(ARTIST, playRecordTable.getArtist());
        values.put(URL, playRecordTable.getUrl());
        values.put(IMG_URL, playRecordTable.getImgUrl());
        values.put(ALBUM_TITLE, playRecordTable.getAlbumTitle());
        return values;
    }
}
