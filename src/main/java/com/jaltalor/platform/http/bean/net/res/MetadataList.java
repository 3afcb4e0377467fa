package com.jaltalor.platform.http.bean.net.res;

import com.google.gson.annotations.SerializedName;

/**
 * 分类的筛选项
 */
public class MetadataList {

    /**
     * 分类的筛选维度
     */
    public static class SelectItem {
    }

    /**
     * 分类下的标签
     */
    public static class SelectItem2 {
        @SerializedName("tag_name")
        private String tag;

        public String getTag() {
            return tag;
        }
    }

    /**
     * 一个筛选条件，请求时拼为 attrKey:attrValue
     */
    public static class Attributes {
        @SerializedName("attr_key")
        private int attrKey;
        @SerializedName("attr_value")
        private String attrValue;

        public int getAttrKey() {
            return attrKey;
        }

        public void setAttrKey(int attrKey) {
            this.attrKey = attrKey;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }
}
