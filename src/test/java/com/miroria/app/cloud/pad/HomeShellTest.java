package com.miroria.app.cloud.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.viewmodel.channel.ChannelListPresenter;
import com.jaltalor.ui.loadinglayout.LoadingLayout;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.pad.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home shell started from SplashActivity against the stand-in: the channel tabs, each channel's featured page
 * (banner, navigation, album cards), and the loading layout when the channel list can't be had.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @Before
    @After
    public void forgetChannelList() throws Exception {
        // the presenter keeps the last channel list for the process; each test starts as a fresh process would
        Field cached = ChannelListPresenter.class.getDeclaredField("cachedChannelList");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @After
    public void tearDown() {
        AppScreens.server(); // points the app back at the stand-in after a test that closed it off
        AppScreens.tearDown();
    }

    @Test
    public void mainShowsTheChannelTabsAndTheFirstChannelsFeaturedPage() {
        Activity main = AppScreens.startMain();
        TabLayout tabs = awaitTabs(main);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("精选", "儿童", "音乐"), titles.subList(0, 3));
        assertEquals(List.of("分类", "我的"), titles.subList(titles.size() - 2, titles.size()));

        View page = page(main, 0);
        AppScreens.awaitText(page, "热门故事");
        assertNotNull(AppScreens.findText(page, "小熊的睡前故事"));
        assertNotNull(AppScreens.findText(page, "森林童话故事"));
        assertNotNull(AppScreens.findText(page, "相声评书"));
        ViewGroup banner = page.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onALandscapeTabletTheSplashOpensTheLandscapeMainActivityWithTheSameShell() {
        Activity main = AppScreens.startMain();
        assertEquals(PadLandMainActivity.class, main.getClass());
        assertEquals("音乐", String.valueOf(awaitTabs(main).getTabAt(2).getText()));
        AppScreens.awaitText(page(main, 0), "小熊的睡前故事");
    }

    @Test
    public void choosingTheSecondTabShowsThatChannelsAlbums() {
        Activity main = AppScreens.startMain();
        TabLayout tabs = awaitTabs(main);

        tabs.getTabAt(1).select();
        AppScreens.idle(50);

        ViewPager pager = main.findViewById(R.id.main_fragment_viewpager);
        assertEquals(1, pager.getCurrentItem());
        View page = page(main, 1);
        AppScreens.awaitText(page, "儿童精选");
        assertNotNull(AppScreens.findText(page, "经典儿歌精选"));
        assertNotNull(AppScreens.findText(page, "儿歌"));
        assertNull(AppScreens.findText(page, "热门故事"));
    }

    @Test
    public void tappingAFreeAlbumsCardOpensItsPageWhoseTracksPlaySignedOut() {
        Activity main = AppScreens.startMain();
        awaitTabs(main);
        TextView album = AppScreens.awaitText(page(main, 0), "森林童话故事");

        ((View) album.getParent()).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", opened.getStringExtra("albumId"));
        assertEquals(2, opened.getIntExtra("morejumpType", 0)); // a free album's page, not the paid one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 100)); // ten minutes: the looper clock runs on while pages load
        View player = Robolectric.buildActivity(MusicPlayerActivity.class, opened).setup().get().getWindow().getDecorView();
        View track = AppScreens.awaitText(player, "森林童话 狐狸和乌鸦");
        while (!(track.getParent() instanceof RecyclerView)) {
            track = (View) track.getParent();
        }
        track.performClick();
        AppScreens.awaitPlaying("100202");
    }

    @Test
    public void tappingANavigationItemOpensItsCategorysAlbums() {
        Activity main = AppScreens.startMain();
        awaitTabs(main);
        ((View) AppScreens.awaitText(page(main, 0), "相声评书").getParent()).performClick();

        View root = main.getWindow().getDecorView();
        AppScreens.await("the home page hidden", () -> AppScreens.findText(root, "热门故事") == null);
        AppScreens.awaitShown(root, "三国演义评书");
        assertNotNull(AppScreens.findText(root, "相声小段合集"));
        assertNull(AppScreens.findText(root, "森林童话故事"));
    }

    @Test
    public void theMineTabShowsItsLoginPageAgainAfterAnotherTab() {
        Activity main = AppScreens.startMain();
        TabLayout tabs = awaitTabs(main);
        int mine = tabs.getTabCount() - 1;
        tabs.getTabAt(mine).select();
        AppScreens.awaitText(page(main, mine), main.getString(R.string.text_login_title_phone));

        tabs.getTabAt(0).select(); // the pager lets the mine page go
        AppScreens.idle(50);
        tabs.getTabAt(mine).select();
        AppScreens.idle(50);

        AppScreens.awaitText(page(main, mine), main.getString(R.string.text_login_title_phone));
    }

    @Test
    public void scrollingToTheEndOfAFeaturedPageAddsTheChannelsNextCardsUntilThereAreNoMore() {
        Activity main = AppScreens.startMain();
        awaitTabs(main);
        View page = page(main, 0);
        AppScreens.awaitText(page, "热门故事");
        RecyclerView list = page.findViewById(R.id.recyclerView);

        scrollToEnd(list);
        AppScreens.await("the second page of cards", () -> {
            scrollToEnd(list);
            return AppScreens.findText(page, "精品推荐") != null;
        });
        scrollToEnd(list);
        scrollToEnd(list);
        AppScreens.awaitText(page, "没有更多了");
    }

    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void whenTheServerFailsTheLoadingLayoutShowsItsErrorAndRetryReloads() throws Exception {
        String server = AppScreens.server();
        AppScreens.bindPlayerService();
        PrivacyManager.getInstance().grant();
        pointAtClosedPort();
        Activity main = startFromSplash();

        View root = main.findViewById(R.id.jaltalor_loading);
        TextView error = AppScreens.awaitText(root, "数据请求异常");
        assertEquals(R.id.jaltalor_loading_error_text, error.getId());

        System.setProperty("miroria.server", server);
        main.findViewById(R.id.jaltalor_loading_retry).performClick();
        assertEquals("精选", String.valueOf(awaitTabs(main).getTabAt(0).getText()));
        assertTrue(((LoadingLayout) root).isContent());
    }

    @Test
    public void aChannelListLoadedBeforeShowsWhenTheServerFailsAndAFeaturedPageRetriesItsCards() throws Exception {
        awaitTabs(AppScreens.startMain());
        forgetChannelList();
        pointAtClosedPort();

        Activity main = startFromSplash();
        assertEquals("儿童", String.valueOf(awaitTabs(main).getTabAt(1).getText()));
        AppScreens.idle(500);
        assertTrue(((LoadingLayout) main.findViewById(R.id.jaltalor_loading)).isContent());

        View page = page(main, 0);
        AppScreens.awaitText(page, "数据请求异常");
        System.setProperty("miroria.server", AppScreens.server());
        page.findViewById(R.id.jaltalor_loading_retry).performClick();
        AppScreens.awaitText(page, "热门故事");
    }

    private static void pointAtClosedPort() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("miroria.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /** Starts the program from SplashActivity (consent stored) and returns the main activity it opens. */
    private static Activity startFromSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    private static TabLayout awaitTabs(Activity main) {
        AppScreens.await("the channel tabs", () -> {
            TabLayout tabs = main.findViewById(R.id.main_fragment_tab);
            return tabs != null && tabs.getTabCount() > 0;
        });
        return main.findViewById(R.id.main_fragment_tab);
    }

    /** The view of the home shell's page at position, as the view pager's adapter holds it. */
    private static View page(Activity main, int position) {
        ViewPager pager = main.findViewById(R.id.main_fragment_viewpager);
        AppScreens.await("page " + position, () -> ((FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(position).getView() != null);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }
}
