package com.jaltalor.platform.pad.ui.fragment;

import static com.miroria.app.cloud.pad.AppScreens.await;
import static com.miroria.app.cloud.pad.AppScreens.awaitText;
import static com.miroria.app.cloud.pad.AppScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.database.player.entity.PlayHistory;
import com.jaltalor.platform.http.client.StatisticsUploadHelper;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.GsonHelper;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

/**
 * The user's lists (subscriptions 10090, history 10091, bought 10092) opened in JumpProxyActivity as the SDK opens
 * them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    @After
    public void tearDown() {
        AppScreens.tearDown();
    }

    @Test
    public void historyShowsUploadedPlaysAndClearingEmptiesIt() throws Exception {
        String token = signIn();
        PlayHistory played = new PlayHistory();
        played.content_type = 1;
        played.album_id = "1002";
        played.track_id = "100201";
        played.break_second = 30;
        played.play_begin_at = System.currentTimeMillis() - 60_000L;
        played.play_end_at = System.currentTimeMillis();
        final boolean[] uploaded = {false};
        StatisticsUploadHelper.uploadPlayHistory(token, GsonHelper.toJson(Collections.singletonList(played)),
                new StatisticsUploadHelper.UploadCallback() {
                    public void onSuccess() {
                        uploaded[0] = true;
                    }

                    public void onFailure(boolean retry, String msg) {
                    }
                });
        await("history upload", () -> uploaded[0]);

        Activity page = AppScreens.openPage(10091, null, "收听历史");
        View root = page.getWindow().getDecorView();
        awaitText(root, "森林童话故事").getText();
        findText(root, "清空").performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        confirm.getContentView().findViewById(R.id.jaltalor_pad_dialog_tv_confirm).performClick();
        awaitText(root, "暂未收听任何内容哦~");
        assertNull(findText(root, "森林童话故事"));
        assertEquals("1002", JsonParser.parseString(StubServer.lastParams("openapi-jaltalor/play_history/batch_delete")
                .get("play_history_records")).getAsJsonArray().get(0).getAsJsonObject().get("album_id").getAsString());
    }

    @Test
    public void subscriptionsShowASubscribedAlbumThatOpensTheAlbumPage() throws Exception {
        String token = signIn();
        call("openapi-jaltalor/subscribe/add_or_delete", "album_id=1004&operation_type=1&access_token=" + token);

        Activity page = AppScreens.openPage(10090, null, "已订阅");
        View root = page.getWindow().getDecorView();
        itemOf(awaitText(root, "轻音乐午后时光")).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("morejumpType", 0));
        assertEquals("1004", opened.getStringExtra("albumId"));
    }

    @Test
    public void boughtIsEmptyForAnUnpaidUserAndOffersGuessLikeAlbums() throws Exception {
        signIn();
        Activity page = AppScreens.openPage(10092, null, "已购");
        View root = page.getWindow().getDecorView();
        awaitText(root, "暂无购买内容哦~");
        // guess-like is category 6 only or else the default list (category 1 stories), the stand-in's album 1009
        AppScreens.awaitShown(root, "成语小课堂");
        itemOf(findText(root, "成语小课堂")).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1009", opened.getStringExtra("albumId"));
    }

    /** The list item (the recycler view's child) holding the view. */
    static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Signs in through the stand-in's QR login and keeps the token as the app does; returns the access token. */
    static String signIn() throws Exception {
        AppScreens.server();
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
        return token.getAccessToken();
    }

    private static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppScreens.server() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
