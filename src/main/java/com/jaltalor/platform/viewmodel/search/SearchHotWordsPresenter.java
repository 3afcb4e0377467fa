/*
 * Shows search hot words six at a time and keeps the recent search keywords. loadHotWords fetches
 * up to 20 words, caches the list and shows the first page. loadNextPage steps through the cached
 * list and fetches again once the full pages run out. SearchHistory persists keywords in shared
 * preferences under one key.
 */
package com.jaltalor.platform.viewmodel.search;

import android.content.Context;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.net.res.search.SearchHotWords;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.SharedPrefsStrListUtil;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.Collections;
import java.util.List;

public class SearchHotWordsPresenter {
    private final SubscriptionEnable subscriptionEnable;
    private Context context;
    private HotWordsView view;
    private int categoryId;
    private SearchHistory history;
    private List<SearchHotWords> hotWords;
    /**
     * 1-based page into the cached hotWords list, six words per page.
     */
    private int page = 1;

    public SearchHotWordsPresenter(SubscriptionEnable subscriptionEnable, Context context, HotWordsView view) {
        this.subscriptionEnable = subscriptionEnable;
        // The presenter keeps the application context, while SearchHistory receives the context as
        // passed in.
        this.context = context.getApplicationContext();
        this.view = view;
        history = new SearchHistory(context);
    }

    public void loadHotWords() {
        page = 1;
        Subscription subscription = ApiFactory.Services.searchApi()
                .categoryHotWords(20, categoryId, TemporaryProperty.getInstance(AppInstance.get()).getIndustryId())
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        onHotWordsLoaded((List<SearchHotWords>) o);
                    }

                    public void onHotWordsLoaded(List<SearchHotWords> hotWords) {
                        SearchHotWordsPresenter.this.hotWords = hotWords;
                        view.showHotWords(paginate(hotWords, page, 6));
                    }

                    @Override
                    public void onError(String message) {
                        view.showHotWordsError();
                    }
                });
        subscriptionEnable.addSubscription(subscription);
    }

    private List<SearchHotWords> paginate(List<SearchHotWords> hotWords, int page, int count) {
        if (null == hotWords || hotWords.isEmpty())
            return Collections.emptyList();
        // Page p covers indices (p-1)*count up to p*count, clipped to the list size; e.g. page 2
        // of 14 words at 6 per page is subList(6, 12).
        return hotWords.subList((page - 1) * count, Math.min(page * count, hotWords.size()));
    }

    public void loadNextPage() {
        // With nothing cached, or an empty result, the next page is a fresh load.
        if (null == hotWords || hotWords.isEmpty()) {
            loadHotWords();
            return;
        }
        page++;
        // Past the last full page of six, start over with a fresh request
        if (page > hotWords.size() / 6) {
            // Integer division counts only full pages. With 20 words, 20 / 6 = 3, so pages 1 to 3
            // show indices 0 to 17 and the step to page 4 refetches; fewer than six words refetch
            // on every call.
            page = 1;
            loadHotWords();
            return;
        }
        view.showHotWords(paginate(hotWords, page, 6));
    }

    public SearchHistory getHistory() {
        return history;
    }

    public static class SearchHistory {
        private final Context context;
        private List<String> history;

        public SearchHistory(Context context) {
            this.context = context;
            // Read once from shared preferences; later changes are kept in memory and written back
            // whole.
            history = SharedPrefsStrListUtil.getStrListValue(context, "SearchHistoryKeys");
        }

        public List<String> getHistory() {
            return history;
        }

        /**
         * Moves keyword to the front, dropping any earlier copy, and keeps at most 10 entries with
         * the newest first. Re-adding an existing entry does not grow the list.
         */
        public void addHistory(String keyword) {
            history.remove(keyword);
            history.add(0, keyword);
            if (history.size() > 10)
                history = history.subList(0, 10);

            SharedPrefsStrListUtil.putStrListValue(context, "SearchHistoryKeys", history);
        }

        public void clearHistory() {
            history.clear();
            SharedPrefsStrListUtil.putStrListValue(context, "SearchHistoryKeys", history);
        }
    }
}
