package com.jaltalor.platform.http.api;

import com.jaltalor.a.c.g;
import com.jaltalor.platform.http.bean.dynamicpage.LocationBean;
import com.jaltalor.rxcore.Observable;

public interface LocationApi {

    /**
     * 根据ip获取地址
     */
    @g(a = "api/app/getLocationByIpFromLocal")
    Observable<LocationBean> getCurLocation();

}
