/*
 * Binds a subject-page album into the inherited album card: a paid watermark from getIsPaid, the
 * cover image, the name passed through TextFormatUtils, and the play count via ResUnitUtils.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;

import com.jaltalor.platform.http.bean.net.dynpage.GetSubject;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.TextFormatUtils;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.utils.ResUnitUtils;

/**
 * 功能：专题专辑Item持有器。
 */

public class SubjectAlbumHolder extends AlbumItemView implements ItemBinder<GetSubject.Albums> {

    public SubjectAlbumHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(int position, GetSubject.Albums data) {
        // The watermark is set from the paid flag before the cover image request is made.
        AlbumTierUtils.applyTierWatermark(data.getIsPaid(), cover);
        loadCover(data.getImgUrl());
        title.setText(TextFormatUtils.format(data.getName()));
        playCount.setText(ResUnitUtils.parsePlayCount(data.getPlaysCount()));
    }
}
