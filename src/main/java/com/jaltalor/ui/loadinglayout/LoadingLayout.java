package com.jaltalor.ui.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.ui.R;

/**
 * 加载布局：包住页面内容，在内容、加载中、空页面、加载失败四种状态间切换。
 * 布局文件里的子视图为内容；状态视图由 jaltalor_loading_layout_state 生成，失败页的重试按钮回调
 * {@link #setOnRetryListener(OnClickListener)}。
 */
public class LoadingLayout extends FrameLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private int state = STATE_CONTENT;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private ImageView emptyImage;
    private TextView emptyText;
    private ImageView errorImage;
    private TextView errorText;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用加载布局替换 content 在父布局中的位置（同样的布局参数），content 成为其内容
     */
    public static LoadingLayout wrap(View content) {
        LoadingLayout layout = new LoadingLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, params);
        }
        layout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.ensureStateViews();
        return layout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStateViews();
    }

    private void ensureStateViews() {
        if (loadingView != null) {
            return;
        }
        View states = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_loading_layout_state, this, false);
        loadingView = states.findViewById(R.id.jaltalor_loading_state_loading);
        emptyView = states.findViewById(R.id.jaltalor_loading_state_empty);
        errorView = states.findViewById(R.id.jaltalor_loading_state_error);
        emptyImage = states.findViewById(R.id.jaltalor_loading_empty_image);
        emptyText = states.findViewById(R.id.jaltalor_loading_empty_text);
        errorImage = states.findViewById(R.id.jaltalor_loading_error_image);
        errorText = states.findViewById(R.id.jaltalor_loading_error_text);
        states.findViewById(R.id.jaltalor_loading_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        ((ViewGroup) states).removeAllViews();
        addView(loadingView);
        addView(emptyView);
        addView(errorView);
        applyState();
    }

    private void setState(int state) {
        ensureStateViews();
        this.state = state;
        applyState();
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = state == STATE_LOADING;
            } else if (child == emptyView) {
                visible = state == STATE_EMPTY;
            } else if (child == errorView) {
                visible = state == STATE_ERROR;
            } else {
                visible = state == STATE_CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    public boolean isContent() {
        return state == STATE_CONTENT;
    }

    public boolean isEmpty() {
        return state == STATE_EMPTY;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public void setOnRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setErrorMessage(String message) {
        ensureStateViews();
        errorText.setText(message);
    }

    public void setErrorText(String text) {
        setErrorMessage(text);
    }

    public void setErrorImage(int resId) {
        ensureStateViews();
        errorImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        ensureStateViews();
        emptyText.setText(text);
    }

    public void setEmptyImage(int resId) {
        ensureStateViews();
        emptyImage.setImageResource(resId);
    }
}
