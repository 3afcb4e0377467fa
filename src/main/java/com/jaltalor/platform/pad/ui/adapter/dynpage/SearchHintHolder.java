/*
 * Shows one suggested search keyword in a single text view. The first position is rendered as a
 * 搜索“keyword” prompt with a coloured prefix and closing quote; every other position shows the bare
 * keyword.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jaltalor.platform.http.bean.net.res.search.SearchHint;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;

/**
 * 功能：搜索推荐关键字Item持有器。
 */

public class SearchHintHolder extends BaseItemView implements ItemBinder<SearchHint.KeywordsBean> {
    private TextView hintText;

    public SearchHintHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_search_item;
    }

    @Override
    protected void initViews() {
        hintText = (TextView) findViewById(R.id.jaltalor_item_search_hint_text);
    }

    @Override
    public void bindData(int position, SearchHint.KeywordsBean data) {
        if (position == 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("搜索“");
            builder.append(data.getKeyword());
            builder.append("”");
            // The span from 0 to 3 covers the three characters 搜索“. The keyword itself gets no
            // span and keeps the view's own text colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // This span starts after the prefix plus the keyword, so it covers only the closing
            // quote. For the keyword abc, the text has length 7 and this span is 6 to 7.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3 + data.getKeyword().length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            hintText.setText(builder);
        } else {
            hintText.setText(data.getKeyword());
        }
    }
}
