package com.miroria.app.cloud.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.jaltalor.platform.http.bean.xiaoyaos.NluEntity;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher;
import com.jaltalor.platform.xiaoyaos.NluEntrance;
import com.jaltalor.platform.xiaoyaos.PlayerFacade;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;
import com.jaltalor.platform.xiaoyaos.entity.PlayItemInfo;
import com.jaltalor.platform.xiaoyaos.util.CloseableRegistry;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Links from other apps through SchemeInterceptActivity (and its parent NluInterceptActivity) against the stand-in
 * server: search and play, built-in commands, a phrase recognised by the NLU stand-in, and the fall-through cases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class VoiceEntryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<PlayerService> service;
    private LocalPlayerManager manager;

    /** XiaoyaOsServiceImpl is not in the build yet (see the report); the NLU request needs only its settings. */
    public static class NluSettings implements XiaoyaOsService {
        public String getToken() { return "key"; }
        public String getUid() { return "secret"; }
        public String getAppId() { return "sn"; }
        public String getDeviceId() { return "device"; }
        public String getChannel() { return "1.0"; }
        public void playAlbum(String a, Context c, CloseableRegistry r, ActionCallback cb) { }
        public void playTracks(String a, Context c, CloseableRegistry r, ActionCallback cb) { }
        public void playTrackPage(String a, String s, PlayItemInfo i, Context c, CloseableRegistry r, ActionCallback cb) { }
        public void playSchedule(String t, long a, long b, String p, Context c, CloseableRegistry r, ActionCallback cb) { }
        public void login(Context c, CloseableRegistry r, ActionCallback cb) { }
        public void subscribeAlbum(String a, CloseableRegistry r, ActionCallback cb) { }
        public void unsubscribeAlbum(String a, CloseableRegistry r, ActionCallback cb) { }
        public boolean handleNlu(Context c, NluEntity.Nlu n, NluEntity.Response r) { return false; }
        public boolean handleIntent(Context c, String i) { return false; }
        public boolean handleAction(Context c, String a) { return false; }
    }

    @Before
    public void setUp() {
        System.setProperty("miroria.server", StubServer.start());
        NluDispatcher.setXiaoyaOsClass(NluSettings.class);
        NluDispatcher.setNluClass(PlayerFacade.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        service = Robolectric.buildService(PlayerService.class).create();
        final IBinder stub = service.get().onBind(new Intent(app, PlayerService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });
        manager = LocalPlayerManager.getInstance(app);
        PrivacyManager.getInstance().grant();
    }

    @After
    public void tearDown() {
        manager.release();
        service.destroy();
        System.setProperty("miroria.server", "http://127.0.0.1:9/");
    }

    /** Starts the link and runs the main looper until the page has finished. */
    private static Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ActivityController<SchemeInterceptActivity> page = Robolectric.buildActivity(SchemeInterceptActivity.class, intent).setup();
        for (int i = 0; i < 500 && !page.get().isFinishing(); i++) {
            idle(20);
        }
        assertTrue(link, page.get().isFinishing());
        idle(300);
        return page.get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void searchPlaysTheFirstResultOrAnswers404() {
        Activity page = open("miroria://wireless/search?keyword=小熊的睡前故事");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(200, shadowOf(page).getResultIntent().getIntExtra("resultCode", 0));
        // the album outplays its tracks, so its first page is played from the start
        assertEquals("1001", manager.getCurrentPlayable().getAlbumId());
        assertEquals(0, manager.getCurrentIndex());
        assertTrue(manager.isPlaying());
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(PadMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("openMusicPlayActivity", false));

        page = open("miroria://wireless/search?keyword=没有这样的节目");
        assertEquals(404, shadowOf(page).getResultIntent().getIntExtra("resultCode", 0));
        assertEquals("搜索结果为空", shadowOf(page).getResultIntent().getStringExtra("errorMessage"));
    }

    @Test
    public void recognizeRunsBuiltInCommandsAndAsksTheNluServerForOtherPhrases() {
        open("miroria://wireless/search?keyword=小熊的睡前故事");
        Activity page = open("miroria://wireless/recognize?keyword=下一首");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        idle(300);
        assertEquals(1, manager.getCurrentIndex());
        assertTrue(manager.isPlaying());

        page = open("miroria://wireless/recognize?keyword=请帮我暂停一下");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("请帮我暂停一下", StubServer.lastParams("api/v2/text/ask").get("text"));
        assertFalse(manager.isPlaying());

        // the SDK's entrance (loaded by name) asks the same server; at the stream's maximum the reply says so
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(10);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        final List<String> speech = new ArrayList<>();
        NluEntrance.NluEntranceHolder.INSTANCE.start(app, "大声一点", (NluCallback) Proxy.newProxyInstance(
                NluCallback.class.getClassLoader(), new Class<?>[]{NluCallback.class}, (proxy, method, args) -> {
                    speech.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        for (int i = 0; i < 250 && !speech.contains("onCompleted"); i++) {
            idle(20);
        }
        assertTrue(speech.toString(), speech.contains("onSpeech 音量已经达到最大值"));
    }

    @Test
    public void anEmptyKeywordFallsThroughAndNoConsentLeadsToTheSplash() {
        Activity page = open("miroria://wireless/search?keyword=");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("没有识别到意图", shadowOf(page).getResultIntent().getStringExtra("message"));
        assertNull(StubServer.lastParams("openapi-jaltalor/search/all"));

        page = open("miroria://wireless/recognize?keyword=");
        assertEquals("没有识别到意图", shadowOf(page).getResultIntent().getStringExtra("message"));

        PrivacyManager.getInstance().deny();
        page = open("miroria://wireless/search?keyword=小熊的睡前故事");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(manager.getCurrentPlayable());
    }
}
