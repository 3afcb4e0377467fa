/*
 * Declares form-encoded POST endpoints that report listening data and user interactions to the
 * server. The two upload calls carry NeedSign, post to openapi-jaltalor paths and send a
 * preformatted records string with access_token and third_uid; both parse into TrackBatchRecords.
 * The other calls record page views and banner, card and navigation clicks and parse into
 * BaseResult. The click calls share appKey, channelId, resourceType, resourceId, resourceName,
 * clientOsType, deviceId and xmlyUserId. Each method pins Content-Type to UTF-8 form encoding.
 * Retrofit leaves a field out when its value is null, while int fields are always sent.
 */
package com.jaltalor.platform.http.api;

import com.jaltalor.network.http.NeedSign;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.bean.net.statistics.TrackBatchRecords;
import com.jaltalor.rxcore.Observable;

/**
 * 描述：统计相关接口
 */
public interface StatisticsApi {

    /**
     * 上传音频记录
     *
     * @param trackRecords trackRecords
     * @param accessToken  accessToken
     * @param thirdUid     thirdUid
     */
    @NeedSign
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("openapi-jaltalor/openapi-collector-app/track_batch_records")
    Observable<TrackBatchRecords> trackBatchRecords(@Field("track_records") String trackRecords,
                                                    @Field("access_token") String accessToken,
                                                    @Field("third_uid") String thirdUid);

    /**
     * 上传播放历史
     *
     * @param playHistoryRecords playHistoryRecords
     * @param accessToken        accessToken
     * @param thirdUid           thirdUid
     */
    @NeedSign
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("openapi-jaltalor/play_history/batch_upload")
    Observable<TrackBatchRecords> playHistoryBatchUpload(@Field("play_history_records") String playHistoryRecords,
                                                         @Field("access_token") String accessToken,
                                                         @Field("third_uid") String thirdUid);

    /**
     * 增加浏览数
     *
     * @param type     type
     * @param bannerId bannerId
     * @param appKey   appKey
     */
    @POST("api/dataStatistics/recordDynamicPageView")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordDynamicPageView(@Field("type") int type,
                                                 @Field("bannerId") String bannerId,
                                                 @Field("appKey") String appKey);

    /**
     * 增加Banner数
     */
    @POST("api/app/recordBannerClick")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordBannerClick(@Field("appKey") String appKey,
                                             @Field("channelId") String channelId,
                                             @Field("bannerId") String bannerId,
                                             @Field("bannerTitle") String bannerTitle,
                                             @Field("resourceType") int resourceType,
                                             @Field("resourceId") String resourceId,
                                             @Field("resourceName") String resourceName,
                                             @Field("clientOsType") int clientOsType,
                                             @Field("deviceId") String deviceId,
                                             @Field("xmlyUserId") String xmlyUserId);

    /**
     * 增加点击数
     *
     * @param appKey       appKey
     * @param channelId    频道id
     * @param cardId       卡片id
     * @param cardTitle    卡片名称
     * @param resourceType 跳转资源类型
     * @param resourceId   跳转资源对应的id
     * @param resourceName 跳转资源对应的名称
     * @param deviceId     设备号
     * @param xmlyUserId   用户id
     * @param cardDataId   卡片数据id
     * @param cardDataTitle 卡片数据名称
     */
    @POST("api/app/recordCardClick")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordCardClick(@Field("appKey") String appKey,
                                           @Field("channelId") String channelId,
                                           @Field("cardId") String cardId,
                                           @Field("cardTitle") String cardTitle,
                                           @Field("resourceType") int resourceType,
                                           @Field("resourceId") String resourceId,
                                           @Field("resourceName") String resourceName,
                                           @Field("clientOsType") int clientOsType,
                                           @Field("deviceId") String deviceId,
                                           @Field("xmlyUserId") String xmlyUserId,
                                           @Field("cardDataId") String cardDataId,
                                            @Field("cardDataTitle") String cardDataTitle);

    /**
     * Records a navigation click with the same ten-field layout as recordBannerClick, with
     * navigationId and navigationTitle in place of bannerId and bannerTitle; like the other click
     * calls it is not signed. Most parameters are plain Strings, so swapped arguments still
     * compile: callers must keep channelId second and navigationId third, and so on.
     */
    @POST("api/app/recordNavigationClick")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordNavigationClick(@Field("appKey") String appKey,
                                             @Field("channelId") String channelId,
                                             @Field("navigationId") String navigationId,
                                             @Field("navigationTitle") String navigationTitle,
                                             @Field("resourceType") int resourceType,
                                             @Field("resourceId") String resourceId,
                                             @Field("resourceName") String resourceName,
                                             @Field("clientOsType") int clientOsType,
                                             @Field("deviceId") String deviceId,
                                             @Field("xmlyUserId") String xmlyUserId);

}
