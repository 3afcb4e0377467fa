package com.jaltalor.platform.pad.utils.converter;

import com.jaltalor.platform.database.room.entity.RadioProgram;
import com.jaltalor.platform.http.bean.net.televise.FmSortBean;
import com.jaltalor.platform.utils.Converter;

/**
 * 收听记录（RadioProgram）转为广播列表项
 */
public class RadioConverter implements Converter<RadioProgram, FmSortBean.ResultBeanX.ResultBean.RadiosBean> {

    @Override
    public FmSortBean.ResultBeanX.ResultBean.RadiosBean convert(RadioProgram radioProgram) {
        FmSortBean.ResultBeanX.ResultBean.RadiosBean radiosBean = new FmSortBean.ResultBeanX.ResultBean.RadiosBean();
        radiosBean.setId(radioProgram.getRadioId());
        radiosBean.setRadio_name(radioProgram.getRadioName());
        radiosBean.setRadio_play_count(radioProgram.getPlayCount());
        radiosBean.setCover_url_large(radioProgram.getRadioPicUrl());
        radiosBean.setRate64_aac_url(radioProgram.getRate64AacUrl());
        return radiosBean;
    }
}
