/*
 * Builds the same index-aligned pair of lists as the banner group, but for navigation entries,
 * keeping an image path and a NavigationItem wrapper for each entry, capped at four entries.
 */
package com.jaltalor.platform.pad.channeltop;

import com.jaltalor.platform.http.bean.dynamicpage.ChannelTop;

import java.util.ArrayList;
import java.util.List;

public class NavigationGroup {
    public List<String> imagePaths;
    public List<NavigationItem> items;

    public NavigationGroup(List<ChannelTop.NavigationList> navigationList) {
        imagePaths = new ArrayList<>(navigationList.size());
        items = new ArrayList<>(navigationList.size());

        List<ChannelTop.NavigationList> datas = navigationList;
        // Only the first four entries are kept: with six entries the loop runs for indices 0 to 3,
        // and reading navigationList by those indices gives the same four that subList keeps.
        if (navigationList.size() > 4) {
            datas = navigationList.subList(0, 4);
        }

        for (int i = 0; i < datas.size(); i++) {
            imagePaths.add(navigationList.get(i).getImgPath());
            items.add(new NavigationItem(navigationList.get(i)));
        }
    }

    public static class NavigationItem extends ValueHolder<ChannelTop.NavigationList> {

        public NavigationItem(ChannelTop.NavigationList value) {
            super(value);
        }

        public ChannelTop.NavigationList getNavigation() {
            return value;
        }
    }
}
