/*
 * Batch album result: BaseResult's fields plus a json list of Album objects, mapped by field name
 * since it has no SerializedName annotation.
 */
package com.jaltalor.platform.http.bean.xmlyres;

import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;

import java.util.List;

/**
 * class_name:批量获取专辑对象
 * package_name:com.jaltalor.platform.http.bean.xmlyres
 * <p>
 */
public class AlbumsGetBatch extends BaseResult {
    private List<Album> json;

    public void setJson(List<Album> json) {
        this.json = json;
    }

    public List<Album> getJson() {
        return json;
    }
}
