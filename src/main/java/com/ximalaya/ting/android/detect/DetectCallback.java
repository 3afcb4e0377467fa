/*
 * Receives a short text reason each time PhoneGrade's detection flags the device.
 */
package com.ximalaya.ting.android.detect;

public interface DetectCallback {
    void onReason(String reason);
}
