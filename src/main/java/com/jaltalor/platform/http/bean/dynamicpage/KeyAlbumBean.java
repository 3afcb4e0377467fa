package com.jaltalor.platform.http.bean.dynamicpage;

import com.google.gson.annotations.SerializedName;
import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;

import java.util.List;

/**
 * 一键听：频道的下一批声音
 */
public class KeyAlbumBean extends BaseResult {

    @SerializedName("tracks")
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }
}
