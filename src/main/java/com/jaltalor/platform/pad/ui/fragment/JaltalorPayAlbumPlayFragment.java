/*
 * Shows a paid or VIP album with its track list and player, decides which tracks are locked or
 * trial-listenable, and runs the login and pay flow. onReload creates the ViewModel and loads the
 * album. handleAlbums binds it and requests the album's bought status. It then either rebuilds the
 * list from a player playlist that already belongs to this album or fetches track pages.
 * handlePage passes each page to setVoiceList, which merges it into the player playlist and the
 * adapter. Bought-status results and pay callbacks update hasBought, track authorization and
 * playable types, then replay the remembered titleId. price, priceType, hasBought, freeTrackIds
 * and titleId are shared by all of these paths.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.bean.net.pay.BoughtStatus;
import com.jaltalor.platform.http.bean.net.res.pay.PaidTrackPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.album.AlbumPriceTypeDetail;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.pad.ui.adapter.PlayListAdapter;
import com.jaltalor.platform.pad.ui.adapter.dynpage.PlayListItemView;
import com.jaltalor.platform.pad.ui.view.CustomBehavior;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.pad.utils.ScrollLinearLayoutManager;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.PlayerTagUtils;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.RxBus;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.BackPressFragment;
import com.jaltalor.platform.utils.BaseTools;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ResUnitUtils;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.utils.converter.PayTrackToPlayableConverter;
import com.jaltalor.platform.utils.converter.PlayableToTrackConverter;
import com.jaltalor.platform.viewmodel.JaltalorPayAlbumViewModel;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JaltalorPayAlbumPlayFragment extends JaltalorVideoPlayerFragment implements BackPressFragment {

    /**
     * Fallback price passed to the pay popup until bindAlbumInfo reads the album's first price
     * entry. It keeps this value when the album has no price type details.
     */
    private double price = 999;
    /**
     * Set only from an album-level BoughtStatus and reset to false on a null or empty status list.
     * It gates the pay button, the tip text and the playable types written after a purchase.
     */
    private boolean hasBought = false;
    // 1: tracks are bought one by one, 2: the whole album is bought
    private int priceType = 0;

    /**
     * Ids parsed from the album's free-track list in bindAlbumInfo. Row binding, click handling
     * and playable building all test membership here.
     */
    private Set<Long> freeTrackIds = new LinkedHashSet<>();
    private JaltalorPayAlbumViewModel viewModel;
    /**
     * Compared by equality with the tip view's text in showTipText and onTrackChanged, to tell
     * whether the VIP tip is currently shown.
     */
    private String vipTipText = "尊贵的VIP,此专辑可以免费畅听";
    /**
     * Pending delayed hide for the VIP tip. showTipText checks it to see whether a timer is still
     * running.
     */
    private Subscription subscription;

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Resyncs only when the player's current URL equals the tag built from this album id with
        // tag byte 6, so the playing list already belongs to this album.
        if (PlayerExtra.getTag(albumId + "", (byte) 6).equals(playerManager.queryCurrentUrl())) {
            playerManager.syncPlayState();
        }
    }

    @Override
    protected void loadInitialData() {
        // The behaviour is set on the params and the params are set back on the view so the change
        // takes effect.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new CustomBehavior(getContext()));
        binding.appBarLayout.setLayoutParams(layoutParams);
        binding.detailList.setLayoutManager(new ScrollLinearLayoutManager(getActivity()));
        // Anonymous adapter that sets playing, animation and try-listen state on each row before
        // the base binding runs.
        adapter = new PlayListAdapter(getActivity()) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder.itemView instanceof PlayListItemView) {
                    final Track track = getItem(position);
                    Playable playable = playerManager.getCurrentPlayable();
                    // Playing state is updated only when audio or the video player is active;
                    // otherwise the row keeps its previous state.
                    if (playable != null || isVideoReady()) {
                        ((PlayListItemView) holder.itemView).setPlaying(playable != null && playable.getId().equals(track.getDataId() + ""));
                        ((PlayListItemView) holder.itemView).setAnimating(playerManager.isPlaying() || isVideoReady());
                    }
                    // For a VIP album, a row is marked as trial when the user has no active VIP
                    // and the track id is in freeTrackIds.
                    boolean isFree = AlbumTierUtils.isVipAlbum(album) && !UserManager.isVipActive()
                            && freeTrackIds.contains(track.getDataId());
                    // For a paid album with priceType 1, a row is trial when it is free or not
                    // authorized. With priceType 2, only free tracks are trial, and only until the
                    // album is bought. Example: priceType 2, hasBought false, track in
                    // freeTrackIds gives true; after purchase it gives false.
                    boolean isPaid = AlbumTierUtils.isPaidAlbum(album) &&
                            (priceType == 1 &&
                                    (freeTrackIds.contains(track.getDataId()) || !track.isAuthorized())
                                    || priceType == 2
                                    && freeTrackIds.contains(track.getDataId())
                                    && !hasBought);
                    ((PlayListItemView) holder.itemView).setTryListenState(isFree || isPaid,
                            freeTrackIds.contains(track.getDataId()));
                }
                super.onBindViewHolder(holder, position);
            }
        };
        binding.detailList.setAdapter(adapter);
        // Pull to refresh is off and onRefresh is empty; only load-more paging is wired.
        binding.detailList.setPullRefreshEnabled(false);
        binding.detailList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The next page comes back through getPaidTracksResult and is handled in
                // handlePage.
                viewModel.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Track>() {

            @Override
            public void onRecyclerViewItemClick(int position, View itemView, Track item) {
                handleItemClick(position, itemView, item);
            }

            public void handleItemClick(int position, final View view, final Track track) {
                // Offline, the click does nothing at all, not even selection.
                if (!checkNetworkConnected()) {
                    return;
                }
                // The previous button is disabled on the first row.
                binding.preButton.setEnabled(position != 0);
                // The track is started before the pay check, so a locked track still becomes
                // current; the later check only decides whether the pay dialog opens.
                playerManager.playTrack(position);
                adapter.notifyDataSetChanged();
                JaltalorPayAlbumPlayFragment.this.hideVideoPlayer();
                // No dialog when the album is bought as a whole, the track is free or authorized,
                // or an active VIP opens a VIP album.
                if ((hasBought && priceType == 2)
                        || freeTrackIds.contains(track.getDataId())
                        || track.isAuthorized()
                        || UserManager.isVipActive() && AlbumTierUtils.isVipAlbum(album)) {
                    return;
                }
                // titleId remembers the clicked track so the bus handler and bought-status handler
                // can find it in the playlist and replay it after payment.
                titleId = track.getDataId();
                showPayDialog();
            }
        });
        binding.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tipsText.setHighlightColor(Color.TRANSPARENT);
        setOnClickViews(binding.openEquityText, binding.tipsText);
        subscribeEvents();
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        // The video player view can be absent, so the buy listener is attached only when it
        // exists.
        if (binding.videoPlayer == null) {
            return;
        }
        binding.videoPlayer.setVideoBuyListener((this::onVideoBuyClick));
    }

    private void onVideoBuyClick(View v) {
        showPayDialog();
    }

    private void subscribeEvents() {
        // Listens on bus channel 8 on the main thread. The subscription is registered through
        // addSubscription.
        addSubscription(RxBus.getInstance().toObservable(8, BusMessage.class)
                .subscribeOnMainUI(new CommonObserver<BusMessage>() {
                    @Override
                    public void onNext(BusMessage busMessage) {
                        handleMessage(busMessage);
                    }

                    public void handleMessage(BusMessage busMessage) {
                        // Guards against a missing adapter before touching rows.
                        if (adapter == null) {
                            return;
                        }
                        refreshPayViews();
                        adapter.notifyDataSetChanged();
                        List<Playable> playables = playerManager.getPlaylist();
                        int st = 0;
                        if (playables == null) {
                            return;
                        }
                        // Every playable not of type 4098 is retyped by VIP state: 4100 when VIP
                        // is active, otherwise 4097. The loop also finds titleId's index; the last
                        // match wins and it stays 0 if there is none.
                        for (int i = 0; i < playables.size(); i++) {
                            Playable playable = playables.get(i);
                            if (playable.getType() != 4098) {
                                playable.setType(UserManager.isVipActive() ? 4100 : 4097);
                            }
                            if (playable.getId().equals(String.valueOf(titleId))) {
                                st = i;
                            }
                        }
                        // Replays the remembered track so its new type takes effect. playTrackAt
                        // ignores indexes outside the adapter.
                        playTrackAt(st);
                    }

                    @Override
                    public void onError(String s) {

                    }
                }));
    }


    @Override
    protected void onReload() {
        // albumId may already be set; otherwise it comes from the arguments written by
        // newInstance, with an empty default.
        if (TextUtils.isEmpty(albumId)) {
            albumId = getArguments().getString("albumId", "");
        }
        // The ViewModel is scoped to this fragment, and the observers below are bound to its
        // lifecycle.
        viewModel = ViewModelProviders.of(this).get(JaltalorPayAlbumViewModel.class);
        viewModel.setAlbumId(albumId);
        viewModel.getPaidTracksResult().observe(this, new Observer<PaidTrackPage>() {

            @Override
            public void onChanged(@Nullable PaidTrackPage paidTrackPage) {
                handlePage(paidTrackPage);
            }

            public void handlePage(@Nullable PaidTrackPage paidTrackPage) {
                // The player is hidden while a result is handled and shown again only for error
                // states, so the loading controller's error view is visible.
                setPlayerVisibility(View.GONE);
                // A null page is treated as a load failure.
                if (paidTrackPage == null) {
                    setPlayerVisibility(View.VISIBLE);
                    getLoadingController().showError();
                    return;
                }
                // Any other state leaves the list untouched with the player hidden.
                switch (paidTrackPage.getState()) {
                    // first page
                    case 10039:
                        // The total is shown with the 集 suffix, and the list is cleared before the
                        // tracks are appended, so a reload does not duplicate rows.
                        binding.totalText.setText(paidTrackPage.getTotalCount() + "集");
                        adapter.clear();
                        showPaidTracks(paidTrackPage);
                        break;
                    // State 10035 appends in the same way but does not clear.
                    case 10035:
                        showPaidTracks(paidTrackPage);
                        break;
                    // last page
                    case 10038:
                        showPaidTracks(paidTrackPage);
                        // setNoMore also stops further load-more callbacks.
                        binding.detailList.setNoMore();
                        break;
                    // album taken offline
                    case 10040:
                        setPlayerVisibility(View.VISIBLE);
                        getLoadingController().showErrorMessage("因版权问题,该专辑已下架");
                        break;
                }
            }
        });
        viewModel.getPaidAlbumsResult().observe(this, new Observer<List<Album>>() {
            @Override
            public void onChanged(@Nullable List<Album> albums) {
                handleAlbums(albums);
            }

            public void handleAlbums(@Nullable List<Album> albums) {
                setPlayerVisibility(View.GONE);
                // Null means the request failed; an empty list gets the same takedown message as
                // state 10040.
                if (albums == null) {
                    setPlayerVisibility(View.VISIBLE);
                    getLoadingController().showError();
                    return;
                }
                if (albums.isEmpty()) {
                    setPlayerVisibility(View.VISIBLE);
                    getLoadingController().showErrorMessage("因版权问题,该专辑已下架");
                    return;
                }
                // Only the first album in the list is used.
                album = albums.get(0);
                bindAlbumInfo();
                // The album's bought status is always requested here; its result arrives in
                // handleStatuses.
                viewModel.loadAlbumBoughtStatus();
                // When the player already holds this album, the adapter is rebuilt from the
                // player's playlist instead of fetching tracks, and bought status is requested for
                // all its ids.
                if (PlayerTagUtils.isCurrentTag(albumId, (byte) 6)) {
                    viewModel.loadTrackBoughtStatus(playerManager.getPlayableIds());
                    adapter.addAll(ConverterManager.parseToList(new PlayableToTrackConverter(), playerManager.getPlaylist()));
                    adapter.notifyDataSetChanged();
                    updateTrackInfo(playerManager.getCurrentPlayable());
                    scrollToPosition(playerManager.getCurrentIndex());
                    Playable playable = playerManager.getCurrentPlayable();
                    // The control shows ready unless the current playable is missing or of type
                    // 4097; playing overrides both.
                    if (playable != null && playable.getType() != 4097) {
                        binding.playControl.showReady();
                    } else {
                        binding.playControl.showStopped();
                    }
                    if (playerManager.isPlaying()) {
                        binding.playControl.showPlaying();
                    }
                    // autoStart is cleared so a later setVoiceList call does not jump to the saved
                    // track and seek again.
                    autoStart = false;
                    getLoadingController().showContent();
                } else {
                    // Otherwise the track pages are fetched and arrive in handlePage.
                    viewModel.reloadPaidTracks();
                }
            }
        });
        viewModel.getBoughtStatusResult().observe(this, new Observer<List<BoughtStatus>>() {
            @Override
            public void onChanged(@Nullable List<BoughtStatus> boughtStatuses) {
                handleStatuses(boughtStatuses);
            }

            public void handleStatuses(@Nullable List<BoughtStatus> boughtStatuses) {
                // A null or empty result resets hasBought to false without refreshing the pay
                // views.
                if (boughtStatuses == null || boughtStatuses.isEmpty()) {
                    hasBought = false;
                    return;
                }
                // Only the first status is read.
                BoughtStatus status = boughtStatuses.get(0);
                // a status that is not the album's own belongs to a single track
                if (!albumId.equals(status.getId() + "")) {
                    // Per-track statuses matter only for albums sold by track (priceType 1). The
                    // matching row's authorization is updated and, if this album is playing, the
                    // playlist entry at the same index is set to type 4096 and replayed.
                    if (AlbumTierUtils.isPaidAlbum(album) && priceType == 1) {
                        List<Track> tracks = adapter.getData();
                        int index = -1;
                        for (int i = 0; i < tracks.size(); i++) {
                            if (tracks.get(i).getDataId() == status.getId()) {
                                index = i;
                                tracks.get(i).setAuthorized(status.isHasBought());
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        List<Playable> list = playerManager.getPlaylist();
                        // The row index is reused in the playlist, which relies on adapter rows
                        // and playlist entries being in the same order; it must be found and be
                        // within the playlist.
                        if (PlayerExtra.getTag(albumId, (byte) 6)
                                .equals(playerManager.queryCurrentUrl()) && list.size() > index && index != -1) {
                            list.get(index).setType(4096);
                            playTrackAt(index);
                        }
                    }
                    return;
                }
                // An album-level status updates hasBought and the pay button before any track
                // changes.
                hasBought = status.isHasBought();
                refreshPayViews();
                // For a whole-album sale, every row's authorization follows hasBought.
                if (AlbumTierUtils.isPaidAlbum(album) && priceType == 2) {
                    for (Track track : adapter.getData()) {
                        track.setAuthorized(hasBought);
                    }
                    adapter.notifyDataSetChanged();
                    if (PlayerExtra.getTag(albumId, (byte) 6)
                            .equals(playerManager.queryCurrentUrl())) {
                        List<Playable> list = playerManager.getPlaylist();
                        int index = -1;
                        // Retypes every playable except type 4098 to 4096 when bought or 4097
                        // otherwise, and finds titleId's index, with the last match winning.
                        // Nothing is replayed if titleId is not in the list.
                        for (int i = 0; i < list.size(); i++) {
                            Playable playable = list.get(i);
                            if (playable.getId().equals(String.valueOf(titleId))) {
                                index = i;
                            }
                            if (playable.getType() != 4098) {
                                playable.setType(hasBought ? 4096 : 4097);
                            }
                        }
                        if (index != -1) {
                            playTrackAt(index);
                        }
                    }
                    // VIP albums skip the tip refresh here.
                    if (AlbumTierUtils.isVipAlbum(album)) {
                        return;
                    }
                    showTipText(null);
                }
            }
        });
        viewModel.loadPaidAlbums();
    }

    private void bindAlbumInfo() {
        if (album == null) {
            return;
        }
        // Free ids and price info are read before the views are bound, because refreshPayViews at
        // the end depends on priceType.
        freeTrackIds = AlbumTierUtils.parseIds(album.getFreeTrackIds());
        List<AlbumPriceTypeDetail> types = album.getPriceTypeInfos();
        if (!CommonUtils.isNullOrEmpty(types)) {
            // Only the first price entry is used. Without entries, priceType keeps its previous
            // value (0 at first) and price keeps 999.
            priceType = types.get(0).getPriceType();
            price = types.get(0).getPrice();
        }
        binding.titleText.setText(album.getAlbumTitle());
        binding.detailTitle.setText(album.getAlbumTitle());
        binding.nameText.setText("专辑:" + album.getAlbumTitle());
        binding.listenerCountText.setText(ResUnitUtils.parsePlayCount(album.getPlayCount()));
        binding.detailContent.setText(TextUtils.isEmpty(album.getAlbumIntro()) ? "暂无简介" :
                album.getAlbumIntro());
        // On wide screens the rich text width is 4/10 of the window, otherwise the full window, in
        // both cases minus 24dp. Example: a 1200 px window on a wide screen gives 480 px minus the
        // 24dp.
        binding.dropContent.setViewWidth((ScreenUtils.isWidth481() ? BaseTools.getWindowWidth(getContext()) * 4 / 10 : BaseTools.getWindowWidth(getContext())) - CommonUtils.dpToPx(24.0F));
        binding.dropContent.setRichText(album.getAlbumRichIntro());
        // Black text in portrait, white otherwise.
        binding.dropContent.setTextColor(Color.parseColor(ScreenUtils.isPortrait() ? "#000000" : "#FFFFFF"));
        updateEllipsisVisibility(true);
        refreshPayViews();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        // The open-equity button starts the pay flow. The list and detail toggles change the
        // visible layout, so the pay button and tip are re-evaluated.
        if (id == R.id.jaltalor_pad_tv_album_detail_open_equity) {
            showPayDialog();
        } else if (id == R.id.jaltalor_pad_iv_album_play_list
                || id == R.id.jaltalor_pad_tv_album_detail_drop
                || id == R.id.jaltalor_pad_tv_album_detail_off) {
            refreshPayViews();
            showTipText(null);
        }
    }

    private void refreshPayViews() {
        // On wide screens with the detail expanded, the pay button is hidden when the off text is
        // showing or the track list is not.
        boolean hidePay = ScreenUtils.isWidth481() && isDetailExpanded()
                && (binding.offText.getVisibility() == View.VISIBLE
                || binding.detailList.getVisibility() != View.VISIBLE);
        binding.detailTag.setVisibility(toVisibility(AlbumTierUtils.isPremium(album) && !ScreenUtils.isPortrait()));
        binding.detailTag.setText(AlbumTierUtils.isVipAlbum(album) ? "VIP" : "精品");
        // Unless hidden by layout, the button is visible when a whole-album sale is unbought, or
        // when the album is VIP and the user has no active VIP. Example: paid album, priceType 2,
        // hasBought false gives VISIBLE; once hasBought is true it is INVISIBLE unless the VIP
        // case holds.
        binding.openEquityText.setVisibility(hidePay || (!AlbumTierUtils.isPaidAlbum(album) || priceType != 2 || hasBought) &&
                (UserManager.isVipActive() || !AlbumTierUtils.isVipAlbum(album)) ? View.INVISIBLE : View.VISIBLE);
        binding.openEquityText.setBackgroundResource(getPayBackground());
        binding.openEquityText.setText(AlbumTierUtils.isVipAlbum(album) ? "开通VIP" : "购买专辑");
        binding.openEquityText.setTextColor(Color.parseColor(AlbumTierUtils.isVipAlbum(album) ? "#6F4C46" : "#FFFFFF"));
    }

    private int getPayBackground() {
        // Landscape and portrait use separate backgrounds, each with a VIP variant and a buy-album
        // variant.
        if (!ScreenUtils.isPortrait()) {
            return AlbumTierUtils.isVipAlbum(album) ? R.drawable.jaltalor_pad_bg_album_detail_land_vip_open :
                    R.drawable.jaltalor_pad_bg_album_detail_land_pay_album;
        }
        return AlbumTierUtils.isVipAlbum(album) ? R.drawable.jaltalor_pad_bg_album_detail_vip_open :
                R.drawable.jaltalor_pad_bg_album_detail_pay_album;
    }

    private void showPayDialog() {
        String title = "";
        // Starts as Login, so a logged-out user always gets the login popup.
        LoginPayType payType = LoginPayType.Login;
        if (!UserManager.isLoggedIn()) {
            payType = LoginPayType.Login;
        } else if (AlbumTierUtils.isVipAlbum(album)) {
            if (getActivity() instanceof MusicPlayerActivity) {
                ((MusicPlayerActivity) getActivity()).pushFragment(new JaltalorVipFragment());
                return;
            }
        } else {
            // Non-VIP albums pay for the whole album or for the current track. The title comes
            // from the album title for priceType 2, otherwise from the current playable.
            payType = priceType == 2 ? LoginPayType.PayAlbum : LoginPayType.PayTrack;
            Playable playable = playerManager.getCurrentPlayable();
            if (priceType == 2) {
                title = binding.detailTitle.getText().toString();
            } else if (playable != null) {
                title = playable.getTitle();
            }
        }
        // The popup is anchored to the pay button and reports the completed type through
        // onPayResult.
        showQrCodePopup(binding.openEquityText, payType, price, title, new QRCodePopWindow.PayResultCallback() {
            @Override
            public void onPayResult(LoginPayType resultType) {
                refreshPayViews();
                // After a login on a non-VIP album, by-track albums reset the player with an empty
                // list and re-fetch tracks with autoStart set, so setVoiceList returns to titleId.
                // Whole-album sales only re-check the album status.
                if (resultType.code == LoginPayType.Login.code) {
                    if (!AlbumTierUtils.isVipAlbum(album)) {
                        if (priceType == 1) {
                            autoStart = true;
                            playerManager.play(new ArrayList<Playable>(),
                                    new PlayerExtra(null, albumId, (byte) -1));
                            getLoadingController().showLoading();
                            // Ends any pending load-more state before the list is fetched again.
                            binding.detailList.loadMoreComplete();
                            viewModel.reloadPaidTracks();
                        } else {
                            viewModel.loadAlbumBoughtStatus();
                        }
                        return;
                    }
                    // For a VIP album, the playlist is retyped by the new VIP state and the
                    // remembered track is replayed, the same way as in the bus handler.
                    adapter.notifyDataSetChanged();
                    List<Playable> playables = playerManager.getPlaylist();
                    int st = 0;
                    for (int i = 0; i < playables.size(); i++) {
                        Playable playable = playables.get(i);
                        if (playable.getType() != 4098) {
                            playable.setType(UserManager.isVipActive() ? 4100 : 4097);
                        }
                        if (playable.getId().equals(String.valueOf(titleId))) {
                            st = i;
                        }
                    }
                    playTrackAt(st);
                    return;
                }
                // A track purchase re-checks only titleId and an album purchase re-checks the
                // album; both results reach handleStatuses.
                if (resultType.code == LoginPayType.PayTrack.code) {
                    viewModel.loadTrackBoughtStatus(String.valueOf(titleId));
                } else if (resultType.code == LoginPayType.PayAlbum.code) {
                    viewModel.loadAlbumBoughtStatus();
                }
            }
        });
    }

    @Override
    public void onTrackChanged(Playable playable, boolean playControl) {
        super.onTrackChanged(playable, playControl);
        // titleId follows the current track, with 0 as the default passed to getSafeLong.
        titleId = CommonUtils.getSafeLong(playable.getId(), 0);
        updateTrackInfo(playable);
        scrollToPosition(playerManager.getCurrentIndex());
        // Prefetches when the current index is within the last three entries. Example: with 20
        // playables, index 17 or higher triggers loadNextPage.
        if (playerManager.getCurrentIndex() >= playerManager.getPlaylist().size() - 3) {
            if (viewModel != null) {
                viewModel.loadNextPage();
            }
        }
        // 4097 marks a track whose preview has ended
        if (playable.getType() == 4097
                && ((AlbumTierUtils.isPaidAlbum(album) && !hasBought) || (!UserManager.isVipActive() && AlbumTierUtils.isVipAlbum(album)))) {
            // Only a locked track, meaning a paid album not bought or a VIP album without VIP,
            // pauses playback and shows the tip and toast.
            showTipText(playable);
            ToastUtil.showToast(AlbumTierUtils.isVipAlbum(album) ? "试听已结束，开通会员随心畅听" : "试听已结束，收听完整版请购买正版专辑");
            playerManager.pause();
            binding.playControl.showStopped();
        } else if (!vipTipText.equals(binding.tipsText.getText().toString())) {
            binding.tipsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTrackStreamError(int errorCode, int what) {
        super.onTrackStreamError(errorCode, what);
        // A stream error leaves the control in the stopped state.
        binding.playControl.showStopped();
    }

    private void showPaidTracks(PaidTrackPage paidTrackPage) {
        // Ends any refresh indicator before the page is merged.
        binding.detailList.refreshComplete();
        setVoiceList(paidTrackPage.getCoverUrlLarge(), paidTrackPage.getPaidTracks());
    }

    private List<Playable> buildPlayables(String imgUrl, List<Track> trackList) {
        // Converts tracks using the cover URL, the free ids and a flag that is true only for an
        // active VIP on a VIP album.
        return ConverterManager.parseToList(new PayTrackToPlayableConverter(imgUrl, freeTrackIds, UserManager.isVipActive() && AlbumTierUtils.isVipAlbum(album)), trackList);
    }

    protected void setVoiceList(String imgUrl, List<Track> tracks) {
        Playable playable = playerManager.getCurrentPlayable();
        // A current playable of type 4097 keeps the control stopped while pages load.
        if (playable != null && playable.getType() == 4097) {
            binding.playControl.showStopped();
        }
        // An empty page changes nothing else, so the loading state is not cleared here.
        if (tracks.isEmpty()) {
            return;
        }
        boolean inPlayList = false;
        // When the player already holds this album, the existing playables are retyped for the
        // current VIP and purchase state instead of restarting playback.
        if (PlayerTagUtils.isCurrentTag(albumId, (byte) 6)) {
            List<Playable> list = playerManager.getPlaylist();
            if (list != null) {
                boolean isVip = UserManager.isVipActive();
                for (int i = 0; i < list.size(); i++) {
                    // Type 4097 entries become 4100 for an active VIP on a VIP album. On a paid
                    // album they become 4096 once the album is bought, or, for priceType 1, follow
                    // the authorization of the matching track in this page.
                    if (isVip && list.get(i).getType() == 4097 && AlbumTierUtils.isVipAlbum(album)) {
                        list.get(i).setType(4100);
                    }
                    if (AlbumTierUtils.isPaidAlbum(album) && list.get(i).getType() == 4097) {
                        if (hasBought && priceType == 2) {
                            list.get(i).setType(4096);
                        } else if (priceType == 1) {
                            for (Track track : tracks) {
                                if (String.valueOf(track.getDataId()).equals(list.get(i).getId())) {
                                    list.get(i).setType(track.isAuthorized() ? 4096 : 4097);
                                    break;
                                }
                            }
                        }
                    }
                    // The page counts as already loaded when its first track id is found in the
                    // playlist; only then is the append skipped.
                    for (Playable p : list) {
                        if (p.getId().equals(String.valueOf(tracks.get(0).getDataId()))) {
                            inPlayList = true;
                        }
                    }
                }
            }
            if (!inPlayList) {
                // New pages are appended to the player without starting playback.
                playerManager.addPlaylist(false, buildPlayables(imgUrl, tracks));
            }
            // titleId falls back to the current playable's id when nothing is remembered.
            if (playerManager.getCurrentPlayable() != null && titleId == 0) {
                titleId = CommonUtils.getSafeLong(playerManager.getCurrentPlayable().getId(), 0);
            }
        } else {
            // For another album's playlist, the adapter is cleared and the player gets a new list
            // tagged for this album. The first track starts only when no track is remembered.
            adapter.clear();
            playerManager.play(buildPlayables(imgUrl, tracks),
                    new PlayerExtra(null, albumId, (byte) 6));
            if (titleId == 0) {
                playerManager.playTrack(0);
            }
        }
        Logger.e("JaltalorPayAlbumFragment", "setVoiceList: playHistorySkip " + autoStart);
        Logger.e("JaltalorPayAlbumFragment", "setVoiceList: trackId " + titleId);
        // Rows are appended, then searched for titleId.
        adapter.addAll(tracks);
        adapter.notifyDataSetChanged();
        List<Track> list = adapter.getData();
        boolean hasPlay = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDataId() == titleId) {
                // With autoStart, the remembered track starts and seeks to secondaryId seconds
                // converted to milliseconds. Example: secondaryId 90 seeks to 90000.
                if (autoStart) {
                    playerManager.playTrack(i);
                    playerManager.seekTo((int) secondaryId * 1000);
                    updateTrackInfo(playerManager.getCurrentPlayable());
                }
                hasPlay = true;
                break;
            }
        }
        Logger.e("JaltalorPayAlbumFragment", "setVoiceList: hasPlay " + hasPlay);
        // the remembered track is not loaded yet, so keep paging
        if (titleId == 0 || hasPlay) {
            showTipText(null);
            Logger.e("JaltalorPayAlbumFragment", "setVoiceList:playerManager.getCurrentPosition()  " + playerManager.getCurrentIndex());
            getLoadingController().showContent();
            if (autoStart && titleId != 0) {
                scrollToPosition(playerManager.getCurrentIndex());
            }
            autoStart = false;
        } else {
            viewModel.loadNextPage();
        }
    }

    /**
     * The arguments carry the album id read by onReload and a title.
     */
    public static JaltalorPayAlbumPlayFragment newInstance(String albumId, String title) {
        JaltalorPayAlbumPlayFragment fragment = new JaltalorPayAlbumPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void updateTrackInfo(Playable playable) {
        super.updateTrackInfo(playable);
        // The base update runs even for null; the image work below needs a playable.
        if (playable == null) {
            return;
        }
        // The watermark and cover image are loaded only in portrait.
        if (ScreenUtils.isPortrait()) {
            AlbumTierUtils.applyWatermark(album,binding.playImage);
            ImageLoader2.with(this)
                    .setModel(playable.getImgUrl())
                    .error(R.drawable.jaltalor_pad_img_empty)
                    .placeholder(R.drawable.jaltalor_pad_img_empty)
                    .transform(new RoundedCornersTransformation(CommonUtils.dp2Px(1.0F), 0))
                    .into(binding.detailImage);
        }
    }

    private void playTrackAt(int position) {
        // Out-of-range positions, including -1 from failed searches, are ignored.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        Track track = adapter.getItem(position);
        // While the video player is shown, a video track is selected in the player, paused and
        // handed to playTrack. Any other track hides the video before normal playback.
        if (isVideoPlayerVisible()) {
            if (track.isVideo()) {
                playerManager.playTrackAt(position, false);
                playerManager.pause();
                playTrack(track);
                return;
            }
            hideVideoPlayer();
        }
        playerManager.playTrack(position);
    }

    private void showTipText(Playable playable) {
        SpannableStringBuilder builder = buildTipText(playable);
        // In landscape, the tip is updated only on wide screens or when the detail is collapsed.
        // In portrait, it is hidden while the detail is expanded or the album is bought, and no
        // text is set while expanded.
        if (!ScreenUtils.isPortrait()) {
            if (ScreenUtils.isWidth481() || !isDetailExpanded()) {
                binding.tipsText.setVisibility(builder == null || hasBought ? View.INVISIBLE : View.VISIBLE);
            } else {
                return;
            }
        } else {
            binding.tipsText.setVisibility(builder == null || isDetailExpanded() || hasBought ?
                    View.INVISIBLE : View.VISIBLE);
            if (isDetailExpanded()) {
                return;
            }
        }
        // A null builder means there is no tip to show.
        if (builder == null) {
            return;
        }
        String oldText = binding.tipsText.getText().toString();
        binding.tipsText.setText(builder);
        // Non-VIP tips stay visible; only the VIP tip is timed.
        if (!vipTipText.equals(builder.toString())) {
            return;
        }
        // Repeating the VIP tip does not restart the timer. With no timer running it is hidden at
        // once; otherwise the running timer hides it.
        if (vipTipText.equals(oldText) && oldText.equals(builder.toString())) {
            if (subscription == null || subscription.isUnsubscribed()) {
                binding.tipsText.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // the VIP tip hides itself after three seconds
        subscription = Observable.create(new Func1<Void, Long>() {
            @Override
            public Long call(Void aVoid) {
                return 0L;
            }
        }).delay(3000).subscribeOnMainUI(new CommonObserver<Long>() {

            @Override
            public void onNext(Long aLong) {
                hideTip(aLong);
            }

            public void hideTip(Long time) {
                binding.tipsText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(String s) {

            }
        });
        addSubscription(subscription);
    }

    private SpannableStringBuilder buildTipText(Playable playable) {
        // With a null argument, the player's current playable is used.
        if (playable == null) {
            playable = playerManager.getCurrentPlayable();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // An active VIP on a VIP album always gets the VIP tip, coloured over its full length,
        // whatever the playable.
        if (AlbumTierUtils.isVipAlbum(album) && UserManager.isVipActive()) {
            builder.append(vipTipText);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB7A7")),
                    0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return builder;
        }
        // Otherwise a tip exists only for a playable of type 4097; null means no tip.
        boolean hasTrialed = playable != null && playable.getType() == 4097;
        if (!hasTrialed) {
            return null;
        }

        // priceType 2 gets the album wording and anything else the per-track wording; VIP albums
        // override both.
        String text = priceType == 2 ?
                "试听已结束，收听完整版请购买正版专辑" + "  |  " + "购买专辑 >" :
                "该声音为付费音频，收听请购买声音" + "  |  " + "购买声音 >";
        builder.append(AlbumTierUtils.isVipAlbum(album) ? "试听已结束，开通会员随心畅听" + "  |  " + "开通VIP >" : text);
        // the last seven characters are the clickable action
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(AlbumTierUtils.isVipAlbum(album) ? "#FFC28B" : "#FF4713")),
                builder.length() - 7, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Clicks on the action open showPayDialog. The LinkMovementMethod set in loadInitialData
        // lets the span receive clicks, and the underline is turned off.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPayDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, builder.length() - 7, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
