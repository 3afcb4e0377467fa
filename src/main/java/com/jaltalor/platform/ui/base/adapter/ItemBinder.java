package com.jaltalor.platform.ui.base.adapter;

/**
 * 列表项视图绑定数据
 */
public interface ItemBinder<T> {

    void bindData(int position, T data);
}
