/*
 * Renders a channel name from FmChannel.DataBean as a selectable title, using the same layout and
 * styling rules as the radio category title. A checked item gets the refresh drawable behind
 * orange text; an unchecked one gets a transparent background and grey text. Under
 * ChannelUtils2.isShuiMo() both states use black text, leaving the background as the only
 * difference.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jaltalor.platform.http.bean.dynamicpage.FmChannel;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;
import com.jaltalor.platform.utils.ChannelUtils2;

public class ChannelTitleHolder extends BaseItemView implements ItemBinder<FmChannel.DataBean> {

    private TextView titleText;

    public ChannelTitleHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_televise_title;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.jaltalor_item_televise_text);
    }

    @Override
    public void bindData(int position, FmChannel.DataBean data) {
        titleText.setText(data.getChannelName());
        if (data.isCheck()) {
            titleText.setBackgroundResource(R.drawable.jaltalor_dialog_refresh);
            titleText.setTextColor(Color.parseColor("#FF4713"));
            if (ChannelUtils2.isShuiMo()) {
                titleText.setTextColor(Color.BLACK);
            }
        } else {
            // argb(0,0,0,0) is fully transparent, so it replaces the checked drawable with no
            // visible background.
            titleText.setBackgroundColor(Color.argb(0, 0, 0, 0));
            titleText.setTextColor(Color.parseColor("#AAAAAA"));
            if (ChannelUtils2.isShuiMo()) {
                titleText.setTextColor(Color.BLACK);
            }
        }
    }
}
