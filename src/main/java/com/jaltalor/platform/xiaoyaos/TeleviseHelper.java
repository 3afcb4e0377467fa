/*
 * Starts live-radio playback for a channel. playSchedule fetches today's program schedule,
 * converts it into playables, queues them as a live list and starts at the entry findLiveIndex
 * picks. When the schedule has no entries, it falls back to playCurrentProgram, which fetches the
 * program now playing and queues one all-day entry built by buildPlayable. Both paths open the
 * music player and report success, and they report failure on a request error. Requests are added
 * to the given SubscriptionEnable so they can be cancelled.
 */
package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.televise.FmPlayingProgram;
import com.jaltalor.platform.http.bean.net.televise.FmProgramBean;
import com.jaltalor.platform.http.bean.net.televise.RelatedProgramBean;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.TimeUtil;
import com.jaltalor.platform.utils.converter.TeleviseToPlayableConverter;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeleviseHelper {

    public static void playSchedule(final long albumId, final long channelId, final String channelTitle, final Context context, SubscriptionEnable subscriptionEnable, final XiaoyaOsService.ActionCallback callback) {
        // The weekday argument is DAY_OF_WEEK minus one, so Sunday maps to 0 and Saturday to 6.
        // For example, Wednesday (4) sends 3.
        subscriptionEnable.addSubscription(ApiFactory.Services.liveRadioApi()
                .getSchedules(String.valueOf(channelId), Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, DeviceIdUtil.get(context).deviceId())
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handleSchedule((FmProgramBean) obj);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure();
                    }

                    public void handleSchedule(FmProgramBean programBean) {
                        // A response that arrives but is not marked successful goes through
                        // onError. onError ignores the message and reports onFailure.
                        if (!programBean.hasSuccess()) {
                            onError(programBean.getMsg());
                            return;
                        }
                        LocalPlayerManager manager = LocalPlayerManager.getInstance(context);
                        // With no schedule entries, playback falls back to the current program.
                        // channelId is passed both as the channel to query and as the track id to
                        // look for.
                        if (CommonUtils.isNullOrEmpty(programBean.getTracks())) {
                            playCurrentProgram(channelId, channelId, channelTitle, context, subscriptionEnable, callback);
                            return;
                        }
                        Calendar calendar = Calendar.getInstance();
                        // Date text for the converter. It is built without zero padding, and one
                        // is added to the month because Calendar months start at 0.
                        String currentTimeStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                        // Safe to take index 0 because the empty case returned above. This entry's
                        // related program supplies the background picture passed to the converter.
                        FmProgramBean.ResultBeanX.ResultBean currentBean = (FmProgramBean.ResultBeanX.ResultBean) programBean.getTracks().get(0);
                        List<Playable> trackList = ConverterManager.parseToList(
                                new TeleviseToPlayableConverter(currentTimeStr, String.valueOf(channelId), channelTitle, currentBean.getRelated_program().getBack_pic_url(), 0L),
                                programBean.getTracks()
                        );
                        // The queue is tagged as live with albumId, while the converter was given
                        // channelId and channelTitle.
                        manager.play(trackList, new PlayerExtra(null, String.valueOf(albumId), PlayerExtra.TYPE_LIVE));
                        int index = findLiveIndex(trackList);
                        manager.playTrack(index);
                        JaltalorPlatform.startMusicPlayerActivity(context);
                        callback.onSuccess();
                    }

                }));
    }

    private static void playCurrentProgram(final long playChannelId, final long trackId, final String albumTitle, final Context context, SubscriptionEnable subscriptionEnable, final XiaoyaOsService.ActionCallback callback) {
        // The device id here comes from the application instance, not from the passed context.
        Subscription subscription = ApiFactory.Services.liveRadioApi()
                .getPlayingProgram(String.valueOf(playChannelId), DeviceIdUtil.get(AppInstance.get()).deviceId())
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleProgram((FmPlayingProgram) object);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onFailure();
                    }

                    public void handleProgram(FmPlayingProgram fmPlayingProgram) {
                        // Without a related program there is no stream URL or picture to build
                        // from, so failure is reported.
                        if (fmPlayingProgram.getRelatedProgramBean() == null) {
                            callback.onFailure();
                            return;
                        }
                        Playable playable = buildPlayable(String.valueOf(playChannelId), albumTitle, fmPlayingProgram.getRelatedProgramBean());
                        Calendar calendar = Calendar.getInstance();
                        String currentTimeStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                        List<Playable> trackList = new ArrayList<>();
                        trackList.add(playable);
                        // The single entry is queued as live under the channel id. findIndex
                        // returns 0 for a one-item list, so playback starts at that entry.
                        LocalPlayerManager.peekInstance().play(trackList, new PlayerExtra(null, String.valueOf(playChannelId), PlayerExtra.TYPE_LIVE));
                        int index = findIndex(trackList, trackId);
                        LocalPlayerManager.peekInstance().playTrack(index);
                        JaltalorPlatform.startMusicPlayerActivity(context);
                        callback.onSuccess();
                    }
                });
        // The request is registered for cancellation only when a SubscriptionEnable is supplied.
        if (subscriptionEnable != null) {
            subscriptionEnable.addSubscription(subscription);
        }
    }

    /**
     * Returns 0 for a null or single-item list without comparing ids. Otherwise it returns the
     * first entry whose id equals trackId as text, or 0 when none matches.
     */
    private static int findIndex(List<Playable> list, long trackId) {
        if (list == null || list.size() == 1) return 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(String.valueOf(trackId))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 正在直播的节目（类型4102）的位置，没有时为0
     */
    private static int findLiveIndex(List<Playable> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 4102) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The entry spans the whole current day. Its id is Integer.MAX_VALUE as text ("2147483647")
     * and its title is a fixed placeholder. Its type is the value findLiveIndex searches for. The
     * start and end extras are today at 00:00:00 and 23:59:59, matching the "00:00~24:00" label.
     * The stream URL is the related program's getRate64_aac_url value.
     */
    private static Playable buildPlayable(String albumId, String albumTitle, RelatedProgramBean relatedProgramBean) {
        Playable playable = new Playable();
        playable.setId(String.valueOf(Integer.MAX_VALUE));
        playable.setPlayCount(0L);
        playable.setAlbumId(albumId);
        playable.setAlbumImgUrl(relatedProgramBean.getBack_pic_url());
        playable.setType(4102);
        playable.setTitle("暂无节目");
        playable.setImgUrl(relatedProgramBean.getBack_pic_url());
        playable.setAlbumTitle(albumTitle);
        playable.setUrl(relatedProgramBean.getRate64_aac_url());
        playable.putExtraLong("TELEVISE_START_TIME", TimeUtil.get().getCurDayTimeMillis(0, 0, 0));
        playable.putExtraLong("TELEVISE_END_TIME", TimeUtil.get().getCurDayTimeMillis(23, 59, 59));
        playable.putExtraString("TELEVISE_TIME_SPACE", "00:00~24:00");
        return playable;
    }
}
