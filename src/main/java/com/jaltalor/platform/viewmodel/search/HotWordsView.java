/*
 * Receives a page of hot words, or notice that fetching them failed.
 */
package com.jaltalor.platform.viewmodel.search;

import com.jaltalor.platform.http.bean.net.res.search.SearchHotWords;

import java.util.List;

public interface HotWordsView {
    void showHotWords(List<SearchHotWords> hotWords);
    void showHotWordsError();
}
