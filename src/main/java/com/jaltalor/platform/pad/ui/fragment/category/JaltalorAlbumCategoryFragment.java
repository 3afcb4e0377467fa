/*
 * Shows a four-column grid of albums for one category and tag, loaded page by page through this
 * fragment's own JaltalorCategoryDetailViewModel. initViews reads the tag and category id from the
 * arguments and builds the list, initListeners wires load-more, retry and item taps, and
 * initViewModel observes album pages and starts the first load. The loadingMore flag is shared
 * between the listeners and the observer: load-more sets it true and each reset path sets it
 * false, so the observer can tell a fresh first page from a later one.
 */
package com.jaltalor.platform.pad.ui.fragment.category;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentRecyclerviewBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorAlbumAdapter;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.viewmodel.JaltalorCategoryDetailViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.List;

/**
 * Desc: 专辑分类Fragment
 */
public class JaltalorAlbumCategoryFragment extends BaseFragment<JaltalorFragmentRecyclerviewBinding> {

    String tagName, categoryId;
    private boolean loadingMore = false;
    private JaltalorAlbumAdapter albumAdapter;
    private JaltalorCategoryDetailViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_recyclerview;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        // Both values default to an empty string when the key is absent, so the later load never
        // receives null from a missing key.
        tagName = bundle.getString("arg.attar.tagName", "");
        categoryId = bundle.getString("arg.category.id", "");
        albumAdapter = new JaltalorAlbumAdapter(getActivity());
        // Only the load-more side of the list is used here, since pull-to-refresh is switched off.
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(albumAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 上拉加载
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                viewModel.resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                // Marks the next delivered page as an append, so the observer will not clear the
                // existing items.
                loadingMore = true;
                viewModel.loadNextAlbums();
            }
        });
        // 重试按钮
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state before resetting, so the error view is replaced while
                // the first page is fetched again.
                getLoadingController().showLoading();
                loadingMore = false;
                viewModel.resetAndLoad();
            }
        });
        // 专辑页面跳转
        albumAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int i, View view, Object o) {
                onAlbumClicked(i, view, (Album) o);
            }

            public void onAlbumClicked(int index, View view, Album album) {
                // Premium albums dispatch with type 23 and all others with type 2, and the numeric
                // id is turned into a string by concatenation with "".
                new JumpRouter(Navigator.create(getActivity()))
                        .dispatchJump(AlbumTierUtils.isPremium(album) ? 23 : 2, "" + album.getId(), "");
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(JaltalorCategoryDetailViewModel.class);
        // Bound to the view lifecycle, so page updates stop reaching the adapter once the view is
        // destroyed.
        viewModel.getAlbumsLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                onAlbumsLoaded((Resource) o);
            }

            public void onAlbumsLoaded(Resource<List<Album>> resource) {
                // An error only shows the message and leaves the existing items and the paging
                // state of the list untouched.
                if (resource.isError()) {
                    getLoadingController().showErrorMessage(resource.getMessage());
                    return;
                }
                // For example, after a retry loadingMore is false and the view model reports the
                // first page, so old items are cleared before the new page is added rather than
                // duplicated.
                if (viewModel.isFirstPage() && !loadingMore) {// 分页，第一页且非加载更多
                    albumAdapter.clear();
                }
                getLoadingController().showContent();
                // A null or empty page is treated as the end, and setNoMore stops further
                // load-more calls; a non-empty page is appended and the load-more footer is
                // finished.
                if (CommonUtils.isNullOrEmpty(resource.getData())) {// 最后一页，把上拉加载屏蔽掉
                    binding.recyclerView.setNoMore();
                } else {
                    albumAdapter.addAll(resource.getData());
                    binding.recyclerView.loadMoreComplete();
                }
            }
        });
        // Uses categoryId and tagName as read in initViews.
        viewModel.loadAlbums(categoryId, tagName);
    }

    /**
     * The argument keys written here must match the keys read in initViews.
     */
    public static JaltalorAlbumCategoryFragment newInstance(String tagName, String categoryId) {
        JaltalorAlbumCategoryFragment fragment = new JaltalorAlbumCategoryFragment();
        Bundle args = new Bundle();
        args.putString("arg.attar.tagName", tagName);
        args.putString("arg.category.id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }
}
