/*
 * Shows the albums of one category in a four-column grid with a title bar, a back button and a
 * search button. initViews reads the title argument and wires the adapter and click routing;
 * initData observes a view model scoped to this fragment and requests the subject for the
 * categoryId argument. Each success result replaces the grid with the pay albums followed by the
 * regular albums, both mapped into ProgramInfo items; newInstance supplies both arguments.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.http.bean.net.dynpage.GetSubject;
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
import com.jaltalor.platform.viewmodel.JaltalorMultipleChildViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

/**
 * 精品专辑
 */
public class JaltalorPaySubjectFragment extends BaseFragment<JaltalorPadSubjectFragmentBinding> {
    /**
     * Created in initData; the retry listener relies on it being set.
     */
    private JaltalorMultipleChildViewModel viewModel;
    private JaltalorSubjectAlbumAdapter albumAdapter;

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
    protected void initViews() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.create(getActivity()).goBack();
            }
        });
        // The retry requests the same categoryId from the arguments again.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                viewModel.loadSubject(getArguments().getString("categoryId"));
            }
        });
        String title = getArguments().getString("title", "");
        binding.tvTitle.setText(title);
        binding.recyclerView.setPullRefreshEnabled(false);
        // Image loading pauses while the grid scrolls.
        ImageLoader2.pauseOnScroll(binding.recyclerView);
        albumAdapter = new JaltalorSubjectAlbumAdapter(getActivity());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.recyclerView.setAdapter(albumAdapter);

        albumAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ProgramInfo>(){
            @Override
            public void onRecyclerViewItemClick(int i, View view, ProgramInfo track) {
                handleItemClick(i,view,track);
            }

            public void handleItemClick(int i, View view, ProgramInfo track) {
                // Mode 2 only for an item in neither tier whose count is neither 0 nor 1,
                // otherwise 23. Every pay album has count 1 and so always gets 23; a regular
                // album's count is its paid value. The description, which holds the album id, is
                // the jump target.
                int mode = !AlbumTierUtils.isVipTier(track.getSequence()) && track.getCount() != 1
                        && !AlbumTierUtils.isVipFreeTier(track.getSequence()) && track.getCount() != 0
                        ? 2 : 23;
                new JumpRouter(Navigator.create(getActivity()))
                        .dispatchJump(mode, track.getDescription(), "");
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpRouter(Navigator.create(getActivity())).openSearch();
            }
        });
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(JaltalorMultipleChildViewModel.class);
        viewModel.getSubjectLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleSubject((GetSubject) o);
            }

            public void handleSubject(@Nullable GetSubject subject) {
                // The 10035 state rebuilds the grid and the 10037 state shows the error page;
                // other states are ignored.
                switch (subject.getState()) {
                    case 10035:
                        binding.recyclerView.refreshComplete();
                        getLoadingController().showContent();
                        // Clearing first makes a reload replace the grid; pay albums are added
                        // before regular albums, and a null list is skipped.
                        albumAdapter.clear();

                        if (subject.getResult().getEntity().getPayAlbums() != null)
                            albumAdapter.addAll(ConverterManager.parseToList(new Converter() {
                                @Override
                                public Object convert(Object o) {
                                    return convertPayAlbum((GetSubject.PayAlbum) o);
                                }

                                // ProgramInfo fields are reused: description holds the album id,
                                // title the image path, cover the album title, count is fixed at 1
                                // and sequence carries the VIP flag.
                                public ProgramInfo convertPayAlbum(GetSubject.PayAlbum payAlbum) {
                                    ProgramInfo info = new ProgramInfo();
                                    info.setDescription(String.valueOf(payAlbum.getAlbumId()));
                                    info.setTitle(payAlbum.getImgPath());
                                    info.setCount(1);
                                    info.setSequence(payAlbum.getIsVip());
                                    info.setCover(payAlbum.getTitle());
                                    info.setPlayTime(payAlbum.getPlayCount());
                                    return info;
                                }
                            }, subject.getResult().getEntity().getPayAlbums()));
                        if (subject.getResult().getEntity().getAlbums() != null)
                                albumAdapter.addAll(ConverterManager.parseToList(new Converter() {
                            @Override
                            public Object convert(Object o) {
                                return convertAlbum((GetSubject.Albums) o);
                            }

                            // Regular albums fill the same fields, with count set to the paid
                            // value and sequence fixed at -1.
                            public ProgramInfo convertAlbum(GetSubject.Albums albums) {
                                ProgramInfo info = new ProgramInfo();
                                info.setDescription(albums.getOriginId());
                                info.setTitle(albums.getImgUrl());
                                info.setCount(albums.getIsPaid());
                                info.setSequence(-1);
                                info.setCover(albums.getName());
                                info.setPlayTime(albums.getPlaysCount());
                                return info;
                            }
                        }, subject.getResult().getEntity().getAlbums()));
                        break;
                    case 10037:
                        getLoadingController().showError();
                        break;
                }
            }
        });
        // Results for this request arrive through the observer registered above.
        viewModel.loadSubject(getArguments().getString("categoryId"));
    }

    /**
     * 创建Fragment
     *
     * @param categoryId 分类ID
     * @param title      分类名称
     * @return fragment
     */
    public static JaltalorPaySubjectFragment newInstance(String categoryId, String title) {
        JaltalorPaySubjectFragment fragment = new JaltalorPaySubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
