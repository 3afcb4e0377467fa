/*
 * Reads the VIP product list reply and gives null-tolerant access to its items. getVipList falls
 * back to a new empty list when info or its list is missing, and hasSuccess builds on it, so
 * success needs both ret 1 and at least one item. Each VipSkuItem keeps its first-purchase offer
 * as a raw JSON string that getContinuousFirstBuyInfo parses into a BuyInfo on every call.
 * getCornerMark merges two label fields into one.
 */
package com.jaltalor.platform.http.bean.net.vip;

import android.text.TextUtils;

import com.jaltalor.platform.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * API-接口
 * 获取vip产品列表
 */
public class VipSkuResult {

    private String msg;
    private VipSkuListResult info;
    private int ret;

    /**
     * Example: ret 1 with an empty membership_infos list gives false, as does ret 0 with items;
     * only ret 1 with items gives true.
     */
    public boolean hasSuccess() {
        return ret == 1 && !CommonUtils.isNullOrEmpty(getVipList());
    }

    /**
     * The fallback is a new list on each call, so items added to it are lost; the parsed list
     * itself is returned directly, and changes to it stay in info.
     */
    public List<VipSkuItem> getVipList() {
        return info != null && info.vipSkuList != null ? info.vipSkuList : new ArrayList<VipSkuItem>();
    }

    public static class VipSkuListResult {

        @SerializedName(value = "membership_infos")
        private List<VipSkuItem> vipSkuList;

        public List<VipSkuItem> getVipSkuList() {
            return vipSkuList;
        }

        public void setVipSkuList(List<VipSkuItem> vipSkuList) {
            this.vipSkuList = vipSkuList;
        }
    }

    public static class VipSkuItem {
        @SerializedName("valid_days")
        private int validDays;
        private String name;
        /**
         * Held as a float, a binary type, so a decimal price such as 19.9 is stored approximately.
         */
        private float price;
        @SerializedName(value = "origin_price")
        private float originPrice;
        @SerializedName(value = "active_label")
        private String activeLabel;
        @SerializedName(value = "corner_mark")
        private String cornerMark;
        private String id;

        @SerializedName(value = "extra_content")
        private String extraContent;
        private String description;

        @SerializedName(value = "is_sku_sign")
        private boolean isSkuSign;


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @SerializedName(value = "continuous_sku_text")
        private String continuousSkuText;

        @SerializedName(value = "continuous_first_buy_info")
        private String continuousFirstBuyInfo;

        public boolean isSkuSign() {
            return isSkuSign;
        }

        /**
         * Checks only that the raw string is non-null, so an empty string still counts here while
         * getContinuousFirstBuyInfo returns null for it.
         */
        public boolean isSkuSignFirst() {
            return isSkuSign && continuousFirstBuyInfo != null;
        }

        public void setSkuSign(boolean skuSign) {
            isSkuSign = skuSign;
        }

        public String getContinuousSkuText() {
            return continuousSkuText;
        }

        public void setContinuousSkuText(String continuousSkuText) {
            this.continuousSkuText = continuousSkuText;
        }

        /**
         * Parses with a new Gson on each call, so every call repeats the parse and returns a new
         * BuyInfo; null or empty text returns null, and malformed JSON makes Gson throw.
         */
        public BuyInfo getContinuousFirstBuyInfo() {
             return TextUtils.isEmpty(continuousFirstBuyInfo) ? null : new Gson().fromJson(continuousFirstBuyInfo, BuyInfo.class);
        }

        public void setContinuousFirstBuyInfo(String continuousFirstBuyInfo) {
            this.continuousFirstBuyInfo = continuousFirstBuyInfo;
        }

        public String getActiveLabel() {
            return activeLabel;
        }

        public void setActiveLabel(String activeLabel) {
            this.activeLabel = activeLabel;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(float originPrice) {
            this.originPrice = originPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }

        /**
         * activeLabel wins when it is non-empty. Example: activeLabel "hot" with cornerMark "new"
         * gives "hot", and an empty activeLabel gives "new". So setCornerMark has no visible
         * effect while activeLabel is set.
         */
        public String getCornerMark() {
            return TextUtils.isEmpty(activeLabel) ? cornerMark : activeLabel;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExtraContent() {
            return extraContent;
        }

        public void setExtraContent(String extraContent) {
            this.extraContent = extraContent;
        }
    }

    /**
     * Target of the parse in getContinuousFirstBuyInfo; its cornerMark accepts either corner_mark
     * or active_label from that JSON text.
     */
    public static class BuyInfo {
        @SerializedName(value = "corner_mark", alternate = {"active_label"})
        private String cornerMark; //角标
        private String description;
        private String id;
        private float price;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
