package com.jaltalor.platform.pad.ui.fragment.category;

import static com.miroria.app.cloud.pad.AppScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltalor.platform.pad.ui.adapter.dynpage.SortItemHolder;
import com.jaltalor.platform.viewmodel.channel.ChannelListPresenter;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.app.cloud.pad.SplashActivity;
import com.miroria.app.cloud.pad.SplashActivityTest;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The category tab of the home shell and its detail page, one album tab per tag, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class CategoryPagesTest {

    @After
    public void tearDown() throws Exception {
        AppScreens.tearDown();
        // the home shell keeps the channel list it loaded in a static field; later tests load their own
        Field cached = ChannelListPresenter.class.getDeclaredField("cachedChannelList");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void categoryShowsItsTagTabsAndTheFirstTagsAlbumsPaged() throws Exception {
        // as AppScreens.startMain, with the splash's one-second wait run on the looper clock (consent already given)
        AppScreens.server();
        AppScreens.bindPlayerService();
        PrivacyManager.getInstance().grant();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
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

    /** The shown fragment of that type on the activity, at any depth (the home shell pushes pages into its own). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        final Object[] found = {null};
        AppScreens.await(type.getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            found[0] = find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            Fragment found = type.isInstance(f) && f.getView() != null ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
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
