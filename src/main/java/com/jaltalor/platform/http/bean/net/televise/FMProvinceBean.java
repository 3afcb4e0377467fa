package com.jaltalor.platform.http.bean.net.televise;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 广播省份列表
 */
public class FMProvinceBean extends BaseResult {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private int province_code;
            private String province_name;

            public int getProvince_code() {
                return province_code;
            }

            public String getProvince_name() {
                return province_name;
            }
        }
    }
}
