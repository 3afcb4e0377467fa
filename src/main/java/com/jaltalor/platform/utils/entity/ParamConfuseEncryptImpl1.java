/*
 * Base64-encodes the string form of the third argument. It returns null when the first or second
 * argument is null, or when encoding throws.
 */
package com.jaltalor.platform.utils.entity;

import android.util.Base64;

import com.jaltalor.platform.utils.decoder.ParamConfuseEncrypt;

public class ParamConfuseEncryptImpl1 implements ParamConfuseEncrypt {

    @Override
    public String encoder(Object... args) {
        if (args[0] == null) return null;
        if (args[1] == null) return null;
        String paramValue = args[2].toString();
        try {
            // Base64.DEFAULT wraps long output and ends it with a newline.
            return Base64.encodeToString(paramValue.getBytes(),Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
