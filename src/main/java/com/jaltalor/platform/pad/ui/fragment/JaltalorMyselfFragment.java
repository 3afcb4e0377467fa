/*
 * Shows a list of channels next to a small player panel: picking a channel loads its album tracks,
 * which are either played through the local player or, while isOtherSourcePlaying is true, only
 * displayed. Channel and album results arrive as LiveData from a view model scoped to the parent
 * JaltalorMainMusicFragment, which also keeps the current Playable, the selected position and the
 * background. The fragment registers as a PlayerListener so the play, previous and next buttons
 * and the panel text follow playback. The autoPlayPending flag links a user action to the next
 * album result, so that result starts playback instead of only being shown.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.http.bean.dynamicpage.FmChannel;
import com.jaltalor.platform.http.bean.dynamicpage.KeyAlbumBean;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.mq.util.HashUtils;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadMyselfFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.ChannelTitleHolder;
import com.jaltalor.platform.pad.utils.ScrollLinearLayoutManager;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.utils.ChannelUtils2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.converter.TrackToPlayableConverter;
import com.jaltalor.platform.viewmodel.JaltalorMySelfViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的
 */
public class JaltalorMyselfFragment extends BaseFragment<JaltalorPadMyselfFragmentBinding>
        implements View.OnClickListener, PlayerListener {
    /**
     * Player taken in initPlayer; this fragment is added as its listener there and removed again
     * in onDestroyView.
     */
    private LocalPlayerManager localPlayer;
    /**
     * Obtained from the parent fragment's scope in observeData, so it stays null until observeData
     * first runs and is shared with the parent.
     */
    private JaltalorMySelfViewModel viewModel;
    private ChannelAdapter channelAdapter;
    /**
     * Id of the last selected channel, empty until selectChannel runs; it tags the player's
     * playlist and is the key for every album reload.
     */
    private String channelId = "";

    /**
     * userVisible mirrors setUserVisibleHint, viewCreated is true between onViewCreated and
     * onDestroyView, and autoPlayPending is set by a channel click or the next button and cleared
     * by handleTracks when it starts channel playback.
     */
    private boolean userVisible = false, viewCreated = false, autoPlayPending = false;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_myself_fragment;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return LoadingLayout.wrap(binding.containerLayout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player must be set before setupViews, which reads its state to choose the first look
        // of the play button.
        initPlayer();
        setupViews();
        // Data is observed here only when already visible; onResume observes again in any case.
        if (userVisible) {
            Log.d("JaltalorMyselfFragment", "onViewCreated: initData ");
            observeData();
        }
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        Log.d("JaltalorMyselfFragment", "setUserVisibleHint: initData " + userVisible);
        if (isVisibleToUser && !viewCreated) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button shows paused unless the local player is playing and the status is 8 or -1.
        if (isOtherSourcePlaying() || !localPlayer.isPlaying()) {
            binding.playButton.showPaused();
        } else {
            binding.playButton.showPlaying();
        }
        // Each resume removes and re-adds the observers and requests the channels again, so the
        // list is refreshed on every return to this page.
        observeData();
        updatePlayButton();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("JaltalorMyselfFragment", "onPause() called");
    }

    /**
     * Forces the paused look when nothing local is playing; it never switches to the playing look,
     * and does nothing once the binding is gone.
     */
    public void updatePlayButton() {
        if (binding == null) {
            return;
        }
        if (isOtherSourcePlaying() || !localPlayer.isPlaying()) {
            binding.playButton.showPaused();
        }
    }

    /**
     * 初始化View
     */
    private void setupViews() {
        // With local playback running, the current Playable is handed to the parent, which keeps
        // it for the display-only paths in selectChannel and handleTracks.
        if (localPlayer != null && localPlayer.isPlaying() && !isOtherSourcePlaying()) {
            binding.playButton.showPlaying();
            ((JaltalorMainMusicFragment) getParentFragment()).setPlayable(localPlayer.getCurrentPlayable());
        } else {
            binding.playButton.showPaused();
        }

        getLoadingController().showLoading();
        // This retry reloads only the channel list and relies on viewModel having been set by
        // observeData.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                viewModel.loadKeyChannels();
            }
        });
        binding.titleText.setText(getWeekdayName() + getGreeting());
        // Portrait lays channels out horizontally and landscape vertically; the row margins in
        // ChannelAdapter follow the same split.
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(getActivity(), ScreenUtils.isPortrait() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        channelAdapter = new ChannelAdapter(getContext());
        binding.recyclerView.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<FmChannel.DataBean>() {
            @Override
            public void onRecyclerViewItemClick(int i, View view, FmChannel.DataBean dataBean) {
                onItemSelected(i, view, dataBean);
            }

            public void onItemSelected(int position, View view, FmChannel.DataBean item) {
                // Clicked rows are scrolled into view in portrait and on screens where isWidth481
                // is false.
                if (ScreenUtils.isPortrait() || !ScreenUtils.isWidth481()) {
                    binding.recyclerView.smoothScrollToPosition(position);
                }
                // Setting the flag before the album loads makes handleTracks play the channel
                // instead of only showing it.
                autoPlayPending = true;
                selectChannel(position, item, true);
            }
        });
        binding.rightLoadingLayout.setOnRetryListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                binding.rightLoadingLayout.showLoading();
                // The retry reloads the album of the checked channel; with no channel checked
                // there is nothing to load, so the error view stays.
                if (channelAdapter != null && channelAdapter.getCheckedChannel() != null) {
                    viewModel.loadKeyAlbum(channelAdapter.getCheckedChannel().getChannelId());
                } else {
                    binding.rightLoadingLayout.showError();
                }
            }
        });
        binding.playButton.setOnClickListener(this);
        setOnClickViews(binding.preButton, binding.nextButton);
    }

    /**
     * Each row is a ChannelTitleHolder; selectChannel keeps at most one item checked.
     */
    class ChannelAdapter extends BaseRecyclerAdapter<FmChannel.DataBean> {

        public ChannelAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    return new ChannelTitleHolder(ChannelAdapter.this.context);
                }

                @Override
                public void initHolder(RecyclerView.ViewHolder holder, int position) {
                    // Portrait rows wrap their width with 10 dp left and right margins and no
                    // vertical margin; landscape rows fill the width, with 5 dp top and bottom
                    // margins when isWidth481 holds and no margins otherwise.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (ScreenUtils.isPortrait() ?
                                    ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int margin = CommonUtils.dpToPx(5);
                    int margin10 = CommonUtils.dpToPx(10);
                    if (!ScreenUtils.isPortrait() && ScreenUtils.isWidth481()) {
                        params.topMargin = margin;
                    } else {
                        params.topMargin = 0;
                    }
                    if(!ScreenUtils.isPortrait() && ScreenUtils.isWidth481()){
                        params.bottomMargin = margin;
                    }else{
                        params.bottomMargin = 0;
                    }
                    if(ScreenUtils.isPortrait()){
                        params.leftMargin =  margin10;
                    }else{
                        params.leftMargin = 0;
                    }
                    if(!ScreenUtils.isPortrait()){
                        params.rightMargin =  0;
                    }else{
                        params.rightMargin = margin10;
                    }
                    holder.itemView.setLayoutParams(params);
                }
            };
        }

        /**
         * Returns the first item whose check flag is set, or null for an empty list or when none
         * is checked.
         */
        public FmChannel.DataBean getCheckedChannel() {
            if (dataList == null || dataList.size() == 0) return null;
            for (FmChannel.DataBean model : dataList) {
                if (model.isCheck()) {
                    return model;
                }
            }
            return null;
        }
    }

    /**
     * Marks one channel as checked and updates the right panel and the parent's background and
     * position; fromUserClick is false when the selection is restored after a list reload.
     */
    private void selectChannel(int position, FmChannel.DataBean item, boolean fromUserClick) {
        // Clearing every flag first keeps a single checked channel.
        for (FmChannel.DataBean model : channelAdapter.getData()) {
            model.setCheck(false);
        }
        item.setCheck(true);
        channelAdapter.notifyDataSetChanged();
        // The list refresh above still runs without a view; everything below needs the binding.
        if (binding == null) return;
        Playable playable = ((JaltalorMainMusicFragment) getParentFragment()).getPlayable();
        // On a restore with the status neither 8 nor -1 and a Playable held by the parent, the
        // panel only shows that Playable and no album is fetched; in every other case the panel
        // shows loading and the album is requested.
        if (isOtherSourcePlaying() && !fromUserClick && playable != null) {
            showPlayable(playable);
        } else {
            binding.rightLoadingLayout.showLoading();
            binding.rightGroup.setVisibility(View.INVISIBLE);
            viewModel.loadKeyAlbum(item.getChannelId());
        }
        if (ScreenUtils.isPortrait() && binding.contentBgView != null) {
            binding.contentBgView.setVisibility(View.VISIBLE);
        }
        // playChannelTracks and the play button read channelId to tag the playlist.
        channelId = item.getChannelId();
        // Portrait uses the vertical cover; every other case keeps the regular cover URL.
        String coverUrl = item.getCoverUrl();
        if (ScreenUtils.isWidth481()) {
            coverUrl = item.getCoverUrl();
        }
        if (ScreenUtils.isPortrait()) {
            coverUrl = item.getVerticalCoverUrl();
        }
       // The background is left unchanged when ChannelUtils2.isShuiMo() is true.
       if(!ChannelUtils2.isShuiMo()){ ((JaltalorMainMusicFragment) getParentFragment()).updateBackground(coverUrl);}
        ((JaltalorMainMusicFragment) getParentFragment()).setPosition(position);
    }

    /**
     * 生命周期感知
     */
    private void observeData() {
        // The parent scope lets channel and album data outlive this fragment's view and be shared
        // with the parent.
        viewModel = ViewModelProviders.of(this.getParentFragment()).get(JaltalorMySelfViewModel.class);
        // Old observers are removed first because onViewCreated and onResume both call this
        // method, which would otherwise register duplicate callbacks.
        viewModel.getChannelResult().removeObservers(this);
        viewModel.getAlbumResult().removeObservers(this);
        viewModel.getChannelResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChannel((FmChannel) o);
            }

            public void handleChannel(@Nullable FmChannel fmChannel) {
                // The 10035 state fills the list and the 10037 state shows the error page; other
                // states are ignored.
                switch (fmChannel.getState()) {
                    case 10035:
                        // An empty channel list is shown as an error.
                        if (fmChannel.getData().isEmpty()) {
                            getLoadingController().showError();
                            return;
                        }
                        // The new and shown lists are compared by hashing their toString text, so
                        // a change is seen only where that text differs.
                        String newChannels = fmChannel.getData().toString();
                        String shownChannels = channelAdapter.getData().toString();
                        // Content is shown before the comparison so the loading view goes away
                        // even when the list is kept as is.
                        getLoadingController().showContent();
                        // 频道数据未变化时不刷新列表
                        if (HashUtils.hash(newChannels.getBytes()).equals(HashUtils.hash(shownChannels.getBytes())))
                            return;
                        // The whole list is replaced, then the selection is restored from the
                        // position the parent saved.
                        channelAdapter.clear();
                        channelAdapter.addAll(fmChannel.getData());
                        // 恢复上次选中的频道
                        binding.titleText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 300 ms later on the main thread; the saved position is
                                // passed to getItem directly, so it must index the new list.
                                int position = ((JaltalorMainMusicFragment) getParentFragment()).getPosition();
                                if (channelAdapter != null && !channelAdapter.getData().isEmpty()) {
                                    selectChannel(position, channelAdapter.getItem(position), false);
                                }
                            }
                        }, 300L);
                        break;
                    case 10037:
                        getLoadingController().showError();
                        break;
                }
            }
        });
        viewModel.getAlbumResult().observe(this, new Observer<KeyAlbumBean>() {
            @Override
            public void onChanged(@Nullable KeyAlbumBean album) {
                handleKeyAlbum(album);
            }

            public void handleKeyAlbum(@Nullable KeyAlbumBean album) {
                // The 10035 state reveals the panel and passes the tracks to handleTracks; the
                // 10037 state hides the panel and shows the error view with retry text.
                switch (album.getState()) {
                    case 10035:
                        binding.rightLoadingLayout.showContent();
                        binding.rightGroup.setVisibility(View.VISIBLE);
                        binding.contentText.setVisibility(View.VISIBLE);
                        binding.albumNameText.setVisibility(View.VISIBLE);
                        handleTracks(album.getTracks());
                        break;
                    case 10037:
                        binding.rightGroup.setVisibility(View.INVISIBLE);
                        binding.rightLoadingLayout.showError();
                        binding.rightLoadingLayout.setErrorText("刷新一下");
                        break;
                }

            }
        });
        // Every call ends by requesting the channels again.
        viewModel.loadKeyChannels();
    }

    private void initPlayer() {
        localPlayer = LocalPlayerManager.peekInstance();
        localPlayer.addListener(this); // 注册播放监听器
    }

    /**
     * 其他来源播放中时只展示当前节目，否则播放频道节目
     */
    private void handleTracks(List<Track> tracks) {
        // Display-only case: status neither -1 nor 8 and no pending auto-play. The parent's
        // Playable is shown, or, when it holds none, one is built from the first track with that
        // track's cover and stored in the parent; an empty list then shows nothing. Otherwise the
        // flag is consumed and the tracks are played.
        if (localPlayer.getPlayStatus() != -1 && !autoPlayPending && localPlayer.getPlayStatus() != 8) {
            Playable playable = ((JaltalorMainMusicFragment) getParentFragment()).getPlayable();
            if (playable == null) {
                if (tracks.isEmpty()) {
                    return;
                }
                Track track = tracks.get(0);
                TrackToPlayableConverter converter = new TrackToPlayableConverter(track.getValidCover());
                playable = converter.convert(track);
                ((JaltalorMainMusicFragment) getParentFragment()).setPlayable(playable);
            }
            showPlayable(playable);
        } else {
            autoPlayPending = false;
            playChannelTracks(tracks);
        }
    }

    /**
     * Tracks are converted with a null cover argument, unlike handleTracks, which passes the
     * track's own valid cover.
     */
    private List<Playable> convertTracks(List<Track> tracks) {
        TrackToPlayableConverter converter = new TrackToPlayableConverter(null);
        return ConverterManager.parseToList(converter, tracks);
    }

    private void playChannelTracks(List<Track> tracks) {
        // When the player's current URL equals this channel's tag, the tracks are appended only if
        // the first one's id is not yet in the playlist, and the current item is shown. Otherwise
        // a new playlist tagged with channelId starts at index 0. The first branch reads
        // tracks.get(0), so it needs a non-empty list.
        if (localPlayer.queryCurrentUrl() != null && localPlayer.queryCurrentUrl().equals(PlayerExtra.getTag(channelId, PlayerExtra.TYPE_CUSTOM_AUDIO))) {
            boolean firstTrackExists = false;
            for (Playable playable : localPlayer.getPlaylist()) {
                if (playable != null && playable.getId().equals(String.valueOf(tracks.get(0).getDataId()))) {
                    firstTrackExists = true;
                    break;
                }
            }
            if (!firstTrackExists) {
                localPlayer.addPlaylist(false, convertTracks(tracks));
            }
            showPlayable(localPlayer.getCurrentPlayable());
        } else {
            localPlayer.play(convertTracks(tracks), new PlayerExtra(null, channelId, PlayerExtra.TYPE_CUSTOM_AUDIO));
            localPlayer.playTrack(0);
        }
    }

    private void updateNavButtons() {
        // Previous is disabled on the first track and enabled otherwise; nothing changes while the
        // status is neither 8 nor -1.
        if (isOtherSourcePlaying()) return;
      binding.preButton.setEnabled(true);
        if (localPlayer.getCurrentIndex() == 0) {
            binding.preButton.setEnabled(false);
        }
    }

    private boolean isOtherSourcePlaying() {
        // True for every player status other than 8 and -1; most handlers in this class return
        // early on it.
        return localPlayer.getPlayStatus() != 8 && localPlayer.getPlayStatus() != -1;
    }

    private String getGreeting() {
        // Buckets the hour: 0–5 and 21–23 give 晚安, 6–11 上午好, 12–13 午安, 14–17 下午好, 18–20 晚上好; for
        // example 13:30 gives 午安.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return "晚安";
        } else if (hour < 12) {
            return "上午好";
        } else if (hour < 14) {
            return "午安";
        } else if (hour < 18) {
            return "下午好";
        } else if (hour < 21) {
            return "晚上好";
        } else {
            return "晚安";
        }
    }

    private String getWeekdayName() {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // this array; each name ends with a space before the greeting, e.g. Monday at 9:00 gives
        // 周一 上午好.
        String[] weekdays = new String[]{
                "周末 ", "周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 "
        };
        return weekdays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jaltalor_pad_myself_play) {
              // The loading look stays until onTrackChanged hides it.
              binding.playButton.showLoading();
                // While the status is neither 8 nor -1, the parent's Playable is played alone
                // under this channel's tag, and the channel's album is requested again.
                if (isOtherSourcePlaying()) {
                    ArrayList<Playable> playables = new ArrayList<>();
                    playables.add(((JaltalorMainMusicFragment) getParentFragment()).getPlayable());
                    localPlayer.play(playables, new PlayerExtra(null, channelId,
                            PlayerExtra.TYPE_CUSTOM_AUDIO));
                    localPlayer.playTrack(0);
                    viewModel.loadKeyAlbum(channelId);
                } else {
                    localPlayer.togglePlayback();
                }
        } else {
            // the previous/next buttons (setOnClickViews) go to onViewClick, as BaseFragment.onClick sends them
            super.onClick(v);
        }
    }

    @Override
    public boolean onTrackStart() {
        // Always returns true; the buttons are only updated when the status is 8 or -1.
        if (isOtherSourcePlaying()) {
            return true;
        }
        updateNavButtons();
        binding.playButton.showPlaying();
        return true;
    }

    @Override
    public void onTrackProgress(int position, int duration) {

    }

    @Override
    public void onListCompletion() {

    }

    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackChanged(Playable playable, boolean preview) {
        if (isOtherSourcePlaying()) {
            return;
        }
        showPlayable(playable);
        binding.playButton.hideLoading();
        ((JaltalorMainMusicFragment) getParentFragment()).setPlayable(playable);
        // On the second-to-last track the album is fetched again, e.g. index 8 of 10; while the
        // status is 8 or -1 the result reaches playChannelTracks, which appends tracks not yet
        // queued.
        if (viewModel != null && localPlayer.getCurrentIndex() == localPlayer.getPlaylistSize() - 2) {
            viewModel.loadKeyAlbum(channelId);
        }
    }

    @Override
    public void onTrackStop() {
        // A stop is handled like a pause.
        onTrackPause();

    }

    @Override
    public boolean onTrackCompletion() {
        return false;
    }

    @Override
    public void onTrackStreamError(int what, int extra) {

    }

    @Override
    public void onTrackPause() {
        if (isOtherSourcePlaying()) {
            return;
        }
        binding.playButton.showPaused();
        updateNavButtons();
    }

    @Override
    protected void onViewClick(View v) {
        int vId = v.getId();
        if (localPlayer == null) {
            return;
        }
        if (vId == R.id.jaltalor_pad_myself_pre) {
            if (isOtherSourcePlaying()) {
                return;
            }
            // Previous is ignored on the first track, matching the disabled button.
            if (localPlayer.getCurrentIndex() == 0) {
                return;
            }
            localPlayer.playPrevious();
        } else if (vId == R.id.jaltalor_pad_myself_next) {
            if (isOtherSourcePlaying()) {
                return;
            }
            // With a single queued item, its duration and id (0 as the fallback) go to the view
            // model and the album is requested again before advancing.
            if (localPlayer.getPlaylistSize() == 1) {
                Playable playable = localPlayer.getCurrentPlayable();
                viewModel.setLastDuration(playable.getDuration());
                viewModel.setLastDataId(CommonUtils.getSafeLong(playable.getId(), 0L));
                viewModel.loadKeyAlbum(channelId);
            }
            localPlayer.playNext();
            // Setting the flag makes the next album result start playback instead of only being
            // shown.
            autoPlayPending = true;
        }
    }

    private void showPlayable(Playable playable) {
        // Null is ignored; an empty title shows as empty text and the album name gets the 专辑:
        // prefix.
        if (playable == null) {
            return;
        }
        binding.contentText.setText(TextUtils.isEmpty(playable.getTitle()) ? "" : playable.getTitle());
        binding.albumNameText.setText("专辑:" + playable.getAlbumTitle());
    }

    @Override
    public void onDestroyView() {
        // Observers and the player listener go with the view, since their callbacks write to the
        // binding.
        viewCreated = false;
        if (viewModel != null) {
            viewModel.getChannelResult().removeObservers(this);
            viewModel.getAlbumResult().removeObservers(this);
        }
        localPlayer.removeListener(this);
        super.onDestroyView();
    }

    public static JaltalorMyselfFragment newInstance() {
        // The arguments bundle stays empty; this fragment reads no arguments.
        JaltalorMyselfFragment fragment = new JaltalorMyselfFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
