/*
 * Converts a list of channel banner entries into two lists that line up by index: imagePaths holds
 * each entry's image path for display, and items wraps the same entry in a BannerItem so its full
 * data can be read back at that position.
 */
package com.jaltalor.platform.pad.channeltop;

import com.jaltalor.platform.http.bean.dynamicpage.ChannelTop;

import java.util.ArrayList;
import java.util.List;

public class BannerGroup {
    public List<String> imagePaths;
    public List<BannerItem> items;

    public BannerGroup(List<ChannelTop.BannerList> bannerList) {
        imagePaths = new ArrayList<>(bannerList.size());
        items = new ArrayList<>(bannerList.size());
        for (int i = 0; i < bannerList.size(); i++) {
            imagePaths.add(bannerList.get(i).getImgPath());
            items.add(new BannerItem(bannerList.get(i)));
        }
    }

    public static class BannerItem extends ValueHolder<ChannelTop.BannerList> {
        public BannerItem(ChannelTop.BannerList value) {
            super(value);
        }

        public ChannelTop.BannerList getBanner() {
            return value;
        }
    }
}
