package com.jaltalor.platform.common.cache;

import java.io.Serializable;

/**
 * 频道列表的本地缓存（ACache 以序列化对象保存）
 */
public class CacheEntry implements Serializable {

    //频道列表 JSON
    public String channelListJson;
    public boolean showXmlyCategory;
    public int industryId;
    public int linkHotWordsCategoryId;
    public String showModelList;
}
