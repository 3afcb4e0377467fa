/*
 * Shows the top-level grid of categories, with three columns in portrait and five in landscape,
 * and each tap opens that category's detail. initViews creates the adapter, and both initListeners
 * and the categories observer use it, so initViews has to run before them. The loading state is
 * shown first, replaced by content or an error message when JaltalorCategoryViewModel delivers,
 * and retry reloads the same list.
 */
package com.jaltalor.platform.pad.ui.fragment.category;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.http.bean.net.res.Category;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorFragmentCategoryTagBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.SortItemHolder;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.viewmodel.JaltalorCategoryViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.List;

/**
 * Desc: 分类Fragment
 */
public class JaltalorCategoryTagFragment extends BaseFragment<JaltalorFragmentCategoryTagBinding> {

    private JaltalorCategoryViewModel viewModel;
    /**
     * Created in initViews; the click listener and the observer both depend on it already
     * existing.
     */
    private CategoryAdapter adapter;// 分类Adapter

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_fragment_category_tag;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(JaltalorCategoryViewModel.class);
        // Observed with the fragment as owner; each successful result is appended to the adapter
        // without clearing it first.
        viewModel.getCategoriesLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCategoriesLoaded((Resource) o);
            }

            public void onCategoriesLoaded(@Nullable Resource<List<Category>> resource) {
                // An error only shows the message, and the retry listener below starts a new load.
                if (resource.isError()) {
                    getLoadingController().showErrorMessage(resource.getMessage());
                    return;
                }
                getLoadingController().showContent();
                adapter.addAll(resource.getData());
            }
        });
        viewModel.loadCategories();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getLoadingController().setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the loading view before the reload, so the error view is not
                // left on screen while waiting.
                getLoadingController().showLoading();
                viewModel.loadCategories();
            }
        });
        // 分类点击跳转
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int i, View view, Object o) {
                onCategoryClicked(i, view, (Category) o);
            }

            public void onCategoryClicked(int index, View view, Category category) {
                // Every category dispatches jump type 10087, with the category id turned into a
                // string by concatenation with "".
                new JumpRouter(Navigator.create(getActivity()))
                        .dispatchJump(10087, "" + category.getId(), "");
            }
        });
    }

    @Override
    protected void initViews() {
        // The loading view appears at once, before any data is requested.
        getLoadingController().showLoading();
        adapter = new CategoryAdapter(getActivity());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                ScreenUtils.isPortrait() ? 3 : 5));
        binding.recyclerView.setAdapter(adapter);
        ImageLoader2.pauseOnScroll(binding.recyclerView);
    }

    public static JaltalorCategoryTagFragment newInstance() {
        return new JaltalorCategoryTagFragment();
    }

    /**
     * Every row is a SortItemHolder, built with the adapter's context.
     */
    static class CategoryAdapter extends BaseRecyclerAdapter<Category> {
        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    // The viewType is ignored, so all items share one view type.
                    return new SortItemHolder(CategoryAdapter.this.context);
                }
            };
        }
    }
}
