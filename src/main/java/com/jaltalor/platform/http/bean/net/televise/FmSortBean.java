package com.jaltalor.platform.http.bean.net.televise;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 电台分页（按分类或城市）
 */
public class FmSortBean extends BaseResult {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private int current_page;
            private int total_page;
            private List<RadiosBean> radios;

            public int getCurrent_page() {
                return current_page;
            }

            public int getTotal_page() {
                return total_page;
            }

            public List<RadiosBean> getRadios() {
                return radios;
            }

            public static class RadiosBean {
                private int id;
                private String radio_name;
                private long radio_play_count;
                private String cover_url_large;
                private String rate64_aac_url;

                public int getId() {
                    return id;
                }

                public String getRadio_name() {
                    return radio_name;
                }

                public long getRadio_play_count() {
                    return radio_play_count;
                }

                public String getCover_url_large() {
                    return cover_url_large;
                }

                public String getRate64_aac_url() {
                    return rate64_aac_url;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setRadio_name(String radio_name) {
                    this.radio_name = radio_name;
                }

                public void setRadio_play_count(long radio_play_count) {
                    this.radio_play_count = radio_play_count;
                }

                public void setCover_url_large(String cover_url_large) {
                    this.cover_url_large = cover_url_large;
                }

                public void setRate64_aac_url(String rate64_aac_url) {
                    this.rate64_aac_url = rate64_aac_url;
                }
            }
        }
    }
}
