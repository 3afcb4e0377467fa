/*
 * Turns the JSON returned by the update check into a value object. parse either keeps only the
 * top-level code and message, when code is not 0, or reads the package details from the data
 * object and leaves code at 0. Only parse assigns the fields; the getters and checks just read
 * them.
 */
package com.jaltalor.updater.apk.model;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新信息
 */
public class UpdateInfo {

    /**
     * Is 0 after a full parse. Otherwise it holds the response's code, or -1 when the JSON has
     * none. Since isSuccess wants 200 and isError excludes 0 and 200, a parsed update counts as
     * neither.
     */
    private int code;
    private String msg;

    private String url;
    private String md5;
    private String incrementUrl;
    private String incrementMd5;
    private String previousMd5;
    private int versionNum;
    private String version;
    private String versionRecord;
    private boolean forced;
    /**
     * Converted from days to minutes: alert_day_num 2 gives 2880, and a missing value gives 0.
     */
    private int alertMinutes;

    public UpdateInfo() {
        code = 0;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getIncrementUrl() {
        return incrementUrl;
    }

    public String getIncrementMd5() {
        return incrementMd5;
    }

    public String getPreviousMd5() {
        return previousMd5;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionRecord() {
        return versionRecord;
    }

    public boolean isForced() {
        return forced;
    }

    public int getAlertMinutes() {
        return alertMinutes;
    }

    public boolean hasNoMd5() {
        return md5 == null || md5.isEmpty();
    }

    public boolean hasIncrementUrl() {
        return incrementUrl != null && !incrementUrl.isEmpty();
    }

    @Override
    public String toString() {
        return "" + version + ", " + code + ", " + msg;
    }

    public boolean isError() {
        return code != 0 && code != 200;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 解析检查更新接口返回的 JSON，code 不为 0 时只保留 code 和 msg，解析失败返回 null
     */
    public static UpdateInfo parse(String json) {
        try {
            UpdateInfo info = new UpdateInfo();
            JSONObject jo = new JSONObject(json);
            // A missing code reads as -1 and returns here too, so only an explicit 0 goes on to
            // read data. A missing data object throws JSONException, and parse then returns null.
            if (jo.optInt("code", -1) != 0) {
                info.code = jo.optInt("code", -1);
                info.msg = jo.optString("msg");
                return info;
            }
            JSONObject data = jo.getJSONObject("data");
            info.url = readOptString(data, "pkg_url");
            info.md5 = readOptString(data, "pkg_md5");
            info.incrementUrl = readOptString(data, "increment_pkg_url");
            info.incrementMd5 = readOptString(data, "increment_pkg_md5");
            info.previousMd5 = readOptString(data, "previous_pkg_md5");
            info.versionNum = data.optInt("version_num");
            info.version = readOptString(data, "version");
            info.versionRecord = readOptString(data, "version_record");
            // Only the number 1 counts as forced; 0, 2 or an absent key give false.
            info.forced = data.optInt("is_forced", 0) == 1;
            info.alertMinutes = (int) TimeUnit.DAYS.toMinutes(data.optInt("alert_day_num", 0));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readOptString(JSONObject json, String key) {
        // isNull is true for both an absent key and a JSON null, so either becomes Java null
        // rather than a string. hasNoMd5 and hasIncrementUrl then treat null and empty alike.
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

}
