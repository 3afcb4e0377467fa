/*
 * Shows one category's albums in a paged four-column grid, with the category id and title taken
 * from the arguments. initViewModel registers the browse LiveData observer and then calls
 * reloadColumns for the first page. Later pages come from loadColumns when the list's load-more
 * fires, and a retry calls reloadColumns again. Each browse value is converted to a ProgramInfo
 * for the adapter, and the state code decides whether to show an error, the first content or an
 * appended page. A tapped item is routed by tier to one of two jump codes with the album id.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.common.widget.XRecyclerView;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.album.V2ColumnsBrowse;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadSubjectFragmentBinding;
import com.jaltalor.platform.pad.trial.ProgramInfo;
import com.jaltalor.platform.pad.ui.adapter.JaltalorSubjectAlbumAdapter;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.Converter;
import com.jaltalor.platform.utils.ConverterManager;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorMixListenerViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

/**
 * desc   : 拼图听单列表
 */

public class JaltalorMixListenerFragment extends BaseFragment<JaltalorPadSubjectFragmentBinding> {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and set in initViewModel; the retry
     * and load-more listeners read it.
     */
    private JaltalorMixListenerViewModel viewModel;
    private JaltalorSubjectAlbumAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_subject_fragment;
    }

    @Override
    protected View createContentView(View rootView) {
        return wrapLoadingLayout(rootView);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    protected void initViews() {
        // The background resource is chosen from the orientation when the views are set up; unlike
        // the main screen, no error or placeholder image is set.
        ImageLoader2.with(this).setResourceId(ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home).into(binding.ivBackground);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.create(getActivity()).goBack();
            }
        });

        // A retry shows the loading state and reloads from the first page with the same
        // categoryId.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                viewModel.reloadColumns(getArguments().getString("categoryId"));
            }
        });

        FragmentActivity activity = getActivity();

        adapter = new JaltalorSubjectAlbumAdapter(activity);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ProgramInfo>() {

            @Override
            public void onRecyclerViewItemClick(int position, View view, ProgramInfo model) {
                JumpRouter router = new JumpRouter(Navigator.create(getActivity()));
                // The converter below stores the tier in count and the album id in description, so
                // this picks code 23 for a premium tier and 2 otherwise, passing the id.
                router.dispatchJump(AlbumTierUtils.isPremiumTier(model.getCount()) ? 23 : 2, model.getDescription(), "");
            }
        });

        // Four albums per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        binding.recyclerView.setAdapter(adapter);
        binding.tvTitle.setText(getArguments().getString("title"));
        // Pull-to-refresh is off, so the empty onRefresh is never reached and load-more is the
        // only paging trigger.
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Each load-more requests the next batch for the same categoryId from the
                // arguments.
                viewModel.loadColumns(getArguments().getString("categoryId"));
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpRouter router = new JumpRouter(Navigator.create(getActivity()));
                router.openSearch();
            }
        });
        ImageLoader2.pauseOnScroll(binding.recyclerView);
    }

    @Override
    protected void initViewModel() {
        // The observer is bound to this fragment's lifecycle, so results are delivered only while
        // it is active.
        viewModel = new ViewModelProvider(this).get(JaltalorMixListenerViewModel.class);
        viewModel.getBrowseLiveData().observe(this, new Observer<V2ColumnsBrowse>() {
            @Override
            public void onChanged(@Nullable V2ColumnsBrowse v2ColumnsBrowse) {
                // States other than the three handled below fall through the switch with no
                // effect.
                int state = v2ColumnsBrowse.getState();
                // 10035: 首次加载成功，10037: 加载失败，10038: 加载更多成功
                switch (state) {
                    case 10037:
                        getLoadingController().showErrorMessage(v2ColumnsBrowse.getMsg());
                        break;
                    case 10035:
                        // The first-page path clears the refresh indicator; the load-more path
                        // below does the same conversion but ends with loadMoreComplete instead.
                        getLoadingController().showContent();
                        binding.recyclerView.refreshComplete();
                        adapter.addAll(ConverterManager.parseToList(new Converter<V2ColumnsBrowse.Values, ProgramInfo>() {
                            @Override
                            public ProgramInfo convert(V2ColumnsBrowse.Values value) {
                                ProgramInfo programInfo = new ProgramInfo();

                                // Each value is cast to Album; any other value type throws
                                // ClassCastException.
                                Album album = (Album) value.getValue();
                                programInfo.setPlayTime(album.getPlayCount());
                                programInfo.setCover(album.getAlbumTitle());
                                // Every converted item gets sequence -1.
                                programInfo.setSequence(-1);
                                programInfo.setCount(AlbumTierUtils.getTier(album));
                                programInfo.setTitle(album.getCoverUrlMiddle());
                                // The id becomes a string by concatenation and is read back by the
                                // click handler.
                                programInfo.setDescription("" + album.getId());

                                return programInfo;
                            }
                        }, v2ColumnsBrowse.getValues()));
                        adapter.notifyDataSetChanged();
                        break;
                    case 10038:
                        // Same mapping as the first-page case, applied to the newly loaded batch.
                        adapter.addAll(ConverterManager.parseToList(new Converter<V2ColumnsBrowse.Values, ProgramInfo>() {
                            @Override
                            public ProgramInfo convert(V2ColumnsBrowse.Values value) {
                                ProgramInfo programInfo = new ProgramInfo();

                                Album album = (Album) value.getValue();
                                programInfo.setPlayTime(album.getPlayCount());
                                programInfo.setCover(album.getAlbumTitle());
                                programInfo.setSequence(-1);
                                programInfo.setCount(AlbumTierUtils.getTier(album));
                                programInfo.setTitle(album.getCoverUrlMiddle());
                                programInfo.setDescription("" + album.getId());

                                return programInfo;
                            }
                        }, v2ColumnsBrowse.getValues()));
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.loadMoreComplete();
                        break;
                }
            }
        });

        // Called after the observer is registered, so the first result is observed.
        viewModel.reloadColumns(getArguments().getString("categoryId"));
    }

    /**
     * Retry, load-more and the title all read these arguments, so the fragment must be created
     * here.
     */
    public static JaltalorMixListenerFragment newInstance(String categoryId, String title) {
        JaltalorMixListenerFragment fragment = new JaltalorMixListenerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
