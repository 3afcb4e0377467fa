package com.jaltalor.platform.http.bean.dynamicpage;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 频道卡片分页
 */
public class ChannelCardPage extends BaseResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {
        private List<CardBean> list;

        public List<CardBean> getList() {
            return list;
        }
    }
}
