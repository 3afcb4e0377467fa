package com.miroria.app.cloud.pad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.core.local.PlayerService;
import com.jaltalor.platform.sdk.PageEntranceImpl;
import com.jaltalor.platform.user.UserManager;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support for the screens: the stand-in server, the player service bound the way the system binds it (Robolectric
 * binds no service by itself), the program started as a user starts it, and waiting for its background calls.
 */
public final class AppScreens {
    private static String server;
    private static ServiceController<PlayerService> service;

    private AppScreens() {
    }

    /**
     * Starts the stand-in server once and points the app at it; starting an activity the manifest does not declare
     * fails from here on, as on a device.
     */
    public static String server() {
        if (server == null) {
            server = StubServer.start();
        }
        System.setProperty("miroria.server", server);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        return server;
    }

    /** Hands PlayerService's binder to bindService, as the system does for the app's own service. */
    public static void bindPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlayerService.class).create();
        final IBinder stub = service.get().onBind(new Intent(app, PlayerService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });
    }

    /** Starts the program from SplashActivity with consent given, and returns the main activity once it has shown. */
    public static Activity startMain() {
        server();
        bindPlayerService();
        PrivacyManager.getInstance().grant();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the splash shows for a second once consent is stored
        Activity main = launched(splash).setup().get();
        idle(200);
        return main;
    }

    /** Opens a page in JumpProxyActivity through PageEntranceImpl, as the SDK does from another app's activity. */
    public static Activity openPage(int code, String value, String title) {
        server();
        bindPlayerService();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new PageEntranceImpl().jumpProxyActivity(caller, code, value, title);
        return launched(caller).setup().get();
    }

    /** The activity that caller last started, built from its intent (Robolectric only records the start). */
    public static ActivityController<? extends Activity> launched(Activity caller) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends what a test started that outlives its application: the player, the session and the service. */
    public static void tearDown() {
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        // the service first: its stop reaches the player's listeners while the player is still the instance (one that
        // asks for the player after release would make a new one, bound to this test's service, for the next test)
        if (service != null) {
            service.destroy();
            service = null;
        }
        if (manager != null) {
            manager.release();
        }
        UserManager.getInstance().clearUserData();
    }

    /** Runs the main looper while the app's background calls finish, until the condition holds (30 s at most: CI machines are slow). */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the track plays on: its position moves (a track that then fails reports playing for a moment). */
    public static void awaitPlaying(String trackId) {
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        BooleanSupplier playing = () -> manager.isPlaying() && trackId.equals(manager.getCurrentPlayable().getId());
        await("track " + trackId + " playing", playing);
        int from = manager.getCurrentPosition();
        await("track " + trackId + " moving on", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return playing.getAsBoolean() && manager.getCurrentPosition() > from;
        });
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The visible text views under root, in layout order. */
    public static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    /** The first visible text view under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        for (TextView view : texts(root)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Waits until a visible view shows text, and returns it. */
    public static TextView awaitText(View root, String text) {
        await("\"" + text + "\" on screen", () -> findText(root, text) != null);
        return findText(root, text);
    }

    /** Like awaitText, moving the looper clock on meanwhile (delayed results and layout passes run on it). */
    public static TextView awaitShown(View root, String text) {
        await("\"" + text + "\" on screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return findText(root, text) != null;
        });
        return findText(root, text);
    }

    private static void collect(View view, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
