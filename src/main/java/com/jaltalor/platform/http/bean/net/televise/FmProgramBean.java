package com.jaltalor.platform.http.bean.net.televise;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台某天的节目单
 */
public class FmProgramBean extends BaseResult {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    /**
     * 节目单，无数据时为空列表
     */
    public List<ResultBeanX.ResultBean> getTracks() {
        if (result == null || result.result == null) {
            return new ArrayList<>();
        }
        return result.result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private int id;
            private String start_time;
            private String end_time;
            private String listen_back_url;
            private RelatedProgramBean related_program;

            public int getId() {
                return id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getListen_back_url() {
                return listen_back_url;
            }

            public RelatedProgramBean getRelated_program() {
                return related_program;
            }
        }
    }
}
