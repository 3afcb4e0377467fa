/*
 * Paging state for a playlist: total items and pages, the first and last page indexes, the page
 * size, and a type plus id that choose and parameterise a PlaylistLoader. Setters return this so
 * calls can be chained. The object is parcelled field by field in a fixed order, so it can pass
 * through Android IPC and be rebuilt by CREATOR.
 */
package com.jaltalor.platform.player.audio.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistPage implements Parcelable {
    public static final int PAGE_SIZE = 20;

    /**
     * 总item数
     */
    private int totalCount = 0;
    /**
     * 总page数
     */
    private int totalPage = 0;
    /**
     * Both indexes stay 0 with the no-argument constructor; the counting constructor sets both to
     * 1.
     */
    private int startPageIndex = 0;
    private int endPageIndex = 0;
    private int pageSize = PAGE_SIZE;
    /**
     * PlaylistLoader.Factory reads this to choose a loader class. It is 0 when setPageId was never
     * called, which matches no constant in PlaylistLoader.
     */
    private int playlistType;
    private String pageId;
    private String extraText;

    public PlaylistPage() {

    }

    /**
     * For when the first page is already loaded: start and end are both page 1, while the page
     * size stays at 20.
     */
    public PlaylistPage(int totalCount, int totalPage) {
        this.totalCount = totalCount;
        this.totalPage = totalPage;
        this.startPageIndex = 1;
        this.endPageIndex = 1;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getStartPageIndex() {
        return startPageIndex;
    }

    public int getEndPageIndex() {
        return endPageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Returns the id set through setPageId, under a different name.
     */
    public String getPlaylistValue() {
        return pageId;
    }

    public PlaylistPage setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public PlaylistPage setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public PlaylistPage setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PlaylistPage setStartPageIndex(int startPageIndex) {
        this.startPageIndex = startPageIndex;
        return this;
    }

    public PlaylistPage setEndPageIndex(int endPageIndex) {
        this.endPageIndex = endPageIndex;
        return this;
    }

    /**
     * 需要记录的数据
     */
    public PlaylistPage setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    /**
     * 设置播放列表类型和页Id。
     *
     * @param playlistType 播放列表类型
     * @param pageId       页Id
     */
    public PlaylistPage setPageId(int playlistType, String pageId) {
        this.playlistType = playlistType;
        this.pageId = pageId;
        return this;
    }

    /**
     * Must read in exactly the order writeToParcel writes; reordering either side shifts every
     * later value into the wrong field.
     */
    public void readFromParcel(Parcel parcel) {
        totalCount = parcel.readInt();
        totalPage = parcel.readInt();
        startPageIndex = parcel.readInt();
        endPageIndex = parcel.readInt();
        pageSize = parcel.readInt();
        playlistType = parcel.readInt();
        pageId = parcel.readString();
        extraText = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with readFromParcel.
        dest.writeInt(totalCount);
        dest.writeInt(totalPage);
        dest.writeInt(startPageIndex);
        dest.writeInt(endPageIndex);
        dest.writeInt(pageSize);
        dest.writeInt(playlistType);
        dest.writeString(pageId);
        dest.writeString(extraText);
    }

    public static final Creator<PlaylistPage> CREATOR = new Creator<PlaylistPage>() {
        @Override
        public PlaylistPage createFromParcel(Parcel parcel) {
            // Builds with the no-argument constructor, then overwrites every field from the
            // parcel.
            PlaylistPage playlistPage = new PlaylistPage();
            playlistPage.readFromParcel(parcel);
            return playlistPage;
        }

        @Override
        public PlaylistPage[] newArray(int size) {
            return new PlaylistPage[size];
        }
    };
}
