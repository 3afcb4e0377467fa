/*
 * Declares Retrofit endpoints for a user's data: device QR code creation, play history fetching
 * and batch deletion, and album subscription add or delete, listing and status checks. Every POST
 * here is marked FormUrlEncoded, so its @Field arguments travel as an
 * application/x-www-form-urlencoded body, while the two GETs carry @Query parameters in the URL.
 * Most calls take an access token and a third_uid on each request; the interface keeps no state,
 * so callers pass the current values every time, and results arrive as Observable through the
 * Retrofit call adapter.
 */
package com.jaltalor.platform.http.api;

import retrofit2.http.Headers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import com.jaltalor.network.http.NeedSign;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.jaltalor.platform.http.bean.net.statistics.TrackBatchRecords;
import com.jaltalor.platform.http.bean.net.user.GetPlayHistoryAlbumsByUid;
import com.jaltalor.platform.http.bean.net.user.PlayHistoryGetByUid;
import com.jaltalor.platform.http.bean.net.user.SubscribeAddOrDelete;
import com.jaltalor.platform.http.bean.net.user.SubscribeGetAlbumsByUid;
import com.jaltalor.platform.http.bean.net.user.login.QrcodeBean;
import com.jaltalor.rxcore.Observable;

import java.util.Map;

public interface UserApi {
    /**
     * 获取设备的二维码
     */
    @POST("api/jaltalor/deviceQrCode/createQrCode")
    @FormUrlEncoded
    @NeedSign(1)
    @Deprecated
    Observable<QrcodeBean> reqQrCode(@Field("deviceInfo") String deviceInfo,
                                     @Field("userInfo") String userInfo,
                                     @Field("payInfo") String payInfo,
                                     @Field("isLogin") boolean isLogin,
                                     @Field("action") String action,
                                     @Field("productType") String productType,
                                     @Field("nonce") String nonce,
                                     @Field("versionCode") int versionCode
    );

    /**
     * 获取播放记录
     */
    @POST("api/jaltalor/deviceBaseData/getPlayHistoryAlbumsByUid")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @Deprecated
    Observable<GetPlayHistoryAlbumsByUid> getPlayHistoryAlbumsByUid(@Field("accessToken") String accessToken,
                                                                    @Field("categoryId") int categoryId
    );

    /**
     * 批量删除播放记录
     */
    @POST("openapi-jaltalor/play_history/batch_delete")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @NeedSign
    Observable<TrackBatchRecords> playHistoryBatchDelete(
            @Field("play_history_records") String delContent,
            @Field("access_token") String token,
            @Field("third_uid") String uid);

    /**
     * The only method here with page and count paging. contains_paid is sent as the text true or
     * false, and access_token and third_uid go into the URL as query parameters rather than into a
     * form body.
     */
    @GET("openapi-jaltalor/play_history/get_by_uid")
    @NeedSign
    Observable<PlayHistoryGetByUid> playHistoryGetByUid(@Query("access_token") String token,
                                                               @Query("third_uid") String uid,
                                                               @Query("contains_paid") boolean containsPaid,
                                                               @Query("page") int page,
                                                               @Query("count") int count);

    /**
     * 收藏或取消收藏专辑
     */
    @POST("openapi-jaltalor/subscribe/add_or_delete")
    @FormUrlEncoded
    @NeedSign
    Observable<SubscribeAddOrDelete> subscribeAddOrDelete(@Field("operation_type") int operation_type,
                                                          @Field("album_id") String albumId,
                                                          @Field("access_token") String access_token,
                                                          @Field("third_uid") String uid);

    /**
     * 分页获取收藏的专辑
     */
    @GET("openapi-jaltalor/v2/subscribe/get_albums_by_uid")
    @NeedSign
    Observable<SubscribeGetAlbumsByUid> subscribeGetAlbumsByUid(@Query("timeline") long timeline,
                                                                @Query("offset") int offset,
                                                                @Query("contains_paid") boolean containsPaid,
                                                                @Query("access_token") String accessToken,
                                                                @Query("third_uid") String thirdUid);

    /**
     * 批量查询专辑的订阅状态
     */
    @POST("openapi-jaltalor/v2/subscribe/is_subscribed")
    @FormUrlEncoded
    @NeedSign
    Observable<Map<String, Boolean>> hasSubscribeAlbum(@Field("ids") String paidIds,
                                                      @Field("access_token") String accessToken,
                                                      @Field("third_uid") String thirdUid);


}
