/*
 * Parses the VIP mall banner reply and hands back its banners ordered by their sort value. Each
 * banner maps alternative JSON keys onto one field through Gson's SerializedName, so a reply may
 * use goto or goto_1, and image_url or image_url_1.
 */
package com.jaltalor.platform.http.bean.net.vip;

import com.jaltalor.platform.http.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * API-VIP商城
 */
public class VipRecommendBannerResult extends BaseResult {

    public ConfigResult result;

    /**
     * Sorts the parsed list in place and returns that same list, not a copy, so repeated calls
     * reorder shared state; with no result or no list it returns a fresh empty list. Example: sort
     * values 3, 1, 2 come back as 1, 2, 3, and equal values keep their parsed order because
     * Collections.sort is stable.
     */
    public List<VipRecommendBanner> getVipRecommendBanner() {
        List<VipRecommendBanner> vipRecommendBanners = new ArrayList<>();
        if (result != null && result.h5Componet != null) {
            Collections.sort(result.h5Componet);
            return result.h5Componet;
        }
        return vipRecommendBanners;
    }

    public static class ConfigResult {
        private List<VipRecommendBanner> h5Componet;
    }

    public static class VipRecommendBanner implements Comparable<VipRecommendBanner> {

        @SerializedName(value = "goto", alternate = {"goto_1"})
        private String clickUrl1;

        @SerializedName("goto_2")
        private String clickUrl2;

        @SerializedName(value = "text")
        private String title;

        /**
         * sort : 排序参数
         */
        private int sort;

        /**
         * type : (String)类型参数
         */
        private String type;

        @SerializedName(value = "image_url", alternate = {"image_url_1"})
        private String imageUrl1;

        @SerializedName("image_url_2")
        private String imageUrl2;

        public String getClickUrl1() {
            return clickUrl1;
        }

        public String getClickUrl2() {
            return clickUrl2;
        }

        public String getTitle() {
            return title;
        }

        public int getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public String getImageUrl1() {
            return imageUrl1;
        }

        public String getImageUrl2() {
            return imageUrl2;
        }

        /**
         * A null type gives false, since equals is called on the literal.
         */
        public boolean isSingleBanner() {
            return "banner1-1".equals(type);
        }

        // 升序
        @Override
        public int compareTo(VipRecommendBanner vipRecommendBanner) {
            return this.sort - vipRecommendBanner.sort;
        }
    }
}
