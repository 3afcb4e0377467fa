package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.a;
import com.jaltalor.a.c.d;
import com.jaltalor.a.c.f;
import com.jaltalor.a.c.l;
import com.jaltalor.a.c.p;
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
    @a
    @f
    @l(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @p(a = "openapi-jaltalor/openapi-collector-app/track_batch_records")
    Observable<TrackBatchRecords> trackBatchRecords(@d(a = "track_records") String trackRecords,
                                                    @d(a = "access_token") String accessToken,
                                                    @d(a = "third_uid") String thirdUid);

    /**
     * 上传播放历史
     *
     * @param playHistoryRecords playHistoryRecords
     * @param accessToken        accessToken
     * @param thirdUid           thirdUid
     */
    @a
    @f
    @l(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @p(a = "openapi-jaltalor/play_history/batch_upload")
    Observable<TrackBatchRecords> playHistoryBatchUpload(@d(a = "play_history_records") String playHistoryRecords,
                                                         @d(a = "access_token") String accessToken,
                                                         @d(a = "third_uid") String thirdUid);

    /**
     * 增加浏览数
     *
     * @param type     type
     * @param bannerId bannerId
     * @param appKey   appKey
     */
    @p(a = "api/dataStatistics/recordDynamicPageView")
    @f
    @l(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordDynamicPageView(@d(a = "type") int type,
                                                 @d(a = "bannerId") String bannerId,
                                                 @d(a = "appKey") String appKey);

    /**
     * 增加Banner数
     */
    @p(a = "api/app/recordBannerClick")
    @f
    @l(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordBannerClick(@d(a = "appKey") String appKey,
                                             @d(a = "channelId") String channelId,
                                             @d(a = "bannerId") String bannerId,
                                             @d(a = "bannerTitle") String bannerTitle,
                                             @d(a = "resourceType") int resourceType,
                                             @d(a = "resourceId") String resourceId,
                                             @d(a = "resourceName") String resourceName,
                                             @d(a = "clientOsType") int clientOsType,
                                             @d(a = "deviceId") String deviceId,
                                             @d(a = "xmlyUserId") String xmlyUserId);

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
    @p(a = "api/app/recordCardClick")
    @f
    @l(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordCardClick(@d(a = "appKey") String appKey,
                                           @d(a = "channelId") String channelId,
                                           @d(a = "cardId") String cardId,
                                           @d(a = "cardTitle") String cardTitle,
                                           @d(a = "resourceType") int resourceType,
                                           @d(a = "resourceId") String resourceId,
                                           @d(a = "resourceName") String resourceName,
                                           @d(a = "clientOsType") int clientOsType,
                                           @d(a = "deviceId") String deviceId,
                                           @d(a = "xmlyUserId") String xmlyUserId,
                                           @d(a = "cardDataId") String cardDataId,
                                            @d(a = "cardDataTitle") String cardDataTitle);

    @p(a = "api/app/recordNavigationClick")
    @f
    @l(a = "Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseResult> recordNavigationClick(@d(a = "appKey") String appKey,
                                             @d(a = "channelId") String channelId,
                                             @d(a = "navigationId") String navigationId,
                                             @d(a = "navigationTitle") String navigationTitle,
                                             @d(a = "resourceType") int resourceType,
                                             @d(a = "resourceId") String resourceId,
                                             @d(a = "resourceName") String resourceName,
                                             @d(a = "clientOsType") int clientOsType,
                                             @d(a = "deviceId") String deviceId,
                                             @d(a = "xmlyUserId") String xmlyUserId);

}
