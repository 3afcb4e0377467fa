package com.jaltalor.platform.http.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import com.jaltalor.platform.http.bean.net.televise.FMCityBean;
import com.jaltalor.platform.http.bean.net.televise.FMProvinceBean;
import com.jaltalor.platform.http.bean.net.televise.FmBean;
import com.jaltalor.platform.http.bean.net.televise.FmPlayingProgram;
import com.jaltalor.platform.http.bean.net.televise.FmProgramBean;
import com.jaltalor.platform.http.bean.net.televise.FmSortBean;
import com.jaltalor.rxcore.Observable;

/**
 * 描述：FM直播电台 API
 */
public interface LiveRadioApi {

    /**
     * 获取省份列表
     */
    @GET("api/jaltalor/live/provinces")
    Observable<FMProvinceBean> getProvince(@Query("deviceId") String deviceId);

    /**
     * 根据城市编码获取该城市的电台列表
     *
     * @param cityId 城市编码
     */
    @GET("api/jaltalor/live/get_radios_by_city")
    Observable<FmSortBean> getRadiosByCityCode(@Query("cityCode") int cityId, @Query("deviceId") String deviceId, @Query("page") int page, @Query("count") int count);

    /**
     * 根据省份获取城市列表
     */
    @GET("api/jaltalor/live/cities")
    Observable<FMCityBean> getCityByProvince(@Query("provinceCode") int provinceCode, @Query("deviceId") String deviceId);

    /**
     * 获取FM分类
     */
    @GET("api/jaltalor/live/radio_categories")
    Observable<FmBean> getFmList(@Query("deviceId") String deviceId);

    /**
     * 获取广播正在播放的节目
     *
     * @param radioId radioId
     */
    @GET("api/jaltalor/live/get_playing_program")
    Observable<FmPlayingProgram> getPlayingProgram(@Query("radioId") String radioId, @Query("deviceId") String deviceId);

    /**
     * 获取指定日期的广播节目列表
     *
     * @param radioId radioId
     * @param weekday 星期
     */
    @GET("api/jaltalor/live/schedules")
    Observable<FmProgramBean> getSchedules(@Query("radioId") String radioId, @Query("weekday") int weekday, @Query("deviceId") String deviceId);

    /**
     * 根据指定分类获取电台列表
     *
     * @param radioCategoryId 电台分类ID
     * @param page            页数
     * @param count           页大小
     */
    @GET("api/jaltalor/live/get_radios_by_category")
    Observable<FmSortBean> getRadiosByCategory(@Query("radioCategoryId") int radioCategoryId, @Query("page") int page, @Query("count") int count, @Query("deviceId") String deviceId);

}
