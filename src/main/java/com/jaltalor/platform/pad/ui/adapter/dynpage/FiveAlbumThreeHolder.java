/*
 * Binds a TrialItem into a titled section that has a "more" text and icon and two album cards,
 * each with a watermarked cover and a title. bindData shows or hides the header parts from the
 * title and subtitle, hides every card, then fills and shows only as many cards as there are
 * details, capped at two. Each card carries its detail, and the "more" views carry the whole item,
 * as view tags. Every click goes to the listener and position stored by setItemClickListener, so
 * that call must come before any click.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.trial.TrialResult.TrialItem;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.TextFormatUtils;
import com.jaltalor.platform.ui.base.adapter.InnerClickable;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseView;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.ui.view.img.WatermarkImageView;

public class FiveAlbumThreeHolder extends BaseView implements InnerClickable, ItemBinder<TrialItem> {

    private TextView subjectTitle;
    private TextView moreButton;
    private ImageView moreIcon;
    /**
     * These three arrays each hold two entries and share indexes: entry i of each array belongs to
     * card i.
     */
    private WatermarkImageView[] albumImages;
    private View[] albumContainers;
    private TextView[] albumTitles;
    private InnerClickable.OnItemInnerClickListener itemClickListener;
    /**
     * Adapter position reported with every click. It comes from setItemClickListener, not from
     * bindData's own position parameter.
     */
    private int position;

    public FiveAlbumThreeHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_pad_item_five_album3;
    }

    @Override
    protected void initViews() {
        albumImages = new WatermarkImageView[2];
        albumTitles = new TextView[2];
        albumContainers = new View[2];
        subjectTitle = findViewById(R.id.subject_title);
        moreButton = findViewById(R.id.btn_more);
        moreIcon = findViewById(R.id.iv_more);
        albumImages[0] = findViewById(R.id.iv_album1);
        albumImages[1] = findViewById(R.id.iv_album2);
        albumTitles[0] = findViewById(R.id.tv_album_title1);
        albumTitles[1] = findViewById(R.id.tv_album_title2);
        albumContainers[0] = findViewById(R.id.cl1);
        albumContainers[1] = findViewById(R.id.cl2);
    }

    /**
     * Each card is filled in three passes, running from the last index down to 0: cover and
     * watermark first, then title, then tag, listener and visibility.
     */
    @Override
    public void bindData(int position, TrialItem item) {
        subjectTitle.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.VISIBLE);
        // An empty subtitle hides only the "more" views. An empty title hides the whole header,
        // including those views, even when a subtitle exists.
        if (TextUtils.isEmpty(item.getSubtitle())) {
            moreButton.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            subjectTitle.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        }
        moreButton.setText(item.getSubtitle());
        subjectTitle.setText(item.getTitle());
        // size is the last index to fill, not a count. Five details give 1, so both cards fill;
        // one detail gives 0. An empty list gives -1, so no card loop runs and every card stays
        // INVISIBLE.
        int size = item.getDetails().size() > albumTitles.length
                ? albumTitles.length - 1 : item.getDetails().size() - 1;
        for (int i = 0; i < albumContainers.length; i++) {
            // All cards start INVISIBLE, so a card filled by an earlier bind with more details
            // does not show stale data.
            albumContainers[i].setVisibility(View.INVISIBLE);
        }
        for (int i = size; i >= 0; i--) {
            TrialItem.TrialItemDetail detail = (TrialItem.TrialItemDetail) item.getDetails().get(i);
            // The watermark shows for a premium tier of detail.getLength(), or when
            // detail.getPosition() is not -1. A VIP tier or position 1 picks the VIP mark, and a
            // paid tier or position 0 picks the boutique mark. If neither matches, the view keeps
            // whatever mark it had before.
            albumImages[i].setWatermarkEnabled(AlbumTierUtils.isPremiumTier(detail.getLength())
                    || detail.getPosition() != -1);
            if (AlbumTierUtils.isVipTier(detail.getLength())
                    || detail.getPosition() == 1) {
                albumImages[i].setWatermark(R.mipmap.jaltalor_pad_ic_vip_mark);
            } else if (AlbumTierUtils.isPaidTier(detail.getLength())
                    || detail.getPosition() == 0) {
                albumImages[i].setWatermark(R.mipmap.jaltalor_pad_ic_boutique_mark);
            }
            // The detail's getName value is the image model for the rounded cover, with the
            // empty-album drawable as the fallback.
            ImageLoader2.loadRounded(albumImages[i], ((TrialItem.TrialItemDetail) item.getDetails().get(i)).getName(), R.drawable.jaltalor_pad_item_album_empty);
            albumImages[i].setVisibility(View.VISIBLE);
        }
        for (int i = size; i >= 0; i--) {
            TrialItem.TrialItemDetail detail = (TrialItem.TrialItemDetail) item.getDetails().get(i);
            albumTitles[i].setText(TextFormatUtils.format(detail.getThumbUrl()));
            albumTitles[i].setVisibility(View.VISIBLE);
        }
        for (int i = size; i >= 0; i--) {
            // The detail is stored under the inner-click tag, so the listener can tell which card
            // was tapped.
            albumContainers[i].setTag(R.id.jaltalor_dynpage_click_inner, item.getDetails().get(i));
            albumContainers[i].setOnClickListener(this);
            albumContainers[i].setVisibility(View.VISIBLE);
        }
        // The "more" views carry the whole section item under a different tag id, which keeps them
        // apart from card clicks.
        moreButton.setTag(R.id.jaltalor_dynpage_click_item, item);
        moreIcon.setTag(R.id.jaltalor_dynpage_click_item, item);
        moreButton.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    /**
     * Stores the listener and the adapter position that onClick will report later.
     */
    @Override
    public void setItemClickListener(InnerClickable.OnItemInnerClickListener itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
    }

    /**
     * Cards and "more" views all share this handler. setItemClickListener must have run before any
     * click reaches it.
     */
    @Override
    public void onClick(View v) {
        itemClickListener.onItemInnerClick(v, position);
    }
}
