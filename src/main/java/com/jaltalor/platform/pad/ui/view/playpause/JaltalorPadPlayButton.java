package com.jaltalor.platform.pad.ui.view.playpause;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;

/**
 * 播放/暂停按钮：播放中显示暂停图标（选中态），暂停、停止、就绪时显示播放图标，图上写着按下去做的事；缓冲时叠加加载圈
 */
public class JaltalorPadPlayButton extends FrameLayout {

    private final ImageView iconView;
    private final TextView wordView;
    private final ProgressBar loadingView;

    public JaltalorPadPlayButton(Context context) {
        this(context, null);
    }

    public JaltalorPadPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.jaltalor_selector_play_pause);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wordView = new TextView(context);
        wordView.setTextColor(Color.WHITE);
        wordView.setTextSize(16);
        wordView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(wordView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showPaused();
    }

    private void showIcon(boolean playing) {
        iconView.setSelected(playing);
        iconView.setContentDescription(getResources().getString(playing ? R.string.jaltalor_pause : R.string.jaltalor_play));
        wordView.setText(iconView.getContentDescription());
    }

    public void showPlaying() {
        hideLoading();
        showIcon(true);
    }

    public void showPaused() {
        hideLoading();
        showIcon(false);
    }

    public void showStopped() {
        showPaused();
    }

    public void showReady() {
        showPaused();
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }
}
