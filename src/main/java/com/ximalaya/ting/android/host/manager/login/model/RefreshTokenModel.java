/*
 * Wraps a token-refresh reply, keeping its RefreshTokenResult payload in data, which stays null
 * until setData is called.
 */
package com.ximalaya.ting.android.host.manager.login.model;

import com.ximalaya.ting.android.loginservice.BaseModel;

/**
 * 刷新Token bean
 */
public class RefreshTokenModel extends BaseModel {

    private RefreshTokenResult data;

    public RefreshTokenResult getData() {
        return data;
    }

    public void setData(RefreshTokenResult data) {
        this.data = data;
    }
}
