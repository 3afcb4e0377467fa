/*
 * Shows a small loading dialog with an optional tip line. The window is centred, sized to its
 * content and has no padding or background, so only the layout is visible. The dim amount is 0.
 * setTipText can be chained after create.
 */
package com.jaltalor.platform.pad.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltalor.platform.pad.R;

/**
 * 异步加载时候显示的dialog, 可以设定提示的文字.
 *
 */

public class LoadingDialog2 extends BaseDialog {

    private TextView tipView;

    public LoadingDialog2(@NonNull Context context) {
        super(context);
        // Window setup runs in the constructor, before onCreate inflates the layout.
        initWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_dialog_loading;
    }

    /**
     * The activity is also set as the owner, so it is available through getOwnerActivity.
     */
    public static LoadingDialog2 create(Activity activity){
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
    }

    private void initWindow() {
        tipView = (TextView) findViewById(R.id.tv_loading_tip);

        Window window = getWindow();
        // Without a window there is nothing to size, so the setup stops here.
        if (window == null) return;
        window.setGravity(Gravity.CENTER);
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // A transparent decor, together with the zero padding, makes the window no larger than the
        // loading layout.
        decor.setBackgroundColor(0);
    }

    @Override
    protected float getDimAmount() {
        // Overrides BaseDialog's 0.7 so the screen behind is not darkened.
        return 0;
    }

    /**
     * Returns this so it can be chained; String.valueOf turns a null argument into the text
     * "null".
     */
    public LoadingDialog2 setTipText(String tipStr){
        if (tipView != null){
            tipView.setText(String.valueOf(tipStr));
        }
        return this;
    }
}
