package com.jaltalor.platform.ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.ui.R;

/**
 * 加载更多尾部，由给定布局生成。状态：0 正在加载，1 加载完成（隐藏），2 没有更多
 */
public class LoadMoreFooter extends FrameLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NO_MORE = 2;

    private final View progress;
    private final TextView text;

    public LoadMoreFooter(Context context, int layoutId) {
        super(context);
        View content = LayoutInflater.from(context).inflate(layoutId, this, true);
        progress = content.findViewById(R.id.jaltalor_list_footer_progress);
        text = content.findViewById(R.id.jaltalor_list_footer_text);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        if (progress != null) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
        if (text != null) {
            text.setText(state == STATE_NO_MORE ? R.string.jaltalor_list_no_more : R.string.jaltalor_list_loading_more);
        }
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
    }

    public void reset() {
        setState(STATE_COMPLETE);
    }
}
