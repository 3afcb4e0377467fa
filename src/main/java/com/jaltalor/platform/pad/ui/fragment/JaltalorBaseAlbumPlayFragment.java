/*
 * Drives the album playback screen. It reads an album id and a title argument, wires the player
 * controls, and mirrors callbacks from the LocalPlayerManager into the play button, seek bar, time
 * labels and a rotating cover. These callbacks cover start, pause, progress, buffering, track
 * change and list end. A fragment-scoped JaltalorAlbumSubscribe view model loads and toggles the
 * subscription state, and a result code of 10040 opens a QR popup that retries the subscribe after
 * a login result. The detail panel's expanded state is not kept in a field but read back from
 * views: detailContainer visibility in landscape, contentLayout's AppBarLayout scroll flags in
 * portrait. toggleAlbumList and isDetailExpanded must therefore keep those views in step. The
 * adapter is never assigned here, and empty hook methods called from onViewCreated in a fixed
 * order let subclasses load data and react to state.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.jaltalor.platform.http.bean.net.user.HasSubscribeAlbum;
import com.jaltalor.platform.http.bean.net.user.SubscribeAddOrDelete;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadAlbumPalyFragmentBinding;
import com.jaltalor.platform.pad.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.BackPressFragment;
import com.jaltalor.platform.utils.ChannelUtil;
import com.jaltalor.platform.utils.ChannelUtils2;
import com.jaltalor.platform.utils.CheckNetwork;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.DeviceUtil;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ResUnitUtils;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.JaltalorAlbumSubscribe;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;
import com.google.android.material.appbar.AppBarLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <p>
 * 播放相关信息：专辑，播放方式，播放进度，播放状态（播放，暂停，缓冲）
 *
 * </p>
 */
public class JaltalorBaseAlbumPlayFragment<T> extends BaseFragment<JaltalorPadAlbumPalyFragmentBinding>
        implements View.OnClickListener, PlayerListener, BackPressFragment {

    /**
     * 专辑Id
     */
    protected String albumId;
    /**
     * 参数 title 的第一部分
     */
    protected long titleId;
    /**
     * 参数 title 逗号后的第二部分
     */
    protected long secondaryId;
    protected boolean autoStart = true;

    /**
     * 本地播放管理器
     */
    protected LocalPlayerManager playerManager;
    /**
     * 二维码PopupWindow
     */
    private QRCodePopWindow qrCodePopWindow;
    /**
     * RecyclerView Adapter
     */
    protected BaseRecyclerAdapter<T> adapter;
    /**
     * 专辑订阅操作 ViewModel
     */
    protected JaltalorAlbumSubscribe albumSubscribe;
    /**
     * 专辑相关信息
     */
    protected Album album;

    /**
     * True while detailList is dragging or settling; scrollToPosition checks it so a programmatic
     * scroll does not fight the user's own scroll.
     */
    private boolean recyclerScrolling;
    /**
     * Last mode-change toast, kept so the next one can cancel it instead of queueing behind it.
     */
    private Toast toast;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_album_paly_fragment;
    }

    @Override
    protected View createContentView(View layout) {
        return super.createContentView(layout);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only showLoading is called on the loading controller in this class; nothing here hides
        // it again.
        getLoadingController().showLoading();

        // 获取传递过来的参数
        albumId = getArguments().getString("albumId", "");//专辑id
        // The title argument is one number, or two numbers joined by a comma. "5,7" gives titleId
        // 5 and secondaryId 7, while "5" gives titleId 5 and leaves secondaryId at 0. 0 is also
        // the fallback passed to getSafeLong.
        String titleString = getArguments().getString("title", "0");
        if (titleString.contains(",")) {
            String[] titles = titleString.split(",");
            titleId = CommonUtils.getSafeLong(titles[0], 0);
            secondaryId = CommonUtils.getSafeLong(titles[1], 0);
        } else {
            titleId = CommonUtils.getSafeLong(titleString, 0);
        }

        // 注册点击事件
        setOnClickViews(binding.nextButton, binding.preButton, binding.listButton, binding.modelButton,
                binding.detailDrop, binding.offText,
                binding.volumeIcon, binding.subscribeIcon);
        // A View keeps only one click listener, so this replaces whatever setOnClickViews
        // installed on modelButton; its clicks and playControl's therefore reach onClick here.
        binding.modelButton.setOnClickListener(this);//设置播放模式
        binding.playControl.setOnClickListener(this);//播放/暂停

        // 重新加载
        getLoadingController().setRetryListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getLoadingController().showLoading();
                onReload();
            }
        });

        // Order matters: initPlayer assigns playerManager before the hooks run, so
        // loadInitialData, onReload and onAfterInit can use it. observeSubscribe also needs the
        // albumId parsed above.
        initPlayer();
        loadInitialData();
        onReload();
        onAfterInit();

        observeSubscribe();
        bindListeners();
        // Without a network the shared player is paused at once; checkNetworkConnected also shows
        // the disconnect toast.
        if (!checkNetworkConnected()) {
            LocalPlayerManager.peekInstance().pause();
        }

        if (!ChannelUtil.isAutoStart()) {
            //非自动播放时标题末尾省略
            binding.titleText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // extraIcon is null when the inflated layout variant has no such view, so every use of it
        // is guarded.
        if (binding.extraIcon != null) {
            binding.extraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.create(getActivity()).goBack();
                }
            });
        }
    }

    /**
     * Only extraIcon is affected; on layouts without it the call does nothing.
     */
    public void setPlayerVisibility(int visibility) {
        if (binding.extraIcon != null) {
            binding.extraIcon.setVisibility(visibility);
        }
    }

    private void bindListeners() {
        // 扩大进度条的触摸区域
        binding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                binding.progressBar.getHitRect(rect);
                if (event.getY() < rect.top - 50 ||
                        event.getY() > rect.bottom + 50) {
                    return false;
                }

                // The forwarded x is made relative to the bar and clamped to its width, and y is
                // pinned to the bar's vertical center. For a bar with left 100 and width 600, a
                // touch at x 50 becomes 0 and one at x 800 becomes 600.
                float x = event.getX();

                float y = rect.top + rect.height() / 2;
                x = x - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }

                // A synthetic event with the same times and action carries the adjusted
                // coordinates, so the seek bar's own drag handling sets the progress.
                MotionEvent fakeEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                        event.getAction(), x, y, event.getMetaState());
                return binding.progressBar.onTouchEvent(fakeEvent);
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View view) {
                Navigator.create(getActivity()).goBack();
            }
        });

        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {//轨道拖动事件
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgress also fire this callback with fromUser
                // false; without this check every progress update would seek.
                if (!fromUser) {
                    return;
                }
                //按进度比例换算为播放位置
                int position = (int) (playerManager.getDuration() * (progress / 1000f));
                playerManager.seekTo(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.subscribeLayout.setOnClickListener(new View.OnClickListener() {//订阅按钮
            @Override
            public void onClick(View view) {
                // The requested state is the opposite of the icon's selected flag, which
                // handleSubscribeStatus keeps equal to the last loaded subscription state.
                albumSubscribe.setSubscribe(albumId, !binding.subscribeIcon.isSelected());
            }
        });

        binding.detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, dragging or settling, counts as scrolling.
                recyclerScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Play/pause runs only with a network, when isPlayerReady allows it and isPlayDisabled
        // does not block it. The button then shows loading until a player callback sets it to
        // playing or paused.
        if (id == R.id.jaltalor_pad_fpb_album_play_control) {//播放 暂停
            if (!checkNetworkConnected()) {
                return;
            }
            if (!isPlayerReady()) return;

            if (isPlayDisabled()) return;
            playerManager.togglePlayback();
            binding.playControl.showLoading();
        } else if (id == R.id.jaltalor_pad_iv_album_play_model) {//播放模式
            switchPlaybackMode();
        } else {
            // Ids not handled here go to the base class's click handling.
            super.onClick(view);
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        // Next is gated like play/pause plus canSkipNext; previous has no such extra hook.
        if (id == R.id.jaltalor_pad_iv_album_play_next) {  // 下一首
            if (!checkNetworkConnected()) return;
            if (!isPlayerReady()) return;
            if (!canSkipNext()) return;
            playerManager.playNext();
        } else if (id == R.id.jaltalor_pad_iv_album_play_pre) {//上一首
            if (!checkNetworkConnected()) return;
            if (!isPlayerReady()) return;
            playerManager.playPrevious();
        } else if (id == R.id.jaltalor_pad_iv_album_play_list) {//列表
            toggleAlbumList();
        } else if (id == R.id.jaltalor_pad_iv_album_play_volume) {//音量管理
            // The volume dialog belongs to the host activity and is told whether the detail is
            // expanded; under any other host activity the tap does nothing.
            if (getActivity() instanceof MusicPlayerActivity) {
                ((MusicPlayerActivity) getActivity()).showDialog(isDetailExpanded());
            } else if (getActivity() instanceof JumpProxyActivity) {
                ((JumpProxyActivity) getActivity()).showDialog(isDetailExpanded());
            }
        } else if (id == R.id.jaltalor_pad_tv_album_detail_drop//简介展开
                || id == R.id.jaltalor_pad_tv_album_detail_off) {
            // Tapping the off text while the episode list is visible collapses through
            // toggleAlbumList instead of switching panels.
            if (id == R.id.jaltalor_pad_tv_album_detail_off &&
                    binding.detailList.getVisibility() == View.VISIBLE) {
                toggleAlbumList();
                return;
            }
            // Otherwise drop shows the detail text and hides the list, while off does the reverse.
            // offText stays visible in landscape unless isWidth481 holds, and otherwise only after
            // drop. detailDrop is hidden after drop, and after off it shows only if the text is
            // ellipsized.
            binding.detailLayout.setVisibility(toVisibility(id == R.id.jaltalor_pad_tv_album_detail_drop));
            //横屏且不是481宽度时始终显示，否则只在展开时显示
            binding.offText.setVisibility(toVisibility(!ScreenUtils.isPortrait() && !ScreenUtils.isWidth481()
                    || id == R.id.jaltalor_pad_tv_album_detail_drop));
            binding.playListGroup.setVisibility(toVisibility(id == R.id.jaltalor_pad_tv_album_detail_off));
            updateEllipsisVisibility(id == R.id.jaltalor_pad_tv_album_detail_off);
            binding.detailList.setVisibility(toVisibility(id == R.id.jaltalor_pad_tv_album_detail_off));
        } else if (id == R.id.jaltalor_pad_iv_album_play_subscribe) {//订阅
            binding.subscribeLayout.performClick();
        }
    }

    /**
     * 检查网络
     */
    protected boolean checkNetworkConnected() {
        // Uses the application context and shows the disconnect toast on every failed check, so
        // each gated tap while offline produces a toast.
        boolean isConnected = CheckNetwork.isNetworkConnected(AppInstance.get());
        if (!isConnected) {
            ToastUtil.showToast(R.string.jaltalor_tip_network_disconnect);
        }
        return isConnected;
    }

    /**
     * 大屏展开/缩小
     */
    protected void toggleAlbumList() {
        // The current state is read back from the views, as in isDetailExpanded, and every branch
        // below sets the opposite state.
        boolean isAlbumListShowing = isDetailExpanded();

        binding.detailLayout.setVisibility(toVisibility(!isAlbumListShowing));//专辑简介
        // offText shows only when the detail text is visible and the list is not.
        binding.offText.setVisibility(toVisibility(binding.detailLayout.getVisibility() == View.VISIBLE && //简介展示
                binding.detailList.getVisibility() != View.VISIBLE));//列表隐藏
        // In landscape the expanded state is detailContainer's visibility, toggled together with
        // sideControlLayout.
        if (!ScreenUtils.isPortrait()) {
            binding.detailContainer.setVisibility(toVisibility(!isAlbumListShowing));
            binding.sideControlLayout.setVisibility(toVisibility(!isAlbumListShowing));

            if (!ScreenUtils.isWidth481()) {
                //图片动画
                if (binding.extraGroup != null) {
                    if (!isAlbumListShowing) {
                        pauseRotateAnimation();
                    } else {
                        if (playerManager.isPlaying()) {
                            startRotateAnimation();
                        }
                    }
                    binding.listButton.setVisibility(toVisibility(isAlbumListShowing));
                    binding.modelButton.setVisibility(toVisibility(isAlbumListShowing));//模式
                    binding.timeLayout.setVisibility(toVisibility(!isAlbumListShowing));//时间显示
                    binding.offText.setVisibility(toVisibility(!isAlbumListShowing));

                    binding.extraGroup.setVisibility(toVisibility(isAlbumListShowing));
                }
            }
            return;
        } else {
            // In portrait the expanded state is the scroll flag set by setScrollFlags2. Collapsing
            // sets EXIT_UNTIL_COLLAPSED and expanding sets SCROLL, which is the value
            // isDetailExpanded compares against.
            binding.portraitActionLayout.setVisibility(toVisibility(isAlbumListShowing));

            setScrollFlags2(binding.contentLayout, !isAlbumListShowing);//切换时控制可滚动和固定

            // Collapsing makes the app bar fill its parent and expanding makes it wrap its
            // content. setLayoutParams is needed after editing the params so the change is laid
            // out.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams();
            params.height = isAlbumListShowing ? ConstraintLayout.LayoutParams.MATCH_PARENT : ConstraintLayout.LayoutParams.WRAP_CONTENT;
            //重新设置布局参数
            binding.appBarLayout.setLayoutParams(params);
            ConstraintLayout.LayoutParams paramsIv = (ConstraintLayout.LayoutParams) binding.playImage.getLayoutParams();
            // Widths are fractions of the constraint parent: the cover is 46% collapsed and 30%
            // expanded, and the title is 40% collapsed and 27% expanded.
            paramsIv.matchConstraintPercentWidth = isAlbumListShowing ? 0.46f : 0.30f;
            binding.playImage.setLayoutParams(paramsIv);

            binding.playSpace.setVisibility(toVisibility(isAlbumListShowing));//控制标题布局对齐
            ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) binding.titleLayout.getLayoutParams();
            paramsTitle.matchConstraintPercentWidth = isAlbumListShowing ? 0.40f : 0.27f;
            binding.titleLayout.setLayoutParams(paramsTitle);
        }
    }

    /**
     * 是否展开
     */
    protected boolean isDetailExpanded() {
        if (!ScreenUtils.isPortrait()) {
            return binding.detailContainer.getVisibility() == View.VISIBLE;
        } else {
            // In portrait the detail counts as expanded only when the flags are exactly SCROLL. If
            // contentLayout's params are not AppBarLayout params, the answer is false.
            if (binding.contentLayout.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.contentLayout.getLayoutParams();
                return params.getScrollFlags() == AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
            }
            return false;
        }
    }


    /**
     * 设置可滑动还是可固定
     */
    private void setScrollFlags2(View view, boolean canScroll) {
        // Does nothing for a null view or a view whose params are not AppBarLayout params.
        if (view != null && view.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            if (view.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
                AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) view.getLayoutParams();
                p.setScrollFlags(canScroll ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            }
        }
    }

    //订阅
    private void observeSubscribe() {
        // The view model is scoped to this fragment, and both LiveData observers below follow its
        // lifecycle.
        albumSubscribe = ViewModelProviders.of(this).get(JaltalorAlbumSubscribe.class);
        albumSubscribe.getAlbumLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object nullableT) {
                handleSubscribeStatus((HasSubscribeAlbum) nullableT);
            }

            public void handleSubscribeStatus(@Nullable HasSubscribeAlbum subscribeStatus) {
                // Only state 10035 updates the UI; an albumId missing from the map leaves
                // everything unchanged.
                if (subscribeStatus.getState() == 10035) {
                    Boolean isSub = (Boolean) subscribeStatus.getSubscribeMap().get(albumId);
                    if (null == isSub) {
                        return;
                    }
                    // The selected flag is the stored subscription state read by the subscribe
                    // click; subclasses learn of it through onSubscribeChanged.
                    binding.subscribeIcon.setSelected(isSub);
                    onSubscribeChanged(isSub);
                    binding.subscribeText.setText(isSub ? "已订阅" : "订阅");//订阅按钮文字
                    // The icon is shown only while not subscribed.
                    if (!isSub) {
                        binding.subscribeIcon.setImageResource(R.drawable.jaltalor_pad_ic_unsubscription);
                        binding.subscribeIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.subscribeIcon.setImageResource(R.drawable.jaltalor_pad_ic_subscription);
                        binding.subscribeIcon.setVisibility(View.GONE);

                    }

                    if (!isSub) {
                        binding.subscribeLayout.setBackgroundResource(R.mipmap.player_btn_not_subscribed);
                    } else {
                        // When ChannelUtils2.isShuiMo() is true, the subscribed state keeps the
                        // not-subscribed background.
                        if (ChannelUtils2.isShuiMo()) {
                            binding.subscribeLayout.setBackgroundResource(R.mipmap.player_btn_not_subscribed);
                        } else {
                            binding.subscribeLayout.setBackgroundResource(R.mipmap.player_btn_subscribed);
                        }
                    }
                }
            }
        });
        albumSubscribe.getSubscribeLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object nullableT) {
                handleSubscribeResult((SubscribeAddOrDelete) nullableT);
            }

            public void handleSubscribeResult(@Nullable SubscribeAddOrDelete content) {
                // Code 10035 reloads the status, which refreshes the button through the observer
                // above, and toasts the server message. 10040 opens the login QR popup, and other
                // codes are ignored.
                switch (content.getCode()) {
                    case 10035:
                        albumSubscribe.loadSubscribeStatus(albumId);
                        ToastUtil.showToast(content.getMessage());
                        break;
                    case 10040:
                        //没登录
                        showQrCodePopup(binding.subscribeText, LoginPayType.Login, 0, "",
                                new QRCodePopWindow.PayResultCallback() {
                                    @Override
                                    public void onPayResult(LoginPayType payType) {
                                        // After a login result the subscribe is retried with true,
                                        // not as a toggle.
                                        if (payType.code == LoginPayType.Login.code) {
                                            albumSubscribe.setSubscribe(albumId, true);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        // Initial status load; it needs albumId, which onViewCreated parses before calling this
        // method.
        albumSubscribe.loadSubscribeStatus(albumId);

        // Bus messages of type 9 re-read the player's playback mode and redraw the mode icon.
        addSubscription(EventBus.getDefault().toObservable(9, BusMessage.class).subscribeOnMainUI(new CommonObserver() {

            public void handleBusMessage(BusMessage busMessage) {
                updatePlaybackModeIcon(playerManager.getPlaybackMode());
            }

            @Override
            public void onNext(Object o) {
                handleBusMessage((BusMessage) o);
            }

            @Override
            public void onError(String errorMsg) {

            }
        }));
    }

    /**
     * 显示二维码
     */
    protected void showQrCodePopup(View anchor, LoginPayType type, double price, String title, QRCodePopWindow.PayResultCallback callback) {
        // Each call builds a new popup and replaces the field, so onBackPressed and onDestroyView
        // reach only the latest one.
        qrCodePopWindow = new QRCodePopWindow(getActivity());
        qrCodePopWindow.setCallback(callback);//二维码回调
        qrCodePopWindow.updateTitle(type);//更新标题
        qrCodePopWindow.setPrice(price);//设置金额

        // PayAlbum uses albumId as the order id; every other type, login included, uses titleId as
        // text.
        qrCodePopWindow.setOrderId(type.code == LoginPayType.PayAlbum.code ? albumId : titleId + "");//设置订单编号
        qrCodePopWindow.setContent(title);
        qrCodePopWindow.showAtCenter(anchor);
    }

    /**
     * 初始化播放器
     */
    protected void initPlayer() {
        try {
            // Any exception while getting or configuring the player is caught and printed, which
            // leaves the rest of the setup skipped.
            playerManager = LocalPlayerManager.getInstance(AppInstance.get());
            playerManager.addListener(this);
            PlaybackMode mode = playerManager.getPlaybackMode();//没有时默认为顺序播放
            // A missing mode defaults to NORMAL and is written back so the player and the icon
            // agree.
            if (null == mode) {
                mode = PlaybackMode.NORMAL;
            }
            updatePlaybackModeIcon(mode);
            playerManager.setPlaybackMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTrackStart() {
        // Also called from updateTrackInfo while already playing, so repeated calls must be
        // harmless. The adapter is refreshed so its rows can redraw against the new state.
        binding.playControl.showPlaying();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        Log.d("JaltalorBaseAlbumPlayFragm", "onTrackStart: playerManager.getCurrentPosition() " + playerManager.getCurrentPosition());
        // Previous is enabled on each start and disabled only when getCurrentPosition() returns 0.
        binding.preButton.setEnabled(true);

        if (playerManager.getCurrentPosition() == 0) {
            binding.preButton.setEnabled(false);
        }
        startRotateAnimation();

        return true;

    }

    @Override
    public boolean onTrackCompletion() {
        return true;
    }

    @Override
    public void onTrackChanged(Playable playable, boolean succeed) {
        // 更改播放内容重置进度
        binding.progressText.setText("00:00");
        binding.durationText.setText("00:00");
        binding.progressBar.setProgress(0);
    }

    @Override
    public void onTrackProgress(int max, int progress) {
        updateProgress(progress);
    }

    @Override
    public void onTrackBuffering(int percent) {
        // percent 0 to 100 is scaled by 10 onto the bar's 0 to 1000 range, so 45 becomes 450.
        binding.progressBar.setSecondaryProgress(percent * 10);
    }

    @Override
    public void onTrackStop() {
        // Stop and stream errors reuse the pause handling.
        onTrackPause();
    }

    @Override
    public void onTrackPause() {
        binding.playControl.showPaused();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        pauseRotateAnimation();
    }

    @Override
    public void onTrackStreamError(int type, int help) {
        onTrackPause();
    }

    @Override
    public void onListCompletion() {
        // At the end of the list the player is paused explicitly and the UI is set to paused, with
        // the adapter refreshed.
        playerManager.pause();
        binding.playControl.showPaused();
        pauseRotateAnimation();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 更改播放模式
     */
    protected void switchPlaybackMode() {
        PlaybackMode mode = playerManager.getPlaybackMode();
        // Cycles NORMAL to SHUFFLE to SINGLE_REPEAT and back to NORMAL; any other mode is
        // re-applied unchanged and without a toast.
        switch (mode) {
            case NORMAL:
                mode = PlaybackMode.SHUFFLE;
                showModeToast("随机播放");
                break;
            case SHUFFLE:
                mode = PlaybackMode.SINGLE_REPEAT;
                showModeToast("单曲循环");
                break;
            case SINGLE_REPEAT:
                mode = PlaybackMode.NORMAL;
                showModeToast("顺序播放");
                break;
            default:
                break;
        }
        updatePlaybackModeIcon(mode);
        playerManager.setPlaybackMode(mode);
    }

    /**
     * 切换播放模式显示toast
     */
    private void showModeToast(String str) {
        // Cancelling the previous toast lets rapid taps show the newest mode at once instead of
        // waiting.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 更新进度
     */
    protected void updateProgress(int position) {
        // Negative positions clamp to 0, and position must be in the units of getDuration()/1000.
        // With getDuration() 240000 and position 60, the labels show the parsed 60 and 240 and the
        // bar is set to 250 of 1000.
        position = position < 0 ? 0 : position;
        int duration = playerManager.getDuration() / 1000;
        String currentTimeStr = ResUnitUtils.parseDuration(position);
        String totalTimeStr = ResUnitUtils.parseDuration(duration);

        binding.progressText.setText(currentTimeStr);//左边的时间
        binding.durationText.setText(totalTimeStr);//右边的时间

        // When duration is 0 the float division yields NaN or Infinity, which the int cast turns
        // into 0 or Integer.MAX_VALUE.
        int progress = (int) (((float) position / duration) * 1000);
        binding.progressBar.setProgress(progress);//进度条
    }

    /**
     * 更新音频信息
     */
    protected void updateTrackInfo(Playable playable) {
        // A null playable leaves the screen as it was.
        if (null == playable) {
            return;
        }
        if (playerManager.isPlaying()) {//判断是否播放
            onTrackStart();
        } else {
            binding.playControl.showStopped();
        }
        binding.titleText.setText(playable.getTitle());
        // The watermark and 12 dp rounded corners apply only in portrait; landscape uses a
        // different empty-cover placeholder and error image.
        binding.playImage.setWatermarkEnabled(ScreenUtils.isPortrait());

        if (ScreenUtils.isPortrait()) {
            ImageLoader2.with(this).setModel(playable.getImgUrl())
                    .transform(new Transformation[]{new RoundedCornersTransformation(CommonUtils.dp2Px(12), 0)})
                    .error(R.drawable.jaltalor_pad_item_album_empty)
                    .placeholder(R.drawable.jaltalor_pad_item_album_empty).into(binding.playImage);
        } else {
            ImageLoader2.with(this).setModel(playable.getImgUrl())
                    .error(R.drawable.jaltalor_pad_play_empty)
                    .placeholder(R.drawable.jaltalor_pad_play_empty).into(binding.playImage);
        }
    }

    /**
     * Created on the first start and kept, so later starts resume from the paused angle rather
     * than restarting from 0.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * 播放图片旋转动画
     */
    protected void startRotateAnimation() {
        if (ScreenUtils.isPortrait()) {
            return;
        }
        //大屏 简介展开的时候不旋转
        if (!ScreenUtils.isWidth481() && isDetailExpanded()) {
            return;
        }
        //低端机器不执行旋转播放
        if (DeviceUtil.isLowDevice()) {
            return;
        }
        if (null == rotateAnimator) {
            // Linear 0 to 720 degrees over 32 seconds, repeated forever, which is one full turn
            // every 16 seconds.
            rotateAnimator = ObjectAnimator.ofFloat(binding.playFrame, "rotation", 0, 720);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setDuration(32 * 1000);
            rotateAnimator.start();
        } else {
            rotateAnimator.resume();
        }
    }

    /**
     * 播放图片停止旋转动画
     */
    protected void pauseRotateAnimation() {
        // Skips the same cases as startRotateAnimation except the expanded check, so expanding the
        // detail can still pause it.
        if (ScreenUtils.isPortrait()) {
            return;
        }
        //低端机器不执行旋转播放
        if (DeviceUtil.isLowDevice()) {
            return;
        }
        if (null != rotateAnimator) {
            rotateAnimator.pause();
        }
    }

    /**
     * 更新播放模式图标
     */
    protected void updatePlaybackModeIcon(PlaybackMode mode) {
        switch (mode) {
            case NORMAL:
                binding.modelButton.setImageResource(R.mipmap.jaltalor_pad_play_normal);
                break;
            case SHUFFLE:
                binding.modelButton.setImageResource(R.mipmap.jaltalor_pad_play_shuffle);
                break;
            case SINGLE_REPEAT:
                binding.modelButton.setImageResource(R.mipmap.jaltalor_pad_play_single);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only to close a visible QR popup.
        if (null != qrCodePopWindow && qrCodePopWindow.isShowing()) {
            qrCodePopWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (null != qrCodePopWindow && qrCodePopWindow.isShowing()) {
            qrCodePopWindow.dismiss();
        }
        // Removing this listener stops player callbacks from touching the binding after the view
        // is gone. The animator is cancelled and dropped so the next view builds one on its own
        // playFrame.
        playerManager.removeListener(this);
        if (null != rotateAnimator) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * 是否显示省略号
     */
    protected void updateEllipsisVisibility(final boolean isShow) {
        // The line count is known only after layout, so the check waits for a global layout pass.
        // detailDrop shows only when isShow is true and the last line is ellipsized. The listener
        // removes itself once a layout exists and otherwise stays for the next pass.
        binding.detailContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout l = binding.detailContent.getLayout();
                if (l != null) {
                    binding.detailDrop.setVisibility(toVisibility(isShow && l.getLineCount() > 0 && l.getEllipsisCount(l.getLineCount() - 1) > 0));
                    binding.detailContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * RecyclerView 滑动
     *
     * @param position 第几位
     */
    protected void scrollToPosition(int position) {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) binding.detailList.getLayoutManager();
        // Skips when there is no layout manager, the user is scrolling, or position is at or past
        // the item count.
        if (null == layoutManager || recyclerScrolling ||
                position >= layoutManager.getItemCount()) {
            return;
        }
        // Offset 0 places the item at the top of the list, and stack-from-end is turned off
        // afterwards.
        layoutManager.scrollToPositionWithOffset(position, 0);
        layoutManager.setStackFromEnd(false);
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space.
     */
    protected int toVisibility(boolean visibility) {
        return visibility ? View.VISIBLE : View.GONE;
    }

    /**
     * Called last in the setup sequence of onViewCreated, after onReload.
     */
    protected void onAfterInit() {

    }

    /**
     * Called once during onViewCreated and again on each retry tap.
     */
    protected void onReload() {

    }

    /**
     * Called for each loaded status with state 10035 whose map contains albumId.
     */
    protected void onSubscribeChanged(boolean isSub) {

    }

    /**
     * Called after initPlayer and before the first onReload.
     */
    protected void loadInitialData() {

    }

    /**
     * 是否不能进行播放
     */
    protected boolean isPlayDisabled() {
        // When true, the play/pause tap is ignored after the network and readiness checks pass.
        return false;
    }

    /**
     * 是否可以播放下一首
     */
    protected boolean canSkipNext() {
        // When false, the next button does nothing; previous is not affected.
        return true;
    }

    /**
     * 播放器是否准备就绪
     */
    protected boolean isPlayerReady() {
        // When false, play/pause, next and previous taps are ignored.
        return true;
    }

}
