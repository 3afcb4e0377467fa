package com.jaltalor.platform.http.bean.net;

/**
 * 图片上传结果（接口返回类型，调用方未读取其内容）
 */
public class UploadImage {
}
