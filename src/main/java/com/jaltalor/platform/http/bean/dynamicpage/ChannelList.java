/*
 * Models the response that lists an app's channels: a status code, a message and a Result that
 * carries app-level settings plus the list of Channel objects. Its fields mirror the keys of the
 * sample response in the comment below. Callers check hasSuccess before they read getResult.
 * Result turns nullable broadcast flags into plain booleans and ints, so missing keys get fixed
 * defaults.
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import com.jaltalor.platform.http.bean.ResultState;

import java.io.Serializable;
import java.util.List;

/**
 * 所有App的频道返回实体类
 */
public class ChannelList implements ResultState, Serializable {
    /*
     * "code":10000,
     * "msg":"",
     * "result":{
     *      "appIconPath":"...",
     *      "appName":"...",
     *      "industryId":1300,
     *      "list":[],
     *      "showModelList":"资讯,轮播,知识卡片",
     *      "showXmlyCategory":2
     * }
     */

    private int code;
    private String msg;
    private Result result;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public boolean hasSuccess() {
        // Only the exact code 10000 counts as success; any other value fails, including 0 when the
        // field was never filled.
        return code == 10000;
    }

    /**
     * A non-static inner class, so every Result holds a reference to its enclosing ChannelList.
     * Serializing a Result therefore also serializes the outer object, which works because
     * ChannelList is Serializable.
     */
    public class Result implements Serializable {
        private String appIconPath;
        private String appName;
        private int industryId;
        private int showXmlyCategory;
        private List<Channel> list;
        private int isGeneralizeApp;
        /**
         * Boxed so that an absent value stays null instead of becoming 0; the getters below map
         * null to a default.
         */
        private Integer isBroadcastVip;//是否是VIP收听：1.不可以收听 2.可以收听
        private Integer isBroadcastOutput;
        private Integer broadcastFreeDuration;

        public boolean isBroadcastVip() {
            // Null counts as allowed: null gives true and 2 gives true, while 1 or any other value
            // gives false.
            return isBroadcastVip == null || isBroadcastVip == 2;
        }

        public void setIsBroadcastVip(Integer broadcastVip) {
            isBroadcastVip = broadcastVip;
        }

        public boolean isBroadcastOutput() {
            // This default is the opposite of isBroadcastVip: only an explicit 1 gives true, and
            // null gives false because the null check runs before unboxing.
            return isBroadcastOutput != null && isBroadcastOutput == 1;
        }

        public void setIsBroadcastOutput(Integer broadcastOutput) {
            isBroadcastOutput = broadcastOutput;
        }

        public int getBroadcastFreeDuration() {
            // A missing duration reads as 0; for example null gives 0 and 30 gives 30.
            return broadcastFreeDuration == null ? 0 : broadcastFreeDuration;
        }

        public void setBroadcastFreeDuration(Integer broadcastFreeDuration) {
            this.broadcastFreeDuration = broadcastFreeDuration;
        }

        /**
         * 展示模块类型，多个以逗号分隔。 资讯 知识卡片
         */
        private String showModelList;

        private String payType; //阿里支付类型

        public void setList(List<Channel> list) {
            this.list = list;
        }

        /**
         * May be null if the response had no list; this getter adds no empty-list fallback.
         */
        public List<Channel> getList() {
            return list;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public int getShowXmlyCategory() {
            return showXmlyCategory;
        }

        public void setShowXmlyCategory(int showXmlyCategory) {
            this.showXmlyCategory = showXmlyCategory;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppIconPath() {
            return appIconPath;
        }

        public void setAppIconPath(String appIconPath) {
            this.appIconPath = appIconPath;
        }

        private String linkHotWordsCategoryId;

        public String getLinkHotWordsCategoryId() {
            return linkHotWordsCategoryId;
        }

        public void setLinkHotWordsCategoryId(String linkHotWordsCategoryId) {
            this.linkHotWordsCategoryId = linkHotWordsCategoryId;
        }

        public String getShowModelList() {
            return showModelList;
        }

        public void setShowModelList(String showModelList) {
            this.showModelList = showModelList;
        }

        public int getIsGeneralizeApp() {
            return isGeneralizeApp;
        }

        public String getPayType() {
            return payType;
        }
    }
}
