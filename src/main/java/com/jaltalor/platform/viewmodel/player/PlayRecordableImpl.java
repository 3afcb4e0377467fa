/*
 * Records one playback per track. onRecordStart builds a pending PlayRecordTable from the
 * playable, and onRecordSave fills in the play times, inserts the record and asks the upload
 * trigger to send stored records. The pending record is the only state shared between the two
 * calls. A save without a prior recordable start does nothing, and a new start replaces any
 * pending record that was not saved.
 */
package com.jaltalor.platform.viewmodel.player;

import android.content.Context;

import androidx.annotation.Keep;

import com.jaltalor.platform.database.player.PlayRecordRepository;
import com.jaltalor.platform.database.player.entity.PlayRecordTable;
import com.jaltalor.platform.player.audio.core.callback.RecordableListener;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.NumberUtil;

/**
 * desc   : 播放记录的监听回调
 */
@Keep
public class PlayRecordableImpl implements RecordableListener {
    /**
     * Playables carrying this album id are never recorded.
     */
    public static final java.lang.String INVALID_ALBUM_ID = "-1";
    private java.lang.String TAG = "PlayRecordableImpl";

    private final PlayRecordRepository cacheHelper;
    private PlayRecordTable recordTable;
    private RecordUploadTrigger uploadTriggerListener;

    /**
     * Creating the recorder also starts an immediate upload of records already stored.
     */
    @Keep
    public PlayRecordableImpl(Context context) {
        cacheHelper = PlayRecordRepository.getInstance(context);
        uploadTriggerListener = new UploadListenerImpl(context);
        uploadTriggerListener.callUploadRecord(true);
    }

    @Override
    public void onRecordStart(Playable playable, boolean isUserPlay) {
        // play mode 9 is the user SDK mode, which is not recorded here
        if (null != PlayerService.getInstance() && PlayerService.getPlaylistManager().getType()
                != 9) {

            if (INVALID_ALBUM_ID.equals(playable.getAlbumId())) {
                Logger.d(TAG, "onRecordStart() can not record. title = ", playable.getTitle());
                return;
            }
            // The track id must pass NumberUtil.isInteger, or no record is started and any earlier
            // pending record is kept.
            if (!(NumberUtil.isInteger(playable.getId()))) {
                Logger.w(TAG,
                        "onRecordStart() can not record. title = ", playable.getTitle(),
                        "   playable.getId() = ", playable.getId());
                return;
            }

            Logger.d(TAG, "onRecordStart() title = ", playable.getTitle());

            // Replaces any pending record from an earlier start that never reached a saving
            // onRecordSave.
            recordTable = new PlayRecordTable();
            recordTable.setTrackId(playable.getId());
            recordTable.setAlbumId(playable.getAlbumId());

            //本地时间
            recordTable.setStartedAt(System.currentTimeMillis());
            // 1 marks a user-started play and 0 any other start.
            recordTable.setPlayType(isUserPlay ? (byte) 1 : (byte) 0);
            // New rows start as not uploaded so the uploader will pick them up.
            recordTable.setUploadState(PlayRecordTable.UPLOAD_STATE_FALSE);
            recordTable.setTitle(playable.getTitle());
            recordTable.setTrackTotal(playable.getDuration());
            recordTable.setFileSize(playable.getSize());
            recordTable.setArtist(playable.getArtist());
            recordTable.setUrl(playable.getUrl());
            recordTable.setImgUrl(playable.getImgUrl());
            recordTable.setAlbumTitle(playable.getAlbumTitle());
        } else {
            Logger.v(TAG + " onRecordStart() isUserSdkMode");
        }
    }

    @Override
    public void onRecordSave(int playTimeTotal, int playTimeAfter, boolean doSave) {
        Logger.d(TAG, "onRecordSave() playTimeTotal = " + playTimeTotal
                + "   progress = " + playTimeAfter);
        // With doSave false the pending record is kept, so a later save call can still write it.
        if (!doSave) {
            return;
        }
        if (null != recordTable) {
            recordTable.setPlayedSecs(playTimeAfter);
            recordTable.setDuration(playTimeTotal);
            boolean isSaveSuccess = saveRecordTable(recordTable);
            // The save result is passed as isImmediately. A stored row triggers an upload right
            // away, while a failed save only allows the one-minute throttled upload of older rows.
            if (null != uploadTriggerListener) {
                uploadTriggerListener.callUploadRecord(isSaveSuccess, recordTable);
            }

            if (!isSaveSuccess) {
                Logger.w(TAG, "onRecordSave() " + recordTable.getTitle() + "   save database failure!!!");
            }
            // Cleared even when saving failed, so a failed record is dropped and not retried.
            recordTable = null;
        }
    }

    /**
     * @param recordTable 上传的声音数据
     *
     * @return 存储的状态
     */
    private boolean saveRecordTable(PlayRecordTable recordTable) {
        // A zero total play time is rejected before any database write and counts as a failed
        // save.
        if (recordTable.getDuration() == 0) {
            Logger.w(TAG, "saveRecordTable() failure ", recordTable.getTitle(), "   getDuration = 0");
            return false;
        }
        boolean isSuccess = true;
        // An insert result of -1 is the only value treated as failure.
        if (cacheHelper.insertRecord(recordTable) == -1) {
            isSuccess = false;
        }
        return isSuccess;
    }

}
