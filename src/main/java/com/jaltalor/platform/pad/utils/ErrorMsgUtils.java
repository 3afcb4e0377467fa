/*
 * Screens error text before it is shown. Text that looks internal (package names, exception text,
 * hostnames, mapper or null-value errors) is logged and replaced by the default, or by a built-in
 * fallback.
 */
package com.jaltalor.platform.pad.utils;

import com.jaltalor.platform.utils.Logger;

public class ErrorMsgUtils {
    public static String checkErrorMessage(String errorMsg, String defaultMsg) {
        if (errorMsg == null || errorMsg.length() == 0 || errorMsg.contains("com.jaltalor") ||
                errorMsg.contains("()'") || errorMsg.contains("Exception") || errorMsg.contains("mapper function") ||
                errorMsg.contains("hostname") || errorMsg.contains("a null value.")) {
            Logger.w("Tips", "checkErrorMsg()", errorMsg);
            if (defaultMsg != null) {
                return defaultMsg;
            }

            // Reached only when defaultMsg is null, which includes every call through the
            // one-argument overload.
            return "啊哦~ 好像出错了~";
        }
        return errorMsg;
    }

    public static String checkErrorMessage(String errorMsg) {
        return checkErrorMessage(errorMsg, null);
    }
}
