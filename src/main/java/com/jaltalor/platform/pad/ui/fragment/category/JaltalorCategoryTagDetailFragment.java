/*
 * Shows a category's tags as tabs above a view pager, and each page is an album grid for one tag.
 * The category tag id from the arguments drives loadSelectItems, and the observer turns the
 * returned items into pages and tabs through showTabs before it reveals the content. Retry repeats
 * the same load, and a selected tab is scaled up to stand out. If building the tabs throws, a
 * single fallback tab with an empty tag replaces them.
 */
package com.jaltalor.platform.pad.ui.fragment.category;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.bean.net.res.MetadataList;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentTabLayoutViewpagerBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorMainAdapter;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.ui.widget.design.JaltalorTabLayout;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorCategoryDetailViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 分类详情Fragment
 */
public class JaltalorCategoryTagDetailFragment extends BaseFragment<JaltalorFragmentTabLayoutViewpagerBinding> {

    private String categoryTagId;
    private JaltalorCategoryDetailViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_tab_layout_viewpager;
    }

    @Override
    protected View createContentView(View rootView) {
        // Wraps the root view so that the loading, error and content states can cover the page.
        return wrapLoadingLayout(rootView);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The background image is picked by orientation, with a separate portrait variant.
        ImageLoader2.with(this).setResourceId(ScreenUtils.isPortrait() ?
                R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home).into(binding.pageBackground);
        // There is no default here, so a missing argument leaves the id null when it is passed to
        // the loads.
        categoryTagId = getArguments().getString("arg.category.tag.id");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                viewModel.loadSelectItems(categoryTagId);
            }
        });
        binding.playAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpRouter(Navigator.create(getActivity())).jumpToPlaying();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.create(getActivity()).goBack();
            }
        });
        // Tab选中时放大，取消选中时还原
        binding.tabLayout.addOnTabSelectedListener(new JaltalorTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(JaltalorTabLayout.Tab tab) {
                // Scales the selected tab to 1.2 times its size; onTabUnselected returns it to 1,
                // so only one tab is ever enlarged.
                tab.view.setScaleX(1.2f);
                tab.view.setScaleY(1.2f);
            }

            @Override
            public void onTabUnselected(JaltalorTabLayout.Tab tab) {
                tab.view.setScaleY(1f);
                tab.view.setScaleX(1f);
            }

            @Override
            public void onTabReselected(JaltalorTabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(JaltalorCategoryDetailViewModel.class);
        // Observed with the fragment itself as owner, not the view lifecycle owner that the album
        // fragment uses.
        viewModel.getSelectItemsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onTagsLoaded((Resource) o);
            }

            public void onTagsLoaded(@Nullable Resource<List<MetadataList.SelectItem2>> resource) {
                // On error the tabs are not rebuilt, and retry will call the same load again.
                if (resource.isError()) {
                    getLoadingController().showErrorMessage(resource.getMessage());
                    return;
                }
                // Tabs and pages are built before showContent, so the content appears already
                // filled in.
                showTabs(resource.getData());
                getLoadingController().showContent();
            }
        });
        viewModel.loadSelectItems(categoryTagId);
    }

    /**
     * 显示tab&Content。
     */
    private void showTabs(List<MetadataList.SelectItem2> tags) {
        List<Fragment> fragments = new ArrayList<>();
        try {
            for (MetadataList.SelectItem2 tag : tags) {
                // Every page gets the same categoryTagId as its category id, so the pages differ
                // only in the tag they filter by.
                fragments.add(JaltalorAlbumCategoryFragment.newInstance(tag.getTag(), this.categoryTagId));
            }
            // The child fragment manager keeps the tab pages nested inside this fragment.
            binding.viewPager.setAdapter(new JaltalorMainAdapter(getChildFragmentManager(), fragments));
            // setupWithViewPager makes one tab per adapter page, and the loop below then sets each
            // title from the matching tag.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            // For example, with tags [A, B] there are two pages, tab 0 is selected and scaled by
            // the listener, and the tabs read A and B.
            for (int i = 0; i < tags.size(); i++) {
                JaltalorTabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                if (i == 0)
                    tab.select();
                tab.setText(tags.get(i).getTag());
            }
        } catch (Exception e) {
            // 出错时只显示一个“其他”Tab
            fragments.clear();
            // An empty tag makes this page load the whole category without a tag filter.
            fragments.add(JaltalorAlbumCategoryFragment.newInstance("", this.categoryTagId));
            binding.viewPager.setAdapter(new JaltalorMainAdapter(getChildFragmentManager(), fragments));
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            JaltalorTabLayout.Tab tab = binding.tabLayout.getTabAt(0);
            tab.setText("其他");
            tab.select();
        }
    }

    /**
     * The key written here is the one that initViews reads back.
     */
    public static JaltalorCategoryTagDetailFragment newInstance(String categoryTagId) {
        JaltalorCategoryTagDetailFragment fragment = new JaltalorCategoryTagDetailFragment();
        Bundle args = new Bundle();
        args.putString("arg.category.tag.id", categoryTagId);
        fragment.setArguments(args);
        return fragment;
    }
}
