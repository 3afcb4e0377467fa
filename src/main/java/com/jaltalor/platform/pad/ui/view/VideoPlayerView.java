/*
 * Video player widget built on ExoPlayer, with its own controls, buy prompt, retry prompt and
 * trial-time notice. playTrack() stores the album and track id, asks VideoPlayInfoLoader for play
 * info, and preparePlayback() either shows an error or buy prompt or prepares an HLS or
 * progressive source and starts playback. From then on the player listener drives the UI: READY
 * shows controls and the duration, playing starts a one-second progress loop, and ENDED goes to
 * onPlayComplete(). The player listener is added on attach and removed on detach or release(), and
 * the posted runnables are cancelled on detach. Clicks go out through VideoClickListener, and play
 * state and the next-video question go through VideoPlayListener.
 */
package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.http.bean.xmlyres.track.VideoPlayInfo;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.VideoPlayInfoLoader;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayerView extends FrameLayout {
    private View loadingView;
    private PlayerView playerView;
    private TextView progressText;
    private SeekBar progressBar;
    private TextView durationText;
    private View toggleView;
    private View controlView;//视频相关操作
    private View infoView;//视频信息
    private TextView titleText;
    private View tipView;
    private TextView tipText;
    private TextView buyText;
    private TextView tryTipText;
    private View collectView;

    private SimpleExoPlayer player;
    private ProgressiveMediaSource.Factory progressiveFactory;
    private HlsMediaSource.Factory hlsFactory;
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Track id of the current video; starts at 0 and is reused by retryPlay(), since
     * requestPlayInfo() reads this field rather than a parameter.
     */
    private long trackId;//播放的视频对应音频的信息id
    private Album album;//当前播放视频对应的专辑
    /**
     * Last accepted play info; only set in preparePlayback() after it passes the unsupported
     * checks, and read by playTrack(), showTryTip() and onPlayComplete().
     */
    private VideoPlayInfo playInfo;
    /**
     * Shared with the presenter created in initPlayer(); pauseVideo() calls destroySubscription()
     * on it.
     */
    private SimpleSubscriptionEnable subscription;
    private VideoPlayInfoLoader presenter;
    private VideoClickListener clickListener;
    private VideoPlayListener playListener;

    public void setVideoClickListener(VideoClickListener listener) {
        clickListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        playListener = listener;
    }

    public void setVideoBuyListener(OnClickListener listener) {
        // Replaces the buttonClickListener that initListeners() put on this same view. The
        // selected state of tipText tells the two prompt modes apart: showError() selects it, so
        // the button retries, and showBuy() clears it, so the click goes to the caller's listener.
        findViewById(R.id.tv_video_buy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipText.isSelected()) {
                    retryPlay();
                    return;
                }
                listener.onClick(view);
            }
        });
    }

    public void setCollect(boolean isCollect) {
        collectView.setSelected(isCollect);
    }

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initViews() binds playerView to the player built by initPlayer(), and
     * initListeners() needs the views found by initViews().
     */
    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
        initViews();
        initListeners();
    }

    private void initListeners() {
        setOnClickListener(v -> onVideoClicked(v));
        //点击事件监听
        findViewById(R.id.iv_video_model).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_video_collect).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_video_volume).setOnClickListener(buttonClickListener);
        findViewById(R.id.iv_video_back).setOnClickListener(buttonClickListener);
        buyText.setOnClickListener(buttonClickListener);
        toggleView.setOnClickListener(v -> onToggleClick(v));
        //拖动进度条改变监听
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the progress loop's own setProgress calls arrive with
                // fromUser false and are ignored.
                if (fromUser) {
                    //progress代表拖动进度条的进度（秒）
                    player.seekTo(progress * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * While paused or stopped the controls are forced visible. While playing, a tap toggles them,
     * and showing them starts the 10-second auto-hide while hiding them cancels any pending hide.
     */
    private void onVideoClicked(View v) {
        if (!player.isPlaying()) {
            controlVideoUI(true);//没播放的话，一直显示
            return;
        }
        boolean isControlShow = controlView.getVisibility() == View.VISIBLE;
        controlVideoUI(!isControlShow);
        if (!isControlShow) {
            //显示则10秒后自动隐藏
            scheduleHide();
            return;
        }
        removeCallbacks(hideControlRunnable);
    }

    private void onToggleClick(final View v) {
        // After playback ended, seeking to C.TIME_UNSET in the current window goes back to that
        // window's default start position.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
            return;
        }
        // toggleView's selected state mirrors isPlaying via updatePlayState(), so a selected
        // (playing) button pauses and an unselected one resumes.
        player.setPlayWhenReady(!v.isSelected());
    }

    private void initPlayer() {
        //新建播放器
        player = new SimpleExoPlayer.Builder(getContext()).build();
        //设置媒体数据
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("user-agent");
        progressiveFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
        formatBuilder = new StringBuilder();
        // The Formatter writes into formatBuilder; Util.getStringForTime() takes both and reuses
        // the builder for every time string.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        subscription = new SimpleSubscriptionEnable();
        presenter = new VideoPlayInfoLoader(subscription);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_video_player_view, this, true);
        playerView = findViewById(R.id.player_view);
        loadingView = findViewById(R.id.iv_video_loading);
        controlView = findViewById(R.id.ll_video_control);
        infoView = findViewById(R.id.ll_video_info);
        tipView = findViewById(R.id.ll_video_tip);
        progressBar = findViewById(R.id.sb_video_progress);//进度条
        toggleView = findViewById(R.id.iv_video_toggle);//播放按钮
        progressText = findViewById(R.id.tv_video_progress);//当前播放进度
        durationText = findViewById(R.id.tv_video_duration);//当前播放总时长
        titleText = findViewById(R.id.tv_video_title);
        tipText = findViewById(R.id.tv_video_tip);
        buyText = findViewById(R.id.tv_video_buy);
        tryTipText = findViewById(R.id.tv_video_try_tip);
        collectView = findViewById(R.id.iv_video_collect);

        playerView.setPlayer(player);
    }

    /**
     * Re-requests play info for the stored trackId and album, showing the loading state while the
     * request runs.
     */
    private void retryPlay() {
        loadingView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.INVISIBLE);
        controlView.setVisibility(View.INVISIBLE);
        requestPlayInfo(album);
    }

    /**
     * 开始视频播放
     */
    public void playTrack(Album album, Track track) {
        if (null == track) {
            return;
        }
        Logger.d("VideoPlayerView", "play: mTrackId", trackId, "trackId", track.getDataId());
        setVisibility(View.VISIBLE);
        playerView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.INVISIBLE);
        controlView.setVisibility(View.INVISIBLE);
        // Same track with authorized info: no new request, just flip between play and pause and
        // hide the loading view that was shown above.
        if (trackId == track.getDataId() && null != playInfo && playInfo.isAuthorizedVideo()) {//同一个视频，直接播放/暂停
            loadingView.setVisibility(View.INVISIBLE);
            player.setPlayWhenReady(!player.isPlaying());
            return;
        }
        // Pausing first calls destroySubscription() on the shared subscription and stops the
        // current video before the new track's info is requested.
        pauseVideo();
        updateTitle(track.getTrackTitle());//视频标题
        this.album = album;
        trackId = track.getDataId();
        resetProgress();
        requestPlayInfo(album);
    }

    private void requestPlayInfo(final Album album) {
        // The VIP flag of the album goes with the request; the success callback leads into
        // preparePlayback() and any failure ends in the retry prompt.
        presenter.loadVideoPlayInfo(trackId, AlbumTierUtils.isVipAlbum(album), new VideoPlayInfoLoader.VideoPlayInfoCallback() {
            @Override
            public void onPlayInfo(VideoPlayInfo playInfo) {
                preparePlayback(album, playInfo);
            }

            @Override
            public void onFailure(String msg) {
                showError("视频播放失败~", "视频播放失败~");
            }
        });
    }

    private void resetProgress() {
        // Stops the pending progress tick so it cannot overwrite the zeros written below with the
        // old position.
        removeCallbacks(progressRunnable);
        progressText.setText("00:00");
        durationText.setText("/00:00");
        progressBar.setProgress(0);
    }

    private void preparePlayback(Album album, VideoPlayInfo playInfo) {
        if (null == playInfo || TextUtils.isEmpty(playInfo.getVideoUrl()) || playInfo.isSupportVideo()) {
            showError("该音频暂无法支持视频！", "该音频暂无法支持视频~");
            return;
        }
        this.playInfo = playInfo;
        // Info that is neither authorized nor a trial leads to the buy prompt, and no media source
        // is prepared.
        if (!playInfo.isAuthorizedVideo() && !playInfo.isTryVideo()) {
            showBuy(AlbumTierUtils.isVipAlbum(album));
            return;
        }

        String videoUrl = playInfo.getVideoUrl();
        // Any URL containing ".m3u8", even in its query string, is treated as HLS; everything else
        // goes to the progressive source.
        boolean isM3u8 = videoUrl.contains(".m3u8");
        Logger.d("VideoPlayerView", "play: isM3u8 = " + isM3u8);
        //资源加载
        BaseMediaSource mediaSource = isM3u8 ? hlsFactory.createMediaSource(Uri.parse(videoUrl))
                : progressiveFactory.createMediaSource(Uri.parse(videoUrl));
        player.prepare(mediaSource);
        //开始播放
        player.setPlayWhenReady(true);
        Log.d("VideoPlayerView", "playVideo: ");
        // Cancels a hide left over from the previous video; STATE_READY schedules a new one.
        removeCallbacks(hideControlRunnable);
    }

    private void showTryTip() {
        // The showTryTip flag lives on playInfo, so the notice appears once per loaded info even
        // if READY is reached again after seeking.
        if (null == playInfo || !playInfo.isTryVideo() || playInfo.isShowTryTip()) {
            return;
        }
        playInfo.setShowTryTip(true);
        long duration = player.getContentDuration();
        // Duration rounded to the nearest second: 29600 ms gives (29600 + 500) / 1000 = 30, shown
        // as 30 seconds.
        long seconds = (duration + 500) / 1000;
        String tryTip = AlbumTierUtils.isVipAlbum(album) ?
                "可观看%s秒，购买会员观看全集" : "可观看%s秒，购买会员享折扣";
        tryTipText.setText(String.format(tryTip, seconds));
        tryTipText.setVisibility(View.VISIBLE);
        // The notice hides itself after 5 seconds; onDetachedFromWindow() cancels this if the view
        // goes first.
        postDelayed(hideTryTipRunnable, 5000);
    }

    private void showError(String toastMsg, String tipMsg) {
        Logger.d("VideoPlayerView", "setError() called with: toastMsg = [" + toastMsg + "], tipMsg = [" + tipMsg + "]");
        ToastUtil.showToast(toastMsg);
        loadingView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.VISIBLE);
        controlView.setVisibility(View.INVISIBLE);
        //设置提示文字
        tipText.setText(tipMsg);
        // Selected marks the error mode, which makes the buy button call retryPlay() instead of
        // the caller's buy listener.
        tipText.setSelected(true);//设置是否是播放失败或未播放
        buyText.setText("重试");
        buyText.setBackgroundResource(R.drawable.jaltalor_selector_video_retry_bg);
    }

    private void updateTitle(String title) {
        Logger.d("VideoPlayerView", "updateTitle() called with: title = [" + title + "]");
        titleText.setText(title);
    }

    public void showBuy(boolean isVipAlbum) {
        Logger.d("VideoPlayerView", "showBuy() called with: isVip = [" + isVipAlbum + "]");
        loadingView.setVisibility(View.INVISIBLE);
        controlView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        buyText.setVisibility(View.VISIBLE);
        //设置提示文字
        tipText.setSelected(false);//设置是否是播放失败或未播放
        tipText.setText(isVipAlbum ? "开通会员随心畅听" : "收听完整版请购买正版专辑哦~");
        buyText.setText(isVipAlbum ? "购买VIP" : "购买专辑");
        // Button text and background both follow the album tier; tipText is left unselected so the
        // button forwards to the buy listener.
        buyText.setBackgroundResource(isVipAlbum ? R.drawable.jaltalor_selector_video_buy_vip_bg
                : R.drawable.jaltalor_selector_video_buy_bg);
    }

    public boolean isVideoPlaying() {
        // Null-checked so it answers false before the player exists.
        boolean isPlaying = null != player && player.isPlaying();
        Logger.d("VideoPlayerView", "isVideoPlaying: isPlaying = [" + isPlaying + "]");
        return isPlaying;
    }

    public void pauseVideo() {
        Logger.d("VideoPlayerView", "pauseVideo called");
        subscription.destroySubscription();
        if (player.isPlaying()) {
            toggleView.setSelected(false);
            // The toggle is deselected immediately rather than waiting for the player listener to
            // call updatePlayState().
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != player) {
            // The listener is added on every attach and removed on detach, so UI callbacks arrive
            // only while the view is in a window.
            player.addListener(playerListener);
        }
    }

    /**
     * Detaching only pauses; the owner must call release() to free the player.
     */
    public void release() {
        Logger.d("VideoPlayerView", "release() called");
        if (null != player) {
            player.removeListener(playerListener);
            player.stop(false);
            player.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d("VideoPlayerView", "onDetachedFromWindow called");
        if (null != player) {
            player.removeListener(playerListener);
            // Pauses rather than releasing, so the loaded media stays prepared for a later
            // reattach.
            player.setPlayWhenReady(false);
        }
        // All three runnables post to this view's handler, so they are cancelled here to stop them
        // touching the UI while detached.
        removeCallbacks(hideTryTipRunnable);
        removeCallbacks(hideControlRunnable);
        removeCallbacks(progressRunnable);
    }

    private void onPlayComplete() {
        // A trial ends in the buy prompt instead of the normal end-of-video UI.
        if (null != playInfo && playInfo.isTryVideo()) {//试播结束
            showBuy(AlbumTierUtils.isVipAlbum(album));
            return;
        }
        boolean hasNextVideo = null != playListener && playListener.hasNextVideo();
        Logger.d("VideoPlayerView", "onVideoPlayComplete() hasNextVideo = [" + hasNextVideo + "]");
        if (hasNextVideo) {//还有下一个视频，重置进度
            removeCallbacks(progressRunnable);
            resetProgress();
        }
        // With a next video the controls are hidden and progress reset for it; with none, the
        // controls stay visible so the user can replay.
        controlVideoUI(!hasNextVideo);
    }

    private void updatePlayState() {
        // Guards calls that could arrive before initViews() has set toggleView.
        if (null == toggleView) {
            return;
        }
        boolean isPlaying = player.isPlaying();
        Logger.d("VideoPlayerView", "updatePlayState() called isPlaying = " + isPlaying);
        toggleView.setSelected(isPlaying);
    }

    private void updateDuration() {
        // Max is the rounded duration in seconds, e.g. 125400 ms gives 125, matching the seconds
        // used by the seek handler and progress loop.
        long seconds = (player.getContentDuration() + 500) / 1000;
        progressBar.setMax((int) seconds);

        String contentDuration = "/" + Util.getStringForTime(formatBuilder, formatter,
                player.getContentDuration());
        durationText.setText(contentDuration);
        Logger.d("VideoPlayerView", "onPlayerStateChanged: contentDuration = " + contentDuration);
    }

    private void startProgressUpdates() {
        // Removing first keeps a single tick pending even if playing toggles several times within
        // a second.
        removeCallbacks(progressRunnable);
        postDelayed(progressRunnable, 1000);
    }

    private void controlVideoUI(boolean isShow) {
        Logger.d("VideoPlayerView", "controlVideoUI() called with: isShow = [" + isShow + "]");
        controlView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        infoView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void scheduleHide() {
        postDelayed(hideControlRunnable, 10000);
    }

    private void hideControlIfPlaying() {
        // If playback has paused by the time the timer fires, the controls stay visible.
        if (null != player && player.isPlaying()) {
            controlVideoUI(false);
        }
    }

    private void hideTryTip() {
        tryTipText.setVisibility(View.INVISIBLE);
    }

    private final PerfectClickListener buttonClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (null == clickListener) {
                return;
            }
            int id = v.getId();
            if (R.id.iv_video_model == id) {
                // The model button flips its own selected state before notifying, so the callback
                // sees the new state.
                v.setSelected(!v.isSelected());
                clickListener.onModelClick(v);
            } else if (id == R.id.iv_video_volume) {
                clickListener.onVolumeClick(v);
            } else if (id == R.id.iv_video_collect) {
                clickListener.onCollectClick(v);
            } else if (id == R.id.iv_video_back) {
                clickListener.onBackClick();
            }
        }
    };

    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Logger.d("VideoPlayerView", "onLoadingChanged() called with: isLoading = [" + isLoading + "]");
            // The loading indicator follows the player's own loading flag.
            loadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger.d("VideoPlayerView", "onPlayerStateChanged() called with: playWhenReady = ["
                    + playWhenReady + "], playbackState = [" + playbackState + "]");
            updatePlayState();
            // READY repeats the setup of a newly prepared video: trial notice, hide loading and
            // tip, show controls, set duration, then schedule the auto-hide.
            if (playbackState == Player.STATE_READY) {
                showTryTip();
                loadingView.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.INVISIBLE);
                controlVideoUI(true);
                updateDuration();
                scheduleHide();
            } else if (playbackState == Player.STATE_ENDED) {
                onPlayComplete();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Logger.d("VideoPlayerView", "onIsPlayingChanged() called with: isPlaying = [" + isPlaying + "]");
            updatePlayState();
            // Only a start of playback begins the progress loop; the loop itself stops once
            // playing is false.
            if (isPlaying) {
                startProgressUpdates();
            }
            if (null != playListener) {
                playListener.onPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger.e("VideoPlayerView", "onPlayerError() ", error);
            updatePlayState();
            showError("视频播放失败~", "视频播放失败~");
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == player) {
                return;
            }
            updatePlayState();
            // Position rounded to whole seconds, e.g. 61400 ms gives 61, shown by getStringForTime
            // as "01:01".
            long seconds = (player.getContentPosition() + 500) / 1000;
            progressBar.setProgress((int) seconds);
            //更新播放时间
            String time = Util.getStringForTime(formatBuilder, formatter, player.getContentPosition());
            progressText.setText(time);
            Logger.d("VideoPlayerView", "mProgressRunnable run() called progressStr = " + time);
            // A final tick still updates the display after pausing, but the loop only reschedules
            // itself while playing.
            if (!player.isPlaying()) {
                return;
            }
            //并且每隔1s继续调用自己
            postDelayed(this, 1000);
        }
    };

    /**
     * Held in fields so removeCallbacks() can match the same instances that were posted.
     */
    private final Runnable hideControlRunnable = () -> hideControlIfPlaying();
    private final Runnable hideTryTipRunnable = () -> hideTryTip();

    public interface VideoClickListener {
        void onModelClick(View view);

        void onVolumeClick(View view);

        void onCollectClick(View view);

        void onBackClick();
    }

    public interface VideoPlayListener {
        void onPlayingChanged(boolean isPlaying);

        /**
         * Asked once a non-trial video ends, to choose between resetting for the next one and
         * keeping the controls up.
         */
        boolean hasNextVideo();
    }
}
