/*
 * Contract for response beans that report success; 10000 is the shared success code.
 */
package com.jaltalor.platform.http.bean;

public interface ResultState {
    public int COMMON_CODE_SUCCESS = 10000;

    public boolean hasSuccess();
}
