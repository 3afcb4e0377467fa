package com.jaltalor.platform.pad.ui.fragment.search;

import static com.miroria.app.cloud.pad.AppScreens.await;
import static com.miroria.app.cloud.pad.AppScreens.awaitText;
import static com.miroria.app.cloud.pad.AppScreens.findText;
import static com.miroria.app.cloud.pad.AppScreens.idle;
import static com.miroria.app.cloud.pad.AppScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.viewmodel.channel.ChannelListPresenter;
import com.jaltalor.platform.viewmodel.search.SearchHotWordsPresenter;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.app.cloud.pad.SplashActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The search page as the home shell's search button opens it, against the stand-in's hot words, titles and albums.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class SearchFragmentTest {
    private Activity main;
    private SearchFragment search;
    private View page;
    private EditText input;

    @Before
    public void openSearch() {
        main = AppScreens.startMain();
        await("home shell", () -> main.findViewById(R.id.main_fragment_search) != null);
        findText(main.getWindow().getDecorView(), "搜索").performClick(); // the home shell's search control, by its word
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        await("search page", () -> find(fm) != null && find(fm).getView() != null);
        search = find(fm);
        page = search.getView();
        input = page.findViewById(R.id.et_key_word);
        awaitText(page, "小熊");
        pause();
    }

    /** A user's pause past the input's 500 ms debounce: on the looper's clock, then in real time, which it also reads. */
    private static void pause() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        idle(600);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        AppScreens.tearDown();
        // the home shell keeps the channel list it loaded in a static, which would spare later tests their request
        Field channels = ChannelListPresenter.class.getDeclaredField("cachedChannelList");
        channels.setAccessible(true);
        channels.set(null, null);
    }

    private static SearchFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            SearchFragment found = f instanceof SearchFragment ? (SearchFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View content() {
        return page.findViewById(R.id.layout_search_content);
    }

    private void type(String text) {
        input.setText(text);
        pause();
    }

    /** Types text, presses the keyboard's search key and returns the search page's content once it shows the results. */
    private View submit(String text) {
        type(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FragmentManager children = search.getChildFragmentManager();
        await("results", () -> children.findFragmentById(R.id.layout_search_content) instanceof JaltalorSearchResultFragment);
        return content();
    }

    private static void tap(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void typingAWordShowsTheWordThenTitlesContainingIt() {
        type("童话");
        awaitText(content(), "森林童话故事");
        assertEquals("搜索“童话”", content().<TextView>findViewById(R.id.jaltalor_item_search_hint_text).getText().toString());
        assertNull(findText(content(), "小熊的睡前故事"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_search_history).getVisibility());
    }

    @Test
    public void submittingShowsMatchingAlbumsAndPutsTheWordAtTheTopOfTheHistory() {
        awaitText(submit("故事"), "小熊的睡前故事");
        assertNotNull(findText(content(), "森林童话故事"));
        assertNull(findText(content(), "经典儿歌精选"));

        type("");
        View history = page.findViewById(R.id.layout_history).findViewById(R.id.recyclerView); // its entries, below 清空
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_search_history).getVisibility());
        assertEquals("故事", texts(history).get(0).getText().toString());
    }

    @Test
    public void searchingRightAfterTypingKeepsTheResults() {
        input.setText("故事");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pause();
        awaitText(content(), "小熊的睡前故事");
        assertTrue(search.getChildFragmentManager().findFragmentById(R.id.layout_search_content) instanceof JaltalorSearchResultFragment);
    }

    @Test
    public void anEmptyQueryShowsTheMessageAndSearchesNothing() {
        type("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索词为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, content().getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_search_history).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_history).getVisibility());
    }

    @Test
    public void tappingAResultOpensItsAlbumPage() {
        tap(awaitText(submit("小熊"), "小熊的睡前故事"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("morejumpType", 0));
        assertEquals("1001", started.getStringExtra("albumId"));

        tap(awaitText(submit("三国"), "三国演义评书"));
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(23, started.getIntExtra("morejumpType", 0));
        assertEquals("1005", started.getStringExtra("albumId"));
    }

    @Test
    public void aWordNoTitleHoldsShowsTheEmptyMessage() {
        awaitText(submit("恐龙"), "啊哦，没有搜索到您想要的内容…");
    }

    @Test
    public void tappingAHotWordOrAHistoryEntrySearchesItAndClearingEmptiesTheHistory() {
        findText(page, "三国").performClick();
        awaitText(content(), "三国演义评书");
        awaitText(submit("相声"), "相声小段合集");
        type("");
        View history = page.findViewById(R.id.layout_history).findViewById(R.id.recyclerView); // its entries, below 清空
        assertEquals("相声", texts(history).get(0).getText().toString());
        tap(findText(history, "三国"));
        awaitText(content(), "三国演义评书");
        assertEquals("三国", input.getText().toString());

        type("");
        assertEquals("三国", texts(history).get(0).getText().toString());
        findText(page, "清空").performClick(); // the clear control, by its word
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_history).getVisibility());
        assertTrue(new SearchHotWordsPresenter.SearchHistory(main).getHistory().isEmpty());
    }
}
