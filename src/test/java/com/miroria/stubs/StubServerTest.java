package com.miroria.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The stand-in server's own rules: paging, search matching, sign-in, subscriptions, billing and licence. */
public class StubServerTest {
    private static String base;

    @BeforeClass
    public static void startServer() {
        base = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void pagesAlbumTracksInBothOrders() throws IOException {
        JsonObject asc = get("elderly-os-api/openapi-jaltalor/albums/browse?album_id=1001&sort=asc&page=3&count=10");
        assertEquals(3, asc.get("total_page").getAsInt());
        assertEquals(6, asc.getAsJsonArray("tracks").size());
        assertEquals(100121, asc.getAsJsonArray("tracks").get(0).getAsJsonObject().get("id").getAsLong());
        JsonObject desc = get("openapi-jaltalor/albums/browse?album_id=1001&sort=desc&page=1&count=10");
        assertEquals(100126, desc.getAsJsonArray("tracks").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(0, get("openapi-jaltalor/albums/browse?album_id=1001&page=4&count=10").getAsJsonArray("tracks").size());
        assertEquals(400, status("openapi-jaltalor/albums/browse?album_id=1008&page=1&count=10", null));
    }

    @Test
    public void searchMatchesTitlesAndLeavesOutPaidWhenAsked() throws IOException {
        JsonObject all = get("openapi-jaltalor/search/all?q=%E8%A5%BF%E6%B8%B8&page=1&count=30&contains_paid=true");
        assertEquals(1, all.getAsJsonObject("album_list").get("total_count").getAsInt());
        JsonObject free = get("openapi-jaltalor/search/all?q=%E8%A5%BF%E6%B8%B8&page=1&count=30&contains_paid=false");
        assertEquals(0, free.getAsJsonObject("album_list").get("total_count").getAsInt());
        assertEquals(26, get("openapi-jaltalor/v2/search/tracks?title=%E5%B0%8F%E7%86%8A&page=1").get("total_count").getAsInt());
    }

    @Test
    public void signInNeedsTheTestCodeAndQrNeedsConfirming() throws IOException {
        assertEquals(1001, post("mobile/sms/v3/send", "mobile=13900000000").get("ret").getAsInt());
        String encoded = Base64.getEncoder().encodeToString(StubServer.TEST_PHONE.getBytes(StandardCharsets.UTF_8));
        assertEquals(0, post("mobile/sms/v3/send", "mobile=" + URLEncoder.encode(encoded, "UTF-8")).get("ret").getAsInt());
        assertEquals(1002, post("mobile/sms/v2/verify", "mobile=" + StubServer.TEST_PHONE + "&code=000000").get("ret").getAsInt());
        String key = post("mobile/sms/v2/verify", "mobile=" + StubServer.TEST_PHONE + "&code=" + StubServer.TEST_CODE).get("bizKey").getAsString();
        assertEquals(StubServer.TEST_UID, post("mobile/login/quick/v2", "mobile=" + StubServer.TEST_PHONE + "&smsKey=" + key).get("uid").getAsLong());

        String sid = post("elderly-os-login-api/api/login_pay_qrcode/create_qrcode", "action=login").getAsJsonObject("data").get("sid").getAsString();
        assertTrue(get("elderly-os-login-api/api/login_pay_qrcode/get_qrcode_status?sid=" + sid).getAsJsonObject("data").get("cmd_data").isJsonNull());
        assertTrue(StubServer.confirmQrLogin(sid));
        assertFalse(get("elderly-os-login-api/api/login_pay_qrcode/get_qrcode_status?sid=" + sid).getAsJsonObject("data").get("cmd_data").isJsonNull());
    }

    @Test
    public void subscriptionRoundTripNeedsAUserToken() throws IOException {
        assertEquals(401, status("openapi-jaltalor/v2/subscribe/is_subscribed", "ids=1001&access_token=nope"));
        String token = loginToken();
        post("openapi-jaltalor/subscribe/add_or_delete", "operation_type=1&album_id=1002&access_token=" + token);
        post("openapi-jaltalor/subscribe/add_or_delete", "operation_type=1&album_id=1001&access_token=" + token);
        JsonObject state = post("openapi-jaltalor/v2/subscribe/is_subscribed", "ids=1001,1003&access_token=" + token);
        assertTrue(state.get("1001").getAsBoolean());
        assertFalse(state.get("1003").getAsBoolean());
        JsonObject first = get("openapi-jaltalor/v2/subscribe/get_albums_by_uid?timeline=0&offset=1&access_token=" + token);
        assertEquals(1001, first.getAsJsonArray("subscribe_albums").get(0).getAsJsonObject().get("id").getAsLong());
        long cursor = first.getAsJsonArray("subscribe_albums").get(0).getAsJsonObject().get("updated_at").getAsLong();
        JsonObject next = get("openapi-jaltalor/v2/subscribe/get_albums_by_uid?offset=1&timeline=" + cursor + "&access_token=" + token);
        assertEquals(1002, next.getAsJsonArray("subscribe_albums").get(0).getAsJsonObject().get("id").getAsLong());
        post("openapi-jaltalor/subscribe/add_or_delete", "operation_type=0&album_id=1001&access_token=" + token);
        assertFalse(post("openapi-jaltalor/v2/subscribe/is_subscribed", "ids=1001&access_token=" + token).get("1001").getAsBoolean());
    }

    @Test
    public void billingAnswersUnpaidUntilATestBuys() throws IOException {
        String token = loginToken();
        assertFalse(call("openapi-jaltalor/open_pay/album_bought_status?ids=1005&access_token=" + token, null).getAsJsonArray().get(0)
                .getAsJsonObject().get("has_bought").getAsBoolean());
        assertEquals(403, status("openapi-jaltalor/open_pay/get_play_info?track_id=100502&access_token=" + token, null));
        JsonObject trial = call("openapi-jaltalor/open_pay/batch_get_paid_tracks?ids=100501", null).getAsJsonArray().get(0).getAsJsonObject();
        assertFalse(trial.get("is_authorized").getAsBoolean()); // the app reads the flag as "bought"
        assertFalse(trial.get("play_url_64").isJsonNull());
        TestPurchases.setAlbumBought("1005");
        assertEquals(200, status("openapi-jaltalor/open_pay/get_play_info?track_id=100502&access_token=" + token, null));
        assertTrue(get("business-user-subscription-mobile-web/userSubscription/findByDomainUserIdGroupId?domain=1&userId=1&groupId=VIP").getAsJsonObject("data").get("statusId").isJsonNull());
    }

    @Test
    public void licenceCheckRefuses() throws IOException {
        JsonObject state = get("xyApp/api/sdk/validate?param=x");
        assertEquals(10001, state.get("code").getAsInt());
    }

    private static String loginToken() throws IOException {
        String sid = post("elderly-os-login-api/api/login_pay_qrcode/create_qrcode", "action=login").getAsJsonObject("data").get("sid").getAsString();
        StubServer.confirmQrLogin(sid);
        String login = get("elderly-os-login-api/api/login_pay_qrcode/get_qrcode_status?sid=" + sid).getAsJsonObject("data")
                .getAsJsonObject("cmd_data").get("user_login").getAsString();
        return JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString();
    }

    private static JsonObject get(String path) throws IOException {
        return call(path, null).getAsJsonObject();
    }

    private static JsonObject post(String path, String form) throws IOException {
        return call(path, form).getAsJsonObject();
    }

    private static int status(String path, String form) throws IOException {
        return open(path, form).getResponseCode();
    }

    private static JsonElement call(String path, String form) throws IOException {
        HttpURLConnection c = open(path, form);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static HttpURLConnection open(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
