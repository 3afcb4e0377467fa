package com.jaltalor.platform.http.bean.net.dynpage;

/**
 * 按标签取专题（接口返回类型，调用方未读取其内容）
 */
public class GetSubjectsByTag {
}
