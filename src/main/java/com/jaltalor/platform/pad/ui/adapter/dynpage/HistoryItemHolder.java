/*
 * Binds one play-history entry into a card with a rounded cover, album and track titles, the track
 * duration, a played-percentage line and an optional tag. initViews looks up the views once and
 * keeps the layout's own tag text, which bindData restores for one content type. The tag is chosen
 * by precedence: content type 2 first, then VIP free or exclusive, then paid, and otherwise it is
 * hidden.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.http.bean.net.user.PlayHistoryGetByUid;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ResUnitUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HistoryItemHolder extends BaseItemView implements ItemBinder<PlayHistoryGetByUid.PlayHistories> {
    private ImageView coverImage;
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private TextView progressView;
    private TextView tagView;
    /**
     * Holds the tag text as inflated from the layout, captured before any bind overwrites it with
     * VIP or 精品.
     */
    private CharSequence defaultTagText;

    public HistoryItemHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_history;
    }

    @Override
    protected void initViews() {
        coverImage = ((ImageView) findViewById(R.id.jaltalor_item_history_image));
        titleView = ((TextView) findViewById(R.id.jaltalor_item_history_title));
        contentView = ((TextView) findViewById(R.id.jaltalor_item_history_content));
        timeView = ((TextView) findViewById(R.id.jaltalor_item_history_time));
        progressView = ((TextView) findViewById(R.id.jaltalor_item_history_progress));
        tagView = (TextView) findViewById(R.id.jaltalor_item_history_tag);
        defaultTagText = tagView.getText();
    }

    @Override
    public void bindData(int position, PlayHistoryGetByUid.PlayHistories data) {
        // The cover loads with the empty-album drawable as both placeholder and error image, and
        // its corners are rounded by 6dp converted to pixels.
        ImageLoader2.with(this)
            .setModel(data.getTrackCoverUrlMiddle())
            .error(R.drawable.jaltalor_pad_item_album_empty)
            .placeholder(R.drawable.jaltalor_pad_item_album_empty)
            .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(6.0F), 0)})
            .into(coverImage);
        // The tag is made visible first because the final else branch hides it with GONE, and a
        // later bind of another entry must show it again.
        tagView.setVisibility(View.VISIBLE);
        if (data.getContentType() == 2) {
            tagView.setText(defaultTagText);
            tagView.setTextColor(Color.parseColor("#fff76442"));
            tagView.setBackgroundResource(R.drawable.jaltalor_pad_history_tag);
        } else if (data.isVipFree() || data.isVipExclusive()) {
            tagView.setText("VIP");
            tagView.setTextColor(Color.parseColor("#ffeeaa5c"));
            tagView.setBackgroundResource(R.drawable.jaltalor_pad_history_vip_tag);
        } else if (data.isPaid()) {
            tagView.setText("精品");
            tagView.setTextColor(Color.parseColor("#fff76442"));
            tagView.setBackgroundResource(R.drawable.jaltalor_pad_history_tag);
        } else {
            tagView.setVisibility(View.GONE);
        }
        titleView.setText(data.getAlbumTitle());
        contentView.setText(data.getTrackTitle());
        timeView.setText(ResUnitUtils.parseDuration(data.getTrackDuration()));
        // The percent is integer division of the break position by the duration. For example, 90
        // of 300 gives 30 and shows 已播30%. A zero duration shows 0 instead of dividing by zero,
        // and %% prints a literal percent sign.
        progressView.setText(String.format("已播%d%%", data.getTrackDuration() == 0 ? 0 : data.getBreakSecond() * 100 / data.getTrackDuration()));
    }
}
