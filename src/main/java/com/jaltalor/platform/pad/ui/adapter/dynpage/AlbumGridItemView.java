/*
 * Fills an album row from an Album. The watermark tier is applied to the cover view, then the
 * cover image is loaded, then the formatted title and play count are written into the views
 * inherited from AlbumItemView.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.TextFormatUtils;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.utils.ResUnitUtils;

/**
 * 专辑item，绑定专辑数据
 */
public class AlbumGridItemView extends AlbumItemView implements ItemBinder<Album> {
    public AlbumGridItemView(Context context) {
        super(context);
    }

    @Override
    public void bindData(int position, Album data) {
        AlbumTierUtils.applyWatermark(data, cover);
        loadCover(data.getValidCover());
        title.setText(TextFormatUtils.format(data.getAlbumTitle()));
        // The raw play count is turned into display text by ResUnitUtils before it is shown.
        playCount.setText(ResUnitUtils.parsePlayCount(data.getPlayCount()));
    }
}
