/*
 * Delivers risk-check results to a RiskCallback on the thread of a given Handler by posting small
 * tasks; RiskVerifyManager builds one on the main looper. Each task carries a type: 0 for success
 * with a token, 1 for an error with a code and message.
 */
package com.ximalaya.ting.android.tool.risk;

import android.os.Handler;

import java.util.concurrent.Executor;

public class CallbackExecutor {

    private final Executor executor;

    public CallbackExecutor(final Handler handler) {
        executor = new Executor() {

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public <T> void postSuccess(final RiskCallback callback, String data) {
        executor.execute(new CallbackTask(0, data, callback));
    }

    public <T> void postError(final int errorType, final String errMsg, final RiskCallback callback) {
        executor.execute(new CallbackTask(1, errorType, errMsg, null, callback));
    }

    private class CallbackTask implements Runnable {
        private int type;
        private int code;
        private String message;
        private RiskCallback callback;
        private String data;

        public CallbackTask(int type, int code, String message, String data, RiskCallback callback) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.callback = callback;
            this.data = data;
        }

        /**
         * Success tasks leave the code at 0 and the message null.
         */
        public CallbackTask(int type, String data, RiskCallback callback) {
            this.type = type;
            this.callback = callback;
            this.data = data;
        }

        @Override
        public void run() {
            // A null callback is checked only when the task runs, so its results are dropped
            // without notice.
            if(callback == null) return;
            if (type == 0) {
                callback.onSuccess(data);
            } else if (type == 1) {
                callback.onError(code, message);
            }
        }
    }
}
