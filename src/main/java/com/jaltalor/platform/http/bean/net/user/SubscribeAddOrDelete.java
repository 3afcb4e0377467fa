/*
 * Result of adding or removing a subscription, carrying an optional message string.
 */
package com.jaltalor.platform.http.bean.net.user;

import com.jaltalor.platform.http.bean.BaseResult;

public class SubscribeAddOrDelete extends BaseResult {

    private String message;

    /**
     * True only when getCode() returns 0.
     */
    public boolean hasSubscribeSuccess(){
        return getCode() == 0;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
