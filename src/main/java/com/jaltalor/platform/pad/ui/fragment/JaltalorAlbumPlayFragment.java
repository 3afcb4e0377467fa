/*
 * Plays an album's tracks on top of the video-player fragment base. onReload gets the view model,
 * observes its track-page LiveData and asks for the first page, and each page that arrives is
 * routed by its state code. The first good page fills the header; if the player already holds this
 * album, the list is rebuilt from the player's playlist and nothing is restarted. Otherwise the
 * free tracks of each page become Playables that are appended to the playlist or start a new one.
 * More pages are requested by list load-more, by playback nearing the end of the playlist, or
 * while the titleId track has not yet been found; adapter, playerManager, titleId and autoStart
 * are shared by all these paths.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.xmlyres.TrackPage;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.PlayListAdapter;
import com.jaltalor.platform.pad.ui.adapter.dynpage.PlayListItemView;
import com.jaltalor.platform.pad.utils.ScrollLinearLayoutManager;
import com.jaltalor.platform.pad.utils.PlayerTagUtils;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.BaseTools;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.ResUnitUtils;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.converter.PlayableToTrackConverter;
import com.jaltalor.platform.utils.converter.TrackToPlayableConverter;
import com.jaltalor.platform.viewmodel.JaltalorAlbumPlayViewModel;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JaltalorAlbumPlayFragment extends JaltalorVideoPlayerFragment {
    private boolean isFirstLoad = true;
    private JaltalorAlbumPlayViewModel viewModel;

    @Override
    protected void initPlayer() {

        super.initPlayer();

        // When the player's current URL equals this album's tag, the album is already playing, so
        // only the play state is synced; any other playback is stopped.
        String tag = PlayerExtra.getTag(albumId + "",PlayerExtra.TYPE_ALBUM);
        if (tag.equals(playerManager.queryCurrentUrl())) {
            playerManager.syncPlayState();
        } else {
            playerManager.stop();
        }
    }

    @Override
    protected void onReload() {
        viewModel = ViewModelProviders.of(this).get(JaltalorAlbumPlayViewModel.class);
        // Keeps repeated onReload calls from attaching a second observer, which would handle every
        // page twice.
        if (!viewModel.getTrackPageLiveData().hasObservers())
        viewModel.getTrackPageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handlePage((TrackPage) o);
            }

            public void handlePage(@Nullable TrackPage page) {
                // The player view is hidden for every state and made visible again only in the two
                // error branches.
                setPlayerVisibility(View.GONE);
                switch (page.getState()) {
                    case 10035:
                        showAlbumPage(page);
                        break;
                    // Handled like 10035, but the list is also told that no more pages exist.
                    case 10038:
                        showAlbumPage(page);
                        binding.detailList.setNoMore();
                        break;
                    case 10037:
                        // A failed load shows the error only while the list is still empty; a
                        // failure on a later page keeps the rows already shown.
                        if (adapter.getItemCount() == 0) {
                            setPlayerVisibility(View.VISIBLE);
                            getLoadingController().showError();
                        }
                        break;
                    case 10040:
                        setPlayerVisibility(View.VISIBLE);
                        getLoadingController().showErrorMessage("因版权问题,该专辑已下架");
                        break;
                }
            }
        });
        viewModel.loadFirstPage(albumId);
    }

    private void showAlbumPage(TrackPage page) {
        // Header text, the rich intro width and its colour are set from the first page only.
        if (isFirstLoad) {
            binding.detailTitle.setText(page.getAlbumTitle());
            binding.nameText.setText("专辑:" + page.getAlbumTitle());
            binding.totalText.setText(page.getTotalCount() + "集");
            binding.listenerCountText.setText(ResUnitUtils.parsePlayCount(page.getPlayCount()));
            binding.detailContent.setText(TextUtils.isEmpty(page.getAlbumIntro()) ? "暂无简介" : page.getAlbumIntro());
            int rightWidth;
            // On screens where isWidth481 holds, the intro gets 40% of the window, e.g. a 1200 px
            // window gives 480 px before the 24 dp padding is taken off.
            if (ScreenUtils.isWidth481()) {
                rightWidth = BaseTools.getWindowWidth(getContext()) * 4 / 10;
            } else {
                rightWidth = BaseTools.getWindowWidth(getContext());
            }
            binding.dropContent.setViewWidth(rightWidth - CommonUtils.dpToPx(24.0F));
            binding.dropContent.setRichText(page.getAlbumRichIntro());
            int fontColor = Color.parseColor(ScreenUtils.isPortrait() ? "#000000" : "#FFFFFF");
            binding.dropContent.setTextColor(fontColor);
            updateEllipsisVisibility(true);
            isFirstLoad = false;
            //如果在可续播放的状态下并且该列表的数据为在缓存中，加载
            if (PlayerTagUtils.isCurrentTag(albumId, PlayerExtra.TYPE_ALBUM)) {
                // The start index becomes the playlist size, so the next page request continues
                // after the tracks the player already has. The method returns here and never
                // reaches playTracks.
                viewModel.setStartIndex(playerManager.getPlaylistSize());
                adapter.addAll(ConverterManager.parseToList(new PlayableToTrackConverter(), playerManager.getPlaylist()));
                adapter.notifyDataSetChanged();
                updateTrackInfo(playerManager.getCurrentPlayable());
                scrollToPosition(playerManager.getCurrentIndex());
                // Shows paused first and switches to playing only if the player is actually
                // playing.
                binding.playControl.showPaused();
                if (playerManager.isPlaying()) {
                    binding.playControl.showPlaying();
                }
                // Cleared so that a later playTracks call does not jump to and seek the titleId
                // track again.
                autoStart = false;
                getLoadingController().showContent();
                return;
            }
        }

        binding.detailList.refreshComplete();
        List<Track> listData = new ArrayList<>();
        for (Track track : page.getTracks()) {
            // Tracks whose vip-first status is 1 or that are paid are dropped; only the rest reach
            // the player and the list.
            if (track.getVipFirstStatus() != 1 && !track.isPaid()) {
                listData.add(track);
            }
        }
        playTracks(page.getCoverUrlLarge(), listData);
    }

    @Override
    protected void loadInitialData() {
        binding.detailList.setLayoutManager(new ScrollLinearLayoutManager(getActivity()));
        // Marks the row whose Track dataId matches the current Playable's id string and animates
        // it while audio plays or video is ready. Rows are left untouched when there is no current
        // Playable and video is not ready.
        adapter = new PlayListAdapter(getActivity()) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (holder.itemView instanceof PlayListItemView) {
                    Track track = getItem(position);
                    if (playerManager.getCurrentPlayable() != null || isVideoReady()) {
                        ((PlayListItemView) holder.itemView).setPlaying(playerManager.getCurrentPlayable() != null && playerManager.getCurrentPlayable().getId().equals(track.getDataId() + ""));
                        ((PlayListItemView) holder.itemView).setAnimating(playerManager.isPlaying() || isVideoReady());
                    }
                }
            }
        };
        binding.detailList.setAdapter(adapter);
        // Only load-more is used, and it asks the view model for the next page of this album.
        binding.detailList.setPullRefreshEnabled(false);
        binding.detailList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                viewModel.loadNextPage(albumId);
            }
        });
        adapter.setOnItemClickListener((i,view,track)-> onTrackClicked(i,view,track));
    }

    private void onTrackClicked(int i, View view, Track track) {
        //如果无网络，则跳出
        if (!checkNetworkConnected()) return;
        hideVideoPlayer();
        // The previous button is disabled only for the first track, index 0.
        binding.preButton.setEnabled( i != 0);
        playerManager.playTrack(i);
    }

    @Override
    protected void updateTrackInfo(Playable track) {
        super.updateTrackInfo(track);
        // The superclass still receives null; the cover image is loaded only in portrait.
        if (track == null) return;
        if (ScreenUtils.isPortrait()) {
            ImageLoader2.with(this).setModel(track.getImgUrl()).error(R.drawable.jaltalor_pad_img_empty)
                    .placeholder(R.drawable.jaltalor_pad_img_empty)
                    .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(1.0F), 0)})
                    .into(binding.detailImage);
        }

    }

    @Override
    public void onTrackChanged(Playable track, boolean play) {
        super.onTrackChanged(track, play);
        updateTrackInfo(track);
        scrollToPosition(playerManager.getCurrentIndex());
        // Prefetch: with 20 tracks in the playlist, reaching index 17 or higher requests the next
        // page, except when the play status is 8. viewModel is assigned only in onReload, so it is
        // checked for null here.
        if (playerManager.getPlayStatus() != 8 && playerManager.getCurrentIndex() >= playerManager.getPlaylist().size() - 3) {
            if (viewModel != null) {
                viewModel.loadNextPage(albumId);
            }
        }
    }

    private void playTracks(String coverUrl, List<Track> dataList) {
        // An empty filtered page changes nothing and requests no further page.
        if (dataList.isEmpty()) return;
        boolean isFound = false;
        String tag = albumId;
        // If the player already holds this album, the page is appended without restarting
        // playback, and titleId defaults to the current Playable's id (0 if it cannot be parsed).
        // Otherwise the list is cleared, a new playlist is started, and the first track plays when
        // no titleId is set.
        if (PlayerTagUtils.isCurrentTag(tag, PlayerExtra.TYPE_ALBUM)) {
            playerManager.addPlaylist(false, toPlayables(coverUrl, dataList));
            if (playerManager.getCurrentPlayable() != null) {
                if (titleId == 0) {
                    titleId = CommonUtils.getSafeLong(playerManager.getCurrentPlayable().getId(), 0L);
                }
            }
        } else {
            adapter.clear();
            playerManager.play(toPlayables(coverUrl, dataList), new PlayerExtra(null, albumId, PlayerExtra.TYPE_ALBUM));
            if (titleId == 0) {
                playerManager.playTrack(0);
            }
        }
        adapter.addAll(dataList);
        adapter.notifyDataSetChanged();
        List<Track> listData = adapter.getData();
        // Searches every page loaded so far for titleId. On a match with autoStart set, it plays
        // that index and seeks secondaryId seconds, e.g. 90 becomes 90000 ms.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getDataId() == titleId) {
                isFound = true;
                if (autoStart) {
                    playerManager.playTrack(i);
                    playerManager.seekTo((int) secondaryId * 1000);
                    updateTrackInfo(playerManager.getCurrentPlayable());
                    break;
                }
                break;
            }
        }
        // the requested track is not in the loaded pages yet, so fetch the next page
        if (titleId != 0 && !isFound) {
            viewModel.loadNextPage(albumId);
        } else {
            // Also reached when titleId is 0, in which case no search was needed.
            getLoadingController().showContent();
            if (autoStart && titleId != 0) {
                scrollToPosition(playerManager.getCurrentIndex());
            }
            autoStart = false;
        }
    }

    private List<Playable> toPlayables(String coverUrl, List<Track> dataList) {
        // Every Track is converted with the album's large cover URL.
        return ConverterManager.parseToList(new TrackToPlayableConverter(coverUrl), dataList);
    }

    /**
     * The album id and title are stored under the keys "albumId" and "title".
     */
    public static JaltalorAlbumPlayFragment newInstance(String albumId, String albumTitle) {
        JaltalorAlbumPlayFragment fragment = new JaltalorAlbumPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        bundle.putString("title", albumTitle);
        fragment.setArguments(bundle);
        return fragment;
    }
}
