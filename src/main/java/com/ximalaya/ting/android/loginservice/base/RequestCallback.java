package com.ximalaya.ting.android.loginservice.base;

import androidx.annotation.Nullable;

/**
 * <p>Summary: 请求回调
 */
public interface RequestCallback<T> {
    /**
     * 成功返回数据
     */
    void onSuccess(@Nullable T t);

    /**
     * 失败返回错误码
     */
    void onError(int code, String msg);
}
