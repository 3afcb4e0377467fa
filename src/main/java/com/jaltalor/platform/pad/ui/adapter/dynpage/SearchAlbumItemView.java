/*
 * Describes the search result album row layout and looks up its cover, title and play-count views
 * so that subclasses can bind data into them. getLayoutId names the search layout, and initViews
 * fills the protected fields, which stay null until it runs. Cover images load with rounded
 * corners and an empty-album placeholder.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.ui.view.img.WatermarkImageView;

/**
 * 专辑列表布局
 */

public class SearchAlbumItemView extends BaseItemView {
    protected WatermarkImageView cover;
    protected TextView title;
    protected TextView playCount;
    protected ImageView playCountIcon;
    protected View playCountBg;

    public SearchAlbumItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_album_srearch;
    }

    @Override
    protected void initViews() {
        // The search layout must use the same view IDs as the regular album layout, because these
        // lookups match the ones in AlbumItemView.
        cover = findViewById(R.id.jaltalor_iv_item_album);
        title = findViewById(R.id.jaltalor_tv_item_album_name);
        playCount = findViewById(R.id.jaltalor_tv_item_play_count);
        playCountIcon = findViewById(R.id.jaltalor_iv_item_play_count);
        playCountBg = findViewById(R.id.jaltalor_iv_item_play_count_bg);
    }

    public void setIconVisibility(boolean visibility) {
        // INVISIBLE is used rather than GONE, so the hidden badge background, icon and count keep
        // their space and the row does not shift.
        playCountBg.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        playCountIcon.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        playCount.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    protected void loadCover(String url) {
        // The empty-album drawable is passed as the placeholder for the rounded image load.
        ImageLoader2.loadRounded(cover, url, R.drawable.jaltalor_pad_item_album_empty);
    }
}
