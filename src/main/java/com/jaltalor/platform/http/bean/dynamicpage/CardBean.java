/*
 * Serializable data holder for one card: title and "more" link fields, layout values such as
 * rowSize and styleId, link source ids, and the list of ChipImageBean items shown in it. Values
 * are stored and returned as given, with no checks or defaults beyond Java's own (null for
 * strings, 0 for ints).
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes cardDatas, so the list implementation and every ChipImageBean in
 * it must be serializable, or writing the card fails with NotSerializableException.
 */
public class CardBean implements Serializable {
    private String id;
    private String titleIconId;
    private String titleIconPath;

    private String title;
    private String moreTitle;
    private String moreIconId;
    private String moreTitleIconPath;

    private String channelId;
    private String appId;
    /**
     * Kept as a String, so code that lays out rows must parse it and handle null or non-numeric
     * text.
     */
    private String rowSize;
    private String styleId;
    private String styleSign;
    /**
     * moreJumpType and moreJumpValue are set separately; the int stays 0 when never set, so 0 also
     * covers a missing type.
     */
    private int moreJumpType;
    private String moreJumpValue;

    private String linkSupplierId;// 来源
    private String linkOriginId;
    private int subjectType;  // 专题栏目类型

    /**
     * May be null when no items were supplied; callers should check before iterating.
     */
    private List<ChipImageBean> cardDatas;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleIconId(String titleIconId) {
        this.titleIconId = titleIconId;
    }

    public String getTitleIconId() {
        return titleIconId;
    }

    public void setTitleIconPath(String titleIconPath) {
        this.titleIconPath = titleIconPath;
    }

    public String getTitleIconPath() {
        return titleIconPath;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreIconId(String moreIconId) {
        this.moreIconId = moreIconId;
    }

    public String getMoreIconId() {
        return moreIconId;
    }

    public String getMoreTitleIconPath() {
        return moreTitleIconPath;
    }

    public void setMoreTitleIconPath(String moreTitleIconPath) {
        this.moreTitleIconPath = moreTitleIconPath;
    }

    public void setMoreJumpType(int moreJumpType) {
        this.moreJumpType = moreJumpType;
    }

    public int getMoreJumpType() {
        return moreJumpType;
    }

    public void setMoreJumpValue(String moreJumpValue) {
        this.moreJumpValue = moreJumpValue;
    }

    public String getMoreJumpValue() {
        return moreJumpValue;
    }


    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleSign(String styleSign) {
        this.styleSign = styleSign;
    }

    public String getStyleSign() {
        return styleSign;
    }

    public void setRowSize(String rowSize) {
        this.rowSize = rowSize;
    }

    public String getRowSize() {
        return rowSize;
    }

    public void setCardDatas(List<ChipImageBean> cardDatas) {
        this.cardDatas = cardDatas;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller change this card.
     */
    public List<ChipImageBean> getCardDatas() {
        return cardDatas;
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

    /**
     * Stores any int; there is no range check here.
     */
    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }
}
