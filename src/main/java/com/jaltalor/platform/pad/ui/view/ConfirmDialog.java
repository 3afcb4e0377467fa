package com.jaltalor.platform.pad.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;

/**
 * 确认弹窗：显示提示语，点确定回调 onConfirm，点取消或确定后关闭
 */
public class ConfirmDialog extends BasePopupWindow {

    private TextView messageText;
    private ConfirmDialogListener listener;

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_dialog_confirm;
    }

    @Override
    protected void initView(View view) {
        messageText = view.findViewById(R.id.jaltalor_pad_dialog_tv_message);
        view.findViewById(R.id.jaltalor_pad_dialog_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.jaltalor_pad_dialog_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
