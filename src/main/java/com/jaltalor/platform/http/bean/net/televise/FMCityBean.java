package com.jaltalor.platform.http.bean.net.televise;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 省内城市列表
 */
public class FMCityBean extends BaseResult {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * 城市，也作为定位结果的界面状态载体
         */
        public static class ResultBean extends BaseResult {
            private int id;
            private String kind;
            private int city_code;
            private String city_name;

            public int getId() {
                return id;
            }

            public String getKind() {
                return kind;
            }

            public int getCity_code() {
                return city_code;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
