/*
 * Models a play-history sync response made of the user id, a sync_at timestamp and a list of
 * PlayHistories entries. Each entry joins track and album data for one playback: ids, titles, kind
 * and content type, begin and end times, track duration, a break second value, paid and VIP flags,
 * and small, middle and large cover URLs for both track and album. Every field carries a
 * SerializedName, so Java names can change freely while the annotation strings decide which JSON
 * key fills each field.
 */
package com.jaltalor.platform.http.bean.net.user;

import com.jaltalor.platform.http.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayHistoryGetByUid extends BaseResult {

    /**
     * uid is an int here while the track and album ids in each entry are longs, so copying a long
     * into an int needs an explicit cast.
     */
    private int uid;
    @SerializedName("sync_at")
    private long syncAt;
    /**
     * The getter and setter hand back and store the list reference itself, so changes made through
     * either are seen by every holder of this object.
     */
    @SerializedName("play_histories")
    private List<PlayHistories> playHistories;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setSyncAt(long syncAt) {
        this.syncAt = syncAt;
    }

    public long getSyncAt() {
        return syncAt;
    }

    public void setPlayHistories(List<PlayHistories> playHistories) {
        this.playHistories = playHistories;
    }

    public List<PlayHistories> getPlayHistories() {
        return playHistories;
    }

    /**
     * PlayHistories is an inner, non-static class, so building one in code needs an enclosing
     * PlayHistoryGetByUid instance, as in outer.new PlayHistories().
     */
    public class PlayHistories {

        @SerializedName("track_id")
        private long trackId;
        @SerializedName("album_id")
        private long albumId;
        @SerializedName("content_type")
        private int contentType;
        /**
         * Begin and end are longs held independently; nothing here checks that end follows begin
         * or derives a play length from them.
         */
        @SerializedName("play_begin_at")
        private long playBeginAt;
        @SerializedName("play_end_at")
        private long playEndAt;
        @SerializedName("is_paid")
        private boolean isPaid;
        @SerializedName("track_duration")
        private int trackDuration;
        /**
         * breakSecond and trackDuration are separate ints, and this class enforces no relation
         * between them.
         */
        @SerializedName("break_second")
        private int breakSecond;
        /**
         * Cover URLs come in three sizes for the track and three for the album, each a separate
         * nullable string, and choosing a fallback size is left to callers.
         */
        @SerializedName("track_cover_url_small")
        private String trackCoverUrlSmall;
        @SerializedName("track_title")
        private String trackTitle;
        @SerializedName("kind")
        private String kind;
        @SerializedName("album_title")
        private String albumTitle;
        @SerializedName("album_cover_url_small")
        private String albumCoverUrlSmall;
        @SerializedName("is_vip_exclusive")
        private boolean isVipExclusive;
        /**
         * The JSON key is is_vipfree, with no underscore before free, unlike is_vip_exclusive. The
         * spelling must match exactly, because a mismatched key leaves the field at its default
         * false.
         */
        @SerializedName("is_vipfree")
        private boolean isVipFree;
        @SerializedName("album_cover_url_middle")
        private String albumCoverUrlMiddle;
        @SerializedName("album_cover_url_large")
        private String albumCoverUrlLarge;
        @SerializedName("track_cover_url_middle")
        private String trackCoverUrlMiddle;
        @SerializedName("track_cover_url_large")
        private String trackCoverUrlLarge;

        /**
         * The boolean setters drop the is prefix (setVipFree, setVipExclusive, setPaid) while the
         * getters keep it.
         */
        public boolean isVipFree() {
            return isVipFree;
        }

        public void setVipFree(boolean vipFree) {
            isVipFree = vipFree;
        }

        public boolean isVipExclusive() {
            return isVipExclusive;
        }

        public void setVipExclusive(boolean vipExclusive) {
            isVipExclusive = vipExclusive;
        }

        /**
         * kind is a free string and contentType is an int, and this class maps both without
         * checking either against the other.
         */
        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getTrackTitle() {
            return trackTitle;
        }

        public void setTrackTitle(String trackTitle) {
            this.trackTitle = trackTitle;
        }

        public String getAlbumCoverUrlLarge() {
            return albumCoverUrlLarge;
        }

        public void setAlbumCoverUrlLarge(String albumCoverUrlLarge) {
            this.albumCoverUrlLarge = albumCoverUrlLarge;
        }

        public long getPlayEndAt() {
            return playEndAt;
        }

        public void setPlayEndAt(long playEndAt) {
            this.playEndAt = playEndAt;
        }

        public String getTrackCoverUrlMiddle() {
            return trackCoverUrlMiddle;
        }

        public void setTrackCoverUrlMiddle(String trackCoverUrlMiddle) {
            this.trackCoverUrlMiddle = trackCoverUrlMiddle;
        }

        public String getTrackCoverUrlLarge() {
            return trackCoverUrlLarge;
        }

        public void setTrackCoverUrlLarge(String trackCoverUrlLarge) {
            this.trackCoverUrlLarge = trackCoverUrlLarge;
        }

        public String getAlbumCoverUrlMiddle() {
            return albumCoverUrlMiddle;
        }

        public void setAlbumCoverUrlMiddle(String albumCoverUrlMiddle) {
            this.albumCoverUrlMiddle = albumCoverUrlMiddle;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public long getTrackId() {
            return trackId;
        }

        public void setTrackId(long trackId) {
            this.trackId = trackId;
        }

        public long getAlbumId() {
            return albumId;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        public long getPlayBeginAt() {
            return playBeginAt;
        }

        public void setPlayBeginAt(long playBeginAt) {
            this.playBeginAt = playBeginAt;
        }

        public boolean isPaid() {
            return isPaid;
        }

        public void setPaid(boolean paid) {
            isPaid = paid;
        }

        public int getTrackDuration() {
            return trackDuration;
        }

        public void setTrackDuration(int trackDuration) {
            this.trackDuration = trackDuration;
        }

        public int getBreakSecond() {
            return breakSecond;
        }

        public void setBreakSecond(int breakSecond) {
            this.breakSecond = breakSecond;
        }

        public String getTrackCoverUrlSmall() {
            return trackCoverUrlSmall;
        }

        public void setTrackCoverUrlSmall(String trackCoverUrlSmall) {
            this.trackCoverUrlSmall = trackCoverUrlSmall;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public void setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        public String getAlbumCoverUrlSmall() {
            return albumCoverUrlSmall;
        }

        public void setAlbumCoverUrlSmall(String albumCoverUrlSmall) {
            this.albumCoverUrlSmall = albumCoverUrlSmall;
        }
    }
}
