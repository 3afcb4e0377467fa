/*
 * Shows a radio station's program schedule as a play list and drives the shared player from it.
 * loadInitialData reads the arguments through bindListeners, fills the header and builds the list
 * adapter. onReload then either reuses the player's live playlist when it already belongs to this
 * station, or asks the view model for the schedule and, on state 10035, converts it to Playable
 * items and hands them to updatePlaylist. Items of type 4102 block skipping ahead, and their start
 * and end extras drive a wall-clock progress display in onTrackProgress. onReload relies on the
 * adapter and radioId that loadInitialData sets.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.http.bean.net.televise.FmProgramBean;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBinding;
import com.jaltalor.platform.pad.radiotrial.RadioTrialManager;
import com.jaltalor.platform.pad.ui.adapter.TelevisePlayListAdapter;
import com.jaltalor.platform.pad.ui.adapter.dynpage.PlayingHolder;
import com.jaltalor.platform.pad.utils.PlayerTagUtils;
import com.jaltalor.platform.pad.utils.ScrollLinearLayoutManager;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ResUnitUtils;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.TimeUtil;
import com.jaltalor.platform.utils.converter.TeleviseToPlayableConverter;
import com.jaltalor.platform.viewmodel.JaltalorTelevisePlayViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JaltalorTelevisePlayFragment extends JaltalorBaseAlbumPlayFragment<Playable> {
    /**
     * Station id from the RADIO_ID argument; it tags the playlist and is the key for schedule
     * requests and the placeholder's album id.
     */
    private String radioId;
    private String albumTitle;
    private String albumImgUrl;
    private String playUrl;
    private long playCount;
    private JaltalorTelevisePlayViewModel viewModel;

    /**
     * Track cached by onTrackChanged, or fetched lazily by onTrackProgress; locals of the same
     * name in bindListeners, canSkipNext and isPlayDisabled shadow it.
     */
    private Playable currentPlayable;

    @Override
    protected void loadInitialData() {
        // Content is shown later, either by onReload's reuse branch or by the view model result.
        getLoadingController().showLoading();

        // Must run before the image and text setup below, since that reads albumImgUrl, albumTitle
        // and playCount set here.
        bindListeners();

        setPlayerVisibility(View.GONE);

        ImageLoader2.with(this).setModel(albumImgUrl).error(R.drawable.jaltalor_pad_img_empty).placeholder(R.drawable.jaltalor_pad_img_empty)
                .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(6.0F), 0)})
                .into(((JaltalorPadAlbumPalyFragmentBinding) binding).detailImage);

        // Portrait uses rounded corners and the album placeholder; landscape loads the image
        // unrounded with its own placeholder.
        if (ScreenUtils.isPortrait()) {
            ImageLoader2.with(this).setModel(albumImgUrl).error(R.drawable.jaltalor_pad_item_album_empty).placeholder(R.drawable.jaltalor_pad_item_album_empty)
                    .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(6.0F), 0)})
                    .into(((JaltalorPadAlbumPalyFragmentBinding) binding).playImage);
        } else {
            ImageLoader2.with(this).setModel(albumImgUrl).error(R.drawable.jaltalor_pad_play_empty).placeholder(R.drawable.jaltalor_pad_play_empty)
                    .into(((JaltalorPadAlbumPalyFragmentBinding) binding).playImage);
        }
        ((JaltalorPadAlbumPalyFragmentBinding) binding).detailTitle.setText(albumTitle);
        ((JaltalorPadAlbumPalyFragmentBinding) binding).detailContent.setText("暂无简介");
        ((JaltalorPadAlbumPalyFragmentBinding) binding).listenerCountText.setText(ResUnitUtils.parsePlayCount(playCount));

        // 隐藏播放模式按钮
        ((JaltalorPadAlbumPalyFragmentBinding) binding).modelButton.setVisibility(View.INVISIBLE);
        // 隐藏按钮
        ((JaltalorPadAlbumPalyFragmentBinding) binding).subscribeIcon.setVisibility(View.INVISIBLE);
        ((JaltalorPadAlbumPalyFragmentBinding) binding).subscribeLayout.setVisibility(View.INVISIBLE);
        // 竖屏时切换专辑列表
        if (ScreenUtils.isPortrait()) {
            toggleAlbumList();
        }
        ((JaltalorPadAlbumPalyFragmentBinding) binding).detailList.setLayoutManager(new ScrollLinearLayoutManager(getActivity()));
        // Marks the row whose id matches the player's current track; appending an empty string
        // turns a null id into the text null, which then just fails to match.
        adapter = new TelevisePlayListAdapter(getActivity()) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {// 设置 播放中 状态
                super.onBindViewHolder(holder, position);
                if (holder.itemView instanceof PlayingHolder) {
                    Playable playable = getItem(position);
                    // With nothing loaded, the row keeps whatever state super.onBindViewHolder
                    // gave it.
                    if (playerManager.getCurrentPlayable() == null) {
                        return;
                    }
                    String trackId = playerManager.getCurrentPlayable().getId();
                    boolean current = trackId.equals(playable.getId() + "");
                    ((PlayingHolder) holder.itemView).setPlayingState(current);
                    if (!current) {
                        return;
                    }
                    ((PlayingHolder) holder.itemView).setAnimating(playerManager.isPlaying());
                }
            }
        };
        ((JaltalorPadAlbumPalyFragmentBinding) binding).detailList.setAdapter(adapter);
        ((JaltalorPadAlbumPalyFragmentBinding) binding).detailList.setPullRefreshEnabled(false);
        ((JaltalorPadAlbumPalyFragmentBinding) binding).detailList.setLoadingMoreEnabled(false);
        // Rows and the player playlist are both filled from the same list in onReload, so the
        // clicked position is used directly as the track index.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int position, View itemView, Object item) {
                // Trial access is checked before the network, so a blocked trial returns without a
                // network check.
                if (!RadioTrialManager.checkAccess()) {
                    return;
                }
                if (!checkNetworkConnected()) {
                    return;
                }

                ((JaltalorPadAlbumPalyFragmentBinding) binding).preButton.setEnabled(position != 0);
                playerManager.playTrack(position);
            }
        });
        // In landscape the cover only starts rotating if playback was already running when the
        // screen opened.
        if (!ScreenUtils.isPortrait()) {
            if (playerManager.isPlaying()) {
                startRotateAnimation();
            }
        }
    }

    /**
     * 读取参数，并显示当前节目标题
     */
    private void bindListeners() {
        // DATA holds comma-separated fields: title, play count, image URL and play URL. For
        // example, "Morning,1200,img,stream" gives albumTitle Morning and playCount 1200. Nothing
        // is read unless the DATA key is present.
        if (getArguments() != null && getArguments().containsKey("DATA")) {
            // Falls back to the text 0 when RADIO_ID is absent.
            radioId = getArguments().getString("RADIO_ID", "0");
            String extra = getArguments().getString("DATA");
            Playable currentPlayable = playerManager.getCurrentPlayable();
            if (currentPlayable != null) {
                ((JaltalorPadAlbumPalyFragmentBinding) binding).titleText.setText(currentPlayable.getTitle());
                ((JaltalorPadAlbumPalyFragmentBinding) binding).nextButton.setEnabled(currentPlayable.getType() != 4102);
            }
            if (!TextUtils.isEmpty(extra) && extra.contains(",")) {
                String[] terms = extra.split(",");
                albumTitle = terms[0];
                playCount = CommonUtils.getSafeLong(terms[1], 0L);
                albumImgUrl = terms[2];
                playUrl = terms[3];
            } else if (currentPlayable != null) {
                albumTitle = currentPlayable.getAlbumTitle();
                playCount = currentPlayable.getPlayCount();
                albumImgUrl = currentPlayable.getAlbumImgUrl();
            }
        }
    }

    @Override
    protected boolean canSkipNext() {
        // Reads the player singleton directly; a null or type 4102 track answers false without
        // consulting the base class.
        Playable currentPlayable = LocalPlayerManager.peekInstance().getCurrentPlayable();
        return !(currentPlayable == null || currentPlayable.getType() == 4102) && super.canSkipNext();
    }

    /**
     * 获取节目列表数据
     */
    @Override
    protected void onReload() {
        viewModel = ViewModelProviders.of(this).get(JaltalorTelevisePlayViewModel.class);
        // The view model is scoped to this fragment and survives repeated onReload calls, so this
        // guard stops a second observer from handling each result twice.
        if (!viewModel.getProgramResult().hasObservers())
        viewModel.getProgramResult().observe(this, new Observer<FmProgramBean>() {
            @Override
            public void onChanged(@Nullable FmProgramBean fmProgramBean) {
                handleProgramResult(fmProgramBean);
            }

            public void handleProgramResult(@Nullable FmProgramBean fmProgramBean) {
                // The player view is hidden first and shown again only on the error state 10037;
                // any other state leaves the loading view as it was.
                setPlayerVisibility(View.GONE);
                int state = fmProgramBean.getState();
                if (state == 10035) {
                    getLoadingController().showContent();
                    List results = fmProgramBean.getResult().getResult();
                    Calendar calendar = Calendar.getInstance();
                    // Builds year-month-day with no zero padding; Calendar months start at 0, so
                    // month index 2 is written as 3.
                    String today = calendar.get(Calendar.YEAR) + "-"
                            + (calendar.get(Calendar.MONTH) + 1) + "-"
                            + calendar.get(Calendar.DAY_OF_MONTH);
                    List<Playable> playables;
                    // An empty schedule becomes one all-day placeholder, so the list is never
                    // empty and updatePlaylist still starts playback.
                    if (results == null || results.isEmpty()) {
                        playables = new ArrayList<>();
                        playables.add(observeSubscribe());
                    } else {
                        playables = ConverterManager.parseToList(new TeleviseToPlayableConverter(today, radioId, albumTitle, albumImgUrl, playCount), results);
                    }
                    adapter.clear();
                    adapter.addAll(playables);
                    ((JaltalorPadAlbumPalyFragmentBinding) binding).totalText.setText(adapter.getData().size() + "集");
                    updatePlaylist(playables);
                } else if (state == 10037) {
                    setPlayerVisibility(View.VISIBLE);
                    getLoadingController().showError();
                }
            }
        });
        // 加载列表
        if (PlayerTagUtils.isCurrentTag(radioId, PlayerExtra.TYPE_LIVE)) {
            List<Playable> collection = LocalPlayerManager.peekInstance().getPlaylist();
            adapter.clear();
            adapter.addAll(collection);
            ((JaltalorPadAlbumPalyFragmentBinding) binding).totalText.setText(adapter.getData().size() + "集");
            if (playerManager.isPlaying()) {
                ((JaltalorPadAlbumPalyFragmentBinding) binding).playControl.showPlaying();
            } else {
                ((JaltalorPadAlbumPalyFragmentBinding) binding).playControl.showPaused();
            }
            getLoadingController().showContent();
        } else {
            // Calendar numbers Sunday 1 through Saturday 7, so the request gets 0 for Sunday and 6
            // for Saturday.
            viewModel.loadSchedules(radioId, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        }
    }

    /**
     * 无节目数据时的默认节目项
     */
    private Playable observeSubscribe() {
        // Placeholder with id Integer.MAX_VALUE and type 4102. Its start and end extras cover the
        // current day from 00:00:00 to 23:59:59, so onTrackProgress treats it as running all day.
        // It plays the URL passed in the arguments.
        Playable playable = new Playable();
        playable.setId(String.valueOf(Integer.MAX_VALUE));
        playable.setPlayCount(playCount);
        playable.setAlbumId(radioId);
        playable.setAlbumImgUrl(albumImgUrl);
        playable.setType(4102);
        playable.setTitle("暂无节目");
        playable.setImgUrl(albumImgUrl);
        playable.setAlbumTitle(albumTitle);
        playable.setUrl(playUrl);
        playable.putExtraLong("TELEVISE_START_TIME", TimeUtil.get().getCurDayTimeMillis(0, 0, 0));
        playable.putExtraLong("TELEVISE_END_TIME", TimeUtil.get().getCurDayTimeMillis(23, 59, 59));
        playable.putExtraString("TELEVISE_TIME_SPACE", "00:00~24:00");
        return playable;
    }

    /**
     * Starts at the first type 4102 item, or at index 0 if there is none. For example, if index 3
     * is the first such item, has a URL containing history and started 10 minutes ago, track 3
     * plays and then seeks 600000 ms in; otherwise it plays live without seeking.
     */
    private void updatePlaylist(List<Playable> playables) {
        if (playables == null || playables.isEmpty()) {
            return;
        }
        boolean playbackMode = false;// 是否是回放模式
        int startIndex = 0;
        long historyTime = 0;
        for (int i = 0; i < playables.size(); i++) {
            Playable playable = playables.get(i);
            if (playable.getType() != 4102) {
                continue;
            }
            startIndex = i;
            String url = playables.get(i).getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("history")) {// 回放，否则直播
                playbackMode = true;
                // 当前回放起点时间
                historyTime = playables.get(i).getExtraLong("TELEVISE_START_TIME");
            } else {
                historyTime = 0;
            }
            break;
        }
        // The radioId and TYPE_LIVE pair set here is what onReload checks through
        // PlayerTagUtils.isCurrentTag.
        playerManager.play(playables, new PlayerExtra(null, radioId, PlayerExtra.TYPE_LIVE));
        playerManager.setPlaybackMode(PlaybackMode.NORMAL);
        // Outside the trial the playlist is loaded but left paused, so the start index is not
        // played.
        if (RadioTrialManager.getInstance().isWithinTrial()) {
            playerManager.playTrack(startIndex);
        } else {
            playerManager.pause();
        }
        // Scrolls to the player's own index, which may differ from startIndex when the start track
        // was not played.
        int currentIndex = playerManager.getCurrentIndex();
        scrollToPosition(currentIndex);
        // 回放时跳到当前时间对应的位置
        if (playbackMode) {
            // The millisecond difference is cast to int, which holds up to about 24.8 days.
            playerManager.seekTo((int) (System.currentTimeMillis() - historyTime));
        }
        getLoadingController().showContent();
    }

    @Override
    public void onTrackProgress(int position, int duration) {
        // The cache is filled once and then kept up to date by onTrackChanged.
        if (currentPlayable == null) {
            currentPlayable = playerManager.getCurrentPlayable();
        }
        if (currentPlayable == null) {
            return;
        }
        long endTime = currentPlayable.getExtraLong("TELEVISE_END_TIME");
        long startTime = currentPlayable.getExtraLong("TELEVISE_START_TIME");
        // Within the program window, progress comes from the wall clock, not the stream. For
        // example, with a 10:00 to 11:00 program at 10:15, current is 900 s, total is 3600 s and
        // the bar is set to 250 on a 0 to 1000 scale. Seeking is disabled meanwhile.
        if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) {// 节目起始时间，结束时间
            long currentTime = System.currentTimeMillis() - startTime;
            int current = (int) (currentTime / 1000);
            int total = (int) ((endTime - startTime) / 1000);
            String currentT = ResUnitUtils.parseDuration(current);// 当前时间
            String totalT = ResUnitUtils.parseDuration(total);// 总时长
            ((JaltalorPadAlbumPalyFragmentBinding) binding).progressText.setText(currentT);
            ((JaltalorPadAlbumPalyFragmentBinding) binding).durationText.setText(totalT);
            ((JaltalorPadAlbumPalyFragmentBinding) binding).progressBar.setProgress((int) ((current * 1.0f / total) * 1000));
            ((JaltalorPadAlbumPalyFragmentBinding) binding).progressBar.setEnabled(false);
        } else {// 恢复进度
            ((JaltalorPadAlbumPalyFragmentBinding) binding).progressBar.setEnabled(true);
            // Outside the window the bar is re-enabled and the base class shows the player's own
            // position.
            super.onTrackProgress(position, duration);
        }
    }

    @Override
    public void onTrackChanged(Playable track, boolean hasNext) {
        // Keeps the cache used by onTrackProgress in step with the player.
        currentPlayable = track;
        scrollToPosition(playerManager.getCurrentIndex());
        ((JaltalorPadAlbumPalyFragmentBinding) binding).nextButton.setEnabled(track.getType() != 4102);
        updateTrackInfo(track);
    }

    @Override
    protected boolean isPlayerReady() {
        // Readiness depends only on trial access.
        return RadioTrialManager.checkAccess();
    }

    @Override
    protected boolean isPlayDisabled() {
        // With no current track play is disabled; for type 4102 the start offset is only logged
        // before the base class decides.
        Playable currentPlayable = playerManager.getCurrentPlayable();
        if (currentPlayable == null) {
            return true;
        }
        Logger.d("JaltalorTelevisePlayFragme", "interceptToggle: currentPlayable " + (currentPlayable.getType() == 4102));
        if (currentPlayable.getType() == 4102) {
            long startTime = currentPlayable.getExtraLong("TELEVISE_START_TIME");
            Logger.d("JaltalorTelevisePlayFragme", "interceptToggle: " + (System.currentTimeMillis() - startTime));
        }
        return super.isPlayDisabled();
    }

    /**
     * extra is the comma-joined string that bindListeners splits into title, play count, image and
     * play URL.
     */
    public static JaltalorTelevisePlayFragment newInstance(String id, String extra) {
        JaltalorTelevisePlayFragment fragment = new JaltalorTelevisePlayFragment();

        Bundle args = new Bundle();
        args.putString("RADIO_ID", id);
        args.putString("DATA", extra);
        fragment.setArguments(args);

        return fragment;
    }
}
