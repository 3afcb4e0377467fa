package com.jaltalor.platform.http.bean.net.res.search;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 搜索联想词
 */
public class SearchHint extends BaseResult {

    @SerializedName("keywords")
    private List<KeywordsBean> keywords;

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    public static class KeywordsBean {
        @SerializedName("id")
        private int id;
        @SerializedName("keyword")
        private String keyword;

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
