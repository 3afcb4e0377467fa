package com.jaltalor.platform.pad.ui.fragment.category;

import static com.miroria.app.cloud.pad.AppScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltalor.platform.pad.ui.adapter.dynpage.SortItemHolder;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** The category tab of the home shell and its detail page, one album tab per tag, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    @After
    public void tearDown() {
        AppScreens.tearDown();
    }

    @Test
    public void categoryShowsItsTagTabsAndTheFirstTagsAlbumsPaged() {
        FragmentActivity main = (FragmentActivity) AppScreens.startMain();
        View root = main.getWindow().getDecorView();
        ((View) AppScreens.awaitText(root, "分类").getParent()).performClick();
        AppScreens.await("the categories", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return sortItem(root, "儿童") != null;
        });
        sortItem(root, "儿童").performClick();

        JaltalorCategoryTagDetailFragment detail = shown(main, JaltalorCategoryTagDetailFragment.class);
        View page = detail.getView();
        AppScreens.awaitShown(page, "睡前故事");
        assertNotNull(findText(page, "童话"));
        assertNotNull(findText(page, "儿歌"));
        JaltalorAlbumCategoryFragment first = shown(detail, JaltalorAlbumCategoryFragment.class);
        assertEquals("睡前故事", first.tagName);
        AppScreens.awaitShown(first.getView(), "小熊的睡前故事");
        assertNull(findText(first.getView(), "森林童话故事"));
        Map<String, String> asked = StubServer.lastParams("openapi-jaltalor/v2/albums/list");
        assertEquals("6", asked.get("category_id"));
        assertEquals("1", asked.get("page"));
        assertEquals("30", asked.get("count"));
    }

    private static View sortItem(View view, String name) {
        if (view instanceof SortItemHolder && findText(view, name) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = sortItem(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        final Object[] found = {null};
        AppScreens.await(type.getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                found[0] = type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        final Object[] found = {null};
        AppScreens.await(type.getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (found[0] == null && type.isInstance(f) && f.getView() != null && f.isResumed()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }
}
