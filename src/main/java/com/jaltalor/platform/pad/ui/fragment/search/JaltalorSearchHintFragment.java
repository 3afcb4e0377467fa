/*
 * Lists search suggestions for the keyword typed in a parent SearchFragment and sends a tapped
 * suggestion back to it as a search. The keyword can arrive through setKeyword before or after the
 * view model exists. It is stored in a field, searched at once if the view model is ready, and
 * otherwise searched when initViewModel runs. Each successful result rebuilds the list with the
 * user's own keyword pinned first, followed by the returned suggestions.
 */
package com.jaltalor.platform.pad.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltalor.platform.http.bean.net.res.search.SearchHint;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.databinding.JaltalorPadSearchHintFragmentBinding;
import com.jaltalor.platform.pad.ui.adapter.dynpage.SearchHintHolder;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.viewmodel.JaltalorSearchHintViewModel;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

public class JaltalorSearchHintFragment extends BaseFragment<JaltalorPadSearchHintFragmentBinding> {

    private KeywordAdapter adapter;
    private JaltalorSearchHintViewModel viewModel;
    /**
     * The latest keyword, used both for the deferred first search and as the pinned first row of
     * each result.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_search_hint_fragment;
    }

    @Override
    public LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(binding.recyclerView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new KeywordAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<SearchHint.KeywordsBean>() {

            @Override
            public void onRecyclerViewItemClick(int position, View itemView, SearchHint.KeywordsBean item) {
                // The tapped suggestion's keyword is handed to the parent, with false as the
                // second argument; when the fragment has no parent the tap does nothing.
                SearchFragment parent = (SearchFragment) getParentFragment();
                if (parent != null) {
                    parent.search(item.getKeyword(), false);
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(JaltalorSearchHintViewModel.class);
        viewModel.getSearchHintResult().observe(this, new Observer<SearchHint>() {
            @Override
            public void onChanged(@Nullable SearchHint searchHint) {
                onSearchHint(searchHint);
            }

            private void onSearchHint(@Nullable SearchHint response) {
                // State 10035 rebuilds the list and 10037 shows the response message in the
                // loading layout; any other state leaves the list unchanged.
                switch (response.getState()) {
                    case 10035:
                        getLoadingLayout().showContent();
                        // Clearing first keeps successive results from piling up, so the list
                        // always holds exactly one pinned row plus the latest suggestions.
                        adapter.clear();
                        // 第一位固定为用户搜索的词.
                        SearchHint.KeywordsBean bean = new SearchHint.KeywordsBean();
                        // The pinned row carries id 1 and the keyword stored in the field when the
                        // result is handled.
                        bean.setId(1);
                        bean.setKeyword(keyword);
                        adapter.add(bean);
                        // 接收发现的结果.
                        adapter.addAll(response.getKeywords());
                        break;
                    case 10037:
                        getLoadingController().showErrorMessage(response.getMsg());
                        break;
                }
            }
        });
        // Runs the search for any keyword that setKeyword stored before the view model existed;
        // this may be null if none was set.
        viewModel.search(keyword);
    }

    /**
     * The keyword is stored even when no search can run yet, so initViewModel can pick it up
     * later.
     */
    public void setKeyword(String keyword) {
        if (viewModel != null) {
            viewModel.search(keyword);
        }
        this.keyword = keyword;
    }

    class KeywordAdapter extends BaseRecyclerAdapter<SearchHint.KeywordsBean> {

        public KeywordAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int type) {
                    // Every row, whatever its type, is a SearchHintHolder built on the host
                    // activity.
                    return new SearchHintHolder(getActivity());
                }
            };
        }
    }

}
