package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

/**
 * 标记接口
 */
@NotProguard
public interface SdkMarker {
}
