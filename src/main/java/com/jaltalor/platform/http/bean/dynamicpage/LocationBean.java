package com.jaltalor.platform.http.bean.dynamicpage;

import com.jaltalor.platform.http.bean.BaseResult;

/**
 * 按 IP 定位的省、市
 */
public class LocationBean extends BaseResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
