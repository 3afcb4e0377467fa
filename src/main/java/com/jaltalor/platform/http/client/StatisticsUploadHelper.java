/*
 * Sends batched statistics to the statistics API and reports the outcome through UploadCallback.
 * Both methods pass null as the third request argument and subscribe through subscribeOnMainUI.
 * callback must be non-null, since each handler calls it without a check.
 */
package com.jaltalor.platform.http.client;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.statistics.TrackBatchRecords;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.common.CommonObserver;

public class StatisticsUploadHelper {

    public static void uploadTrackRecords(String accessToken, String trackRecords, final UploadCallback callback) {
        ApiFactory.Services.statisticsApi()
                .trackBatchRecords(trackRecords, accessToken, null)
                .subscribeOnMainUI(new CommonObserver<TrackBatchRecords>() {
                    @Override
                    public void onNext(TrackBatchRecords trackBatchRecords) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors that arrive as a message are reported with isException false.
                        callback.onFailure(false, "onError()   " + msg);
                    }
                });
    }

    public static void uploadPlayHistory(String accessToken, String data, final UploadCallback callback) {
        ApiFactory.Services.statisticsApi()
                .playHistoryBatchUpload(data, accessToken, null)
                .subscribeOnMainUI(new Observer<TrackBatchRecords>() {

                    // Nothing happens on completion; success is signalled only from onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("StatisticsUploadHelper", "uploadPlayHistory onError()", e);
                        // Errors that arrive as a Throwable are reported with isException true; a
                        // null Throwable gives the message "onError()   null".
                        callback.onFailure(true, "onError()   " + (e != null ? e.getMessage() : "null"));
                    }

                    @Override
                    public void onNext(TrackBatchRecords trackBatchRecords) {
                        callback.onSuccess();
                    }
                });
    }

    public interface UploadCallback {

        void onSuccess();

        /**
         * isException tells which error path fired; msg always starts with "onError()   ".
         */
        void onFailure(boolean isException, String msg);
    }
}
