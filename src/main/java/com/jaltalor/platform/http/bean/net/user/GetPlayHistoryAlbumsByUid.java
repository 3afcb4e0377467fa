/*
 * Mirrors a nested play-history response in which result leads to json, which carries paging
 * values (total, offset, limit, sort) and a list of Items. Each item records one playback with
 * timestamps, seconds played, uid and content type. It points to an Album (title, id, cover image)
 * and a Track (title, tags, duration, intro, free flag, image), while program and radio arrive as
 * plain strings. Reading a cover URL walks
 * getResult().getJson().getItems().get(i).getAlbum().cover.large.url, and no link in that chain is
 * null-checked here.
 */
package com.jaltalor.platform.http.bean.net.user;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

public class GetPlayHistoryAlbumsByUid extends BaseResult {

    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Result, Json, Items, Cover, Track, Album and Image are inner classes, not static ones, so
     * creating one in code needs an enclosing GetPlayHistoryAlbumsByUid instance, as in outer.new
     * Items().
     */
    public class Result {

        private Json json;

        public void setJson(Json json) {
            this.json = json;
        }

        public Json getJson() {
            return json;
        }
    }

    public class Json {

        /**
         * The paging figures are stored as received and none is computed from items, so total and
         * items.size() are independent values.
         */
        private int total;
        private int offset;
        private int limit;
        private String sort;
        private List<Items> items;

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSort() {
            return sort;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }
    }

    public class Items {

        /**
         * started_at and ended_at are longs and played_secs is an int, all kept separately, so
         * played_secs is not computed from the two timestamps here.
         */
        private int content_type;
        private long ended_at;
        private int played_secs;
        private String radio;
        private long started_at;
        private int uid;
        private Album album;
        private String program;
        private Track track;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public int getContent_type() {
            return content_type;
        }

        public void setAlbum(Album album) {
            this.album = album;
        }

        public Album getAlbum() {
            return album;
        }

        public void setStarted_at(long started_at) {
            this.started_at = started_at;
        }

        public long getStarted_at() {
            return started_at;
        }

        public void setProgram(String program) {
            this.program = program;
        }

        public String getProgram() {
            return program;
        }

        public void setTrack(Track track) {
            this.track = track;
        }

        public Track getTrack() {
            return track;
        }

        public void setPlayed_secs(int played_secs) {
            this.played_secs = played_secs;
        }

        public int getPlayed_secs() {
            return played_secs;
        }

        public void setEnded_at(long ended_at) {
            this.ended_at = ended_at;
        }

        public long getEnded_at() {
            return ended_at;
        }

        public void setRadio(String radio) {
            this.radio = radio;
        }

        public String getRadio() {
            return radio;
        }
    }

    /**
     * Cover and Image expose public fields with no accessors, so large or url is null whenever it
     * was never filled.
     */
    public class Cover {
        public Image large;
    }

    /**
     * Track and Album have getters but no setters, and nothing in this file assigns their private
     * fields.
     */
    public class Track {

        private long id;
        private int play_count;
        private String title;
        private String tags;
        private int duration;
        private String intro;
        private boolean is_free;
        private Image image;

        public Image getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getPlay_count() {
            return play_count;
        }

        public String getTags() {
            return tags;
        }

        public int getDuration() {
            return duration;
        }

        public String getIntro() {
            return intro;
        }

        /**
         * Follows the field name literally, giving isIs_free rather than isFree.
         */
        public boolean isIs_free() {
            return is_free;
        }

        public long getId() {
            return id;
        }
    }

    public class Album {
        public Cover cover;

        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Image {
        public String url;
    }
}
