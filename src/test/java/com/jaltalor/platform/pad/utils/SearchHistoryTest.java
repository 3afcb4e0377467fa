package com.jaltalor.platform.pad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltalor.platform.viewmodel.search.SearchHotWordsPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void historyKeepsTheLatestTenNewestFirstAndClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHotWordsPresenter.SearchHistory history = new SearchHotWordsPresenter.SearchHistory(activity);
        for (int i = 0; i < 12; i++) {
            history.addHistory("k" + i);
        }
        history.addHistory("k5");
        assertEquals(10, history.getHistory().size());
        assertEquals("k5", history.getHistory().get(0));
        assertEquals(Arrays.asList("k5", "k11", "k10"), history.getHistory().subList(0, 3));
        assertEquals(history.getHistory(), new SearchHotWordsPresenter.SearchHistory(activity).getHistory());

        history.clearHistory();
        assertTrue(new SearchHotWordsPresenter.SearchHistory(activity).getHistory().isEmpty());
    }
}
