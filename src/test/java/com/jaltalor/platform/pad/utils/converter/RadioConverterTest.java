package com.jaltalor.platform.pad.utils.converter;

import static org.junit.Assert.assertEquals;

import com.jaltalor.platform.database.room.entity.RadioProgram;
import com.jaltalor.platform.http.bean.net.televise.FmSortBean;
import com.jaltalor.platform.utils.ConverterManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class RadioConverterTest {

    @Test
    public void historyRowsBecomeStationItems() {
        RadioProgram program = new RadioProgram();
        program.setRadioId(42);
        program.setRadioName("Station");
        program.setPlayCount(1234L);
        program.setRadioPicUrl("http://127.0.0.1/cover.png");
        program.setRate64AacUrl("http://127.0.0.1/live/64.m3u8");
        program.setProgramPicUrl("http://127.0.0.1/program.png");

        List<FmSortBean.ResultBeanX.ResultBean.RadiosBean> items =
                ConverterManager.parseToList(new RadioConverter(), Arrays.asList(program));

        assertEquals(1, items.size());
        FmSortBean.ResultBeanX.ResultBean.RadiosBean item = items.get(0);
        assertEquals(42, item.getId());
        assertEquals("Station", item.getRadio_name());
        assertEquals(1234L, item.getRadio_play_count());
        assertEquals("http://127.0.0.1/cover.png", item.getCover_url_large());
        assertEquals("http://127.0.0.1/live/64.m3u8", item.getRate64_aac_url());
    }
}
