package com.jaltalor.platform.ui.base.adapter;

import android.view.View;

/**
 * 列表项内部控件可点击：适配器绑定时传入监听器与位置
 */
public interface InnerClickable {

    void setItemClickListener(OnItemInnerClickListener listener, int position);

    interface OnItemInnerClickListener {
        void onItemInnerClick(View view, int position);
    }
}
