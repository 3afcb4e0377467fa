package com.jaltalor.platform.http.bean.net.dynpage;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 专题内容：专辑、付费专辑与声音
 */
public class GetSubject extends BaseResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Entity entity;

        public Entity getEntity() {
            return entity;
        }
    }

    public static class Entity {
        private List<Albums> albums;
        private List<PayAlbum> payAlbums;

        public List<Albums> getAlbums() {
            return albums;
        }

        public List<PayAlbum> getPayAlbums() {
            return payAlbums;
        }
    }

    public static class Albums {
        private String originId;
        private String name;
        private String imgUrl;
        private int isPaid;
        private long playsCount;

        public String getOriginId() {
            return originId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public long getPlaysCount() {
            return playsCount;
        }
    }

    public static class PayAlbum {
        private String albumId;
        private String title;
        private String imgPath;
        private int isVip;
        private long playCount;

        public String getAlbumId() {
            return albumId;
        }

        public String getTitle() {
            return title;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getIsVip() {
            return isVip;
        }

        public long getPlayCount() {
            return playCount;
        }
    }

    public static class Audio {
        private String originId;
        private String name;
        private int duration;
        private String artist;
        private String audioUrl;
        private String imgUrl;
        private String originAlbumOriginId;

        public String getOriginId() {
            return originId;
        }

        public String getName() {
            return name;
        }

        public int getDuration() {
            return duration;
        }

        public String getArtist() {
            return artist;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getOriginAlbumOriginId() {
            return originAlbumOriginId;
        }
    }
}
