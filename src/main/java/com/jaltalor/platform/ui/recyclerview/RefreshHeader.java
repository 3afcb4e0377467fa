package com.jaltalor.platform.ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.ui.R;

/**
 * 下拉刷新头部：随手指下拉露出，超过自身高度后松手即刷新。
 * 状态：0 下拉刷新，1 释放刷新，2 正在刷新，3 刷新完成
 */
public class RefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final View content;
    private final TextView stateText;
    private final int contentHeight;
    private int state = STATE_NORMAL;

    public RefreshHeader(Context context) {
        super(context);
        content = LayoutInflater.from(context).inflate(R.layout.jaltalor_list_refresh_header, this, false);
        stateText = content.findViewById(R.id.jaltalor_list_header_text);
        contentHeight = context.getResources().getDimensionPixelSize(R.dimen.jaltalor_list_header_height);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        setGravity(android.view.Gravity.BOTTOM);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public int getState() {
        return state;
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    private void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                stateText.setText(R.string.jaltalor_list_release_refresh);
                break;
            case STATE_REFRESHING:
                stateText.setText(R.string.jaltalor_list_refreshing);
                break;
            default:
                stateText.setText(R.string.jaltalor_list_pull_refresh);
                break;
        }
    }

    /**
     * 手指移动 delta 像素（向下为正）
     */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * 手指抬起
     *
     * @return 是否开始刷新
     */
    public boolean releaseAction() {
        boolean refresh = false;
        if (state == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        setVisibleHeight(state == STATE_REFRESHING ? contentHeight : 0);
        return refresh;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
