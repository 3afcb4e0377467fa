package com.jaltalor.platform.http.bean.net.res;

import com.google.gson.annotations.SerializedName;

/**
 * 内容分类
 */
public class Category {

    @SerializedName("id")
    private int id;
    @SerializedName("category_name")
    private String categoryName;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
