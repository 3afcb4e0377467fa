/*
 * Binds a ProgramInfo into the inherited album card, choosing a cover watermark from the tier of
 * getCount or from getSequence. Tier checks and sequence values are combined with OR. Sequence 1
 * picks the VIP mark, and 0 picks the boutique mark unless the VIP tier matches first. A sequence
 * of -1 leaves both enabling and the choice of mark to the tier checks alone.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.trial.ProgramInfo;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.TextFormatUtils;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.utils.ResUnitUtils;

/**
 * 功能：专辑持有器，带分层水印的封面。
 */

public class WatermarkAlbumHolder extends AlbumItemView implements ItemBinder<ProgramInfo> {
    public WatermarkAlbumHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(int position, ProgramInfo data) {
        cover.setWatermarkEnabled(AlbumTierUtils.isPremiumTier(data.getCount()) || data.getSequence() != -1);
        if (AlbumTierUtils.isVipTier(data.getCount()) || data.getSequence() == 1)
            cover.setWatermark(R.mipmap.jaltalor_pad_ic_vip_mark);
        else if (AlbumTierUtils.isPaidTier(data.getCount()) || data.getSequence() == 0)
            cover.setWatermark(R.mipmap.jaltalor_pad_ic_boutique_mark);
        // The cover URL comes from getTitle and the caption from getCover.
        loadCover(data.getTitle());
        title.setText(TextFormatUtils.format(data.getCover()));
        playCount.setText(ResUnitUtils.parsePlayCount(data.getPlayTime()));
    }
}
