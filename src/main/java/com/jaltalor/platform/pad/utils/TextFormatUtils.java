package com.jaltalor.platform.pad.utils;

import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.EditTextCloseView;

/**
 * 列表项标题文字；搜索框的输入与样式
 */
public class TextFormatUtils {

    /**
     * @return 去掉首尾空白、换行换为空格的标题；null 时为空串
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]+", " ").trim();
    }

    /**
     * 搜索框输入：单行，键盘动作键为搜索
     */
    public static void setupInput(EditTextCloseView input) {
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * 搜索框样式：右侧清除按钮，有文字时显示
     */
    public static void setupInputStyle(EditTextCloseView input) {
        Drawable clear = ContextCompat.getDrawable(input.getContext(), R.mipmap.jaltalor_icon_close);
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        input.setCompoundDrawables(null, null, clear, null);
        input.updateClearIcon();
    }
}
