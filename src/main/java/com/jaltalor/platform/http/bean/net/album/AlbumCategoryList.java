package com.jaltalor.platform.http.bean.net.album;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 分类下的专辑分页
 */
public class AlbumCategoryList extends BaseResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {
        private int pageNo;
        private int totalPage;
        private List<Album> list;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<Album> getList() {
            return list;
        }
    }

    public static class Album {
        private String originId;
        private String name;
        private String imgUrl;
        //付费类型，对应 AlbumTierUtils 的档位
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
}
