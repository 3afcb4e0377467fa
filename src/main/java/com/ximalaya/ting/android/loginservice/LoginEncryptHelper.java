/*
 * Static shortcut that passes a string to the shared LoginEncryptUtil's encryptString.
 */
package com.ximalaya.ting.android.loginservice;

public class LoginEncryptHelper {

    public static String encrypt(String rawString) {
        return LoginEncryptUtil.getInstance().encryptString(rawString);
    }
}
