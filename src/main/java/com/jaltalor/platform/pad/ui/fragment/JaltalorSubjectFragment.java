/*
 * Shows one album category as a four-column grid that loads page by page. newInstance stores the
 * category id and title as arguments. initViews reads them back and wires the grid, the back
 * button, the retry action and load-more. initViewModel watches the view model's album results and
 * asks for the first page. The state of each result decides whether the adapter is appended to,
 * cleared first, or the layout shows an error or an end-of-list footer. Tapping an album or the
 * playing icon navigates through JumpRouter.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.net.album.AlbumCategoryList;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadSubjectFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.AlbumCategoryHolder;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.pad.utils.PadUtils;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorSubjectViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorSubjectFragment extends BaseFragment<JaltalorPadSubjectFragmentBinding> {

    private JaltalorSubjectViewModel viewModel;
    /**
     * Built in initViews and filled only by the album observer, which appends each page and
     * empties it first on state 10039.
     */
    private AlbumAdapter adapter;
    /**
     * Read from the arguments in initViews, with an empty string when the key is missing. The same
     * id is passed to every load, reload and retry.
     */
    private String categoryId;

    /**
     * The keys written here must match the ones initViews reads: categoryId for loading and title
     * for the header text.
     */
    public static JaltalorSubjectFragment newInstance(String categoryId, String categoryName, boolean isChildrenCategory) {
        JaltalorSubjectFragment fragment = new JaltalorSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", categoryName);
        bundle.putBoolean("isChildrenPage", isChildrenCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_subject_fragment;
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
    protected void initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the view.
        viewModel = ViewModelProviders.of(this).get(JaltalorSubjectViewModel.class);
        viewModel.getAlbumListResult().observe(this, new Observer<AlbumCategoryList>() {
            @Override
            public void onChanged(@Nullable AlbumCategoryList categoryList) {
                // Each state value picks one action; any state not listed leaves the grid and
                // loading layout as they are.
                switch (categoryList.getState()) {
                    case 10039:
                        // clears the list, then falls through to add the new items
                        adapter.clear();
                    case 10035:
                        binding.recyclerView.loadMoreComplete();
                        getLoadingController().showContent();
                        adapter.addAll(categoryList.getResult().getPage().getList());
                        break;
                    case 10037:
                        getLoadingController().showError();
                        break;
                    // Only the footer changes here; the albums already in the adapter stay.
                    case 10038:
                        binding.recyclerView.setNoMore();
                        break;
                }
            }
        });
        // The first page is requested right after the observer is registered, so its result is
        // delivered to the switch above.
        viewModel.loadAlbums(categoryId);
    }

    @Override
    protected void initViews() {
        // The background image follows the current orientation, with a separate portrait resource.
        ImageLoader2.with(JaltalorSubjectFragment.this)
                .setResourceId(ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home)
                .into(binding.ivBackground);

        categoryId = getArguments().getString("categoryId", "");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.create(getActivity()).goBack();
            }
        });
        // Retry shows the loader and calls reloadAlbums rather than loadAlbums, the call used for
        // the first page and for load-more.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                viewModel.reloadAlbums(categoryId);
            }
        });

        FragmentActivity activity = getActivity();
        adapter = new AlbumAdapter(activity);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<AlbumCategoryList.Album>() {
            @Override
            public void onRecyclerViewItemClick(int position, View view, AlbumCategoryList.Album album) {
                // The album's paid flag picks the jump type: 23 when AlbumTierUtils counts it as
                // premium, 2 otherwise. The origin id is passed as a string.
                new JumpRouter(Navigator.create(getActivity()))
                        .dispatchJump(AlbumTierUtils.isPremiumTier(album.getIsPaid()) ? 23 : 2, album.getOriginId() + "", "");
            }
        });

        // Pull-to-refresh is off, so scrolling only triggers onLoadMore in the listener below.
        binding.recyclerView.setPullRefreshEnabled(false);
        PadUtils padUtils = PadUtils.INSTANCE;
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        ImageLoader2.pauseOnScroll(binding.recyclerView);
        binding.tvTitle.setText(getArguments().getString("title"));
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                viewModel.reloadAlbums(categoryId);
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the same loadAlbums call as the initial request and differs from
                // onRefresh, which calls reloadAlbums.
                viewModel.loadAlbums(categoryId);
            }
        });
        binding.ivPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new JumpRouter(Navigator.create(getActivity())).jumpToPlaying();
            }
        });
    }

    /**
     * Each row is a fresh AlbumCategoryHolder view created from the fragment's activity.
     */
    class AlbumAdapter extends BaseRecyclerAdapter<AlbumCategoryList.Album> {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    return new AlbumCategoryHolder(getActivity());
                }
            };
        }
    }
}
