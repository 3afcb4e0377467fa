package com.jaltalor.platform.http.api;

import com.jaltalor.network.http.NeedSign;
import retrofit2.http.GET;
import retrofit2.http.Query;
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
    @NeedSign
    @GET("api/app/getFmByAppKey")
    Observable<FmChannel> getKeyChannelList();

    /**
     * 获取下一首声音，可带上上一首的id和播放秒数
     */
    @NeedSign
    @GET("openapi-jaltalor/one_click_listen/get_next_track")
    Observable<KeyAlbumBean> getKeyAlbumByPre(@Query("channel_id") String channel_id,
                                         @Query("device_id") String device_id,
                                         @Query("pre_track_id") String pre_track_id,
                                         @Query("pre_track_played_seconds") String pre_track_played_seconds);

}
