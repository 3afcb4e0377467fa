/*
 * Fetches the device uuid from EncryptUtil, keeps it in a public static field and logs it.
 */
package com.ximalaya.ting.android.encryptservice;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmutil.XmLog;

public class DeviceTokenUtil {

    public static String mDeviceToken;

    public static String getDeviceToken(@Nullable Context context) {
        // A null context returns an empty string and leaves the stored value unchanged; otherwise
        // each call fetches the uuid again.
        if (context == null) {
            return "";
        }

        mDeviceToken = EncryptUtil.getInstance(context).getUuid(context);
        XmLog.info("DeviceUtile", "###########&&&&&&uuid=====================" + mDeviceToken);
        return mDeviceToken;

    }
}
