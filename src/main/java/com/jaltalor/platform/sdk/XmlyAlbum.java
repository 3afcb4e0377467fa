/*
 * Serializable album record with plain getters and setters. It holds id, name, cover URL, track
 * and play counts, announcer, intro, paid and subscribe flags, an AlbumCore jump target, and
 * payment detail in the nested PayInfo and PriceType. Java serialization writes the whole graph
 * together, which is why AlbumCore and both nested classes are Serializable. @Keep stops shrinking
 * from renaming the class and its members.
 */
package com.jaltalor.platform.sdk;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 专辑数据
 */
@Keep
public final class XmlyAlbum implements Serializable {

    /**
     * Album id as a String, kept apart from the jump value inside albumCore.
     */
    private String albumId;
    private String albumName;
    private String albumImgUrl;
    /**
     * totalTracks is an int, while playCount is a long, so only the play count can go past the int
     * range.
     */
    private int totalTracks;
    /**
     * Read through isShouldPaid, so bean-style tools see the property as shouldPaid.
     */
    private boolean shouldPaid;
    private long playCount;
    private String announcerName;
    private String albumIntro; //专辑简介
    /**
     * Same type that PageEntrance.startAlbumActivity takes, whose switch acts on its jump type.
     */
    private AlbumCore albumCore; //节目类型内容
    /**
     * Read through isShouldSubscribe; false until set.
     */
    private boolean shouldSubscribe;
    /**
     * Null until setPayInfo is called, and nothing in this class creates one.
     */
    private PayInfo payInfo; //付费内容信息


    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImgUrl() {
        return albumImgUrl;
    }

    public void setAlbumImgUrl(String albumImgUrl) {
        this.albumImgUrl = albumImgUrl;
    }

    public int getTotalTracks() {
        return totalTracks;
    }

    public void setTotalTracks(int totalTracks) {
        this.totalTracks = totalTracks;
    }

    public boolean isShouldPaid() {
        return shouldPaid;
    }

    public void setShouldPaid(boolean shouldPaid) {
        this.shouldPaid = shouldPaid;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public void setAlbumIntro(String albumIntro) {
        this.albumIntro = albumIntro;
    }

    public AlbumCore getAlbumCore() {
        return albumCore;
    }

    public void setAlbumCore(AlbumCore albumCore) {
        this.albumCore = albumCore;
    }

    public boolean isShouldSubscribe() {
        return shouldSubscribe;
    }

    public void setShouldSubscribe(boolean shouldSubscribe) {
        this.shouldSubscribe = shouldSubscribe;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Setters and getters only; each field stays null until set.
     */
    @Keep
    public static class PayInfo implements Serializable {
        private String albumRichIntro; //专辑介绍
        /**
         * Free track ids are held in a single String, and this class does no splitting.
         */
        private String freeTrackIds; //可试听片段列表
        /**
         * PriceType is written out together with PayInfo when the album is serialized.
         */
        private PriceType priceType; //价格类型

        public void setAlbumRichIntro(String albumRichIntro) {
            this.albumRichIntro = albumRichIntro;
        }

        public void setFreeTrackIds(String freeTrackIds) {
            this.freeTrackIds = freeTrackIds;
        }

        public void setPriceType(PriceType priceType) {
            this.priceType = priceType;
        }

        public String getAlbumRichIntro() {
            return albumRichIntro;
        }

        public String getFreeTrackIds() {
            return freeTrackIds;
        }

        public PriceType getPriceType() {
            return priceType;
        }

    }

    /**
     * The numeric fields default to 0 and priceUnit to null until set.
     */
    @Keep
    public static class PriceType implements Serializable {
        private int priceType;// 购买方式
        /**
         * Prices are stored as doubles with no unit of their own; priceUnit carries the unit as
         * text.
         */
        private double price;// 专辑原价
        private double discountedPrice;//专辑折扣价格
        /**
         * Both prices are read against this one unit string.
         */
        private String priceUnit;//价格单位

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscountedPrice() {
            return discountedPrice;
        }

        public void setDiscountedPrice(double discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }

}
