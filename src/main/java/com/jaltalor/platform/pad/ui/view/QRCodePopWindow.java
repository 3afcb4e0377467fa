/*
 * Shows a full-screen popup with a QR code for scan-to-login or scan-to-pay, fetches the code
 * through QRCodeViewModel2 and closes itself when the view model reports a result. The popup is
 * its own LifecycleOwner: the constructor inflates the layout, and initViews binds the views,
 * moves the registry to RESUMED, applies the pay type and registers the LiveData observers.
 * Because of that order, the observers are already active when showAtCenter asks for a code.
 * requestPayCode picks a login or a pay request from payType, and handleQrResult turns the code
 * event into the QR image or the error group. A successful login or pay event calls the
 * PayResultCallback and then dismiss, which destroys the lifecycle and stops polling before the
 * window closes.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.bean.net.user.login.CodeResul;
import com.jaltalor.platform.http.client.LogoutUtils;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.utils.UserSessionManager;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.v2.viewmodel.QRCodeViewModel2;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

/**
 * 简单扫码弹窗
 * <p>逻辑：扫码获取二维码 - 二维码展示 - 轮询订阅结果 - 结束</p>
 */
public class QRCodePopWindow extends PopupWindow implements LifecycleOwner {

    /**
     * Optional listener, called with the current payType after a login or payment succeeds and
     * just before the popup dismisses itself.
     */
    private PayResultCallback callback;

    /**
     * Receives the same LoginPayType the popup was showing, so one callback can serve both the
     * login and the payment flows.
     */
    public interface PayResultCallback {
        void onPayResult(LoginPayType payType);
    }
    protected Context context;
    /**
     * Passed to setFocusable in the constructor and never changed, so the popup is created without
     * taking focus.
     */
    private boolean focusable = false;
    private ImageView closeImage;

    /**
     * Runs from the constructor after setContentView, so every view field below is bound before
     * any public setter or show method can touch it.
     */
    protected void initViews(View view) {
        qrCodeImage = view.findViewById(R.id.jaltalor_pad_dialog_iv_qrcode);
        refreshText = view.findViewById(R.id.jaltalor_pad_dialog_tv_refresh);
        refreshImage = view.findViewById(R.id.jaltalor_pad_dialog_iv_refresh);
        loadingImage = view.findViewById(R.id.jaltalor_pad_dialog_iv_loading);
        closeImage = view.findViewById(R.id.jaltalor_pad_dialog_iv_close);
        priceText = view.findViewById(R.id.jaltalor_pad_dialog_tv_price);
        tipsText = view.findViewById(R.id.jaltalor_pad_dialog_tv_tips);

        contentText = view.findViewById(R.id.jaltalor_pad_dialog_tv_content);
        titleText = view.findViewById(R.id.jaltalor_pad_dialog_tv_title);
        lineGroup = view.findViewById(R.id.jaltalor_pad_dialog_group_line);
        errorGroup = view.findViewById(R.id.jaltalor_pad_dialog_group_error);
        loadingGroup = view.findViewById(R.id.jaltalor_pad_dialog_group_loading);



        // Moving the self-owned registry to RESUMED makes the popup an active owner, so the
        // LiveData observers registered below start receiving values at once.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        // At this point payType still holds its default Login value, so the price, content and
        // divider views start hidden until a pay type is applied.
        updateForPayType();

        bindClicks();

        // This also creates the view model, and requestPayCode and dismiss rely on it being
        // non-null.
        observeViewModel();
    }

    private QRCodeViewModel2 viewModel;
    private LifecycleRegistry lifecycleRegistry;

    private void bindClicks() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRCodePopWindow.this.dismiss();
            }
        });
        // Refresh puts the placeholder back and shows the loading group before asking again, so
        // the old code is never shown while the new one loads.
        refreshImage.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                qrCodeImage.setImageResource(R.drawable.jaltalor_bg_qr_code);
                loadingGroup.setVisibility(View.VISIBLE);
                errorGroup.setVisibility(View.INVISIBLE);
                requestPayCode();
            }
        });
        refreshText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tapping the text re-runs the icon's listener through performClick, so both go
                // through the same double-click filter and the same reload steps.
                refreshImage.performClick();
            }
        });
    }

    /**
     * Converting through the float's string gives its short decimal form: 0.1f becomes 0.1, where
     * plain widening to double would give 0.10000000149011612.
     */
    public void setPrice(float price) {
        setPrice(Double.parseDouble(String.valueOf(price)));
    }

    public void setPrice(double price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("价格:￥");
        ssb.append(String.valueOf(price));
        // The four-character prefix puts the digits at index 4, so the size span covers only the
        // number, while the colour span starts one earlier at the currency sign. For 12.5 the text
        // has 8 characters: size covers indices 4 to 8 and colour covers 3 to 8.
        ssb.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(39.0F)), 4, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF76442")), 3, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(ssb);
    }

    /**
     * Stored only; requestPayCode reads it when it sends a pay request, so it has to be set before
     * showing the popup for a pay type.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setContent(CharSequence content) {
        contentText.setText(content);
    }

    /**
     * The login layout hides content and price and makes the divider group INVISIBLE rather than
     * GONE, so the divider keeps its space while the tips text changes.
     */
    public void updateForPayType() {
        if (payType == null) return;
        boolean isLogin = payType.code == LoginPayType.Login.code;
        contentText.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        priceText.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        lineGroup.setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
        String tipString = isLogin ? "请用 微信 扫码\n点击关注公众号登录" : "打开微信扫码即可直接购买";
        tipsText.setText(tipString);
    }

    /**
     * A null argument keeps the current payType, so the title always reflects the type that
     * requestPayCode will use next.
     */
    public void updateTitle(LoginPayType payType) {
        if (payType != null) this.payType = payType;
        String titleString = this.payType.code == LoginPayType.Login.code ? "手机扫码 安全登录" : "扫码支付";
        titleText.setText(titleString);
    }

    /**
     * The view model is created only once, but every call registers a fresh set of observers; it
     * runs from initViews and again from showAtCenter.
     */
    private void observeViewModel() {
        if (viewModel == null)
            viewModel = new QRCodeViewModel2(AppInstance.get());
        viewModel.getCodeEvent().observe(this, wrapper -> {
            handleQrResult(wrapper);
        });
        // Login events post a bus message and a success toast, then notify the callback and close
        // the popup. An error shows the server message and leaves the popup open for another try.
        viewModel.getLoginEvent().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> wrapper) {
                handleLoginResult(wrapper);
            }

            public void handleLoginResult(@Nullable Resource<Boolean> wrapper) {
                Log.e("PayCodePopWindow", "onChanged() called with: wrapper = [" + wrapper + "]");
                if (wrapper.isError()) {
                    ToastUtil.showToast(wrapper.getMessage());

                } else if (wrapper.isSuccess()) {
                    // 通知登录成功
                    EventBus.getDefault().post(1, new BusMessage(1, null));
                    ToastUtil.showToast("登录成功！");
                    if (callback != null) {
                        callback.onPayResult(payType);
                    }
                    QRCodePopWindow.this.dismiss();
                }
            }
        });
        // Payment success refreshes the user session first and then notifies the callback. The
        // toast wording depends on whether payType is Login, because this path also reports the
        // result for login.
        viewModel.getPayEvent().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> wrapper) {
                handlePayResult(wrapper);
            }

            public void handlePayResult(@Nullable Resource<String> wrapper) {
                if (wrapper.isError()) {
                    ToastUtil.showToast(LoginPayType.Login.code == payType.code ? "登录失败" : "支付失败！");
                } else if (wrapper.isSuccess()) {
                    UserSessionManager.syncUserInfo();
                    if (payType.code != LoginPayType.Login.code)
                        ToastUtil.showToast("支付成功");
                    if (callback != null) {
                        callback.onPayResult(payType);
                    }
                    QRCodePopWindow.this.dismiss();
                }
            }
        });
    }

    /**
     * Success with a missing or empty qrcode falls through to the error group, so the user gets
     * the refresh control instead of a blank image. A non-empty qrcode is decoded from a data URI
     * into bytes and loaded into the image view. Events that are neither success nor error leave
     * the views unchanged.
     */
    private void handleQrResult(Resource<CodeResul> wrapper) {
        Log.d("PayCodePopWindow", "onChanged() called with: wrapper = [" + wrapper + "]");
        if (wrapper.isSuccess()) {
            qrCodeImage.setVisibility(View.VISIBLE);
            loadingGroup.setVisibility(View.INVISIBLE);
            errorGroup.setVisibility(View.INVISIBLE);

            if (wrapper.getData() == null || TextUtils.isEmpty(wrapper.getData().getQrcode())) {
                loadingGroup.setVisibility(View.INVISIBLE);
                errorGroup.setVisibility(View.VISIBLE);
            } else
                ImageLoader2.with(qrCodeImage.getContext()).setImageBytes(LogoutUtils.INSTANCE.decodeDataUri(wrapper.getData().getQrcode())).into(qrCodeImage);

        } else if (wrapper.isError()) {
            loadingGroup.setVisibility(View.INVISIBLE);
            errorGroup.setVisibility(View.VISIBLE);
        }
    }

    private TextView titleText;
    private ImageView qrCodeImage;
    private TextView tipsText;
    private TextView contentText;
    private TextView priceText;
    private ImageView refreshImage;
    private TextView refreshText;
    private ImageView loadingImage;
    private Group errorGroup;
    private Group loadingGroup;
    private Group lineGroup;
    /**
     * Defaults to Login, so the popup works as a login prompt unless showWithPayType or
     * updateTitle supplies another type.
     */
    private LoginPayType payType = LoginPayType.Login;
    private String orderId;


    /**
     * The order matters: the registry must exist before initViews raises it to RESUMED and
     * observes LiveData with this owner.
     */
    public QRCodePopWindow(Context context) {
        this.context = context;
        this.lifecycleRegistry = new LifecycleRegistry(this);
        View contentView = LayoutInflater.from(context).inflate(R.layout.jaltalor_dialog_pay, null);
        setContentView(contentView);

        // The popup fills the parent with a tinted background, and the QR card is placed by the
        // inflated layout.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x56000000));
        setFocusable(this.focusable);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initViews(contentView);
    }

    /**
     * Sets the type first, so showAtCenter's checks, layout update and request all use the new
     * type.
     */
    public void showWithPayType(View rootView, LoginPayType payType) {
        updateTitle(payType);
        showAtCenter(rootView);
    }

    /**
     * Each show resets the code area to loading, reapplies the type layout, observes, and sends a
     * new request before the window appears. The early return keeps a null type from reaching
     * requestPayCode.
     */
    public void showAtCenter(View rootView) {
        if (payType == null) return;
        if (loadingGroup != null && errorGroup != null) {
            errorGroup.setVisibility(View.INVISIBLE);
            loadingGroup.setVisibility(View.VISIBLE);
        }
        updateForPayType();
        observeViewModel();
        requestPayCode();
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * The Login type starts the login QR flow with no order. Any other type sends its code
     * together with orderId, which is null if setOrderId was never called.
     */
    private void requestPayCode() {
        if (payType.code == LoginPayType.Login.code) {
            viewModel.startLogin();
        } else
            viewModel.requestPay(payType.code, orderId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void setCallback(PayResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Raising ON_DESTROY first lets LiveData drop this owner's observers. Then the polling in the
     * view model stops before the window closes, so no late result reaches views that have been
     * dismissed.
     */
    @Override
    public void dismiss() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        cancelSubscriptions();
        viewModel.getLoginEvent().removeObservers(QRCodePopWindow.this);
        viewModel.getCodeEvent().removeObservers(QRCodePopWindow.this);
        viewModel.stopPolling();
        super.dismiss();
    }

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Unsubscribes only when the composite actually holds subscriptions.
     */
    public void cancelSubscriptions() {
        if (subscriptions != null && subscriptions.hasSubscriptions())
            subscriptions.unsubscribe();
    }
}
