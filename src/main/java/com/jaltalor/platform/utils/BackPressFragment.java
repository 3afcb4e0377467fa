/*
 * Lets a fragment claim a back press by returning true.
 */
package com.jaltalor.platform.utils;

public interface BackPressFragment {
    /**
     * 返回值true表示已自行处理
     */
    boolean onBackPressed();
}
