/*
 * Full-screen, non-cancelable dialog that hosts a WebView captcha page and forwards the outcome to
 * a Listener. The URL travels in the fragment arguments, is read in onCreate, and is loaded in
 * onActivityCreated, after onCreateView has attached the WebView to a CaptchaWebHelper. A success
 * passes on the token, a failure reports code 1 and the close button reports code 2, and each then
 * dismisses the dialog. The helper is released in onDestroy.
 */
package com.ximalaya.ting.android.tool.risk;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RiskVerifyDialogFragment extends RickVerifyBaseDialogFragment implements View.OnClickListener {
    private Listener listener;

    private ImageView closeButton;

    private CaptchaWebHelper webView;

    private String url;

    /**
     * The URL is kept in the arguments so it survives recreation; the listener is not kept, so a
     * recreated dialog reports nothing.
     */
    public static RiskVerifyDialogFragment newInstance(String url) {
        RiskVerifyDialogFragment dialog = new RiskVerifyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ricky_verify_load_url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("ricky_verify_load_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.risk_verify_fragment_dialog, container, false);
        WebView wv = (WebView) rootView.findViewById(R.id.risk_verify_webview);
        webView = new CaptchaWebHelper();
        webView.attachWebView(wv);
        // The helper callback is wired only if setListener ran before the view was created; a
        // listener set afterwards never receives the helper's results.
        if (listener != null) {
            webView.setCallback(new CaptchaWebHelper.CaptchaCallback() {
                @Override
                public void onSuccess(String token) {
                    if (listener != null) {
                        listener.onSuccess(token);
                    }
                    dismiss();
                }

                @Override
                public void onFailure(String errMsg) {
                    if (listener != null) {
                        listener.onError(1, errMsg);
                    }
                    dismiss();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(R.id.risk_verify_iv_close);
        closeButton.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // Puts the close button at the top edge of a width-sized square centred vertically, less
        // 68 dp: at 1080x1920 px and density 3 this gives (1920-1080)/2 - 204 = 216.
        int top = (screenHeight - screenWidth) / 2 - DisplayUtils.dipToPx(getActivity(), 68);
        if (screenWidth > screenHeight) {
            // 横屏处理
            int h = screenWidth - screenHeight;
            // In landscape the formula above goes negative, so the gap is used instead: at
            // 1920x1080 px, h = 840 and top = 420 - 210 = 210.
            top = h / 2 - h / 4;
        }
        layoutParams.topMargin = top;
        closeButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUrl();
    }

    private void loadUrl() {
        if (webView == null) return;
        // With no URL nothing is loaded and the dialog stays blank.
        if (TextUtils.isEmpty(url)) return;
        RiskVerifyConfig config = RiskVerifyManager.getInstance().getConfig();
        if(config != null && config.deviceClient != null) {
            // The device client signs the URL, a fixed host suffix is removed from the result, and
            // it is set as cookies before the load; without a config or device client the page
            // loads with no cookies.
            String cookies = config.deviceClient.sign(url);
            cookies = cookies.replace(".apphost.example", "");
            webView.setCookies(cookies);
        }
        webView.loadUrl(url);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) return null;
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The later lp.gravity assignment replaces this TOP gravity, so the window ends up
            // centred, full-screen, with no decor padding.
            window.setGravity(Gravity.TOP);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(getContext());
            lp.height = DisplayUtils.getScreenHeight(getContext());
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.risk_verify_transparent);
            window.setWindowAnimations(R.style.risk_verify_dialog_push_in_out);
        }
        // Back presses and outside touches cannot close it; in this class only the close button or
        // a captcha result dismisses it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.risk_verify_iv_close) {
            if (listener != null) {
                // Code 2 marks a user cancel, distinct from code 1 for a captcha failure.
                listener.onError(2, "用户取消");
            }
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the web helper before the base class clears the shown flag.
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
    }

    public interface Listener {
        void onSuccess(String token);

        void onError(int code, String errorMsg);
    }
}
