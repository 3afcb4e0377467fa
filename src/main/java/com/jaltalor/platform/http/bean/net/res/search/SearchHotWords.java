package com.jaltalor.platform.http.bean.net.res.search;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索热词
 */
public class SearchHotWords {

    @SerializedName("search_word")
    private String searchWord;

    public String getSearchWord() {
        return searchWord;
    }
}
