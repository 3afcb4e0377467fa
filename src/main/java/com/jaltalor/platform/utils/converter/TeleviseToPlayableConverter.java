/*
 * Builds a Playable for one broadcast-radio program entry. The constructor supplies the station
 * id, title, image and play count, plus the date shared by every entry. Each call prefers a
 * listen-back url over the live 64 aac url. It parses the program's start and end times against
 * that date into epoch milliseconds stored as extras. It then sets a type code by comparing those
 * times with the current clock: 4103 when both are past, 4102 while on air, 4104 otherwise.
 */
package com.jaltalor.platform.utils.converter;

import android.text.TextUtils;

import com.jaltalor.platform.http.bean.net.televise.FmProgramBean;
import com.jaltalor.platform.http.bean.net.televise.RelatedProgramBean;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.utils.Converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TeleviseToPlayableConverter implements Converter<FmProgramBean.ResultBeanX.ResultBean, Playable> {
    String radioId;
    String radioTitle;
    String imageUrl;
    long playCount;
    /**
     * Prefixed to each start and end time before parsing, so its format must match the date part
     * of the pattern.
     */
    String date = "";

    public TeleviseToPlayableConverter(String date, String radioId, String radioTitle, String imageUrl, long playCount) {
        this.date = date;
        this.radioId = radioId;
        this.radioTitle = radioTitle;
        this.imageUrl = imageUrl;
        this.playCount = playCount;
    }

    /**
     * One formatter is shared by every convert call, and SimpleDateFormat keeps internal state, so
     * concurrent calls on one instance are not supported.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddd HH:mm");

    @Override
    public Playable convert(FmProgramBean.ResultBeanX.ResultBean resultBean) {
        RelatedProgramBean relatedProgramBean = resultBean.getRelated_program();
        Playable playable = new Playable();
        playable.setId(String.valueOf(resultBean.getId()));
        playable.setTitle(relatedProgramBean.getProgram_name());
        playable.setAlbumId(radioId);
        playable.setAlbumTitle(radioTitle);
        playable.setAlbumImgUrl(imageUrl);
        playable.setPlayCount(playCount);
        String url = "";
        if (!TextUtils.isEmpty(resultBean.getListen_back_url())) {
            url = resultBean.getListen_back_url();
        }
        // An empty listen-back url falls back to the live url from the related program.
        url = TextUtils.isEmpty(url) ? relatedProgramBean.getRate64_aac_url() : url;
        playable.setUrl(url);
        playable.setImgUrl(relatedProgramBean.getBack_pic_url());
        try {
            // The display span is written before parsing, so a parse failure replaces it with
            // "00:00-00:00".
            playable.putExtraString("TELEVISE_TIME_SPACE", resultBean.getStart_time() + "-" + resultBean.getEnd_time());
            playable.putExtraLong("TELEVISE_START_TIME", simpleDateFormat.parse(date + " " + resultBean.getStart_time()).getTime());
            playable.putExtraLong("TELEVISE_END_TIME", simpleDateFormat.parse(date + " " + resultBean.getEnd_time()).getTime());
        } catch (ParseException e) {
            playable.putExtraString("TELEVISE_TIME_SPACE", "00:00-00:00");
            long time = 0;
            playable.putExtraLong("TELEVISE_START_TIME", time);
            playable.putExtraLong("TELEVISE_END_TIME", time);
            e.printStackTrace();
        }
        long startTime = playable.getExtraLong("TELEVISE_START_TIME");
        long endTime = playable.getExtraLong("TELEVISE_END_TIME");
        // For example, with a start of 10:00 and an end of 11:00 on the given date, a clock of
        // 11:30 gives 4103, 10:30 gives 4102, and 09:00 gives 4104.
        if (System.currentTimeMillis() > endTime && System.currentTimeMillis() > startTime) {
            // 已经过了 将返回
            playable.setType(4103);
        } else if(System.currentTimeMillis() >= startTime && System.currentTimeMillis() < endTime){
            //正在播放的
            playable.setType(4102);
        }else {
            //未来即将播放的
            playable.setType(4104);
        }
        return playable;
    }
}
