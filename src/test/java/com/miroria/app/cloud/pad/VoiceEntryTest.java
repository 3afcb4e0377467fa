package com.miroria.app.cloud.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluEntrance;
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
    private LocalPlayerManager manager;

    @Before
    public void setUp() {
        System.setProperty("miroria.server", StubServer.start());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        AppScreens.bindPlayerService();
        manager = LocalPlayerManager.getInstance(app);
        PrivacyManager.getInstance().grant();
    }

    @After
    public void tearDown() {
        AppScreens.tearDown();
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
        ActivityController<? extends Activity> main = AppScreens.launched(page);
        assertTrue(main.get() instanceof PadMainActivity);
        assertTrue(main.getIntent().getBooleanExtra("openMusicPlayActivity", false));
        // the main activity opens the player page of what plays
        Intent player = shadowOf(main.setup().get()).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());

        page = open("miroria://wireless/search?keyword=没有这样的节目");
        assertEquals(404, shadowOf(page).getResultIntent().getIntExtra("resultCode", 0));
        assertEquals("搜索结果为空", shadowOf(page).getResultIntent().getStringExtra("errorMessage"));
    }

    @Test
    public void playAlbumLinkOpensTheAlbumPage() {
        Activity link = open("miroria://wireless/play?albumId=1001");
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        Activity page = AppScreens.launched(link).setup().get();
        assertTrue(page instanceof MusicPlayerActivity);
        AppScreens.awaitText(page.getWindow().getDecorView(), "专辑:小熊的睡前故事");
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
