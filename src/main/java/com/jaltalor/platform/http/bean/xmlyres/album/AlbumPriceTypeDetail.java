package com.jaltalor.platform.http.bean.xmlyres.album;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 付费专辑的价格类型
 */
public class AlbumPriceTypeDetail implements Serializable {

    @SerializedName("price_type")
    private int priceType;
    @SerializedName("price")
    private double price;

    public int getPriceType() {
        return priceType;
    }

    public double getPrice() {
        return price;
    }
}
