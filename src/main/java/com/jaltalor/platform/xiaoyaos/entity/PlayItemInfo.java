/*
 * Holds the text, picture, URL and id fields of one playable item as plain mutable properties,
 * with one getter and one setter each and no logic of its own. Every field starts at Java's
 * default of 0, false or null until its setter runs, and no setter checks its argument. The @Keep
 * annotation tells code shrinkers such as R8 to keep the class and its members, so code that
 * reaches them by reflection still finds them.
 */
package com.jaltalor.platform.xiaoyaos.entity;

import androidx.annotation.Keep;

/**
 * 播放内容信息
 */
@Keep
public class PlayItemInfo {

    private int type;
    /**
     * All of these strings may be null, and nothing here checks or trims them; cleanTitle is
     * stored separately and is never derived from title.
     */
    private String audioVoice, sqAudioVoice, picSmall, picLarge, picMiddle, title, cleanTitle, album, url, sqUrl, playUrlType, artist, artistPic, contentReturnType, hitType;
    /**
     * The capitalised field ABtest gives the accessor names getABtest and setABtest rather than
     * the usual lower-case property form.
     */
    private int duration, ABtest, resType, source, subSource;
    /**
     * Only id and albumId are long; albumUid, artistId and the other ids below are int, so they
     * can hold values only up to 2147483647.
     */
    private long id, albumId;
    private int albumUid;
    /**
     * The field is named isPaid, but its accessors are isPaid() and setPaid(), which makes the
     * bean property "paid" rather than "isPaid".
     */
    private boolean isPaid;
    private int albumIncludeTracksCount;
    private int categoryId;
    private int artistId;
    private int category;
    private int doubanId;
    /**
     * Despite its "is" prefix this field is an int, not a boolean, and its accessors are
     * getIsCouldPlay and setIsCouldPlay; this class defines no meaning for its values.
     */
    private int isCouldPlay;
    private int triggerType;
    private int breakSecond;
    /**
     * The leading underscore carries over into the accessor names is_urlHook, set_urlHook,
     * is_urlHookPlayed and set_urlHookPlayed, so these two flags do not follow the usual bean
     * naming.
     */
    private boolean _urlHook, _urlHookPlayed;
    private int vipFirstStatus;


    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }



    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public int getSubSource() {
        return subSource;
    }

    public void setSubSource(int subSource) {
        this.subSource = subSource;
    }


    public int getDoubanId() {
        return doubanId;
    }

    public void setDoubanId(int doubanId) {
        this.doubanId = doubanId;
    }

    public String getArtistPic() {
        return artistPic;
    }

    public void setArtistPic(String artistPic) {
        this.artistPic = artistPic;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getContentReturnType() {
        return contentReturnType;
    }

    public void setContentReturnType(String contentReturnType) {
        this.contentReturnType = contentReturnType;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getIsCouldPlay() {
        return isCouldPlay;
    }

    public void setIsCouldPlay(int isCouldPlay) {
        this.isCouldPlay = isCouldPlay;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrlType() {
        return playUrlType;
    }

    public void setPlayUrlType(String playUrlType) {
        this.playUrlType = playUrlType;
    }

    public String getPicMiddle() {
        return picMiddle;
    }

    public void setPicMiddle(String picMiddle) {
        this.picMiddle = picMiddle;
    }

    public String getCleanTitle() {
        return cleanTitle;
    }

    public void setCleanTitle(String cleanTitle) {
        this.cleanTitle = cleanTitle;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSqAudioVoice() {
        return sqAudioVoice;
    }

    public void setSqAudioVoice(String sqAudioVoice) {
        this.sqAudioVoice = sqAudioVoice;
    }

    public String getHitType() {
        return hitType;
    }

    public void setHitType(String hitType) {
        this.hitType = hitType;
    }

    /**
     * Returns false until set_urlHook(true) has been called.
     */
    public boolean is_urlHook() {
        return _urlHook;
    }

    public void set_urlHook(boolean _urlHook) {
        this._urlHook = _urlHook;
    }

    public int getVipFirstStatus() {
        return vipFirstStatus;
    }

    public void setVipFirstStatus(int vipFirstStatus) {
        this.vipFirstStatus = vipFirstStatus;
    }

    /**
     * Returns 0 if setId has never been called, so 0 cannot be told apart from an unset id.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAudioVoice() {
        return audioVoice;
    }

    public void setAudioVoice(String audioVoice) {
        this.audioVoice = audioVoice;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicLarge() {
        return picLarge;
    }

    public void setPicLarge(String picLarge) {
        this.picLarge = picLarge;
    }

    public int getAlbumUid() {
        return albumUid;
    }

    public void setAlbumUid(int albumUid) {
        this.albumUid = albumUid;
    }

    public int getABtest() {
        return ABtest;
    }

    public void setABtest(int ABtest) {
        this.ABtest = ABtest;
    }

    /**
     * Reads the isPaid field; setPaid below is its only writer.
     */
    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public int getAlbumIncludeTracksCount() {
        return albumIncludeTracksCount;
    }

    public void setAlbumIncludeTracksCount(int albumIncludeTracksCount) {
        this.albumIncludeTracksCount = albumIncludeTracksCount;
    }

    public String getSqUrl() {
        return sqUrl;
    }

    public void setSqUrl(String sqUrl) {
        this.sqUrl = sqUrl;
    }

    public String getPicSmall() {
        return picSmall;
    }

    public void setPicSmall(String picSmall) {
        this.picSmall = picSmall;
    }

    /**
     * Returns false until set_urlHookPlayed(true) has been called; nothing here ties this flag to
     * _urlHook.
     */
    public boolean is_urlHookPlayed() {
        return _urlHookPlayed;
    }

    public void set_urlHookPlayed(boolean _urlHookPlayed) {
        this._urlHookPlayed = _urlHookPlayed;
    }

    public int getBreakSecond() {
        return breakSecond;
    }

    public void setBreakSecond(int breakSecond) {
        this.breakSecond = breakSecond;
    }
}
