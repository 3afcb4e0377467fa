package com.jaltalor.platform.pad.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.pad.ui.view.VideoPlayerView;
import com.jaltalor.platform.pad.utils.JumpRouter;
import com.jaltalor.platform.pad.utils.Navigator;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.sdk.PageEntranceImpl;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.jaltalor.platform.v2.viewmodel.QRCodeViewModel2;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.app.cloud.pad.SplashActivityTest;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;


/**
 * The album pages as the program opens them (JumpRouter: MusicPlayerActivity with the code and the album id; SDK
 * entries: JumpProxyActivity), against the stand-in server: track list, play, next page, pay and login gates, video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class AlbumPlayPageTest {
    private ActivityController<? extends Activity> page;
    private View root;
    private Activity caller;

    @Before
    public void setUp() {
        AppScreens.server();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 100)); // ten minutes: the looper clock runs on while pages load
        AppScreens.bindPlayerService();
        PrivacyManager.getInstance().grant();
        caller = Robolectric.buildActivity(Activity.class).setup().get(); // the page a user taps on
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (page != null) {
            page.pause().stop().destroy();
        }
        AppScreens.tearDown();
        // the QR login records itself in TemporaryProperty, whose instance keeps this application's preferences
        Field instance = TemporaryProperty.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Opens the album page as a tap does: JumpRouter starts MusicPlayerActivity with the code and the album id. */
    private void openAlbum(int code, String albumId) {
        new JumpRouter(Navigator.create(caller)).dispatchJump(code, albumId, null);
        open();
    }

    /** Shows the page that caller started. */
    private void open() {
        page = AppScreens.launched(caller).setup();
        root = page.get().getWindow().getDecorView();
    }

    private RecyclerView list() {
        return root.findViewById(R.id.jaltalor_pad_rv_album_detail);
    }

    /** The list row that shows text. */
    private View row(String text) {
        View view = AppScreens.awaitText(list(), text);
        while (view.getParent() != list()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void freeAlbumListsItsTracksAndPlaysTheTappedOne() {
        openAlbum(2, "1001");
        AppScreens.awaitText(root, "专辑:小熊的睡前故事");
        row("小熊的睡前故事 第2集").performClick();
        AppScreens.awaitPlaying("100102");
    }

    @Test
    public void theAlbumPageOpenedAgainWhileItPlaysListsEachTrackOnce() {
        openAlbum(2, "1002");
        row("森林童话 狐狸和乌鸦").performClick();
        AppScreens.awaitPlaying("100202");
        openAlbum(2, "1002");
        row("森林童话 小兔子找朋友").performClick(); // a track change near the list's end asks for the next page
        AppScreens.await("the list's end", () -> {
            list().scrollToPosition(list().getAdapter().getItemCount() - 1);
            return AppScreens.findText(list(), "没有更多了") != null;
        });
        assertEquals(3, list().getAdapter().getItemCount() - 2); // less the list's header and footer
        assertEquals(3, LocalPlayerManager.peekInstance().getPlaylistSize());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onALandscapeTabletAPaidAlbumsTrialTrackPlaysSignedOut() {
        openAlbum(23, "1005");
        row("三国演义 第1回 宴桃园豪杰三结义").performClick();
        AppScreens.awaitPlaying("100501");
    }

    @Test
    public void touchingTheSeekBarAtThreeQuartersSeeksToThreeQuartersOfTheTrack() {
        openAlbum(2, "1001");
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        row("小熊的睡前故事 第2集").performClick();
        AppScreens.awaitPlaying("100102");
        // a finger's tap three quarters along the bar's track, through the window
        SeekBar bar = root.findViewById(R.id.jaltalor_pad_sb_album_play);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = at[1] + bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppScreens.await("the seek", () -> Math.abs(manager.getCurrentPosition() - manager.getDuration() * 3 / 4) < 1500);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openAlbum(2, "1001");
        AppScreens.await("first page", () -> list().getAdapter() != null && list().getAdapter().getItemCount() > 20);
        int before = list().getAdapter().getItemCount();
        list().smoothScrollToPosition(before - 1);
        AppScreens.await("second page", () -> list().getAdapter().getItemCount() > before);
        assertEquals(26, LocalPlayerManager.peekInstance().getPlaylistSize());
    }

    @Test
    public void JumpProxyActivityWithCode2ShowsTheAlbumPage() {
        new PageEntranceImpl().jumpProxyActivity(caller, 2, "1002", null);
        open();
        AppScreens.awaitText(root, "专辑:森林童话故事");
        row("森林童话 狐狸和乌鸦");
    }

    @Test
    public void withdrawnAlbumShowsItsNotice() {
        openAlbum(2, "1008");
        AppScreens.awaitText(root, "因版权问题,该专辑已下架");
    }

    @Test
    public void paidAlbumListsItsTracksButALockedOneDoesNotPlayAndOffersPurchase() {
        signIn();
        openAlbum(23, "1005");
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        AppScreens.awaitText(root, "购买专辑");
        row("三国演义 第2回 张翼德怒鞭督邮").performClick();
        AppScreens.idle(300);
        assertFalse(manager.isPlaying());
        assertNotNull(AppScreens.findText(shownPopup().getContentView(), "扫码支付"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onALandscapeTabletAPaidAlbumCardOpensThePaidPageAndALockedTrackOffersPurchase() {
        signIn();
        Activity main = AppScreens.startMain();
        AppScreens.awaitText(main.getWindow().getDecorView(), "热门故事");
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        AppScreens.await("the paid album's card", () -> {
            cards.scrollBy(0, 200);
            return AppScreens.findText(cards, "三国演义评书") != null;
        });
        TextView card = AppScreens.findText(cards, "三国演义评书");
        ((View) card.getParent()).performClick();
        page = AppScreens.launched(main).setup();
        assertTrue(page.get() instanceof MusicPlayerActivity);
        root = page.get().getWindow().getDecorView();
        AppScreens.awaitText(root, "购买专辑");
        row("三国演义 第2回 张翼德怒鞭督邮").performClick();
        AppScreens.idle(300);
        assertFalse(LocalPlayerManager.peekInstance().isPlaying());
        assertNotNull(AppScreens.findText(shownPopup().getContentView(), "扫码支付"));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onALandscapeTabletAVideoTracksIconPlaysItsVideo() {
        openAlbum(23, "1002");
        VideoPlayerView video = root.findViewById(R.id.videiPlayerView);
        View icon = row("森林童话 勇敢的小刺猬").findViewById(R.id.jaltalor_item_play_video);
        assertFalse(video.isShown());
        assertTrue(icon.isShown());
        icon.performClick();
        // once the video is ready the player shows its length (the stand-in's clip lasts a second)
        AppScreens.awaitShown(video, "/00:01");
    }

    @Test
    public void subscribeWhenSignedInTurnsTheButtonAndTheServerKeepsIt() {
        signIn();
        openAlbum(2, "1003");
        AppScreens.awaitText(root, "订阅");
        root.findViewById(R.id.jaltalor_pad_ll_album_play_subscribe).performClick();
        AppScreens.awaitText(root, "已订阅");
        assertEquals("1", StubServer.lastParams("openapi-jaltalor/subscribe/add_or_delete").get("operation_type"));
        assertEquals("1003", StubServer.lastParams("openapi-jaltalor/subscribe/add_or_delete").get("album_id"));
    }

    @Test
    public void subscribeWithoutLoginOffersTheLoginQrCode() {
        openAlbum(2, "1002"); // not 1003: the stand-in keeps this test's subscription for the next test's user
        AppScreens.awaitText(root, "订阅");
        Map<String, String> before = StubServer.lastParams(QR_STATUS);
        root.findViewById(R.id.jaltalor_pad_ll_album_play_subscribe).performClick();
        AppScreens.await("login popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertNotNull(AppScreens.findText(shownPopup().getContentView(), "手机扫码 安全登录"));
        // scanning the code signs in, and the page then subscribes
        confirmQrLogin(before);
        AppScreens.awaitText(root, "已订阅");
    }

    private static final String QR_STATUS = "login_pay_qrcode/get_qrcode_status";

    /** Signs in the way the login QR code does: the program's login view model, the code confirmed on the phone. */
    private static void signIn() {
        Map<String, String> before = StubServer.lastParams(QR_STATUS);
        new QRCodeViewModel2(RuntimeEnvironment.getApplication()).startLogin();
        confirmQrLogin(before);
    }

    /** Confirms the QR code the program asks about after before, and waits until the program has signed in. */
    private static void confirmQrLogin(Map<String, String> before) {
        AppScreens.await("QR code", () -> StubServer.lastParams(QR_STATUS) != before);
        assertTrue(StubServer.confirmQrLogin(StubServer.lastParams(QR_STATUS).get("sid")));
        AppScreens.await("login", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return UserManager.isLoggedIn();
        });
    }
}
