package com.jaltalor.platform.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.jaltalor.platform.MediaSdk;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.pad.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.sdk.SdkMarker;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.viewmodel.user.LoginChecker;
import com.jaltalor.platform.viewmodel.user.LoginRedirect;
import com.jaltalor.platform.viewmodel.user.LoginStateCallback;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The SDK's subscribe calls on the playing album and its login gate, through MediaSdk, the subscribe
 * presenter and the real API against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSubscribeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private LocalPlayerManager manager;

    @Before
    public void bindPlayer() {
        AppScreens.server();
        AppInstance.setApplication(app);
        AppConfig.configure("appKey", "key", "secret", "sn-1", "1.0", 1, app);
        AppScreens.bindPlayerService();
        LocalPlayerManager.setAppContext(app);
        manager = LocalPlayerManager.getInstance(app);
    }

    @After
    public void release() {
        AppScreens.tearDown();
    }

    @Test
    public void subscribeCheckListAndUnsubscribeThePlayingAlbum() throws Exception {
        signIn();
        MediaSdk.checkCurrentAlbumSubscription(new Result());
        await("failure 当前无专辑");

        play("1001");
        MediaSdk.checkCurrentAlbumSubscription(new Result());
        await("success false");
        MediaSdk.subscribeCurrentAlbum(new Result());
        await("success true");
        assertEquals("1", StubServer.lastParams("openapi-jaltalor/subscribe/add_or_delete").get("operation_type"));
        MediaSdk.checkCurrentAlbumSubscription(new Result());
        await("success true");
        MediaSdk.fetchSubscribedAlbums(new SubscribedAlbum.SubscribedAlbumCallback() {
            @Override
            public void onSubscribedAlbumSuccess(List<XmlyAlbum> albums, SdkMarker marker) {
                results.add("albums " + albums.get(0).getAlbumId() + " " + albums.get(0).getAlbumCore().getJumpType() + " " + albums.size());
            }

            @Override
            public void onSubscribedAlbumFailure(Exception reason) {
                results.add("failure " + reason.getMessage());
            }
        });
        await("albums 1001 4097 1");

        MediaSdk.unsubscribeCurrentAlbum(new Result());
        await("success false");
        assertEquals("0", StubServer.lastParams("openapi-jaltalor/subscribe/add_or_delete").get("operation_type"));
        MediaSdk.checkCurrentAlbumSubscription(new Result());
        await("success false");
        // a kind of album that cannot be subscribed is refused before any request
        new AlbumSubscriber().subscribe(new AlbumCore("1001", 8193), new Result());
        await("failure 不支持的订阅类型！");
    }

    @Test
    public void loginCheckRunsTheJumpWhenSignedInAndRedirectsWhenNot() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Runnable jump = () -> results.add("jump");
        UserManager.getInstance().clearUserData();
        LoginChecker.check(new LoginStateCallback(jump, new LoginRedirect(activity)), null);
        Intent loginPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpProxyActivity.class.getName(), loginPage.getComponent().getClassName());
        assertEquals(10004, loginPage.getIntExtra("morejumpType", 0));
        assertEquals(Collections.emptyList(), results);

        signIn();
        LoginChecker.check(new LoginStateCallback(jump, new LoginRedirect(activity)), null);
        assertEquals(Collections.singletonList("jump"), results);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Signs in through the stand-in's QR login and keeps the token as the app does. */
    private void signIn() throws Exception {
        String sid = JsonParser.parseString(call("elderly-os-login-api/api/login_pay_qrcode/create_qrcode", "action=login"))
                .getAsJsonObject().getAsJsonObject("data").get("sid").getAsString();
        StubServer.confirmQrLogin(sid);
        String login = JsonParser.parseString(call("elderly-os-login-api/api/login_pay_qrcode/get_qrcode_status?sid=" + sid, null))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("cmd_data").get("user_login").getAsString();
        AccessToken token = new AccessToken();
        token.setAccessToken(JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString());
        token.setUid(String.valueOf(StubServer.TEST_UID));
        token.setExpireTime(System.currentTimeMillis() + 3600_000L);
        UserManager.getInstance().setAccessToken(token);
    }

    private void play(String albumId) {
        Playable playable = new Playable();
        playable.setId(albumId + "01");
        playable.setAlbumId(albumId);
        playable.setTitle("track");
        playable.setUrl("http://127.0.0.1/track" + albumId + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playable.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 100));
        List<Playable> list = new ArrayList<>();
        list.add(playable);
        manager.play(list, new PlayerExtra(null, "test", PlayerExtra.TYPE_CUSTOM_AUDIO));
        manager.playTrack(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits (on the main looper, where the results arrive) for the next result and checks it. */
    private void await(String expected) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, results.isEmpty() ? null : results.remove(0));
        assertNull(results.isEmpty() ? null : results.get(0));
    }

    private static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppScreens.server() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    private class Result implements SubscribedAlbum.SubscribeCallback {
        @Override
        public void onSuccess(boolean subscribed) {
            results.add("success " + subscribed);
        }

        @Override
        public void onFailure(Exception reason) {
            results.add("failure " + reason.getMessage());
        }
    }
}
