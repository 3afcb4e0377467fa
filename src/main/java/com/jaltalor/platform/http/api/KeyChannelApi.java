package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.a;
import com.jaltalor.a.c.g;
import com.jaltalor.a.c.u;
import com.jaltalor.platform.http.bean.dynamicpage.FmChannel;
import com.jaltalor.platform.http.bean.dynamicpage.KeyAlbumBean;
import com.jaltalor.rxcore.Observable;

/**
 * 描述：频道及一键听接口
 */
public interface KeyChannelApi {

    /**
     * 通过appKey获取频道
     */
    @a
    @g(a = "api/app/getFmByAppKey")
    Observable<FmChannel> getKeyChannelList();

    /**
     * 获取下一首声音，可带上上一首的id和播放秒数
     */
    @a
    @g(a = "openapi-jaltalor/one_click_listen/get_next_track")
    Observable<KeyAlbumBean> getKeyAlbumByPre(@u(a = "channel_id") String channel_id,
                                         @u(a = "device_id") String device_id,
                                         @u(a = "pre_track_id") String pre_track_id,
                                         @u(a = "pre_track_played_seconds") String pre_track_played_seconds);

}
