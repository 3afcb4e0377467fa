/*
 * Plain mutable holder for one program's cover, description, title, count, sequence and play time,
 * with a getter and setter for each field and no logic or validation.
 */
package com.jaltalor.platform.pad.trial;

public class ProgramInfo {
    private String cover;
    private String description;
    private String title;
    private int count;
    private int sequence;
    /**
     * Stored as a long, unlike the int count and sequence; no unit is applied here.
     */
    private long playTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
