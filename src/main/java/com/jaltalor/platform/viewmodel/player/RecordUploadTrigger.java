/*
 * Asks for upload of stored play records, either immediately or when the implementation decides.
 */
package com.jaltalor.platform.viewmodel.player;

import com.jaltalor.platform.database.player.entity.PlayRecordTable;

/**
 * desc   : 上传播放记录接口
 */
public interface RecordUploadTrigger {
    void callUploadRecord(boolean isImmediately, PlayRecordTable... records);
}
