/*
 * Fills the inherited album card with a radio station's large cover, its name and its formatted
 * play count; unlike the album holders, it sets no paid watermark.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;

import com.jaltalor.platform.http.bean.net.televise.FmSortBean;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.utils.ResUnitUtils;

/**
 * 功能：广播Item持有器。
 */

public class RadioHolder extends AlbumItemView implements ItemBinder<FmSortBean.ResultBeanX.ResultBean.RadiosBean> {
    public RadioHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(int position, FmSortBean.ResultBeanX.ResultBean.RadiosBean data) {
        loadCover(data.getCover_url_large());
        title.setText(data.getRadio_name());
        // ResUnitUtils.parsePlayCount turns the raw count into display text.
        playCount.setText(ResUnitUtils.parsePlayCount(data.getRadio_play_count()));
    }
}
