package com.jaltalor.platform.http.bean.net.res;

/**
 * 无已购内容时的推荐专题（接口返回类型，调用方未读取其内容）
 */
public class EmptyBoughtRecommendSubject {
}
