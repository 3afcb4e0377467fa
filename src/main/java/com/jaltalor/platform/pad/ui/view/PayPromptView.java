package com.jaltalor.platform.pad.ui.view;

import android.app.Activity;
import android.view.View;

import com.jaltalor.platform.pad.R;

/**
 * 已购专辑没有可播放的付费声音（或请求失败）时的提示弹窗，点击按钮或背景关闭
 */
public class PayPromptView extends BasePopupWindow {

    public PayPromptView(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_dialog_pay_prompt;
    }

    @Override
    protected void initView(View view) {
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.setOnClickListener(dismissListener);
        view.findViewById(R.id.jaltalor_pad_dialog_btn_confirm).setOnClickListener(dismissListener);
    }
}
