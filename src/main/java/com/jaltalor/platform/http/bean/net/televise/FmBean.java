package com.jaltalor.platform.http.bean.net.televise;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 广播分类列表
 */
public class FmBean extends BaseResult {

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
         * 广播分类；定位城市与收听记录也以此形式加入分类列表
         */
        public static class ResultBean {
            private int id;
            //"radio_category" 为广播分类，其余按城市取电台
            private String kind;
            private int city_code;
            private String radio_category_name;
            //界面选中状态
            private transient boolean check;

            public ResultBean(String radio_category_name) {
                this.radio_category_name = radio_category_name;
            }

            public ResultBean(String kind, int city_code, int id, String radio_category_name) {
                this.kind = kind;
                this.city_code = city_code;
                this.id = id;
                this.radio_category_name = radio_category_name;
            }

            /** 取电台所用的 id：广播分类为分类 id，城市为城市编码 */
            public int getId() {
                return "radio_category".equals(kind) ? id : city_code;
            }

            public String getKind() {
                return kind;
            }

            public String getRadio_category_name() {
                return radio_category_name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
