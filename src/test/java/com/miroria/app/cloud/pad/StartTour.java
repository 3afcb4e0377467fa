package com.miroria.app.cloud.pad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;

import com.miroria.pad.R;
import com.miroria.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in server and the program from SplashActivity under Robolectric,
 * goes the way a user would, and prints what each screen shows (its view tree with texts), with a PNG of it in target/tour/.
 * Left out of the test run (see pom.xml); run it with -Dtest=StartTour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    private static final File OUT = new File("target/tour");

    @Test
    public void tour() throws Exception {
        OUT.mkdirs();
        AppScreens.server();
        AppScreens.bindPlayerService();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1 privacy dialog over SplashActivity", privacy.getWindow().getDecorView());

        privacy.findViewById(R.id.tv_ok).performClick();
        Activity main = AppScreens.launched(splash).setup().get();
        View home = main.getWindow().getDecorView();
        TextView album = AppScreens.awaitText(home, "小熊的睡前故事");
        show("2 " + main.getClass().getSimpleName(), home);

        // a user taps an album card, then the second track
        ((View) album.getParent()).performClick();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 100)); // ten minutes: the looper clock runs on while pages load
        ActivityController<? extends Activity> playerPage = AppScreens.launched(main).setup();
        Activity player = playerPage.get();
        View page = player.getWindow().getDecorView();
        View track = AppScreens.awaitText(page, "小熊的睡前故事 第2集");
        while (!(track.getParent() instanceof RecyclerView)) {
            track = (View) track.getParent();
        }
        track.performClick();
        LocalPlayerManager manager = LocalPlayerManager.peekInstance();
        AppScreens.awaitPlaying("100102");
        show("3 " + player.getClass().getSimpleName(), page);
        System.out.println("== now playing: " + manager.getCurrentPlayable().getTitle() + ", at " + manager.getCurrentPosition()
                + " of " + manager.getDuration() + " ms");
        playerPage.pause().stop().destroy();
        AppScreens.tearDown();
    }

    private static void show(String screen, View root) throws Exception {
        System.out.println("== " + screen);
        print(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(OUT, screen.replaceAll("\\W+", "-") + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
