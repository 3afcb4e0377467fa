/*
 * Adds the app's common fields to a request parameter map in place and returns that same map. Null
 * or empty maps, and maps containing the key replaceJaltalorCommonParam, are returned untouched.
 */
package com.jaltalor.sign;

import android.text.TextUtils;

import com.jaltalor.net.ParamsProcessor;
import com.jaltalor.http.AppInfo;

import java.util.Map;

public class CommonParams implements ParamsProcessor {

    private AppInfo params;

    public CommonParams(AppInfo bundle) {
        params = bundle;
    }

    @Override
    public Map<String, String> process(Map<String, String> bodyPrams) {
        if( null==bodyPrams || bodyPrams.isEmpty()){
            return bodyPrams;
        }
        if(bodyPrams.containsKey("replaceJaltalorCommonParam")){
            return bodyPrams;
        }
        bodyPrams.put("version", params.getVersion());
        bodyPrams.put("version_code", String.valueOf(params.getVersionCode()));
        bodyPrams.put("clientOsType", String.valueOf(params.getClientOsType()));
        bodyPrams.put("sn", params.getSn());
        bodyPrams.put("deviceId", params.getDeviceId());
        // device_id_type and uid are only written when non-empty, so missing values leave no key
        // rather than an empty one.
        String v = params.getDeviceIdType();
        if (!TextUtils.isEmpty(v)) {
            bodyPrams.put("device_id_type", v);
        }
        bodyPrams.put("appKey", params.getAppKey());
        v = params.getUid(); // may be null
        if (!TextUtils.isEmpty(v)) {
            bodyPrams.put("uid", v);
        }
        bodyPrams.put("product_type", params.getProductType());
        // Added last, so extra params override any common or caller value under the same key.
        Map<String, String> user = params.getExtraParams(); // may be null
        if (user != null) {
            bodyPrams.putAll(user);
        }
        return bodyPrams;
    }

}
