/*
 * Retrofit interface whose single GET takes no parameters, asks the server for a location by IP
 * and emits a LocationBean.
 */
package com.jaltalor.platform.http.api;

import retrofit2.http.GET;
import com.jaltalor.platform.http.bean.dynamicpage.LocationBean;
import com.jaltalor.rxcore.Observable;

public interface LocationApi {

    /**
     * 根据ip获取地址
     */
    @GET("api/app/getLocationByIpFromLocal")
    Observable<LocationBean> getCurLocation();

}
