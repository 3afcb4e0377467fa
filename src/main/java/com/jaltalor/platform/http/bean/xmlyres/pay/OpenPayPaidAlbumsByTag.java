/*
 * Holds a parsed response listing paid albums for one tag, on top of the shared fields from
 * BaseResult. Data is nested three levels: the outer object holds a Result, which holds a Json,
 * which carries the category id, tag name, paging counters and the album list. Result and Json are
 * non-static inner classes, so each instance is tied to an enclosing OpenPayPaidAlbumsByTag. There
 * is no logic beyond getters and setters.
 */
package com.jaltalor.platform.http.bean.xmlyres.pay;

import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;

import java.util.List;

/**
 *
 *付费分类 >> 点击tag获取付费内容
 *
 */
public class OpenPayPaidAlbumsByTag extends BaseResult {
    /**
     * Stays null until setResult is called, so callers must null-check before reaching into
     * getJson.
     */
    private Result result;
    public void setResult(Result result) {
        this.result = result;
    }
    public Result getResult() {
        return result;
    }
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
        private int category_id;
        private int total_count;
        private String tag_name;
        private int total_page;
        /**
         * Null if the response never set it; an empty page and an absent list are different cases
         * for callers.
         */
        private List<Album> paid_albums;
        /**
         * Like the other int counters, reads 0 when never set, which cannot be told apart from a
         * real zero.
         */
        private int current_page;
        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }
        public int getCategory_id() {
            return category_id;
        }
        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
        public int getTotal_count() {
            return total_count;
        }
        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
        public String getTag_name() {
            return tag_name;
        }
        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
        public int getTotal_page() {
            return total_page;
        }
        public void setPaid_albums(List<Album> paid_albums) {
            this.paid_albums = paid_albums;
        }
        public List<Album> getPaid_albums() {
            return paid_albums;
        }
        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }
        public int getCurrent_page() {
            return current_page;
        }

    }

}
