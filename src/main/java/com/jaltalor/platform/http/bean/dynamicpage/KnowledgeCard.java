/*
 * Models a knowledge card: a title, an image, a "more" label, a status and a list of CardAudios
 * entries, each carrying link, audio and "more" link fields. ChannelTop.Content holds one of these
 * per response. Neither the card nor its entries validate or default anything; every value arrives
 * through the setters or the fields as given.
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import java.util.List;

/**
 * 轮播图数据
 */
public class KnowledgeCard {

    private String id;
    /**
     * A String here but an int in CardAudios, so matching a card to its entries needs a
     * conversion.
     */
    private String industryId;
    private String title;
    private String imgId;
    private String imgPath;
    private String moreTitle;
    /**
     * An int that reads 0 when absent; this class defines no meaning for its values.
     */
    private int status;
    /**
     * May be null when absent. Nothing here sorts the list, so each entry's sort value must be
     * applied by the caller if order matters.
     */
    private List<CardAudios> apiKnowledgeCardAudios;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setApiKnowledgeCardAudios(List<CardAudios> apiKnowledgeCardAudios) {
        this.apiKnowledgeCardAudios = apiKnowledgeCardAudios;
    }

    public List<CardAudios> getApiKnowledgeCardAudios() {
        return apiKnowledgeCardAudios;
    }

    /**
     * A non-static inner class: each CardAudios keeps a reference to its enclosing KnowledgeCard,
     * and neither class is Serializable, so entries cannot go through Java serialization.
     */
    public class CardAudios {
        private String id;
        private int industryId;
        private String cardId;
        private String title;
        /**
         * linkType is an int while moreLinkType is a String, so the two codes are compared in
         * different forms.
         */
        private int linkType;
        private String linkValue;
        /**
         * Stored separately from linkValue; both are kept exactly as received.
         */
        private String linkAudioUrl;
        private String moreLinkType;
        private String moreLinkValue;
        /**
         * The "more" link has its own supplier and origin ids, separate from the main link fields
         * above.
         */
        private String moreLinkSupplierId;
        private String moreLinkOriginId;
        private int status;
        /**
         * Reads 0 when absent, so entries that lack it all tie with each other.
         */
        private int sort;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkValue(String linkValue) {
            this.linkValue = linkValue;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public void setLinkAudioUrl(String linkAudioUrl) {
            this.linkAudioUrl = linkAudioUrl;
        }

        public String getLinkAudioUrl() {
            return linkAudioUrl;
        }

        public void setMoreLinkType(String moreLinkType) {
            this.moreLinkType = moreLinkType;
        }

        public String getMoreLinkType() {
            return moreLinkType;
        }

        public void setMoreLinkValue(String moreLinkValue) {
            this.moreLinkValue = moreLinkValue;
        }

        public String getMoreLinkValue() {
            return moreLinkValue;
        }

        public String getMoreLinkSupplierId() {
            return moreLinkSupplierId;
        }

        public void setMoreLinkSupplierId(String moreLinkSupplierId) {
            this.moreLinkSupplierId = moreLinkSupplierId;
        }

        public String getMoreLinkOriginId() {
            return moreLinkOriginId;
        }

        public void setMoreLinkOriginId(String moreLinkOriginId) {
            this.moreLinkOriginId = moreLinkOriginId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Returns the raw sort key; this class implies no ordering direction.
         */
        public int getSort() {
            return sort;
        }
    }
}
