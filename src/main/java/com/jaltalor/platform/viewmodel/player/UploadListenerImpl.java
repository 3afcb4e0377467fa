/*
 * Uploads stored play records to the statistics service in batches. A call to callUploadRecord
 * reaches startUpload, either directly or through a one-minute throttle. startUpload reads a batch
 * from the repository, fetches a token and serialises the batch in uploadPlayRecord. After a
 * successful upload it deletes the batch's id range, also sends the batch as play history when a
 * user access token exists, and calls startUpload again until the query returns nothing.
 * isUploading keeps more than one upload from running at a time, and lastUploadServiceTime, set
 * only on success, drives the throttle.
 */
package com.jaltalor.platform.viewmodel.player;

import android.content.Context;

import androidx.annotation.Keep;

import com.jaltalor.platform.database.player.PlayRecordRepository;
import com.jaltalor.platform.database.player.entity.PlayHistory;
import com.jaltalor.platform.database.player.entity.PlayRecordTable;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.client.StatisticsUploadHelper;
import com.jaltalor.platform.http.client.TokenManager;
import com.jaltalor.platform.utils.Converter;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc   : 播放记录上传到服务器
 */
@Keep
public class UploadListenerImpl implements RecordUploadTrigger {
    private java.lang.String TAG = "UploadListenerImpl";

    /**
     * Starts at 0, so the first non-immediate call always passes the one-minute check.
     */
    private long lastUploadServiceTime;

    /**
     * Set before the token request and cleared on token error or on either upload result.
     */
    private boolean isUploading = false;
    private PlayRecordRepository cacheHelper;
    private int errorTimer = 0;

    public UploadListenerImpl(Context context) {
        cacheHelper = PlayRecordRepository.getInstance(context.getApplicationContext());
    }

    @Override
    public void callUploadRecord(boolean isImmediately, PlayRecordTable... array) {
        Logger.v(TAG, "callUploadRecord() isImmediately = " + isImmediately);

        if (isImmediately) {
            errorTimer = 0;
            startUpload("isImmediately");
        } else {
            //1分钟上传一次
            if ((System.currentTimeMillis() - lastUploadServiceTime) > 60 * 1000) {
                errorTimer = 0;
                startUpload("Time");
            }
        }
    }

    /**
     * 启动上传
     *
     * @param tag 触发上传的来源，仅用于日志
     */
    private void startUpload(final java.lang.String tag) {
        // A request made while an upload runs is dropped, not queued.
        if (isUploading) {
            return;
        }

        final List<PlayRecordTable> allRecords = cacheHelper.queryRecords(6);
        Logger.d(TAG, "startUpload() size = ", allRecords.size(), "   tag = " + tag);
        // An empty batch leaves isUploading false and fetches no token.
        if (allRecords.isEmpty()) {
            return;
        }

        isUploading = true;
        TokenManager.getInstance().fetchToken(null, new TokenManager.TokenCallback() {
            @Override
            public void onToken(java.lang.String token) {
                uploadPlayRecord(token, allRecords);
            }

            @Override
            public void onError(Exception e) {
                isUploading = false;
            }
        });
    }

    private void uploadPlayRecord(java.lang.String token, final List<PlayRecordTable> records) {
        // Each row becomes a TrackRecordBody, and the list is written as one JSON array with the
        // snake_case keys declared there.
        java.lang.String trackRecords = GsonHelper.toJson(ConverterManager.parseToList(new Converter<PlayRecordTable, TrackRecordBody>() {
            @Override
            public TrackRecordBody convert(PlayRecordTable source) {
                return toBody(source);
            }

            public TrackRecordBody toBody(PlayRecordTable playRecordTable) {
                TrackRecordBody body = new TrackRecordBody();
                body.albumId = playRecordTable.getAlbumId();
                body.duration = playRecordTable.getDuration();
                body.playType = playRecordTable.getPlayType();
                body.playedSecs = playRecordTable.getPlayedSecs();
                body.startedAt = playRecordTable.getStartedAt();
                body.trackId = playRecordTable.getTrackId();
                return body;
            }
        }, records));

        // The payload is logged only in developer mode.
        if (Logger.MODE_DEVELOPER) {
            Logger.v(TAG, "startUpload() trackRecords = " + trackRecords);
        }
        StatisticsUploadHelper.uploadTrackRecords(token, trackRecords, new StatisticsUploadHelper.UploadCallback() {
            @Override
            public void onSuccess() {
                //成功后去除同步锁，使得可以重试
                lastUploadServiceTime = System.currentTimeMillis();
                isUploading = false;

                Logger.d(TAG, "startUpload() onUploadSuccess");
                // The deleted range runs from the id of the first batch row to the id of the last.
                // For rows 3, 5, 8 the range is 3 to 8.
                int minId = records.get(0).getId();
                int maxId = records.get(records.size() - 1).getId();
                // 上传成功则删除数据
                cacheHelper.deleteRecords(minId, maxId);

                // Play history is sent only after the record upload has succeeded, and its outcome
                // is only logged.
                uploadPlayHistory(records);

                // Uploads the next batch right away, repeating until the repository returns no
                // rows.
                startUpload("onUploadSuccess()");
            }

            @Override
            public void onFailure(boolean isNetError, java.lang.String info) {
                isUploading = false;

                Logger.d(TAG, "startUpload() onUploadFailure() isNetError = ", isNetError, "      ", info);
                // Network errors leave the rows untouched so a later trigger sends them again. Any
                // other failure marks the batch's first-to-last id range as failed.
                if (!isNetError) {
                    int minId = records.get(0).getId();
                    int maxId = records.get(records.size() - 1).getId();
                    // 修改为上传失败的标记
                    cacheHelper.markUploadFailed(minId, maxId);

                    Logger.d(TAG, "startUpload() onUploadFailure() minId =", minId, "   maxId =", maxId);
                }
            }
        });
    }

    /**
     * Skipped when no access token is saved. Only null is checked, not an empty string.
     */
    private void uploadPlayHistory(List<PlayRecordTable> records) {
        final java.lang.String accessToken = UserManager.getSavedAccessToken();
        if (accessToken == null) {
            Logger.d(TAG + " uploadPlayHistory accessToken is Empty!");
            return;
        }
        java.lang.String playHistoryContent = GsonHelper.toJson(ConverterManager.parseToList(new Converter<PlayRecordTable, PlayHistory>() {
            @Override
            public PlayHistory convert(PlayRecordTable source) {
                return toPlayHistory(source);
            }

            public PlayHistory toPlayHistory(PlayRecordTable playRecordTable) {
                PlayHistory playHistory = new PlayHistory();
                playHistory.content_type = 1;
                playHistory.album_id = playRecordTable.getAlbumId();
                playHistory.track_id = playRecordTable.getTrackId();
                playHistory.break_second = playRecordTable.getPlayedSecs();
                playHistory.play_begin_at = playRecordTable.getStartedAt();
                // End time is start plus one more second than the recorded total, in milliseconds.
                // A start of 1000000 with total 30 gives 1000000 + 31000 = 1031000.
                playHistory.play_end_at = (playRecordTable.getDuration() + 1) * 1000L + playRecordTable.getStartedAt();
                playHistory.delete_at = 0L;
                return playHistory;
            }
        }, records));

        if (Logger.MODE_DEVELOPER) {
            Logger.v(TAG, "startUpload() playHistoryContent = " + playHistoryContent);
        }

        StatisticsUploadHelper.uploadPlayHistory(accessToken, playHistoryContent, new StatisticsUploadHelper.UploadCallback() {
            @Override
            public void onSuccess() {
                Logger.d(TAG + " uploadPlayHistory onUploadSuccess()");
            }

            @Override
            public void onFailure(boolean isNetError, java.lang.String info) {
                Logger.d(TAG + " uploadPlayHistory onUploadFailure()", isNetError, info);
            }
        });
    }

    /**
     * The JSON shape of one uploaded play record. The field names map to the service's snake_case
     * keys.
     */
    private static class TrackRecordBody {
        @SerializedName(value = "album_id")
        public java.lang.String albumId;

        @SerializedName(value = "duration")
        public int duration;

        @SerializedName(value = "play_type")
        public int playType;

        @SerializedName(value = "played_secs")
        public int playedSecs;

        @SerializedName(value = "started_at")
        public long startedAt;

        @SerializedName(value = "track_id")
        public java.lang.String trackId;
    }

}
