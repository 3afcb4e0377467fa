package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.g;
import com.jaltalor.a.c.u;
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
    @g(a = "api/jaltalor/live/provinces")
    Observable<FMProvinceBean> getProvince(@u(a = "deviceId") String deviceId);

    /**
     * 根据城市编码获取该城市的电台列表
     *
     * @param cityId 城市编码
     */
    @g(a = "api/jaltalor/live/get_radios_by_city")
    Observable<FmSortBean> getRadiosByCityCode(@u(a = "cityCode") int cityId, @u(a = "deviceId") String deviceId, @u(a = "page") int page, @u(a = "count") int count);

    /**
     * 根据省份获取城市列表
     */
    @g(a = "api/jaltalor/live/cities")
    Observable<FMCityBean> getCityByProvince(@u(a = "provinceCode") int provinceCode, @u(a = "deviceId") String deviceId);

    /**
     * 获取FM分类
     */
    @g(a = "api/jaltalor/live/radio_categories")
    Observable<FmBean> getFmList(@u(a = "deviceId") String deviceId);

    /**
     * 获取广播正在播放的节目
     *
     * @param radioId radioId
     */
    @g(a = "api/jaltalor/live/get_playing_program")
    Observable<FmPlayingProgram> getPlayingProgram(@u(a = "radioId") String radioId, @u(a = "deviceId") String deviceId);

    /**
     * 获取指定日期的广播节目列表
     *
     * @param radioId radioId
     * @param weekday 星期
     */
    @g(a = "api/jaltalor/live/schedules")
    Observable<FmProgramBean> getSchedules(@u(a = "radioId") String radioId, @u(a = "weekday") int weekday, @u(a = "deviceId") String deviceId);

    /**
     * 根据指定分类获取电台列表
     *
     * @param radioCategoryId 电台分类ID
     * @param page            页数
     * @param count           页大小
     */
    @g(a = "api/jaltalor/live/get_radios_by_category")
    Observable<FmSortBean> getRadiosByCategory(@u(a = "radioCategoryId") int radioCategoryId, @u(a = "page") int page, @u(a = "count") int count, @u(a = "deviceId") String deviceId);

}
