package com.jaltalor.platform.http.bean.net.statistics;

import com.jaltalor.platform.http.bean.BaseResult;

/**
 * 播放记录批量上传、删除的结果
 */
public class TrackBatchRecords extends BaseResult {
}
