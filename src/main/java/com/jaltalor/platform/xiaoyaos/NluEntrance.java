/*
 * Contract for starting NLU. The holder loads its implementation reflectively by class name when
 * INSTANCE is first accessed.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.reflect.ClassUtil;

public interface NluEntrance {
    void start(Context context, String text, NluCallback callback);

    class NluEntranceHolder {
        public static NluEntrance INSTANCE = ClassUtil.createInstanceByName("com.jaltalor.platform.xiaoyaos.NluEntranceImpl");
    }
}
