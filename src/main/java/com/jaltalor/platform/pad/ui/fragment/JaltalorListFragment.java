/*
 * Shows one of three album lists picked by the integer jumpType argument (10090 subscriptions,
 * 10091 play history, 10092 purchased), with a "guess you like" grid below it that shows at most
 * six shuffled albums. newInstance stores jumpType and the title in the arguments. initViews reads
 * them and builds the list's layout manager and adapter. initData registers LiveData observers on
 * three view models and then starts the first load for the active type. Each observer reacts to an
 * integer state code: it switches between the list and the empty and like layouts, and it appends
 * to the adapter that initViews created for that type. Item clicks go through JumpRouter with
 * route code 2 or 23 and the album id as a string.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.net.res.pay.PaidTrackPage;
import com.jaltalor.platform.http.bean.net.statistics.TrackBatchRecords;
import com.jaltalor.platform.http.bean.net.user.PlayHistoryGetByUid;
import com.jaltalor.platform.http.bean.net.user.SubscribeGetAlbumsByUid;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentListBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorAlbumAdapter;
import com.jaltalor.platform.pad.ui.adapter.dynpage.AlbumGridItemView;
import com.jaltalor.platform.pad.ui.adapter.dynpage.HistoryItemHolder;
import com.jaltalor.platform.pad.ui.view.ConfirmDialog;
import com.jaltalor.platform.pad.ui.view.PayPromptView;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.JaltalorAlbumsLikeViewModel;
import com.jaltalor.platform.viewmodel.JaltalorListViewModel;
import com.jaltalor.platform.viewmodel.JaltalorPayAlbumViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.Collections;
import java.util.List;

/**
 * 我的订阅、最近播放、已购列表页，同时展示猜你喜欢
 */
public class JaltalorListFragment extends BaseFragment<JaltalorFragmentListBinding> {
    /**
     * Assigned in initData. The load-more, retry and clear-dialog callbacks all call it, so they
     * expect initData to have run before they fire.
     */
    private JaltalorListViewModel listViewModel;
    private JaltalorAlbumsLikeViewModel albumsLikeViewModel;
    /**
     * Feeds the four-column like grid. Only the guess-like observer fills it, and it clears the
     * adapter before each refill.
     */
    private JaltalorAlbumAdapter albumAdapter;
    /**
     * Created only for 10090 and 10092 and shared by both lists. It stays null for 10091, so the
     * subscription and purchase observers depend on their LiveData emitting only for those types.
     */
    private JaltalorAlbumAdapter subscribeAdapter;
    /**
     * Created only for 10091. The clear dialog passes its current data to the view model as the
     * set of records to delete.
     */
    private PlayHistoryAdapter historyAdapter;
    private JaltalorPayAlbumViewModel payAlbumViewModel;
    /**
     * Read from arguments in initViews and checked everywhere else. Any value other than 10090,
     * 10091 or 10092 leaves the list without an adapter and triggers no list load, only the like
     * grid.
     */
    int jumpType;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_list;
    }


    @Override
    protected View createContentView(View contentView) {
        return wrapLoadingLayout(contentView);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void initViews() {
        // getArguments returns null when no Bundle was set, so the fragment must be built through
        // newInstance or given equivalent arguments.
        jumpType = getArguments().getInt("arg.jumpType", 0);
        binding.titleText.setText(getArguments().getString("arg.title", ""));
        // Pull-to-refresh is off. Only load-more at the bottom asks for more data, and its result
        // arrives through the same observers as the first load.
        binding.listRecyclerView.setPullRefreshEnabled(false);
        binding.listRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Purchased lists have load-more disabled at creation, so only subscriptions and
                // history need a next-page request here. The observers append each result to the
                // existing adapter contents.
                if (jumpType == 10090) {
                    listViewModel.loadSubscribedAlbums();
                }
                if (jumpType == 10091) {
                    listViewModel.loadPlayHistory();
                }
            }
        });
        // 猜我喜欢适配器
        FragmentActivity activity = getActivity();
        albumAdapter = new JaltalorAlbumAdapter(activity);
        binding.likeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),   4));
        binding.likeRecyclerView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Album>() {
            @Override
            public void onRecyclerViewItemClick(int position, View view, Album data) {
                onAlbumItemClick(position, view, data);
            }
            public void onAlbumItemClick(int position, View view, Album album) {
                // Premium albums use route 23 and the rest use route 2. The album id is passed as
                // a string, and the third argument is empty because no track or position applies.
                new JumpRouter(Navigator.create(getActivity())).dispatchJump(AlbumTierUtils.isPremium(album) ? 23 : 2, album.getId() + "", "");
            }
        });

        switch (jumpType) {
            case 10090: // 我的订阅
            case 10092: // 已购
                binding.listRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),   4));
                // 我的订阅，已购
                subscribeAdapter = new JaltalorAlbumAdapter(getActivity()) {
                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        if (holder.itemView instanceof AlbumGridItemView) {
                            ((AlbumGridItemView) holder.itemView).setIconVisibility(false);
                        }
                    }
                };
                // The purchased list is requested in one call by loadBoughtAlbums, and its
                // observer never calls loadMoreComplete or setNoMore, so the load-more footer is
                // turned off.
                if (jumpType == 10092) {
                    binding.listRecyclerView.setLoadingMoreEnabled(false);
                }
                binding.listRecyclerView.setAdapter(subscribeAdapter);
                subscribeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Album>() {
                    @Override
                    public void onRecyclerViewItemClick(int position, View view, Album data) {
                        onAlbumItemClick(position, view, data);
                    }

                    public void onAlbumItemClick(int position, View view, Album album) {
                        // A purchased album does not jump directly. It sets the album id and
                        // requests paid tracks, and the paid-tracks observer in initData then
                        // chooses between opening the album and showing a pay prompt.
                        if (jumpType == 10092) {
                            // 已购
                            payAlbumViewModel.setAlbumId("" + album.getId());
                            payAlbumViewModel.loadPaidTracks();
                        } else {
                            // 我的订阅
                            new JumpRouter(Navigator.create(getActivity())).dispatchJump(album.isPaid()
                                    ? 23 : 2, "" + album.getId(), "");
                        }
                    }
                });
                break;
            case 10091:
                // 最近播放
                binding.clearHistoryButton.setVisibility(View.VISIBLE);
                // Portrait shows history as a single column and landscape as two grid columns.
                if (ScreenUtils.isPortrait()) {
                    binding.listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                } else {
                    binding.listRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                }
                historyAdapter = new PlayHistoryAdapter(getActivity());
                binding.listRecyclerView.setAdapter(historyAdapter);

                historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<PlayHistoryGetByUid.PlayHistories>() {
                    @Override
                    public void onRecyclerViewItemClick(int position, View view, PlayHistoryGetByUid.PlayHistories data) {
                        onHistoryItemClick(position, view, data);
                    }

                    public void onHistoryItemClick(int position, View view, PlayHistoryGetByUid.PlayHistories histories) {
                        // Paid history entries use route 23, others route 2. The third argument
                        // joins track id and break second with a comma, so track 42 stopped at 130
                        // seconds sends "42,130".
                        if (histories.isPaid()) {
                            new JumpRouter(Navigator.create(getActivity())).dispatchJump(23, histories.getAlbumId() + "", histories.getTrackId() + "," + histories.getBreakSecond());
                        } else {
                            new JumpRouter(Navigator.create(getActivity())).dispatchJump(2, histories.getAlbumId() + "", histories.getTrackId() + "," + histories.getBreakSecond());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("JaltalorListFragment", "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");

        // This callback can arrive before the view exists, when binding is still null. The playing
        // view's cover is refreshed only after that.
        if (binding != null) {
            binding.playingView.updateCover();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("JaltalorListFragment", "onHiddenChanged() called with: hidden = [" + hidden + "]");
    }

    /**
     * Starts from the subscription image and hint and overrides them per type. An unknown jumpType
     * therefore still gets the subscription empty state.
     */
    private void updateEmptyView() {
        int resId = R.mipmap.jaltalor_pad_subscribe_empty;
        String hint = "暂无订阅内容哦~";
        if (jumpType == 10091) {
            resId = R.mipmap.jaltalor_pad_listener_empty;
            hint = "暂未收听任何内容哦~";
        } else if (jumpType == 10092) {
            resId = R.mipmap.jaltalor_pad_buy_empty;
            hint = "暂无购买内容哦~";
        } else if (jumpType == 10090) {
            resId = R.mipmap.jaltalor_pad_subscribe_empty;
            hint = "暂无订阅内容哦~";
        }
        binding.emptyText.setText(hint);
        ImageLoader2.with(this)
                .setResourceId(resId)
                .into(binding.emptyImage);
    }

    @Override
    protected void initData() {
        updateEmptyView();

        int defaultImgId = R.mipmap.jaltalor_pad_bg_home;
        // Portrait uses its own background. The same id serves as image, error and placeholder, so
        // the background never shows blank while loading.
        if(ScreenUtils.isPortrait()){
            defaultImgId = R.mipmap.jaltalor_pad_bg_port_home;
        }
        ImageLoader2.with(this).setResourceId(defaultImgId)
                .error(defaultImgId)
                .placeholder(defaultImgId)
                .into(binding.backgroundImage);
        // 已购专辑点击后的付费声音请求结果
        payAlbumViewModel = ViewModelProviders.of(this).get(JaltalorPayAlbumViewModel.class);
        payAlbumViewModel.getPaidTracksResult().observe(this, new Observer<PaidTrackPage>() {
            @Override
            public void onChanged(@Nullable PaidTrackPage paidTrackPage) {
                onPaidTrackPage(paidTrackPage);
            }

            public void onPaidTrackPage(@Nullable PaidTrackPage paidTrackPage) {
                // A null page or state 10038 shows the pay prompt anchored on the list. Any other
                // state opens route 23 with the album id taken from the returned page.
                if (paidTrackPage == null || paidTrackPage.getState() == 10038) {
                    new PayPromptView(getActivity()).show(binding.listRecyclerView);
                } else {
                    new JumpRouter(Navigator.create(getActivity())).dispatchJump(23, String.valueOf(paidTrackPage.getAlbumId()), "");
                }
            }
        });
        //获取猜你喜欢
        albumsLikeViewModel = new ViewModelProvider(this).get(JaltalorAlbumsLikeViewModel.class);
        // Thirty albums are requested so each refresh can show a different random six.
        albumsLikeViewModel.setPageCount(30);
        albumsLikeViewModel.getAlbumsLiveData().observe(this, new Observer<List<Album>>() {
            @Override
            public void onChanged(@Nullable List<Album> likeAlbums) {
                onLikeAlbums(likeAlbums);
            }

            public void onLikeAlbums(@Nullable List<Album> likeAlbums) {
                // A null list marks a failed request and switches the whole page to the error
                // state, which offers retry.
                if (likeAlbums == null) {
                    getLoadingController().showError(); // 请求失败
                    return;
                }
                albumAdapter.clear();
                // Shuffles the received list in place and keeps the first six through a subList
                // view. With 30 albums a random 6 are shown, and with 4 albums all 4 are shown in
                // random order.
                Collections.shuffle(likeAlbums);
                List<Album> albumList = likeAlbums;
                if (likeAlbums.size() > 6) {
                    albumList = likeAlbums.subList(0, 6);
                }
                // 每次截取6个显示
                albumAdapter.addAll(albumList);
            }
        });
        // 发请求获取
        albumsLikeViewModel.loadGuessLikeAlbums();
        //获取订阅、播放记录、已购
        listViewModel = new ViewModelProvider(this).get(JaltalorListViewModel.class);

        listViewModel.getSubscribedAlbums().observe(this, new Observer<SubscribeGetAlbumsByUid>() {

            @Override
            public void onChanged(@Nullable SubscribeGetAlbumsByUid subaSubscribeGetAlbumsByUid) {
                onSubscribeAlbums(subaSubscribeGetAlbumsByUid);
            }

            public void onSubscribeAlbums(@Nullable SubscribeGetAlbumsByUid subaSubscribeGetAlbumsByUid) {
                // States seen here: 10037 shows the error page, 10038 appends the last page and
                // stops load-more, 10035 appends a page and shows the list, and 10040 shows the
                // empty and like layouts.
                switch (subaSubscribeGetAlbumsByUid.getState()) {
                    case 10037:
                        getLoadingController().showError();
                        break;
                    case 10038:
                        getLoadingController().showContent();
                        // Ends the load-more footer's spinner before the items are appended, so
                        // the next scroll to the end can trigger another load.
                        binding.listRecyclerView.loadMoreComplete();
                        subscribeAdapter.addAll(subaSubscribeGetAlbumsByUid.getSubscribeAlbums());
                        // Only 10038 calls setNoMore. It also leaves visibility unchanged, so it
                        // relies on an earlier 10035 having already shown the list.
                        binding.listRecyclerView.setNoMore();
                        break;
                    case 10035:
                        getLoadingController().showContent();
                        binding.listRecyclerView.loadMoreComplete();
                        // Once there is content, the like and empty layouts are hidden and the
                        // list takes their place.
                        binding.likeLayout.setVisibility(View.INVISIBLE);
                        binding.emptyLayout.setVisibility(View.INVISIBLE);
                        binding.listRecyclerView.setVisibility(View.VISIBLE);
                        subscribeAdapter.addAll(subaSubscribeGetAlbumsByUid.getSubscribeAlbums());
                        break;
                    case 10040:
                        getLoadingController().showContent();
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        binding.listRecyclerView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        listViewModel.getPlayHistories().observe(this, new Observer<PlayHistoryGetByUid>() {
            @Override
            public void onChanged(@Nullable PlayHistoryGetByUid playHistoryGetByUid) {
                onPlayHistory(playHistoryGetByUid);
            }

            public void onPlayHistory(@Nullable PlayHistoryGetByUid playHistoryGetByUid) {
                // 10039 and 10035 both show and append a page, 10037 shows the error page, 10040
                // shows the empty state, and 10038 appends a final page.
                switch (playHistoryGetByUid.getState()) {

                    // Has no break, so 10039 empties the adapter and then runs the 10035 steps.
                    // The new page replaces the list instead of being appended to it.
                    case 10039:
                        historyAdapter.clear();
                    case 10035:
                        getLoadingController().showContent();
                        binding.clearHistoryButton.setVisibility(View.VISIBLE);
                        binding.emptyLayout.setVisibility(View.INVISIBLE);
                        binding.likeLayout.setVisibility(View.INVISIBLE);
                        binding.listRecyclerView.setVisibility(View.VISIBLE);
                        binding.listRecyclerView.loadMoreComplete();
                        historyAdapter.addAll(playHistoryGetByUid.getPlayHistories());
                        break;
                    case 10037:
                        getLoadingController().showError();
                        break;
                    case 10040:
                        // Empties the adapter and notifies it explicitly. It also hides the clear
                        // button, because there is nothing left to clear.
                        historyAdapter.clear();
                        historyAdapter.notifyDataSetChanged();
                        binding.listRecyclerView.loadMoreComplete();
                        binding.clearHistoryButton.setVisibility(View.GONE);
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        binding.listRecyclerView.setVisibility(View.GONE);
                        getLoadingController().showContent();
                        break;
                    case 10038:

                        getLoadingController().showContent();
                        historyAdapter.addAll(playHistoryGetByUid.getPlayHistories());
                        // setNoMore is called only when the adapter holds at least one entry after
                        // the append.
                        if (!CommonUtils.isNullOrEmpty(historyAdapter.getData())) {
                            binding.listRecyclerView.setNoMore();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // 清空播放记录
        listViewModel.getBatchRecords().observe(this, new Observer<TrackBatchRecords>() {


            @Override
            public void onChanged(@Nullable TrackBatchRecords trackBatchRecords) {
                onBatchRecords(trackBatchRecords);
            }

            public void onBatchRecords(@Nullable TrackBatchRecords trackBatchRecords) {
                // 10035 confirms the deletion and reloads history so the list matches the server.
                // 10037 shows the server's message, and other states are ignored.
                switch (trackBatchRecords.getState()) {

                    case 10035:
                        ToastUtil.showToast("删除成功！");
                        listViewModel.loadPlayHistory();
                        break;
                    case 10037:
                        ToastUtil.showToast(trackBatchRecords.getMsg());
                        break;
                    default:
                        break;
                }
            }
        });
        listViewModel.getBoughtAlbums().observe(this, new Observer<List<Album>>() {


            @Override
            public void onChanged(@Nullable List<Album> boughtAlbums) {
                onBoughtAlbums(boughtAlbums);
            }

            // A null list shows an error message. An empty list shows the empty and like layouts.
            // Otherwise the list is shown and the albums are appended to the adapter it shares
            // with subscriptions.
            public void onBoughtAlbums(@Nullable List<Album> boughtAlbums) {
                if (boughtAlbums == null) {
                    getLoadingController().showErrorMessage("数据加载失败");
                } else {
                    getLoadingController().showContent();
                    // 数据为空，提示空页面
                    if (boughtAlbums.isEmpty()) {
                        binding.listRecyclerView.setVisibility(View.GONE);
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.likeLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.emptyLayout.setVisibility(View.INVISIBLE);
                        binding.likeLayout.setVisibility(View.INVISIBLE);
                        binding.listRecyclerView.setVisibility(View.VISIBLE);
                        subscribeAdapter.addAll(boughtAlbums);
                    }
                }
            }
        });
        // At most one of these checks matches, so only the list for the current type is requested.
        // The guess-like request was already sent above.
        if (jumpType == 10090) { // 我的订阅
            listViewModel.loadSubscribedAlbums();
        }
        if (jumpType == 10091) { // 最近播放
            listViewModel.loadPlayHistory();
        }
        if (jumpType == 10092) { // 已购
            listViewModel.loadBoughtAlbums();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Retry shows the loading state and sends the guess-like request again. It also sends
        // again the one list request that matches jumpType.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                albumsLikeViewModel.loadGuessLikeAlbums();
                if (jumpType == 10090) { // 我的订阅

                    listViewModel.loadSubscribedAlbums();
                } else if(jumpType == 10091){ // 最近播放

                    listViewModel.loadPlayHistory();
                } else if(jumpType == 10092){ // 已购

                    listViewModel.loadBoughtAlbums();
                }
            }
        });
        // Registers these four views so their clicks reach onViewClick, which tells them apart by
        // identity.
        setOnClickViews(binding.playingView, binding.refreshLikeButton, binding.backButton, binding.clearHistoryButton);
    }
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v == binding.playingView) {
            new JumpRouter(Navigator.create(getActivity())).jumpToPlaying();
        } else if (v == binding.refreshLikeButton) {
            // The new guess-like result goes through the observer, which clears, shuffles and
            // refills the grid.
            albumsLikeViewModel.loadGuessLikeAlbums();
        } else if (v == binding.backButton) {
            Navigator.create(getActivity()).goBack();
        } else if (v == binding.clearHistoryButton) {
            showClearDialog();
        }
    }

    /**
     * 显示清空历史记录
     */
    private void showClearDialog() {
        // On confirm, every entry currently in the history adapter is passed for deletion. The
        // result comes back through the batch-records observer, which reloads history when it
        // succeeds.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage("亲,您确定要清空所有收听记录吗?");
        dialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                listViewModel.clearPlayHistories(historyAdapter.getData());
            }
        });
        dialog.show(binding.clearHistoryButton);
    }
    /**
     * Non-static inner class, so the item views it creates use the fragment's current activity.
     * Each row is a new HistoryItemHolder view.
     */
    class PlayHistoryAdapter extends BaseRecyclerAdapter<PlayHistoryGetByUid.PlayHistories> {

        public PlayHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int position) {
                    return new HistoryItemHolder(getActivity());
                }
            };
        }
    }



    /**
     * Stores jumpType and title under the same argument keys that initViews reads. A title that is
     * never set falls back to an empty string there.
     */
    public static JaltalorListFragment newInstance(int jumpType, String title) {
        JaltalorListFragment fm = new JaltalorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg.jumpType", jumpType);
        bundle.putString("arg.title", title);
        fm.setArguments(bundle);
        return fm;
    }
}
