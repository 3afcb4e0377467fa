package com.jaltalor.platform.http.bean.dynamicpage;

import java.io.Serializable;

/**
 * 卡片内容的轮播条目
 */
public class MusicTitleBean implements Serializable {
}
