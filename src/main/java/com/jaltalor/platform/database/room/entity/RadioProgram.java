/*
 * Maps a radio station play record both to a Room table, RadioPlayHistory, and to JSON through
 * Gson. The SerializedName keys tie each snake_case JSON field to a camelCase field. The fields
 * are private, so Room and callers go through the getter and setter pairs, one pair per field.
 */
package com.jaltalor.platform.database.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "RadioPlayHistory")
public class RadioProgram {

    @SerializedName("radio_id")
    @PrimaryKey
    private int radioId;

    @SerializedName("radio_name")
    private String radioName;

    @SerializedName("program_id")
    private String programId;

    @SerializedName("program_name")
    private String programName;

    @SerializedName("play_count")
    private long playCount;

    /**
     * startTime, endTime and updatedAt are plain longs taken as they arrive from JSON; no unit or
     * conversion is applied here.
     */
    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    /**
     * Kept as the raw string from rate64_aac_url, as are the two picture URL fields; nothing here
     * checks or builds the URL.
     */
    @SerializedName("rate64_aac_url")
    private String rate64AacUrl;

    @SerializedName("program_pic_url")
    private String programPicUrl;

    @SerializedName("radio_pic_url")
    private String radioPicUrl;

    @SerializedName("updated_at")
    private long updatedAt;

    /**
     * userId and deviceId are stored as strings with the row, so each row carries whatever account
     * and device ids were set on it.
     */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("device_id")
    private String deviceId;

    public int getRadioId() {
        return radioId;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRate64AacUrl() {
        return rate64AacUrl;
    }

    public void setRate64AacUrl(String rate64AacUrl) {
        this.rate64AacUrl = rate64AacUrl;
    }

    public String getProgramPicUrl() {
        return programPicUrl;
    }

    public void setProgramPicUrl(String programPicUrl) {
        this.programPicUrl = programPicUrl;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRadioPicUrl() {
        return radioPicUrl;
    }

    public void setRadioPicUrl(String radioPicUrl) {
        this.radioPicUrl = radioPicUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }
}
