package com.miroria.app.cloud.pad;

import static com.miroria.app.cloud.pad.AppScreens.await;
import static com.miroria.app.cloud.pad.AppScreens.awaitText;
import static com.miroria.app.cloud.pad.AppScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.database.room.AppDatabase;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.radiotrial.RadioTrialListener;
import com.jaltalor.platform.pad.radiotrial.RadioTrialManager;
import com.jaltalor.platform.pad.ui.dialog.VipDialog;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.pad.ui.adapter.dynpage.PlayingHolder;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.viewmodel.channel.ChannelListPresenter;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.stubs.TestChannelList;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The radio tab of the home shell: the city and its stations, a category's stations, a station's schedule playing its
 * live programme in MusicPlayerActivity, and the local listening history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land")
// the trial test (first by name) runs before the others put the JVM's player singletons through other stations
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RadioScreensTest {
    private Activity main;
    private View root;

    @Before
    public void setUp() {
        // the schedule is of today: the app's clock (Robolectric's) is set to the time of day the stand-in reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // a live stream does not end while the test runs
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 100));
    }

    @After
    public void tearDown() throws Exception {
        TestChannelList.setBroadcast(2, 300);
        TestChannelList.setCity("杭州");
        Field playTime = RadioTrialListener.class.getDeclaredField("playTime");
        playTime.setAccessible(true);
        playTime.setInt(trialListener(), 0);
        forgetChannelList();
        AppScreens.tearDown();
    }

    @Test
    public void radioTabShowsTheCityAndItsStations() throws Exception {
        openRadioTab();
        awaitText(root, "杭州");
        awaitText(root, "浙江之声");
        awaitText(root, "浙江音乐调频");
        assertNull(findText(root, "宁波新闻综合"));
    }

    @Test
    public void aCityMissingFromItsProvincesListLeavesTheListeningHistory() throws Exception {
        AppScreens.server();
        TestChannelList.setCity("温州");
        openRadioTab();
        awaitText(root, "收听记录");
        assertNull(findText(root, "杭州"));
    }

    @Test
    public void choosingACategoryListsItsStationsAndTheCityListsItsOwnAgain() throws Exception {
        openRadioTab();
        awaitText(root, "浙江之声");
        item(awaitText(root, "音乐台")).performClick();
        await("only the music stations", () -> findText(root, "浙江之声") == null);
        awaitText(root, "浙江音乐调频");
        // the city entry loads by its city code again
        item(awaitText(root, "杭州")).performClick();
        awaitText(root, "浙江之声");
    }

    @Test
    public void aPlayedStationLandsInTheListeningHistory() throws Exception {
        openRadioTab();
        // the city's entry first: until it comes, the fragment takes the first category for the history entry
        awaitText(root, "杭州");
        item(awaitText(root, "资讯台")).performClick();
        openStation("宁波新闻综合");
        // the player's listener writes the row when the live programme starts
        await("the station in the local history", () -> AppDatabase.getInstance().radioPlayHistoryDao().getAll()
                .stream().anyMatch(row -> "宁波新闻综合".equals(row.getRadioName())));
        item(awaitText(root, "收听记录")).performClick();
        awaitText(root, "宁波新闻综合");
        assertNull(findText(root, "浙江音乐调频"));
    }

    @Test
    public void aStationOpensItsScheduleWithTheLiveProgrammePlaying() throws Exception {
        openRadioTab();
        Activity player = openStation("浙江之声");
        View page = player.getWindow().getDecorView();
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        await("the live programme playing", manager::isPlaying);
        assertEquals(4102, manager.getCurrentPlayable().getType());
        assertEquals("2001", manager.getCurrentPlayable().getAlbumId());
        ViewGroup list = page.findViewById(R.id.jaltalor_pad_rv_album_detail);
        await("the schedule", () -> list.getChildCount() > 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof PlayingHolder) {
                View item = list.getChildAt(i);
                boolean live = "直播".contentEquals(((TextView) item.findViewById(R.id.jaltalor_item_play_tag)).getText());
                assertEquals(live, item.findViewById(R.id.jaltalor_item_play_icon).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void theFmTabPlaysTheNextTrackOfTheChosenChannel() throws Exception {
        openRadioTab();
        ((View) awaitText(root, "私人FM").getParent()).performClick();
        item(awaitText(root, "轻松音乐")).performClick();
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        await("the channel playing", () -> manager.isPlaying() && manager.getPlayStatus() == 8);
        assertEquals(PlayerExtra.getTag("f2", (byte) 8), manager.queryCurrentUrl());
        String first = manager.getCurrentPlayable().getId();
        root.findViewById(R.id.jaltalor_pad_myself_next).performClick();
        await("the next track", () -> manager.isPlaying() && !first.equals(manager.getCurrentPlayable().getId()));
        assertEquals(PlayerExtra.getTag("f2", (byte) 8), manager.queryCurrentUrl());
    }

    @Test
    public void aNonVipUsersRadioPausesWhenTheTrialEnds() throws Exception {
        AppScreens.server();
        TestChannelList.setBroadcast(1, 1);
        openRadioTab();
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        openStation("杭州交通91.8");
        await("the live programme playing", () -> manager.isPlaying() || ShadowDialog.getLatestDialog() instanceof VipDialog);
        for (int s = 0; s < 90 && !(ShadowDialog.getLatestDialog() instanceof VipDialog); s++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(manager.isPlaying());
        assertEquals(4102, manager.getCurrentPlayable().getType());
        // it played the trial the channel list set (1 minute) and no longer
        assertEquals(60, trialListener().getPlayTime());
    }

    /** Starts the program and selects the radio tab, as a user does. */
    private void openRadioTab() throws Exception {
        forgetChannelList();
        main = startMain();
        root = main.getWindow().getDecorView();
        ((View) awaitText(root, "广播").getParent()).performClick();
        trialFollowsThisTest();
    }

    /** AppScreens.startMain, with the second the splash shows (its postDelayed) run on the looper's clock. */
    private static Activity startMain() {
        AppScreens.server();
        AppScreens.bindPlayerService();
        PrivacyManager.getInstance().grant();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(PadMainActivity.class, next).setup().get();
        AppScreens.idle(200);
        return main;
    }

    /**
     * RadioTrialManager is made once for the JVM, with the application and player of the test that made it: as in the
     * app it follows the current application's activities and listens to the current player.
     */
    @SuppressWarnings("unchecked")
    private static void trialFollowsThisTest() {
        try {
            Method register = RadioTrialManager.class.getDeclaredMethod("registerActivityCallbacks");
            register.setAccessible(true);
            register.invoke(RadioTrialManager.getInstance());
            // first, as the app adds it when the channel list arrives, before any page listens
            Field listeners = LocalPlayerManager.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            List<PlayerListener> list = (List<PlayerListener>) listeners.get(LocalPlayerManager.peekInstance());
            list.remove(trialListener());
            list.add(0, trialListener());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** ChannelListPresenter keeps the channel list for the process: each test's program starts without it. */
    private static void forgetChannelList() throws ReflectiveOperationException {
        Field cached = ChannelListPresenter.class.getDeclaredField("cachedChannelList");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static RadioTrialListener trialListener() throws ReflectiveOperationException {
        Field listener = RadioTrialManager.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (RadioTrialListener) listener.get(RadioTrialManager.getInstance());
    }

    /** The list item (the recycler view's child) that holds view: the one a user's tap selects. */
    private static View item(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Activity openStation(String name) {
        item(awaitText(root, name)).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MusicPlayerActivity.class, next).setup().get();
    }
}
