package com.jaltalor.platform.http.bean.net.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 专辑或声音的购买状态
 */
public class BoughtStatus {

    @SerializedName("id")
    private long id;
    @SerializedName("has_bought")
    private boolean hasBought;

    public long getId() {
        return id;
    }

    public boolean isHasBought() {
        return hasBought;
    }
}
