/*
 * Hosts the search screen: a text box, a list of past queries, hot-word tags from a presenter, up
 * to six shuffled recommended albums, and a child-fragment area that shows either typing hints or
 * search results. onActivityCreated wires every listener, builds the presenter and history store
 * before any history is read, runs one search for a "keyword" argument, and then starts the album
 * load. Typing goes through a debounced watcher into onSearchTextChanged, which shows the hint
 * fragment. Submitting, tapping a history row or tapping a hot tag all go through search, which
 * records the query and puts in a new result fragment. searchedKeyword is shared between search
 * and the watcher, so text that search writes into the box is not handled as fresh typing.
 */
package com.jaltalor.platform.pad.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltalor.platform.http.bean.net.res.search.SearchHotWords;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.debounce.DebouncedTextWatcher;
import com.jaltalor.platform.pad.databinding.JaltalorPadFragmentSearchBinding;
import com.jaltalor.platform.pad.ui.adapter.JaltalorAlbumAdapterNew;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.pad.utils.TextFormatUtils;
import com.jaltalor.platform.ui.base.BaseFragment;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;
import com.jaltalor.platform.ui.widget.flowlayout.FlowLayout;
import com.jaltalor.platform.ui.widget.flowlayout.TagAdapter;
import com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout;
import com.jaltalor.platform.utils.CheckNetwork;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ScreenUtils;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.platform.viewmodel.JaltalorAlbumsLikeViewModel;
import com.jaltalor.platform.viewmodel.search.HotWordsView;
import com.jaltalor.platform.viewmodel.search.SearchHotWordsPresenter;
import com.jaltalor.ui.loadinglayout.LoadingLayout;

import java.util.Collections;
import java.util.List;

/**
 * 搜索fragment
 */

public class SearchFragment extends BaseFragment<JaltalorPadFragmentSearchBinding> implements HotWordsView {

    /**
     * Created in initPresenter; the history switch text calls its loadNextPage.
     */
    private SearchHotWordsPresenter searchPresenter;
    private JaltalorAlbumAdapterNew albumAdapter;

    private SearchHistoryAdapter historyAdapter;
    /**
     * Taken from the presenter in initPresenter; search and refreshHistory both read it, so it
     * must be set before either of them runs.
     */
    private SearchHotWordsPresenter.SearchHistory historyStore;
    /**
     * Set in loadLikeAlbums at the end of onActivityCreated; the recommend switch reuses it to
     * fetch another batch of guessed-like albums.
     */
    private JaltalorAlbumsLikeViewModel likeViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jaltalor_pad_fragment_search;
    }
    /**
     * Replaced with a new instance on every search, so the results of an earlier search go away
     * with their fragment.
     */
    private JaltalorSearchResultFragment resultFragment;

    /**
     * Created on first use and reused for all typing hints; only its keyword changes.
     */
    private JaltalorSearchHintFragment hintFragment;

    /**
     * Keyword that search most recently wrote into the box. The debounced watcher compares the
     * next settled text with it: a match means the change came from search itself and is ignored
     * once, and any other text clears it and is handled as typing.
     */
    private String searchedKeyword;

    @Override
    protected View createContentView(View view) {
        // Wrapping the content lets getLoadingController switch between the error and content
        // states over it.
        return wrapLoadingLayout(view);
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return binding.loadingLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fires only after the text settles. Example: search("cat") sets searchedKeyword to "cat"
        // and writes "cat" into the box; when the watcher later fires with "cat", it clears the
        // marker and returns, so the hint fragment does not replace the results just shown.
        binding.searchInput.addTextChangedListener(new DebouncedTextWatcher(binding.searchInput) {
            @Override
            public void onDebouncedTextChanged(Editable s) {
                String text = s.toString();
                if (text.equals(searchedKeyword)) {
                    searchedKeyword = null;
                    return;
                }
                // The marker is cleared on a mismatch too, so a later edit back to the same word
                // is handled as typing.
                searchedKeyword = null;
                onSearchTextChanged(text);
            }
        });

        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so a query made only of spaces becomes empty and
                    // search rejects it. Returning false leaves the editor's default handling of
                    // the action in place.
                    search(v.getText().toString().trim(), false);
                }
                return false;
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before navigating back away from the search screen.
                CommonUtils.closeInputMethod(binding.searchInput);
                Navigator.create(getActivity()).goBack();
            }
        });

        TextFormatUtils.setupInput(binding.searchInput);
        TextFormatUtils.setupInputStyle(binding.searchInput);

        // Order matters: initPresenter sets historyStore, and initSearchHistory reads it straight
        // away through refreshHistory.
        initPresenter();
        initSearchHistory();
        binding.clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, then reloads the list from the store, which hides the
                // history block if nothing is left.
                historyStore.clearHistory();
                refreshHistory();
            }
        });


        binding.recommendSwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests another batch; the LiveData observer set up in loadLikeAlbums redraws
                // the grid.
                likeViewModel.loadGuessLikeAlbums();

            }
        });


        binding.historySwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPresenter.loadNextPage();
            }
        });

        // A keyword argument triggers one search at startup. The arguments are then cleared, so
        // the same Bundle does not start the search again if the view is created again.
        if (getArguments() != null) {
            String keyword = getArguments().getString("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                Logger.v("searchFragment keyword ", keyword);
                search(keyword, true);
                getArguments().clear();
            }
        }

        // The album adapter must exist before loadLikeAlbums registers the observer that fills it.
        initAlbumList();

        loadLikeAlbums();
    }

    /**
     * Registers the observer before starting a load, so the result is not missed. With no network
     * it shows the error state and skips the request, but the observer stays registered for later
     * reloads from the recommend switch.
     */
    private void loadLikeAlbums() {

        likeViewModel = ViewModelProviders.of(this).get(JaltalorAlbumsLikeViewModel.class);
        // Asks for 30 albums per load; onAlbumsLoaded then keeps a random six of them.
        likeViewModel.setPageCount(30);
        likeViewModel.getAlbumsLiveData().observe(this, new Observer<List<Album>>() {
            @Override
            public void onChanged(@Nullable List<Album> albumList) {
                onAlbumsLoaded(albumList);
            }

            public void onAlbumsLoaded(@Nullable List<Album> albumList) {
                // A null list marks a failed load, so the error view is shown instead of the grid.
                if (albumList == null) {
                    getLoadingController().showError();
                    return;
                }
                albumAdapter.clear();
                binding.recommendRecyclerView.refreshComplete();
                getLoadingController().showContent();
                // Shuffle, then cut to the first six. Example: 30 albums arrive, their order is
                // randomized, and subList(0, 6) keeps six of them; a list of 4 is kept whole.
                Collections.shuffle(albumList);
                if (albumList.size() > 6) {
                    albumList = albumList.subList(0, 6);
                }
                albumAdapter.addAll(albumList);
            }
        });

        if (!CheckNetwork.isNetworkConnected(getContext())) {
            getLoadingController().showError();
            return;
        }
        likeViewModel.loadGuessLikeAlbums();
    }

    private void initAlbumList() {
        // Two columns, so six albums fill three rows.
        binding.recommendRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        albumAdapter = new JaltalorAlbumAdapterNew(getActivity());
        albumAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Album>() {
            @Override
            public void onRecyclerViewItemClick(int position, View itemView, Album data) {
                openAlbum(position, itemView, data);
            }

            public void openAlbum(int position, View itemView, Album data) {
                // Albums that AlbumTierUtils marks as premium are dispatched with jump type 23 and
                // all others with 2; the album id is passed as a string.
                new JumpRouter(Navigator.create(getActivity())).dispatchJump(
                        AlbumTierUtils.isPremium(data) ? 23 : 2, "" + data.getId(), "");
            }
        });

        binding.recommendRecyclerView.setAdapter(albumAdapter);
        // Paging and pull-to-refresh are both off, so new batches only come from the recommend
        // switch.
        binding.recommendRecyclerView.setLoadingMoreEnabled(false);
        binding.recommendRecyclerView.setPullRefreshEnabled(false);
    }

    private void initSearchHistory() {
        historyAdapter = new SearchHistoryAdapter(getContext());
        // Tapping a history row runs that query again, which also passes it through addHistory
        // again.
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onRecyclerViewItemClick(int position, View itemView, String data) {
                onHistoryClick(position, itemView, data);
            }

            public void onHistoryClick(int position, View itemView, String data) {
                search(data, false);
            }
        });
        binding.recyclerView.setAdapter(historyAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshHistory();
    }

    /**
     * Empty text returns to the history panel; any other text shows the hint fragment for it.
     * Reached only from the debounced watcher, after its check for text that search wrote.
     */
    private void onSearchTextChanged(String newText) {

        if (TextUtils.isEmpty(newText)) {
            binding.searchContentLayout.setVisibility(View.INVISIBLE);
            binding.searchHistoryLayout.setVisibility(View.VISIBLE);
            binding.searchInput.requestFocus();
        } else {
            if (hintFragment == null) {
                hintFragment = new JaltalorSearchHintFragment();
            }
            // commitAllowingStateLoss together with the catch lets this run from a delayed text
            // callback even after the state has been saved, when a plain commit would throw.
            try {
                getChildFragmentManager().beginTransaction().replace(R.id.layout_search_content, hintFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.searchHistoryLayout.setVisibility(View.INVISIBLE);
            binding.searchContentLayout.setVisibility(View.VISIBLE);
            // The transaction is only queued at this point, so the hint fragment can receive its
            // keyword before it is attached.
            hintFragment.setKeyword(newText);
        }

    }

    /**
     * Searches for keyword and switches to the results. An empty keyword shows a toast, puts focus
     * back on the box and returns to the history panel without recording anything.
     */
    public void search(String keyword, boolean hideInput) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("搜索词为空");
            binding.searchInput.requestFocus();
            binding.searchHistoryLayout.setVisibility(View.VISIBLE);
            binding.searchContentLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Set before setText so the debounced watcher can recognize this write as coming from
        // search.
        searchedKeyword = keyword;
        binding.searchInput.setText(keyword);
        try {
            // Moves the cursor to the end of the new text; any failure here is only logged.
            binding.searchInput.setSelection(keyword.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query is recorded and the list redrawn before the results are shown.
        historyStore.addHistory(keyword);
        refreshHistory();
        CommonUtils.closeInputMethod(binding.searchInput);
        // A new result fragment for each search. searchAlbums is called right after a plain
        // commit, before the queued transaction has run.
        resultFragment = new JaltalorSearchResultFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.layout_search_content, resultFragment).commit();
        binding.searchHistoryLayout.setVisibility(View.INVISIBLE);
        binding.searchContentLayout.setVisibility(View.VISIBLE);
        resultFragment.searchAlbums(keyword);
    }

    /**
     * Reloads the adapter from the store. An empty list hides the block but keeps its space
     * (INVISIBLE). Otherwise the block shows only in portrait or when ScreenUtils.isWidth481
     * holds, and is removed from the layout (GONE) in all other cases.
     */
    private void refreshHistory() {
        List<String> historyList = historyStore.getHistory();
        historyAdapter.clear();
        historyAdapter.addAll(historyList);
        if (historyAdapter.getData().isEmpty()) {
            binding.historyLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.historyLayout.setVisibility(ScreenUtils.isPortrait() || ScreenUtils.isWidth481() ? View.VISIBLE : View.GONE);
        }
    }

    private void initPresenter() {
        // The fragment is passed twice; as the HotWordsView it receives hot words through
        // showHotWords.
        searchPresenter = new SearchHotWordsPresenter(this, getContext(), this);
        searchPresenter.loadHotWords();
        // The history store comes from the presenter, so it is available only after this method
        // has run.
        historyStore = searchPresenter.getHistory();
    }

    /**
     * One history row: a single title TextView bound to the query string.
     */
    public class SearchHistoryItemView extends BaseItemView implements ItemBinder<String> {

        private TextView titleView;

        public SearchHistoryItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_pad_item_search_history;
        }

        @Override
        protected void initViews() {
            titleView = (TextView) findViewById(R.id.tv_title);
        }

        @Override
        public void bindData(int position, String data) {
            titleView.setText(data);
        }
    }

    /**
     * Builds every row as a SearchHistoryItemView, whatever the view type.
     */
    public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

        public SearchHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemViewCreator getItemViewCreator() {
            return new SimpleItemViewCreator() {
                @Override
                public View createView(int viewType) {
                    return new SearchHistoryItemView(SearchHistoryAdapter.this.context);
                }
            };
        }
    }

    @Override
    public void showHotWords(List<SearchHotWords> hotWords) {
        // Each call replaces the tag adapter completely; tapping a tag searches for its displayed
        // text.
        binding.tagFlowLayout.setVisibility(View.VISIBLE);
        HotWordsTagAdapter adapter = new HotWordsTagAdapter(hotWords, getContext());
        binding.tagFlowLayout.setAdapter(adapter);

        binding.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads the text from the tapped view, which getView creates as a TextView.
                String keyword = ((TextView) view).getText().toString();
                search(keyword, false);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public void showHotWordsError() {

    }

    public static Fragment newInstance(String keyword) {
        boolean isPortrait = ScreenUtils.isPortrait();
        Fragment fragment = isPortrait ? new SearchFragment() : new SearchFragment();
        Bundle args = new Bundle();
        // Read once in onActivityCreated under the same "keyword" key.
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    private class HotWordsTagAdapter extends TagAdapter<SearchHotWords> {
        private LayoutInflater mInflater;

        public HotWordsTagAdapter(List<SearchHotWords> list, Context context) {
            super(list);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchHotWords item) {
            // Inflated without a parent so the flow layout adds and measures it; its text is the
            // hot word's search word.
            TextView tv = (TextView) mInflater.inflate(R.layout.jaltalor_pad_item_tag_search_history, null);
            tv.setText(((SearchHotWords) getItem(position)).getSearchWord());
            return tv;
        }
    }
}
