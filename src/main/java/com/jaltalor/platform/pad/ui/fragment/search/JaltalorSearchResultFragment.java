/*
 * Shows album search results in a four-column grid with load-more paging, backed by
 * AlbumSearchPresenter, which reports back through the listCallback methods. searchAlbums stores
 * the keyword and, once both the binding and the presenter exist, clears the grid and loads the
 * first page. A keyword set earlier is replayed when onActivityCreated builds the presenter.
 * First-page results replace the grid and later pages are appended; an empty or failed load takes
 * over the whole area only when the grid has no items.
 */
package com.jaltalor.platform.pad.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentSearchResultBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.AlbumGridItemView;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.viewmodel.search.AlbumListView;
import com.jaltalor.platform.viewmodel.search.AlbumSearchPresenter;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.List;

/**
 * 主题描述:搜索结果
 */
public class JaltalorSearchResultFragment extends BaseFragment<JaltalorPadFragmentSearchResultBinding> {

    private AlbumListAdapter adapter;
    private String keyword;
    private AlbumSearchPresenter presenter;
    /**
     * Receives the presenter's results; every method touches the adapter or binding, so it relies
     * on initViews having run.
     */
    private AlbumListView listCallback = new AlbumListView() {
        @Override
        public void hideLoading() {
            getLoadingLayout().showContent();
        }

        @Override
        public void showAlbums(List<Album> data) {
            // An empty page with an empty grid means the search found nothing and shows the empty
            // view; an empty page after earlier items only marks the list as having no more.
            if (data.isEmpty()) {
                if (adapter.getData().isEmpty()) {
                    getLoadingLayout().setEmptyImage(R.mipmap.jaltalor_load_empty);
                    getLoadingLayout().setEmptyText("啊哦，没有搜索到您想要的内容…");
                    getLoadingLayout().showEmpty();
                } else {
                    binding.recyclerView.setNoMore();
                }
                return;
            }
            // Results reaching this point replace the grid with the new first page.
            binding.recyclerView.refreshComplete();
            adapter.clear();
            adapter.addAll(data);
        }

        @Override
        public void appendAlbums(List<Album> data) {
            // Later pages are added after existing items rather than replacing them.
            adapter.addAll(data);
            binding.recyclerView.refreshComplete();
        }

        @Override
        public void onLastPage() {
            binding.recyclerView.setNoMore();
        }

        @Override
        public void showError(String error) {
            // The load-more spinner is always finished, but the full-area error view appears only
            // when there is nothing to show. A failed next page keeps the items already loaded.
            binding.recyclerView.refreshComplete();
            if (adapter.getData().isEmpty()) {
                getLoadingLayout().showError();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_fragment_search_result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter exists only from here on, so a searchAlbums call made earlier just stored
        // its keyword and is replayed now.
        presenter = new AlbumSearchPresenter(this, listCallback);
        if (keyword != null) {
            searchAlbums(keyword);
        }
        // Sets a retry handler that shows the loading view and reruns the whole search for the
        // stored keyword.
        getLoadingController().setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getLoadingLayout().showLoading();
                searchAlbums(keyword);
            }
        });
    }

    public void searchAlbums(String keyword) {
        this.keyword = keyword;
        // Without a binding or a presenter only the keyword is kept, for the replay in
        // onActivityCreated.
        if (binding == null || presenter == null) {
            return;
        }
        // The grid is emptied before loading so that showAlbums sees no old items and, for a
        // search with no hits, shows the empty view instead of the no-more footer.
        adapter.clear();
        adapter.notifyDataSetChanged();
        presenter.setKeyword(keyword).loadPage();
    }

    @Override
    protected void initViews() {
        // Sets a retry handler that skips the search while no keyword has been stored.
        getLoadingController().setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getLoadingLayout().showLoading();
                if (keyword != null) {
                    searchAlbums(keyword);
                }
            }
        });
        adapter = new AlbumListAdapter(getContext());
        // Four albums per row; pull-to-refresh is off, and scrolling to the end calls
        // loadNextPage.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLoadingMoreEnabled(true);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Album>() {
            @Override
            public void onRecyclerViewItemClick(int position, View itemView, Album item) {
                onAlbumClick(position, itemView, item);
            }

            private void onAlbumClick(int position, View itemView, Album item) {
                // Premium albums use route 23 and others route 2, each with the album id as a
                // string.
                new JumpRouter(Navigator.create(getActivity())).dispatchJump(AlbumTierUtils.isPremium(item) ? 23 : 2, item.getId() + "", "");
            }
        });
        // Sets another retry handler, which reloads the first page for the stored keyword without
        // clearing the grid or showing the loading view.
        getLoadingController().setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.setKeyword(keyword).loadPage();
            }
        });
    }

    @Override
    public LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(binding.recyclerView);
    }

    public class AlbumListAdapter extends BaseRecyclerAdapter<Album> {

        public AlbumListAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int type) {
                    // Every cell, whatever its type, is an AlbumGridItemView built on the
                    // adapter's context.
                    return new AlbumGridItemView(context);
                }
            };
        }
    }

}
