/*
 * Shows a grid of recommended albums. initData sets the background, observes the view model's
 * album LiveData and starts the load, and initListeners wires the back button, retry, the
 * four-column grid and click routing. A null result means failure and shows the error view; a
 * non-null list replaces every item. Pull-to-refresh and retry run the same load again, and
 * load-more is off. The title comes from the "channel_data_name" argument set by newInstance.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentSubjectBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorAlbumAdapter;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.pad.utils.PadUtils;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorAlbumsLikeViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.List;

public class JaltalorAlbumsLikeFragment extends BaseFragment<JaltalorFragmentSubjectBinding> {
    private JaltalorAlbumAdapter adapter;
    private JaltalorAlbumsLikeViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_subject;
    }

    @Override
    protected View createContentView(View content) {
        return wrapLoadingLayout(content);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    protected void initData() {
        // The background is chosen by orientation, and the same resource also serves as
        // placeholder and error image.
        int res;
        if (ScreenUtils.isPortrait()) {
            res = R.mipmap.jaltalor_pad_bg_port_home;
        } else {
            res = R.mipmap.jaltalor_pad_bg_home;
        }
        ImageLoader2.with(this).setResourceId(res).error(res).placeholder(res).into(binding.ivBackground);

        viewModel = new ViewModelProvider(this).get(JaltalorAlbumsLikeViewModel.class);
        viewModel.getAlbumsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleAlbums((List<Album>) o);
            }

            public void handleAlbums(@Nullable List<Album> albums) {
                // A null list counts as failure: the refresh indicator stops and the error view is
                // shown, while the adapter keeps its old items.
                if (albums == null) {
                    binding.recyclerView.refreshComplete();
                    getLoadingController().showError();
                    return;
                }
                // A successful load replaces the items instead of appending them, so a refresh
                // does not duplicate albums.
                adapter.clear();
                binding.recyclerView.refreshComplete();
                getLoadingController().showContent();
                adapter.addAll(albums);
            }
        });
        viewModel.loadGuessLikeAlbums();
    }

    @Override
    protected void initListeners() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.create(getActivity()).goBack();
            }
        });

        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the loading view and reruns the request; the result comes back
                // through the observer set up in initData.
                getLoadingController().showLoading();
                viewModel.loadGuessLikeAlbums();
            }
        });

        adapter = new JaltalorAlbumAdapter(getActivity());

        PadUtils padUtils = PadUtils.INSTANCE;
        // The grid always has four columns, whatever the orientation.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));//RecyclerView 设置布局管理器
        binding.recyclerView.setAdapter(adapter);
        binding.titleView.setText(getArguments().getString("channel_data_name"));
        // The list has only one page, so load-more is turned off and only pull-to-refresh reloads
        // it.
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                viewModel.loadGuessLikeAlbums();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int position, View itemView, Object bean) {
                onAlbumClicked(position, itemView, (Album)bean);
            }

            public void onAlbumClicked(int position, View itemView, Album album) {
                // Albums that AlbumTierUtils.isPremium accepts are dispatched with jump type 23
                // and all others with 2. The album id is passed as a string, with an empty third
                // argument.
                new JumpRouter(Navigator.create(getActivity())).dispatchJump(AlbumTierUtils.isPremium(album) ? 23 : 2,album.getId()+"","");
            }
        });
        binding.playAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play animation opens the now-playing screen through jumpToPlaying.
                new JumpRouter(Navigator.create(getActivity())).jumpToPlaying();
            }
        });
    }

    /**
     * The title is stored under "channel_data_name", the key initListeners reads to fill the title
     * view.
     */
    public static JaltalorAlbumsLikeFragment newInstance(String title) {
        JaltalorAlbumsLikeFragment fragment = new JaltalorAlbumsLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_data_name", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
