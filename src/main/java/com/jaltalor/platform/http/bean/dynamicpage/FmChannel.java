package com.jaltalor.platform.http.bean.dynamicpage;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 一键听频道列表
 */
public class FmChannel extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String channelId;
        private String channelName;
        private String coverUrl;
        private String verticalCoverUrl;
        //界面选中状态
        private transient boolean check;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getVerticalCoverUrl() {
            return verticalCoverUrl;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
