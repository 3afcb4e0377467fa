/*
 * Shows radio stations grouped by channel: a channel list, horizontal in portrait and vertical
 * otherwise, drives a paged grid of stations. onViewCreated builds both lists, then observes the
 * view model's city, channel and station results and requests the city and the channels. The city
 * result puts a history entry, and a city entry when a city name exists, at the front of the
 * channel list and selects one of them. selectedChannel is the state the handlers share: a channel
 * click replaces it and resets the station grid, and load-more requests stations for it. Tapping a
 * station jumps to playback, and bus messages keep the playing view up to date.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.database.room.AppDatabase;
import com.jaltalor.platform.http.bean.net.televise.FMCityBean;
import com.jaltalor.platform.http.bean.net.televise.FmBean;
import com.jaltalor.platform.http.bean.net.televise.FmSortBean;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadTeleviseFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.ChannelTitleFmHolder;
import com.jaltalor.platform.pad.ui.adapter.dynpage.RadioHolder;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.pad.utils.ScrollLinearLayoutManager;
import com.jaltalor.platform.pad.utils.converter.RadioConverter;
import com.jaltalor.platform.sdk.bus.BusMessage;
import com.jaltalor.platform.sdk.bus.EventBus;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.GsonHelper;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorTeleviseViewModel;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class JaltalorTeleviseFragment extends BaseFragment<JaltalorPadTeleviseFragmentBinding> {

    private JaltalorTeleviseViewModel viewModel;
    private CityAdapter cityAdapter;
    private RadioAdapter radioAdapter;
    /**
     * The channel entry whose stations fill the grid. It is set by the city result and by channel
     * clicks, and read by load-more. It stays null until one of those happens.
     */
    private FmBean.ResultBeanX.ResultBean selectedChannel;

    /**
     * 创建 JaltalorTeleviseFragment.
     */
    public static JaltalorTeleviseFragment newInstance() {
        JaltalorTeleviseFragment fragment = new JaltalorTeleviseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_televise_fragment;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerViews must run first, because the observers registered next write into
        // cityAdapter and radioAdapter.
        initRecyclerViews();
        observeViewModel();
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Every BusMessage on the bus's channel 1 is delivered on the main thread and only
        // refreshes the play state of playingView.
        addSubscription(EventBus.getInstance().toObservable(1, BusMessage.class).subscribeOnMainUI(
                new CommonObserver<BusMessage>() {
                    @Override
                    public void onNext(BusMessage busMessage) {
                        onBusMessage(busMessage);
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    void onBusMessage(BusMessage busMessage) {
                        // No refresh happens while binding or its playing view is null.
                        if (binding != null && binding.playingView != null) {
                            binding.playingView.updateCover();
                        }
                    }
                }));
    }

    private void initRecyclerViews() {
        // Portrait lays channels out in a row, every other orientation in a column.
        binding.channelRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(getActivity(),
                ScreenUtils.isPortrait() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        cityAdapter = new CityAdapter(getActivity());
        binding.channelRecyclerView.setAdapter(cityAdapter);
        ImageLoader2.pauseOnScroll(binding.radioRecyclerView);

        cityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<FmBean.ResultBeanX.ResultBean>() {
            @Override
            public void onRecyclerViewItemClick(int position, View view, FmBean.ResultBeanX.ResultBean result) {
                onItemClicked(position, view, result);
            }

            void onItemClicked(int position, View view, FmBean.ResultBeanX.ResultBean result) {
                // The tapped channel is scrolled into view in portrait or on screens that are not
                // isWidth481. Wide landscape screens skip the scroll.
                if (ScreenUtils.isPortrait() || !ScreenUtils.isWidth481()) {
                    binding.channelRecyclerView.smoothScrollToPosition(position);
                }
                // Tapping the channel that is already selected stops here, so its stations are
                // neither cleared nor requested again.
                if (result.equals(selectedChannel)) {
                    return;
                }
                // Only the first checked entry is cleared, which relies on at most one channel
                // being checked at a time.
                List<FmBean.ResultBeanX.ResultBean> list = cityAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        list.get(i).setCheck(false);
                        break;
                    }
                }
                selectedChannel = result;
                result.setCheck(true);
                // Switching channels resets the grid, redraws the check marks, empties the station
                // list and restarts paging in the view model before the loader shows.
                binding.radioRecyclerView.loadMoreComplete();
                cityAdapter.notifyDataSetChanged();
                radioAdapter.clear();
                viewModel.resetPage();
                getLoadingController().showLoading();
                // Index 0 is always the history entry, because onCityChanged inserts it at
                // position 0 in both branches. Its stations come from the database through
                // showPlayHistory instead of from loadRadios.
                if (position == 0) {
                    if (showPlayHistory()) {
                        return;
                    }
                } else
                    viewModel.loadRadios(result.getId(), result.getKind());
            }
        });

        // Columns depend on the screen: 4 when isWidth481, otherwise 3 in portrait and 2 in
        // landscape.
        int radioColumns;
        if (ScreenUtils.isWidth481()) {
            radioColumns = 4;
        } else
            radioColumns = ScreenUtils.isPortrait() ? 3 : 2;
        binding.radioRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), radioColumns));
        binding.radioRecyclerView.setPullRefreshEnabled(false);
        radioAdapter = new RadioAdapter(getActivity());
        binding.radioRecyclerView.setAdapter(radioAdapter);
        binding.radioRecyclerView.setPullRefreshEnabled(false);
        binding.radioRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                Log.d("JaltalorTeleviseFragment", "onLoadMore: curTitle " + GsonHelper.toJson(selectedChannel));
                // Without a selected channel there is nothing to page, so the footer switches to
                // end-of-list at once.
                if (selectedChannel == null) {
                    binding.radioRecyclerView.setNoMore();
                    return;
                }
                viewModel.loadRadios(selectedChannel.getId(), selectedChannel.getKind());
            }
        });

        radioAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<FmSortBean.ResultBeanX.ResultBean.RadiosBean>() {
            @Override
            public void onRecyclerViewItemClick(int position, View view, FmSortBean.ResultBeanX.ResultBean.RadiosBean radioBean) {
                onRadioClicked(position, view, radioBean);
            }

            void onRadioClicked(int position, View view, FmSortBean.ResultBeanX.ResultBean.RadiosBean radioBean) {
                // Jump type 10088 gets the station id and one comma-joined string built from the
                // name, play count, large cover URL and rate64 AAC URL, in that order.
                new JumpRouter(Navigator.create(getActivity())).dispatchJump(10088, "" + radioBean.getId(), radioBean.getRadio_name() + "," + radioBean.getRadio_play_count() + "," + radioBean.getCover_url_large() + "," + radioBean.getRate64_aac_url());
            }
        });

        // Retry requests the city and the channel list again. Stations are requested later, when a
        // channel is clicked or load-more fires.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                cityAdapter.clear();
                radioAdapter.clear();
                viewModel.resetPage();
                viewModel.loadLocationAndProvinces();
                viewModel.loadFmList();
            }
        });
    }

    /**
     * Shows the stored listening history; returns true when nothing is shown.
     */
    private boolean showPlayHistory() {
        // If the station adapter does not exist yet, nothing is loaded and the method reports
        // true.
        if (radioAdapter == null) {
            return true;
        }
        // The whole stored history is read in one call and converted with RadioConverter into the
        // grid's item type.
        List list = AppDatabase.getInstance().radioPlayHistoryDao().getAll();
        ArrayList convertList = ConverterManager.parseToList(new RadioConverter(), list);
        radioAdapter.addAll(convertList);
        if (convertList.isEmpty()) {
            getLoadingController().showEmpty();
            return true;
        }

        // History is not paged, so the footer goes straight to end-of-list instead of offering
        // load-more.
        binding.radioRecyclerView.setNoMore();
        getLoadingController().showContent();
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, so the refresh is skipped while binding is
        // null.
        if (binding != null && binding.playingView != null) {
            binding.playingView.updateCover();
        }
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(JaltalorTeleviseViewModel.class);
        viewModel.getCityLiveData().observe(this, new Observer<FMCityBean.ResultBeanX.ResultBean>() {
            @Override
            public void onChanged(@Nullable FMCityBean.ResultBeanX.ResultBean result) {
                onCityChanged(result);
            }

            void onCityChanged(@Nullable FMCityBean.ResultBeanX.ResultBean result) {
                // Only states 10037 and 10035 are handled; any other state leaves the channel list
                // as it is.
                switch (result.getState()) {
                    case 10037:
                        getLoadingController().showError();
                        break;
                    case 10035:
                        getLoadingController().showContent();
                        FmBean.ResultBeanX.ResultBean cityBean;
                        // With a city name, both inserts go to index 0, so the list becomes
                        // history, city, then any channels. The city entry, at index 1, is the one
                        // selected.
                        if (!TextUtils.isEmpty(result.getCity_name())) {
                            cityBean = new FmBean.ResultBeanX.ResultBean(result.getKind(), result.getCity_code(), result.getId(), result.getCity_name());
                            cityAdapter.add(0, cityBean);
                            cityAdapter.add(0, new FmBean.ResultBeanX.ResultBean("收听记录"));
                        } else {
                            // Without a city name, only the history entry is added. It is selected
                            // and the grid is filled from the stored history.
                            cityBean = new FmBean.ResultBeanX.ResultBean("收听记录");
                            cityAdapter.add(0, cityBean);
                            showPlayHistory();
                        }
                        cityBean.setCheck(true);
                        selectedChannel = cityBean;
                        cityAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        viewModel.getFmLiveData().observe(this, new Observer<FmBean>() {
            @Override
            public void onChanged(@Nullable FmBean fmBean) {
                onFmChanged(fmBean);
            }

            void onFmChanged(@Nullable FmBean fmBean) {
                switch (fmBean.getState()) {
                    case 10035:
                        // Channels are appended to the end. The city and history entries are
                        // inserted at index 0, so they stay in front whichever result arrives
                        // first.
                        cityAdapter.addAll(fmBean.getResult().getResult());
                        break;
                }
            }
        });
        viewModel.getSortLiveData().observe(this, new Observer<FmSortBean>() {
            @Override
            public void onChanged(@Nullable FmSortBean fmSortBean) {
                onSortChanged(fmSortBean);
            }

            void onSortChanged(@Nullable FmSortBean fmSortBean) {
                switch (fmSortBean.getState()) {
                    case 10037:
                        getLoadingController().showError();
                        break;
                    // Both 10035 and 10038 append the stations. 10035 then ends the load-more
                    // spinner so more pages can be requested, and 10038 shows the end-of-list
                    // footer instead.
                    case 10035:
                        getLoadingController().showContent();
                        radioAdapter.addAll(fmSortBean.getResult().getResult().getRadios());
                        binding.radioRecyclerView.loadMoreComplete();
                        break;
                    case 10038:
                        getLoadingController().showContent();
                        radioAdapter.addAll(fmSortBean.getResult().getResult().getRadios());
                        binding.radioRecyclerView.setNoMore();
                        break;
                }
            }
        });
        // The initial requests are made only after all three observers are registered.
        viewModel.loadLocationAndProvinces();
        viewModel.loadFmList();
    }

    class RadioAdapter extends BaseRecyclerAdapter<FmSortBean.ResultBeanX.ResultBean.RadiosBean> {


        public RadioAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    return new RadioHolder(getActivity());
                }
            };
        }
    }

    class CityAdapter extends BaseRecyclerAdapter<FmBean.ResultBeanX.ResultBean> {

        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    // Item views are built from the adapter's own context field rather than from
                    // getActivity().
                    return new ChannelTitleFmHolder(CityAdapter.this.context);
                }

                @Override
                public void initHolder(RecyclerView.ViewHolder holder, int position) {
                    // In portrait the item is only as wide as its content, to fit the horizontal
                    // row. Otherwise it spans the full column width.
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ScreenUtils.isPortrait() ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    int p5dp = CommonUtils.dpToPx(5.0F);
                    int p10dp = CommonUtils.dpToPx(10.0F);
                    // Margins by case: wide landscape gets 5dp top and bottom, portrait gets 10dp
                    // left and right, and narrow landscape gets none.
                    layoutParams.topMargin = !ScreenUtils.isPortrait() && ScreenUtils.isWidth481() ? p5dp : 0;
                    layoutParams.bottomMargin = ScreenUtils.isPortrait() || !ScreenUtils.isWidth481() ? 0 : p5dp;
                    layoutParams.leftMargin = ScreenUtils.isPortrait() ? p10dp : 0;
                    layoutParams.rightMargin = ScreenUtils.isPortrait() ? p10dp : 0;
                    holder.itemView.setLayoutParams(layoutParams);
                    holder.itemView.setLayoutParams(layoutParams);
                }
            };
        }
    }
}
