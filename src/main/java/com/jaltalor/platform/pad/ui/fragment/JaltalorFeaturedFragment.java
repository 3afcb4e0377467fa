/*
 * Shows one channel's content as a paged, pull-to-refresh list with an optional banner header. The
 * channel comes from the fragment arguments. The fragment then wires a recycler view and adapter,
 * a view model whose result states drive the list and the loading screen, and a presenter that
 * fetches the channel's top data before asking the view model for cards. loadChannelData picks the
 * starting path: channel top first, or the view model's guess-like load directly. Banner autoplay
 * follows the fragment lifecycle, and item clicks are routed by item or detail type.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.dynamicpage.Channel;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelTop;
import com.jaltalor.platform.mq.LoginPayType;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadFeaturedFragmentBinding;
import com.jaltalor.platform.pad.trial.TrialResult;
import com.jaltalor.platform.pad.trial.TrialResult.TrialItem;
import com.jaltalor.platform.pad.trial.TrialResult.TrialItem.TrialItemDetail;
import com.jaltalor.platform.pad.ui.adapter.dynpage.ChannelBannerHolder;
import com.jaltalor.platform.pad.ui.adapter.dynpage.FiveAlbumThreeHolder;
import com.jaltalor.platform.pad.ui.adapter.dynpage.FiveAlbumTwoHolder;
import com.jaltalor.platform.pad.ui.view.QRCodePopWindow;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.base.adapter.InnerClickable;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorFeaturedViewModel;
import com.jaltalor.platform.viewmodel.channel.ChannelTopPresenter;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.List;

public class JaltalorFeaturedFragment extends BaseFragment<JaltalorPadFeaturedFragmentBinding> {
    private Channel channel;
    private JaltalorFeaturedViewModel viewModel;
    private FeaturedItemAdapter adapter;
    private ChannelTopPresenter dataLoader;
    /**
     * Created lazily the first time a channel top carries banners, and added once as a recycler
     * header; later results only rebind it.
     */
    private ChannelBannerHolder bannerView;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_featured_fragment;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a channel, the recycler, view model and presenter are never set up, so nothing
        // loads and those fields stay null.
        if (getArguments() != null) {
            channel = getArguments().getParcelable("channel");
        }
        if (channel == null) {
            return;
        }
        initRecyclerView();
        initViewModel2();
    }

    /**
     * showModelList is a pipe-separated list of model codes, matched whole: "3|8" splits to
     * ["3","8"] and gives true, a lone "8" matches the first check, and "18" gives false.
     */
    private boolean isModel8Shown() {
        if (channel == null || TextUtils.isEmpty(channel.getShowModelList())) {
            return false;
        }
        String showModelList = channel.getShowModelList();
        if (!showModelList.contains("|") && "8".equals(showModelList)) {
            return true;
        }

        String[] models = showModelList.split("\\|");
        for (int i = 0; i < models.length; i++) {
            if (models[i].equals("8")) {
                return true;
            }
        }

        return false;
    }

    private void initRecyclerView() {
        // Retry reruns the full first load, including the channel-top step, not just the next
        // page.
        getLoadingController().showLoading();
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                loadChannelData();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FeaturedItemAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging before reloading, so the first page comes back with the
                // clear-and-replace state.
                viewModel.resetPage();
                loadChannelData();
            }

            @Override
            public void onLoadMore() {
                // Load-more skips the channel-top step and asks only for the next page of cards.
                viewModel.loadChannelCards(channel.getId());
            }
        });
        ImageLoader2.pauseOnScroll(binding.recyclerView);

        final PerfectClickListener clickListener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A detail tag marks a click on an inner element; without one, the whole item's
                // index, image and title go to the router.
                final TrialItemDetail detailItem = (TrialItemDetail) v.getTag(R.id.jaltalor_dynpage_click_inner);
                if (detailItem == null) {
                    //没有设置标签
                    final TrialItem mainItem = (TrialItem) v.getTag(R.id.jaltalor_dynpage_click_item);
                    new JumpRouter(Navigator.create(getActivity())).dispatchJump(mainItem.getIndex(),mainItem.getImageUrl(),mainItem.getTitle());
                }else{
                    switch (detailItem.getType()) {
                        case 7:
                            // For type 7, an extra starting with http or https opens in the web
                            // view. Otherwise a logged-in user jumps to code 10005, and a guest
                            // gets the login QR popup.
                            String webUrl = detailItem.getExtra();
                            if (TextUtils.isEmpty(webUrl)) return;
                            if (webUrl.startsWith("https") || webUrl.startsWith("http")) { //单独处理网页
                                WebViewActivity.start(getContext(), webUrl, "");
                                return;
                            }
                            if (UserManager.isLoggedIn()) {
                                new JumpRouter(Navigator.create(getContext())).dispatchJump(10005, "", "开通VIP");
                            } else {
                                final QRCodePopWindow qrCodePopWindow = new QRCodePopWindow(getContext());
                                qrCodePopWindow.updateTitle(LoginPayType.Login);
                                qrCodePopWindow.showAtCenter(binding.recyclerView);
                            }
                            break;
                        case 2:
                            // Type 2 is rewritten to 23 when the position is not -1 or the length
                            // is a premium tier. It then falls through on purpose so the rewritten
                            // type is dispatched. setType changes the item itself, so later clicks
                            // see 23.
                            if (detailItem.getType() == 2 && (detailItem.getPosition() != -1 || AlbumTierUtils.isPremiumTier(detailItem.getLength()))) {
                                detailItem.setType(23);
                            }
                        default:
                            new JumpRouter(Navigator.create(getActivity())).dispatchJump(detailItem.getType(), detailItem.getExtra(), detailItem.getThumbUrl());
                    }
                }
            }
        };

        // Inner clicks go through the debounced listener; the adapter position is not needed
        // because the data comes from view tags.
        adapter.setOnItemInnerClickListener(new InnerClickable.OnItemInnerClickListener() {
            @Override
            public void onItemInnerClick(View view, int position) {
                clickListener.onClick(view);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner plays only while the fragment is resumed; onPause stops it.
        if(bannerView!=null) {
            bannerView.startBanner();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if(bannerView!=null) {
            bannerView.stopBanner();
        }
    }

    /**
     * Chooses a holder from each item's link code, which must be non-null because equals is called
     * on it. "w_3_n" maps to type 1 and FiveAlbumTwoHolder, "w_2_n" to type 2 and
     * FiveAlbumThreeHolder, and any other code to type 0, which also gets FiveAlbumTwoHolder.
     */
    class FeaturedItemAdapter extends BaseRecyclerAdapter<TrialItem> {
        private int viewTypeMain = 1;      //主要位
        private int viewTypeAlt = 2;      //次级位

        public FeaturedItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    if (viewType == viewTypeMain) {
                        return new FiveAlbumTwoHolder(context);
                    }else if(viewType == viewTypeAlt){
                        return new FiveAlbumThreeHolder(context);
                    } else {
                        return new FiveAlbumTwoHolder(context);
                    }
                }
            };
        }

        @Override
        public int getItemViewType(int position) {
            TrialItem item = getData().get(position);
            if(item.getLinkUrl().equals("w_3_n")){
                return viewTypeMain;
            }else if(item.getLinkUrl().equals("w_2_n")){
                return viewTypeAlt;
            }else {
                return 0;
            }
        }
    }

    private void initViewModel2() {
        viewModel = new ViewModelProvider(this).get(JaltalorFeaturedViewModel.class);
        viewModel.getResultLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((TrialResult) o);
            }

            public void handleResult(@Nullable TrialResult result) {
                // result must be non-null. 10039 clears the adapter and falls into the 10035
                // branch, so the new items replace the old ones. 10035 alone appends a page. 10037
                // shows the error screen with retry. 10038 ends the refresh and turns off
                // load-more. Any other state is ignored.
                switch (result.getState()) {
                    case 10039:
                        adapter.clear();
                        //TODO 没放break,方便进行全部清除
                    case 10035: {
                        getLoadingController().showContent();
                        List<TrialItem> mainControllerItems = result.getItems();
                        Log.d("JaltalorFeaturedFragment", "onChanged: mainControllerItems "+mainControllerItems.size());
                        adapter.addAll(mainControllerItems);
                        adapter.notifyDataSetChanged();

                        // Ends the pull-to-refresh or load-more spinner once the items are in.
                        binding.recyclerView.refreshComplete();
                    }
                    break;
                    case 10037:
                        getLoadingController().showError();
                        break;
                    case 10038:
                        binding.recyclerView.refreshComplete();
                        binding.recyclerView.setNoMore();
                        break;
                }
            }
        });
        // Cards load after the channel-top request in both outcomes, so a failed header request
        // still fills the list.
        dataLoader = new ChannelTopPresenter(this, new ChannelTopPresenter.ChannelTopListener() {
            @Override
            public void onChannelTopFailed(String errMsg) {
                viewModel.loadChannelCards(channel.getId());//即使频道头信息错误，也应该加载专辑列表
            }

            @Override
            public void onChannelTop(ChannelTop channelTop) {
                {
                    "VIP".equals(channel.getName());
                    if (!ScreenUtils.isPortrait()) {
                        ScreenUtils.isWidth481();
                    }
                    // An empty banner list adds no header, but cards still load below.
                    if (!channelTop.getBannerList().isEmpty()) {
                        if (bannerView == null) {
                            bannerView = new ChannelBannerHolder(getContext());
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            );
                            bannerView.setLayoutParams(params);
                            binding.recyclerView.addHeaderView(bannerView);
                        }
                        // A page that is not visible to the user gets its banner stopped right
                        // away, so it does not autoplay in the background.
                        if (!getUserVisibleHint()) {
                            bannerView.stopBanner();
                        }
                        bannerView.bindData(0, channelTop);
                    }
                    viewModel.loadChannelCards(channel.getId());
                }
            }
        });
        loadChannelData();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes a recreated view build and add a fresh header, instead of
        // reusing one attached to the old recycler view.
        bannerView = null;
    }


    private void loadChannelData() {
        // A channel named "VIP", or one whose model list lacks 8, goes through the presenter for
        // its top data and then its cards. Any other channel loads guess-like content straight
        // from the view model, with no banner step.
        if ("VIP".equals(channel.getName()) || !isModel8Shown()) {
            dataLoader.load(channel.getId(), 3);
        } else {
            viewModel.loadGuessLike(channel.getId());
        }
    }




    /**
     * With a null channel no arguments are set, so onViewCreated returns early and the fragment
     * never sets up or loads its list.
     */
    public static JaltalorFeaturedFragment newInstance(Channel channel) {
        JaltalorFeaturedFragment fragment = new JaltalorFeaturedFragment();
        if (channel != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", channel);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
