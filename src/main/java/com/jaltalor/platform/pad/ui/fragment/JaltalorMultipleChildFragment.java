/*
 * Shows one subcategory's albums in a four-column grid with no paging, and loads them only when
 * the page is visible to the user. onViewCreated reads categoryId and calls setupViewModel, which
 * registers the observer and loads at once if the page is already visible. setUserVisibleHint then
 * loads when the page becomes visible with an empty list and calls clear on the view model
 * otherwise. A successful result replaces the adapter contents, and a failure shows the error
 * view, whose retry loads again.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.http.bean.net.dynpage.GetSubject;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadFeaturedFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.SubjectAlbumHolder;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.viewmodel.JaltalorMultipleChildViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

/**
 * desc : 精品听单子分类单片
 */

public class JaltalorMultipleChildFragment extends BaseFragment<JaltalorPadFeaturedFragmentBinding> {

    private JaltalorMultipleChildViewModel viewModel;
    private String categoryId;
    /**
     * Created in initViews; setUserVisibleHint returns early while it is null.
     */
    private AlbumAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_featured_fragment;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    /**
     * Every row is a SubjectAlbumHolder built with the host activity, and viewType is ignored, so
     * there is a single view type.
     */
    class AlbumAdapter extends BaseRecyclerAdapter<GetSubject.Albums> {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    return new SubjectAlbumHolder(getActivity());
                }
            };
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments categoryId stays null, and the TextUtils.isEmpty check below then
            // blocks loading from setUserVisibleHint.
            categoryId = getArguments().getString("categoryId");
        }
        setupViewModel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can call this before the view exists, so nothing happens until both the
        // adapter and the view model are set.
        if (adapter == null || viewModel == null) {
            return;
        }

        // Loads only for a visible page with an empty list and a non-empty id, so showing a filled
        // page again does not fetch again. Every other case, including becoming visible with data
        // already present, calls clear.
        if (isVisibleToUser
                && adapter.getData().size() == 0
                && !TextUtils.isEmpty(categoryId)) {
            viewModel.loadSubject(categoryId);
        } else {
            viewModel.clear();
        }
    }

    @Override
    protected void initViews() {
        // Stays in the loading state until the first result arrives.
        getLoadingController().showLoading();
        binding.recyclerView.setPullRefreshEnabled(false);
        // Refresh and load-more are both off, so one request fills the grid.
        binding.recyclerView.setLoadingMoreEnabled(false);
        ImageLoader2.pauseOnScroll(binding.recyclerView);

        FragmentActivity activity = getActivity();
        adapter = new AlbumAdapter(activity);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<GetSubject.Albums>() {
            @Override
            public void onRecyclerViewItemClick(int position, View view, GetSubject.Albums albums) {
                JumpRouter router = new JumpRouter(Navigator.create(getActivity()));
                // Routes with code 23 when getIsPaid counts as a premium tier and 2 otherwise,
                // passing the album's origin id.
                router.dispatchJump(AlbumTierUtils.isPremiumTier(albums.getIsPaid()) ? 23 : 2, albums.getOriginId(), "");
            }
        });

        getLoadingController().setRetryListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getLoadingController().showLoading();
                // The retry reads categoryId from the arguments again rather than from the field.
                viewModel.loadSubject(getArguments().getString("categoryId"));
            }
        });
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(JaltalorMultipleChildViewModel.class);
        viewModel.getSubjectLiveData().observe(this, new Observer<GetSubject>() {
            @Override
            public void onChanged(@Nullable GetSubject getSubject) {
                int state = getSubject.getState();
                // 10035: 加载成功，10037: 加载失败
                switch (state) {
                    case 10035:
                        getLoadingController().showContent();
                        // Clearing first makes a second successful result replace the list instead
                        // of adding to it.
                        adapter.clear();
                        adapter.addAll(getSubject.getResult().getEntity().getAlbums());
                        break;
                    case 10037:
                        // The error view is shown without a message text.
                        getLoadingController().showError();
                        break;
                }
            }
        });

        // If the page is not visible yet, the first load waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            viewModel.loadSubject(this.categoryId);
        }
    }

    public static JaltalorMultipleChildFragment newInstance(String categoryId) {
        JaltalorMultipleChildFragment fragment = new JaltalorMultipleChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
