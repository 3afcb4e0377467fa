/*
 * Gson-mapped response of the VIP product list call. ret carries the status, info wraps the list
 * stored under the membership_infos key, and each VipBean is one plan. getVipList and hasSuccess
 * absorb missing data, so callers can use them instead of the raw fields.
 */
package com.jaltalor.platform.http.bean.net.pay;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe VIP产品列表接口返回值
 */

public class VipListResult {

    private String msg;
    /**
     * If the JSON has no ret, the field stays 0, and hasSuccess then reports failure.
     */
    private int ret;
    private VipListBean info;

    public static class VipListBean {
        /**
         * The JSON key differs from the field name, so this annotation is what binds them; the
         * same holds for the other annotated fields.
         */
        @SerializedName("membership_infos")
        private List<VipBean> vipList;

        public List<VipBean> getVipList() {
            return vipList;
        }

        public void setVipList(List<VipBean> vipList) {
            this.vipList = vipList;
        }
    }

    public static class VipBean {

        @SerializedName("corner_mark")
        private String cornerMark;
        @SerializedName("extra_content")
        private String extraContent;
        private String id;
        private String name;
        /**
         * Both prices are plain ints with no unit conversion here. A discount shows up as price
         * being below originPrice.
         */
        @SerializedName("origin_price")
        private int originPrice;//原价
        private int price;//折后价
        @SerializedName("valid_days")
        private int validDays;

        public String getCornerMark() {
            return cornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }

        public String getExtraContent() {
            return extraContent;
        }

        public void setExtraContent(String extraContent) {
            this.extraContent = extraContent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(int originPrice) {
            this.originPrice = originPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }
    }

    public List<VipBean> getVipList() {
        // Never returns null. A missing info object or list yields a new empty list each call, so
        // adding to that list does not affect later results.
        if (info != null && info.vipList != null) {
            return info.vipList;
        }
        return new ArrayList<>();
    }

    public boolean hasSuccess() {
        // Only ret == 1 counts as success; any other value, including the default 0, does not.
        return ret == 1;
    }
}
