package com.jaltalor.platform.player.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.jaltalor.platform.pad.provider.PlayerActionBroadcastReceiver;
import com.jaltalor.platform.pad.provider.PlayerContentProvider;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.callback.PlayableListener;
import com.jaltalor.platform.player.audio.core.callback.PlayerEventListener;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.core.local.MediaButtonIntentReceiver;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.JaltalorAudioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A playlist handed to LocalPlayerManager plays through the bound PlayerService, PlayerEngineImpl
 * and SystemTrackPlayer (on Robolectric's MediaPlayer); the controls other apps use reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerChainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ServiceController<PlayerService> service;
    private LocalPlayerManager manager;

    @Before
    public void bindTheRealService() {
        service = Robolectric.buildService(PlayerService.class).create();
        final IBinder stub = service.get().onBind(new Intent(app, PlayerService.class));
        // the manager gets a binder without a local interface, so its calls go through the Proxy and onTransact
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });
        manager = LocalPlayerManager.getInstance(app);
        manager.addListener(new Recorder());
    }

    @After
    public void release() {
        LocalPlayerManager.setInterceptorClass(null);
        manager.release();
        service.destroy();
    }

    @Test
    public void playsTheListAndObeysNextPreviousSeekPauseStop() {
        play(track("1", "One", 0), track("2", "Two", 0), track("3", "Three", 0));
        assertTrue(events.contains("changed One") && events.contains("start"));
        assertTrue(manager.isPlaying());
        assertEquals(60000, manager.getDuration());
        assertEquals(3, manager.getPlaylistSize());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("One", notification.extras.getString(Notification.EXTRA_TITLE));

        manager.playNext();
        idle(500);
        assertEquals("Two", manager.getCurrentPlayable().getTitle());
        assertEquals(1, manager.getCurrentIndex());
        assertTrue(manager.isPlaying());
        assertEquals("Two", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        manager.seekTo(30000);
        idle(100);
        assertTrue(manager.getCurrentPosition() >= 30000);

        manager.pause();
        idle(100);
        assertFalse(manager.isPlaying());
        assertTrue(events.contains("pause"));
        assertEquals("Two", manager.getCurrentPlayable().getTitle());

        manager.playPrevious();
        idle(500);
        assertEquals("One", manager.getCurrentPlayable().getTitle());
        assertTrue(manager.isPlaying());

        manager.stop();
        idle(100);
        assertFalse(manager.isPlaying());
        assertTrue(events.contains("stop"));
    }

    @Test
    public void theSdkFacadeMediaButtonsTheBroadcastReceiverAndTheProviderActOnThePlayer() {
        JaltalorAudioPlayer sdk = JaltalorAudioPlayer.getInstance(app);
        sdk.setPlaylist(new ArrayList<>(Arrays.asList(track("1", "One", 0), track("2", "Two", 0))), "sdk", null);
        sdk.skipTo(0, true);
        idle(500);
        assertTrue(sdk.isPlaying());
        assertEquals("9___sdk", sdk.getPlayListTag());
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        new MediaButtonIntentReceiver().onReceive(app, button);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent command = started.get(started.size() - 1);
        assertEquals("com.jaltalor.player.pause", command.getAction());
        service.withIntent(command).startCommand(0, 1);
        idle(100);
        assertFalse(manager.isPlaying());

        new PlayerActionBroadcastReceiver().onReceive(app, new Intent().putExtra("action", "next"));
        idle(500);
        assertTrue(manager.isPlaying());

        Cursor row = Robolectric.setupContentProvider(PlayerContentProvider.class, "com.miroria.pad.player")
                .query(Uri.parse("content://com.miroria.pad.player/playing"), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("Two", row.getString(row.getColumnIndex("trackName")));
        assertEquals(2, row.getInt(row.getColumnIndex("position")));
        assertEquals(1, row.getInt(row.getColumnIndex("playState")));
        row.close();
        sdk.release();
    }

    @Test
    public void aLockedTrackOrOneTheInterceptorRefusesDoesNotPlay() {
        play(track("9", "Locked", 4097));
        assertTrue(events.contains("error -202002 4097"));
        assertFalse(manager.isPlaying());

        LocalPlayerManager.setInterceptorClass(Refusing.class);
        play(track("5", "Paid", 4096));
        assertTrue(events.contains("error -202002 1"));
        assertFalse(events.contains("start"));
        assertFalse(manager.isPlaying());
    }

    @Test
    public void aRestartedServiceResumesTheSavedTrackAndPosition() {
        Playable second = track("2", "Two", 0);
        second.putExtraLong("TELEVISE_START_TIME", 1234L);
        play(track("1", "One", 0), second);
        manager.playNext();
        idle(500);
        manager.seekTo(30000);
        idle(1500);
        manager.pause();
        String tag = manager.queryCurrentUrl();
        release();

        bindTheRealService();
        manager.resume();
        idle(500);
        assertEquals("Two", manager.getCurrentPlayable().getTitle());
        assertEquals(1234L, manager.getCurrentPlayable().getExtraLong("TELEVISE_START_TIME"));
        assertTrue(manager.isPlaying());
        assertTrue(manager.getCurrentPosition() >= 30000);
        // a track added after the restart keeps the list's tag
        manager.addPlaylist(false, new ArrayList<>(Arrays.asList(track("3", "Three", 0))));
        idle(500);
        assertEquals(tag, manager.queryCurrentUrl());
    }

    private void play(Playable... tracks) {
        manager.play(new ArrayList<>(Arrays.asList(tracks)), new PlayerExtra(null, "test", PlayerExtra.TYPE_CUSTOM_AUDIO));
        manager.playTrack(0);
        idle(500);
    }

    private static Playable track(String id, String title, int type) {
        Playable playable = new Playable();
        playable.setId(id);
        playable.setTitle(title);
        playable.setType(type);
        playable.setUrl("http://127.0.0.1/track" + id + ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playable.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 100));
        return playable;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Refuses every playable with code 1, as the paid-track interceptor does when a track is not bought. */
    public static class Refusing implements PlayableListener {
        @Override
        public void onPlayableChanged(Playable playable, PlayerEventListener listener) {
            listener.onPositionChanged(1);
        }
    }

    private class Recorder implements PlayerListener {
        @Override
        public boolean onTrackStart() {
            events.add("start");
            return true;
        }

        @Override
        public void onTrackChanged(Playable playable, boolean fromUser) {
            events.add("changed " + playable.getTitle());
        }

        @Override
        public void onTrackProgress(int percent, int seconds) {
        }

        @Override
        public void onTrackBuffering(int percent) {
        }

        @Override
        public void onTrackStop() {
            events.add("stop");
        }

        @Override
        public boolean onTrackCompletion() {
            return true;
        }

        @Override
        public void onTrackPause() {
            events.add("pause");
        }

        @Override
        public void onTrackStreamError(int what, int extra) {
            events.add("error " + what + " " + extra);
        }

        @Override
        public void onListCompletion() {
        }
    }
}
