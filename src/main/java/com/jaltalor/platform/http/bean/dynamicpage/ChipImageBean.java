/*
 * Holds what is needed to draw one content card: a main icon, a title and description, titles and
 * icons for corner slots, a "more" label and icon, two attribute labels, a jump target, and paid
 * and VIP flags. A nested list of MusicTitleBean items can also be attached. The class is
 * Serializable, so whole cards can be passed in serialized form. It has no logic beyond getters
 * and setters, so nothing is defaulted or checked on the way in.
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import java.io.Serializable;
import java.util.List;

public class ChipImageBean implements Serializable {

    private String id; //推荐列表id
    /**
     * Icon paths are kept as given; no URL is built and no default is set, so each path may be
     * null when its key is absent.
     */
    private String iconPath;
    private String leftTopIconPath;
    private String leftTopTitle;
    private String rightTopIconPath;
    private String rightTopTitle;
    private String leftBottomIconPath;
    private String leftBottomTitle;
    private String playIconPath;
    /**
     * Title, description, relatedDescribe and the "more" texts are independent strings, and any of
     * them may be null.
     */
    private String title;
    private String description;
    private String relatedDescribe;
    private String moreTitle;
    private String moreIconPath;
    /**
     * Each attribute has a title and an icon path that are set separately, and nothing ties them
     * together, so one may be filled while the other is null.
     */
    private String attributeOneTitle;
    private String attributeOneIconPath;
    private String attributeTwoTitle;
    private String attributeTwoIconPath;

    /**
     * jumpType is an int and reads 0 when absent, while jumpValue stays null; the two are read
     * together through their getters.
     */
    private int jumpType;
    private String jumpValue;

    // 轮播
    private List<MusicTitleBean> cardDataLists;

    private String linkSupplierId;//供应商Id
    private String linkOriginId;//关联源头id
    /**
     * A primitive, so a missing value reads 0, unlike isPaid and isVip below, which stay null.
     */
    private int subjectType;
    /**
     * Boxed flags: null is a third state besides 1 and 2, and comparing null with == against an
     * int literal unboxes it and throws NullPointerException.
     */
    private Integer isPaid;//1：否 2：是
    private Integer isVip;//1：否 2：是

    /**
     * Returns the boxed value as it is, so callers must check for null before unboxing.
     */
    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    /**
     * Same as getIsVip: the value may be null, 1 or 2.
     */
    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setLeftTopIconPath(String leftTopIconPath) {
        this.leftTopIconPath = leftTopIconPath;
    }

    public String getLeftTopIconPath() {
        return leftTopIconPath;
    }

    public void setLeftTopTitle(String leftTopTitle) {
        this.leftTopTitle = leftTopTitle;
    }

    public String getLeftTopTitle() {
        return leftTopTitle;
    }

    public void setRightTopIconPath(String rightTopIconPath) {
        this.rightTopIconPath = rightTopIconPath;
    }

    public String getRightTopIconPath() {
        return rightTopIconPath;
    }

    public void setRightTopTitle(String rightTopTitle) {
        this.rightTopTitle = rightTopTitle;
    }

    public String getRightTopTitle() {
        return rightTopTitle;
    }

    public void setLeftBottomIconPath(String leftBottomIconPath) {
        this.leftBottomIconPath = leftBottomIconPath;
    }

    public String getLeftBottomIconPath() {
        return leftBottomIconPath;
    }

    public void setLeftBottomTitle(String leftBottomTitle) {
        this.leftBottomTitle = leftBottomTitle;
    }

    public String getLeftBottomTitle() {
        return leftBottomTitle;
    }

    public void setPlayIconPath(String playIconPath) {
        this.playIconPath = playIconPath;
    }

    public String getPlayIconPath() {
        return playIconPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setRelatedDescribe(String relatedDescribe) {
        this.relatedDescribe = relatedDescribe;
    }

    public String getRelatedDescribe() {
        return relatedDescribe;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreIconPath(String moreIconPath) {
        this.moreIconPath = moreIconPath;
    }

    public String getMoreIconPath() {
        return moreIconPath;
    }

    public void setAttributeOneIconPath(String attributeOneIconPath) {
        this.attributeOneIconPath = attributeOneIconPath;
    }

    public String getAttributeOneIconPath() {
        return attributeOneIconPath;
    }

    public void setAttributeOneTitle(String attributeOneTitle) {
        this.attributeOneTitle = attributeOneTitle;
    }

    public String getAttributeOneTitle() {
        return attributeOneTitle;
    }

    public void setAttributeTwoIconPath(String attributeTwoIconPath) {
        this.attributeTwoIconPath = attributeTwoIconPath;
    }

    public String getAttributeTwoIconPath() {
        return attributeTwoIconPath;
    }

    public void setAttributeTwoTitle(String attributeTwoTitle) {
        this.attributeTwoTitle = attributeTwoTitle;
    }

    public String getAttributeTwoTitle() {
        return attributeTwoTitle;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    /**
     * May be null. For this card to serialize, the list and every MusicTitleBean in it must also
     * be serializable, because Java serialization walks the whole object graph.
     */
    public List<MusicTitleBean> getCardDataLists() {
        return cardDataLists;
    }

    public void setCardDataLists(List<MusicTitleBean> cardDataLists) {
        this.cardDataLists = cardDataLists;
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
