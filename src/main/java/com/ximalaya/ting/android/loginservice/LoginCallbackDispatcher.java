/*
 * Moves request callbacks onto the thread of a given Handler. postSuccess and postError wrap the
 * outcome in a CallbackRunnable and hand it to an Executor that calls handler.post. As a result,
 * onSuccess or onError runs later on the handler's looper thread rather than on the caller's
 * thread.
 */
package com.ximalaya.ting.android.loginservice;

import android.os.Handler;

import com.ximalaya.ting.android.loginservice.base.RequestCallback;

import java.util.concurrent.Executor;

public class LoginCallbackDispatcher {

    private final Executor executor;

    /**
     * The handler is only captured here and first used when a callback is posted, so a null
     * handler throws at the first post, not in the constructor.
     */
    public LoginCallbackDispatcher(final Handler handler){
        executor=new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
    public <T> void postSuccess(RequestCallback<T> callback, T result){
        executor.execute(new CallbackRunnable<T>(0, result,callback));
    }

    /**
     * The error path carries no result, so the runnable receives null for it.
     */
    public <T> void postError(int code, String error, RequestCallback<T> callback){
        executor.execute(new CallbackRunnable<T>(1, code, error,null,callback));
    }


    private class CallbackRunnable<T> implements Runnable{

        private int code;
        private String message;
        private RequestCallback<T> callback;
        private T result;
        /**
         * A value of 0 calls onSuccess with result, and 1 calls onError with code and message; any
         * other value runs nothing.
         */
        private int kind;//0 success 1 error

        public CallbackRunnable(int kind,int code, String message, T result, RequestCallback<T> callback) {
            this.kind=kind;
            this.code = code;
            this.message = message;
            this.callback = callback;
            this.result = result;
        }

        /**
         * Used only for success, so code stays 0 and message stays null.
         */
        public CallbackRunnable(int kind,T result, RequestCallback<T> callback) {
            this.kind=kind;
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            // A null callback turns the posted task into a no-op instead of throwing on the
            // handler thread.
            if(callback==null){
                return;
            }
            if(kind==0){
                callback.onSuccess(result);
            }else if(kind==1){
                callback.onError(code,message);
            }
        }
    }
}
