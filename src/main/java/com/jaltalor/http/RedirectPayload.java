/*
 * Serializes a location and cookie pair into JSON with keys location and setCookie; default Gson
 * leaves out either key when its value is null.
 */
package com.jaltalor.http;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class RedirectPayload {

    @SerializedName("location")
    public String location;

    @SerializedName("setCookie")
    public String setCookie;

    public static String toJson2(String location, String cookie) {
        RedirectPayload payload = new RedirectPayload();
        payload.location = location;
        payload.setCookie = cookie;
        return new Gson().toJson(payload);
    }
}
