/*
 * Implements the encoded-URL hook with an AsyncTask. The GET runs in doInBackground through
 * HttpUtil. The body is parsed into NluEntity and reported in onPostExecute. startRequestNlu keeps
 * the default null, so requestNlu always falls through to this hook for this class.
 */
package com.jaltalor.platform.xiaoyaos.request;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jaltalor.http.ServerInterceptor;
import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.xiaoyaos.GeneralUtil;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;

import java.io.Closeable;

/**
 * 通过远程服务器获取意图结果。
 */
public class RemoteNluRequester extends NluRequester {
    @Override
    public Closeable startEncodeRequestNlu(String url, final ResultCallback callback) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            protected String doInBackground(Void... params) {
                String result = null;
                DebugLog.print("NluTAG", "doInBackground: ", url);
                try {
                    result = HttpUtil.get(ServerInterceptor.rewrite(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
    
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A null or empty body covers every HttpUtil failure, since HttpUtil returns null
                // on error.
                if (TextUtils.isEmpty(s)) {
                    callback.onFailure("请求失败");
                    return;
                }
                NluEntity nluEntity = GeneralUtil.fromJson(s, NluEntity.class);
                // Success needs a parsed entity that reports success and has a non-null result.
                // Otherwise the entity's message is passed on, or a generic message if parsing
                // gave null.
                if (nluEntity != null && nluEntity.hasSuccess() && nluEntity.getResult() != null) {
                    callback.onSuccess(nluEntity);
                } else {
                    callback.onFailure(nluEntity != null ? nluEntity.getMsg() : "请求失败");
                }
            }
        };
        task.execute();
        // Closing cancels the task with interruption unless it is already cancelled. A cancelled
        // AsyncTask skips onPostExecute, so no callback fires.
        return new Closeable() {
            @Override
            public void close() {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        };
    }
}
