/*
 * Shows a tabbed page for one subject category. It paints a background that depends on screen
 * orientation, reads the category id from its arguments and asks a fragment-scoped view model for
 * that category's albums. The view model's LiveData result drives the loading layout. On state
 * 10035 it builds one child page per album in a ViewPager and links the tab strip to it. On state
 * 10037 it shows the error view, whose retry repeats the same request; the back and playing
 * buttons route through Navigator.
 */
package com.jaltalor.platform.pad.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jaltalor.platform.http.bean.net.dynpage.GetSubjectCategory;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentTabLayoutViewpagerBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorMainAdapter;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.ui.widget.design.JaltalorTabLayout;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorMultipleSubjectViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class JaltalorMultipleSubjectFragment extends BaseFragment<JaltalorFragmentTabLayoutViewpagerBinding> {
    /**
     * Written once from the arguments in onViewCreated and reused by the retry listener, so every
     * retry asks for the same category.
     */
    private String categoryId;
    /**
     * Assigned in setupDataLoading before the first load; the retry listener calls the same
     * instance.
     */
    private JaltalorMultipleSubjectViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_tab_layout_viewpager;
    }

    @Override
    protected View createContentView(View view) {
        return wrapLoadingLayout(view);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portrait and landscape use different images. The choice is made each time the view is
        // created, so a rotation that rebuilds the view picks the other image.
        final int resId = ScreenUtils.isPortrait() ? R.mipmap.jaltalor_pad_bg_port_home : R.mipmap.jaltalor_pad_bg_home;
        ImageLoader2.with(this).setResourceId(resId).into(binding.pageBackground);
        // The key must match the one written by newInstance.
        categoryId = getArguments().getString("categoryId");
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.create(getActivity()).goBack();
            }
        });
        binding.playAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpRouter(Navigator.create(getActivity())).jumpToPlaying();
            }
        });

        // Loading is shown before the request starts, so the page does not show empty content
        // while the view model fetches.
        getLoadingController().showLoading();
        setupDataLoading();
    }

    private void setupDataLoading() {
        // The retry listener is registered before the first load so the error view already has an
        // action if that first request fails.
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoadingController().showLoading();
                viewModel.loadSubjectCategory(categoryId);

            }
        });
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(JaltalorMultipleSubjectViewModel.class);
        viewModel.getCategoryResult().observe(this, new Observer<GetSubjectCategory>() {
            @Override
            public void onChanged(@Nullable GetSubjectCategory category) {
                handleCategory(category);
            }

            public void handleCategory(@Nullable GetSubjectCategory category) {
                // State 10035 switches to content and builds tabs from the result's page list.
                // State 10037 switches to the error view. Any other state leaves the current view
                // unchanged.
                switch (category.getState()) {
                    case 10035:
                        getLoadingController().showContent();
                        setupTabs(category.getResult().getPage().getList());
                        break;
                    case 10037:
                        getLoadingController().showError();
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts the first request; the observer above handles its result.
        viewModel.loadSubjectCategory(categoryId);
    }

    /**
     * Creates one JaltalorMultipleChildFragment per album id in list order, so page i and tab i
     * always refer to album i. An empty list gives an adapter with no pages.
     */
    private void setupTabs(List<GetSubjectCategory.Album> categoryList) {
        List<Fragment> fragments = new ArrayList<>();

        for (GetSubjectCategory.Album channel : categoryList) {
            fragments.add(JaltalorMultipleChildFragment.newInstance(channel.getId()));
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        binding.viewPager.setAdapter(new JaltalorMainAdapter(getChildFragmentManager(), fragments));
        // setupWithViewPager creates tabs from the adapter, so it has to follow setAdapter; the
        // loop below then overwrites their titles with album names.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A selected tab grows to 1.3 times its size and returns to 1.0 when unselected;
        // reselecting leaves the scale as it is.
        binding.tabLayout.addOnTabSelectedListener(new JaltalorTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(JaltalorTabLayout.Tab tab) {
                tab.view.setScaleX(1.3f);
                tab.view.setScaleY(1.3f);
            }

            @Override
            public void onTabUnselected(JaltalorTabLayout.Tab tab) {
                tab.view.setScaleY(1.0f);
                tab.view.setScaleX(1.0f);
            }

            @Override
            public void onTabReselected(JaltalorTabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < categoryList.size(); i++) {
            JaltalorTabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Indices for which the tab strip has no tab are skipped instead of failing.
            if (tab == null) {
                continue;
            }
            if (i == 0) {
                tab.select();
            }

            tab.setText(categoryList.get(i).getName());
        }

        // Stepping to page 1 and back to page 0 makes the pager report page changes, so tab 0 is
        // selected again through the listener above and gets its enlarged scale. With a single
        // page, ViewPager clamps 1 to 0.
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.setCurrentItem(0);
    }

    /**
     * Stores categoryId under the key that onViewCreated reads; fragment arguments survive
     * recreation.
     */
    public static JaltalorMultipleSubjectFragment newInstance(String categoryId) {
        JaltalorMultipleSubjectFragment fragment = new JaltalorMultipleSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
