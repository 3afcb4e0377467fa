package com.jaltalor.platform.http.bean.net.dynpage;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

/**
 * 专题分类下的子专题
 */
public class GetSubjectCategory extends BaseResult {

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
        private List<Album> list;

        public List<Album> getList() {
            return list;
        }
    }

    public static class Album {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
