/*
 * Holds one channel's display settings, such as its name, colours, language, navigation style,
 * carousel flag and module list, and carries them between Android components as a Parcel. The
 * CREATOR makes an empty Channel with the no-arg constructor and then calls readFromParcel, which
 * reads values back in the same order writeToParcel wrote them. The rest of the class is plain
 * getters and setters.
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable {
    private String id;
    private String name;
    private String appId;
    private String themeSelectedColor;
    /**
     * Stored as an int, so a Channel that was never set or parcelled reads 0, which matches
     * neither listed code.
     */
    private int isDisplay;//频道是否展示：1 展示， 2 不展示
    private String backgroundColor;
    private String fontColor;
    /**
     * This field and navigationStyle keep their codes as strings, so checks must compare against
     * "1", "2" and so on, not against integers.
     */
    private String language;//语言类型：1 简体中文， 2 繁体中文, 3 英文
    private String navigationStyle;//导航样式：1 卡片样式， 2 横版平铺样式
    private int informationCardSort;//是否启用轮播：1 启用， 2 不启用

    /**
     * Kept as one raw string; splitting on commas and handling null or empty values is left to
     * callers.
     */
    private String showModelList;//展示模块类型，多个以逗号分隔。 资讯 轮播 知识卡片；

    /**
     * Reads in writeToParcel's order, not declaration order: isDisplay comes after fontColor. Any
     * field added, removed or moved here must change there in the same way, or every later value
     * is read from the wrong slot. A null string that was written comes back as null.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        appId = in.readString();
        themeSelectedColor = in.readString();
        backgroundColor = in.readString();
        fontColor = in.readString();
        isDisplay = in.readInt();
        language = in.readString();
        navigationStyle = in.readString();
        informationCardSort = in.readInt();
        showModelList = in.readString();
    }

    /**
     * Parcelable requires a public static field with this name; newArray lets the platform
     * unparcel Channel arrays.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            Channel mChannel = new Channel();
            mChannel.readFromParcel(source);
            return mChannel;
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(appId);
        dest.writeString(themeSelectedColor);
        dest.writeString(backgroundColor);
        dest.writeString(fontColor);
        dest.writeInt(isDisplay);
        dest.writeString(language);
        dest.writeString(navigationStyle);
        dest.writeInt(informationCardSort);
        dest.writeString(showModelList);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getThemeSelectedColor() {
        return themeSelectedColor;
    }

    public void setThemeSelectedColor(String themeSelectedColor) {
        this.themeSelectedColor = themeSelectedColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setNavigationStyle(String navigationStyle) {
        this.navigationStyle = navigationStyle;
    }

    public String getNavigationStyle() {
        return navigationStyle;
    }

    public void setInformationCardSort(int informationCardSort) {
        this.informationCardSort = informationCardSort;
    }

    public int getInformationCardSort() {
        return informationCardSort;
    }

    public String getShowModelList() {
        return showModelList;
    }

    public void setShowModelList(String showModelList) {
        this.showModelList = showModelList;
    }
}
