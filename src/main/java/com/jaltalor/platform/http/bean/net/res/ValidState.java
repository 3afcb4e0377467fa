package com.jaltalor.platform.http.bean.net.res;

import com.jaltalor.platform.http.bean.BaseResult;

/**
 * 应用授权校验结果：code 为成功且 enableState 为 1 时授权有效
 */
public class ValidState extends BaseResult {

    private int enableState;

    public boolean enableState() {
        return enableState == 1;
    }
}
