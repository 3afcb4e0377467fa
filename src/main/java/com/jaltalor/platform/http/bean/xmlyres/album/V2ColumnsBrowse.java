package com.jaltalor.platform.http.bean.xmlyres.album;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 听单内容分页，values 中每项按 kind 解析
 */
public class V2ColumnsBrowse extends BaseResult {

    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("values")
    private List<Values> values;

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<Values> getValues() {
        return values;
    }

    public static class Values {
        //解析出的内容，目前只有专辑
        private Object value;

        public Object getValue() {
            return value;
        }

        public void setAlbum(Album album) {
            this.value = album;
        }
    }
}
