/*
 * Models the response for a channel's top area: a status code, a message and a Content object that
 * groups the carousel banners, the channel's own settings, the navigation entries and a knowledge
 * card. Callers check hasSuccess, then use the two list accessors on the outer class, which never
 * return null. The channel and the knowledge card are reached through getResult, which has no such
 * guard. BannerList and NavigationList each describe one item with a name, image, link type and
 * value, plus supplier and origin ids.
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import com.jaltalor.platform.http.bean.ResultState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelTop implements ResultState {
    /*
     * "code":10000,
     * "msg":"",
     * "result":{
     *      "bannerList": [],
     *      "channel": {},
     *      "navigationList":[],
     *      "knowledgeCard":{},
     *  }
     */

    private int code;
    private String msg;
    private Content result;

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

    public void setResult(Content result) {
        this.result = result;
    }

    public Content getResult() {
        return result;
    }

    @Override
    public boolean hasSuccess() {
        // Only the exact code 10000 is success; a response without the code leaves 0 and fails.
        return code == 10000;
    }

    public List<BannerList> getBannerList() {
        // When present, the stored list itself is returned, so changes made by the caller alter
        // the response. When result or its list is null, a new empty list is returned, and items
        // added to it are not kept.
        if (result != null && result.getBannerList() != null) return result.getBannerList();
        return new ArrayList<>();
    }

    public List<NavigationList> getNavigationList() {
        // Uses the same fallback as getBannerList: it never returns null, and a fresh empty list
        // stands in for a missing result or list.
        if (result != null && result.getNavigationList() != null) return result.getNavigationList();
        return new ArrayList<>();
    }

    /**
     * A non-static inner class, so each Content is tied to an enclosing ChannelTop. Any of its
     * four fields may be null when its key is missing.
     */
    public class Content {
        private List<BannerList> bannerList;
        private Channel channel;
        private List<NavigationList> navigationList;
        private KnowledgeCard knowledgeCard;

        public void setBannerList(List<BannerList> bannerList) {
            this.bannerList = bannerList;
        }

        public List<BannerList> getBannerList() {
            return bannerList;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setNavigationList(List<NavigationList> navigationList) {
            this.navigationList = navigationList;
        }

        public List<NavigationList> getNavigationList() {
            return navigationList;
        }

        public KnowledgeCard getKnowledgeCard() {
            return knowledgeCard;
        }

        public void setKnowledgeCard(KnowledgeCard knowledgeCard) {
            this.knowledgeCard = knowledgeCard;
        }
    }

    /**
     * One banner item. Apart from isPaid it has the same fields as NavigationList, but the two
     * classes share no code, so a field meant for both must be added to each by hand.
     */
    public class BannerList implements Serializable {
        private String id;
        private String name;
        private String imgPath;
        /**
         * linkType and subjectType are primitives and read 0 when absent, while the string fields
         * stay null.
         */
        private int linkType;
        private String value;
        private String supplierCode;//供应商代码
        private String linkSupplierId;//关联供应商Id
        private String linkOriginId;//关联源头id
        private int subjectType;
        /**
         * Boxed, so a missing value is null, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer isPaid;

        public Integer getIsPaid() {
            return isPaid;
        }

        public void setIsPaid(Integer isPaid) {
            this.isPaid = isPaid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getLinkSupplierId() {
            return linkSupplierId;
        }

        public void setLinkSupplierId(String linkSupplierId) {
            this.linkSupplierId = linkSupplierId;
        }

        public String getLinkOriginId() {
            return linkOriginId;
        }

        public void setLinkOriginId(String linkOriginId) {
            this.linkOriginId = linkOriginId;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }
    }

    /**
     * One navigation entry. It has no isPaid flag, so code that handles banners and navigation
     * items together cannot read that flag here.
     */
    public class NavigationList implements Serializable {
        private String id;
        private String name;
        private String imgPath;
        private int linkType;
        private String value;
        private String supplierCode;//供应商代码
        private String linkSupplierId;//关联供应商Id
        private String linkOriginId;//关联源头id
        /**
         * Reads 0 when absent, like linkType.
         */
        private int subjectType;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getLinkSupplierId() {
            return linkSupplierId;
        }

        public void setLinkSupplierId(String linkSupplierId) {
            this.linkSupplierId = linkSupplierId;
        }

        public String getLinkOriginId() {
            return linkOriginId;
        }

        public void setLinkOriginId(String linkOriginId) {
            this.linkOriginId = linkOriginId;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }
    }

}
