/*
 * Sends a signed POST to the update-check endpoint and turns the parsed reply into one of three
 * callback outcomes: error, no update, or update available. checkUpdate first validates the
 * request, then builds a SignedRequest and attaches the response handler. It then sets the method,
 * URL and form params before starting the request. toJson flattens the extra condition map into a
 * single JSON string param. The created request is kept in a field, so each call replaces the
 * reference to the previous one.
 */
package com.jaltalor.updater.apk.check;

import android.util.Log;

import com.jaltalor.updater.apk.model.UpdateInfo;
import com.jaltalor.updater.apk.model.UpdateRequest;
import com.jaltalor.updater.apk.net.HttpRequest;
import com.jaltalor.updater.apk.net.SignedRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于检查更新。
 */
public class UpdateChecker {

    private HttpRequest requestTask;

    /**
     * 检查更新。
     *
     * @param request  请求参数。
     * @param callback 结果回调。
     */
    public void checkUpdate(final UpdateRequest request, final UpdateCallback callback) {
        // Invalid input fails with code 100 before any request object is created or any network
        // work starts.
        if (!request.isValid()) {
            Log.w("ApkUpdateTAG", "check update params error!!!");
            callback.onError(100, "params error!");
            return;
        }

        requestTask = new SignedRequest(request.packageName, request.versionName);
        requestTask.setCallback(new HttpRequest.Callback() {
            @Override
            public void onSuccess(HttpRequest.Response response) {
                UpdateInfo info = UpdateInfo.parse(response.getBody());
                Log.d("ApkUpdateTAG", "check update loadSuccess " + info);
                // Order matters here. A null parse result (unreadable body) and an error flag both
                // report code 100. Only after that is isSuccess read, and true means there is no
                // newer version. Anything else is treated as an available update.
                if (info == null || info.isError()) {
                    callback.onError(100, info == null ? "parse error" : info.getMsg());
                } else if (info.isSuccess()) {
                    callback.onNoUpdate();
                } else {
                    callback.onUpdateAvailable(info);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.w("ApkUpdateTAG", "check update onLoadFailure " + errorCode + ", " + message);
                callback.onError(errorCode, message);
            }
        });
        requestTask.setMethod("POST");
        // The channel is used as the base URL; a null or empty value falls back to the default in
        // UpgradeApi.
        requestTask.setUrl(UpgradeApi.of(request.channel).getCheckUrl());

        requestTask.addParam("device_id", request.appId);
        requestTask.addParam("app_mark", request.sign);
        requestTask.addParam("app_channel", request.token);
        requestTask.addParam("version_num", String.valueOf(request.versionCode));
        // condition_param carries the whole extra map as one JSON object string.
        requestTask.addParam("condition_param", toJson(request.params));
        // SignedRequest signs the params map in onStart, so every param is added here before
        // start.
        requestTask.start();
    }

    /**
     * Copies each map entry into a JSONObject. If a JSONException is thrown, the partial object is
     * discarded and "{}" is returned instead.
     */
    private String toJson(Map<String, String> params) {
        try {
            JSONObject json = new JSONObject();
            for (String key : params.keySet()) {
                json.put(key, params.get(key));
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    /**
     * 检查更新回调。
     */
    public interface UpdateCallback {

        /**
         * 检查到有新版本。
         *
         * @param info 新版本信息。
         */
        void onUpdateAvailable(UpdateInfo info);

        /**
         * 无新版本。
         */
        void onNoUpdate();

        /**
         * 检查失败。
         */
        void onError(int errorCode, String message);
    }
}
