/*
 * Stand-in for the platform's servers, which can't be had here: the API base URL of ApiFactory.Services, the absolute
 * URLs of the API interfaces, the login/QR host, the passport (SMS) host and its risk check, the NLU host, the
 * VIP-subscription host and the licence-check host. It is not part of the app. Every request is routed by the end of
 * its path, so any origin the system property miroria.server gives the app lands here. It answers only the endpoints
 * the app's jobs call, from stubs/data/stub-data.json, and computes paging, search matching, subscriptions and play
 * history from that data and from what it was sent. Sign-in accepts TEST_PHONE with TEST_CODE only and confirms a QR
 * login only when told to (confirmQrLogin or POST /stub/confirm_qr_login). Billing always answers unpaid: nothing here
 * adds to the bought set; only test code may (src/test's TestPurchases). The licence check always refuses. Every
 * image (QR codes, avatars, covers) is one plain opaque grey 64x64 PNG made here.
 */
package com.miroria.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class StubServer {

    /** The only phone number and SMS code the sign-in stand-in accepts. */
    public static final String TEST_PHONE = "13800138000";
    public static final String TEST_CODE = "123456";
    /** The user every sign-in (SMS or QR) logs in as. */
    public static final long TEST_UID = 20001L;
    public static final String TEST_NICKNAME = "测试用户";
    /** The error text of a missing, unknown or expired access token. */
    public static final String TOKEN_ERROR = "access_token is invalid or expired";

    private static final byte[] PLACEHOLDER_PNG = placeholderPng();
    static volatile StubServer current;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final String baseUrl;
    final JsonObject data;
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    private final AtomicLong counter = new AtomicLong(System.currentTimeMillis());
    // server state: tokens -> uid, subscriptions and play history per uid, QR sessions, SMS keys, bought albums
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> passportTokens = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Long>> subscriptions = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, JsonObject>> history = new ConcurrentHashMap<>();
    private final Map<String, String[]> qrSessions = new ConcurrentHashMap<>();
    private final Set<String> smsSent = ConcurrentHashMap.newKeySet();
    private final Map<String, String> smsKeys = new ConcurrentHashMap<>();
    final Set<String> bought = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    private volatile String lastQrSid;

    interface Route {
        Object answer(Map<String, String> p) throws IOException;
    }

    /** A refused call: the HTTP status and the error text sent back as the body. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Starts a server (with fresh state) on a free loopback port and returns its base URL, {@code http://127.0.0.1:PORT/}.
     * A server started before is stopped.
     */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        stop();
        try {
            current = new StubServer(port);
            return current.baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (current != null) {
            current.server.stop(0);
            current = null;
        }
    }

    /** Confirms the QR login of session sid (null: the latest one created), as the user's phone would. */
    public static boolean confirmQrLogin(String sid) {
        return current.confirm(sid);
    }

    /** The parameters (query, form or JSON body) of the last call of a route, e.g. "api/app/getChannelList". */
    public static Map<String, String> lastParams(String route) {
        return current.lastParams.get(route);
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server at " + url + " (set -Dmiroria.server=" + url + ")");
        Thread.currentThread().join();
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        }
        data = JsonParser.parseString(text.replace("{server}", baseUrl)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            albums.put(str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("tracks")) {
            tracks.put(str(e, "id"), e.getAsJsonObject());
        }
        routes();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // platform home shell
        routes.put("api/app/getChannelList", p -> platform(withList(data.getAsJsonObject("app"), "list", data.get("channels"))));
        routes.put("api/app/getChannelTop", this::channelTop);
        routes.put("api/app/getChannelCardPage", p -> platform(obj("page", page(filter(data.getAsJsonArray("cards"),
                "channelId", p.get("id")), p, "pageNo", "pageSize", "list", true))));
        routes.put("api/app/getFmByAppKey", p -> obj("code", 10000, "msg", "success", "data", data.get("fm_channels")));
        routes.put("api/app/getLocationByIpFromLocal", p -> platform(data.get("location")));
        for (String click : new String[]{"api/app/recordBannerClick", "api/app/recordCardClick",
                "api/app/recordNavigationClick", "api/dataStatistics/recordDynamicPageView"}) {
            routes.put(click, p -> obj("code", 10000, "msg", "success"));
        }
        // platform resources (subjects, album lists by category)
        routes.put("api/resource/getAlbumListByCategoryId", p -> platform(obj("page", page(subjectAlbums(
                albumsWhere(a -> str(a, "category_id").equals(p.get("originCategoryId")))), p, "pageNo", "pageSize", "list", true))));
        routes.put("api/resource/getSubjectCategory", p -> platform(obj("page", page(subjectsOf(p.get("categoryId")),
                p, "pageNo", "pageSize", "list", true))));
        routes.put("api/resource/getSubject", this::subject);
        // FM radio
        routes.put("api/jaltalor/live/provinces", p -> platform(obj("result", data.get("provinces"))));
        routes.put("api/jaltalor/live/cities", p -> platform(obj("result", filter(data.getAsJsonArray("cities"),
                "province_code", p.get("provinceCode")))));
        routes.put("api/jaltalor/live/radio_categories", p -> platform(obj("result", data.get("radio_categories"))));
        routes.put("api/jaltalor/live/get_radios_by_category", p -> platform(obj("result", page(filter(
                data.getAsJsonArray("radios"), "radio_category_id", p.get("radioCategoryId")), p, "page", "count", "radios", false))));
        routes.put("api/jaltalor/live/get_radios_by_city", p -> platform(obj("result", page(filter(
                data.getAsJsonArray("radios"), "city_code", p.get("cityCode")), p, "page", "count", "radios", false))));
        routes.put("api/jaltalor/live/schedules", p -> platform(obj("result", schedules(radio(p.get("radioId"))))));
        routes.put("api/jaltalor/live/get_playing_program", this::playingProgram);
        // VIP, billing (always unpaid)
        routes.put("api/xm/membership/list", p -> obj("ret", 1, "msg", "success", "info", obj("membership_infos", data.get("memberships"))));
        routes.put("openapi-jaltalor/config/getFindAllConfig", p -> platform(obj("h5Componet", data.get("vip_banners"))));
        routes.put("openapi-jaltalor/subscriptionPay/findUserIntroductory", p -> obj("code", 1, "msg", "success", "data", null));
        routes.put("userSubscription/findByDomainUserIdGroupId", p -> obj("ret", 0, "msg", "success", "data",
                obj("domain", longOf(p.get("domain")), "userId", longOf(p.get("userId")), "groupId", p.get("groupId"), "statusId", null)));
        routes.put("openapi-jaltalor/open_pay/album_bought_status", p -> boughtStatus(p, false));
        routes.put("openapi-jaltalor/open_pay/track_bought_status", p -> boughtStatus(p, true));
        routes.put("openapi-jaltalor/open_pay/get_bought_albums", p -> {
            user(p);
            return albumsWhere(a -> bought.contains(str(a, "id")));
        });
        routes.put("openapi-jaltalor/open_pay/batch_get_paid_albums", p -> albumsById(p.get("ids")));
        routes.put("openapi-jaltalor/open_pay/batch_get_paid_tracks", p -> tracksById(p.get("ids")));
        routes.put("openapi-jaltalor/open_pay/browse_paid_album_tracks_v2", p -> trackPage(p.get("album_id"), p));
        routes.put("openapi-jaltalor/open_pay/get_play_info", this::playInfo);
        routes.put("openapi-jaltalor/open_pay/get_video_play_info", this::videoPlayInfo);
        // albums and tracks
        routes.put("openapi-jaltalor/albums/browse", p -> trackPage(p.get("album_id"), p));
        routes.put("openapi-jaltalor/tracks/get_last_play_tracks", this::lastPlayTracks);
        routes.put("openapi-jaltalor/albums/get_batch", p -> albumsById(p.get("ids")));
        routes.put("openapi-jaltalor/tracks/get_batch", p -> tracksById(p.get("ids")));
        routes.put("openapi-jaltalor/v2/albums/guess_like", p -> {
            List<JsonObject> list = albumsWhere(a -> bool(p.get("contains_paid")) || !a.get("is_paid").getAsBoolean());
            list.sort(Comparator.comparingLong((JsonObject a) -> a.get("play_count").getAsLong()).reversed());
            return list.subList(0, Math.min(list.size(), intOf(p.get("like_count"), 10)));
        });
        routes.put("openapi-jaltalor/metadata/albums", p -> albumPage(albumsWhere(a -> str(a, "category_id").equals(p.get("category_id"))
                && hasAll(a.getAsJsonArray("metadata"), p.get("metadata_attributes"))
                && (bool(p.get("contains_paid")) || !a.get("is_paid").getAsBoolean())), p));
        routes.put("openapi-jaltalor/v2/albums/list", p -> albumPage(albumsWhere(a -> str(a, "category_id").equals(p.get("category_id"))
                && (empty(p.get("tag_name")) || ("," + str(a, "tags") + ",").contains("," + p.get("tag_name") + ","))
                && (bool(p.get("contains_paid")) || !a.get("is_paid").getAsBoolean())), p));
        routes.put("openapi-jaltalor/v2/columns/browse", this::columns);
        routes.put("openapi-jaltalor/one_click_listen/get_next_track", this::nextTrack);
        routes.put("bff/categories/list/filter", p -> data.get("categories"));
        routes.put("bff/v2/tags/list/filter", p -> {
            JsonArray out = new JsonArray();
            JsonElement names = data.getAsJsonObject("tags").get(p.getOrDefault("category_id", ""));
            for (JsonElement n : names == null ? new JsonArray() : names.getAsJsonArray()) {
                out.add(obj("tag_name", n.getAsString()));
            }
            return out;
        });
        // search
        routes.put("openapi-jaltalor/search/hot_words", p -> {
            JsonArray out = new JsonArray();
            JsonArray words = data.getAsJsonArray("hot_words");
            for (int i = 0; i < Math.min(words.size(), intOf(p.get("top"), 10)); i++) {
                out.add(obj("search_word", words.get(i).getAsString(), "degree", words.size() - i, "count", 1000 * (words.size() - i)));
            }
            return out;
        });
        routes.put("openapi-jaltalor/search/suggest_words", this::suggest);
        routes.put("openapi-jaltalor/search/all", p -> obj("album_list", albumPage(albumsWhere(a -> matches(a, "album_title", p.get("q"))
                && (bool(p.get("contains_paid")) || !a.get("is_paid").getAsBoolean())), p)));
        routes.put("openapi-jaltalor/v2/search/tracks", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : listedTracks()) {
                if (matches(t, "track_title", p.get("title"))) {
                    found.add(fullTrack(t));
                }
            }
            return paged(found, p, "tracks");
        });
        // user: profile, tokens, subscriptions, play history
        routes.put("openapi-jaltalor/profile/user_info", p -> profile(user(p)));
        routes.put("openapi-jaltalor/oauth2/v2/authorize", p -> {
            Long uid = passportTokens.get(p.getOrDefault("token", ""));
            if (uid == null || !String.valueOf(uid).equals(p.get("uid"))) {
                throw tokenRefusal();
            }
            return issueTokens(uid);
        });
        routes.put("openapi-jaltalor/oauth2/refresh_token", p -> {
            Long uid = refreshTokens.get(p.getOrDefault("refresh_token", ""));
            if (uid == null) {
                throw tokenRefusal();
            }
            return issueTokens(uid);
        });
        routes.put("openapi-jaltalor/oauth2/secure_access_token", p -> {
            String token = "dev-" + counter.incrementAndGet();
            accessTokens.put(token, 0L);
            return obj("access_token", token, "expires_in", 7200);
        });
        routes.put("openapi-jaltalor/subscribe/add_or_delete", this::subscribe);
        routes.put("openapi-jaltalor/v2/subscribe/is_subscribed", p -> {
            Map<String, Long> subs = subscriptionsOf(user(p));
            JsonObject out = new JsonObject();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    out.addProperty(id.trim(), subs.containsKey(id.trim()));
                }
            }
            return out;
        });
        routes.put("openapi-jaltalor/v2/subscribe/get_albums_by_uid", this::subscribedAlbums);
        routes.put("openapi-jaltalor/play_history/batch_upload", this::uploadHistory);
        routes.put("openapi-jaltalor/play_history/batch_delete", this::deleteHistory);
        routes.put("openapi-jaltalor/play_history/get_by_uid", this::historyOf);
        routes.put("openapi-jaltalor/openapi-collector-app/track_batch_records", p -> obj("code", 0, "msg", "success"));
        // login host: QR login / pay QR, logout
        routes.put("login_pay_qrcode/create_qrcode", this::createQrcode);
        routes.put("login_pay_qrcode/get_qrcode_status", this::qrcodeStatus);
        routes.put("distributed_login_info/logout", p -> obj("ret", 0, "msg", "success"));
        routes.put("stub/confirm_qr_login", p -> obj("ret", confirm(p.get("sid")) ? 0 : -1));
        // passport host: SMS sign-in; password and app-auth sign-in are refused
        routes.put("mobile/nonce", p -> obj("ret", 0, "nonce", "n" + counter.incrementAndGet()));
        routes.put("mobile/sms/v3/send", p -> {
            if (!TEST_PHONE.equals(mobileOf(p))) {
                return obj("ret", 1001, "msg", "手机号未注册");
            }
            smsSent.add(mobileOf(p));
            return obj("ret", 0, "msg", "success");
        });
        routes.put("mobile/sms/v2/verify", p -> {
            if (!smsSent.contains(mobileOf(p)) || !TEST_CODE.equals(p.get("code"))) {
                return obj("ret", 1002, "msg", "验证码错误");
            }
            String key = "sms-" + counter.incrementAndGet();
            smsKeys.put(key, mobileOf(p));
            return obj("ret", 0, "msg", "success", "bizKey", key);
        });
        routes.put("mobile/login/quick/v2", p -> {
            String mobile = smsKeys.remove(p.getOrDefault("smsKey", ""));
            if (mobile == null || !mobile.equals(mobileOf(p))) {
                return obj("ret", 1003, "msg", "登录失败");
            }
            String token = "pp-" + counter.incrementAndGet();
            passportTokens.put(token, TEST_UID);
            String logo = baseUrl + "img/user.png";
            return obj("ret", 0, "msg", "success", "uid", TEST_UID, "token", token, "mNickname", TEST_NICKNAME,
                    "mobileMask", TEST_PHONE.substring(0, 3) + "****" + TEST_PHONE.substring(7), "mMobileLargeLogo", logo,
                    "mMobileMiddleLogo", logo, "mMobileSmallLogo", logo, "isVip", false, "vipStatus", 0, "vipLevel", 0);
        });
        // risk host: the slide-captcha check asks for no captcha and hands a token (the SMS code stays the check)
        routes.put("captcha-web/check/slide/get", p -> obj("needCaptcha", false, "token", "risk-" + counter.incrementAndGet()));
        routes.put("mobile/login/pwd/v3", p -> obj("ret", 1004, "msg", "密码登录不可用"));
        routes.put("mobile/app/auth/login", p -> obj("ret", 1004, "msg", "授权登录不可用"));
        // NLU host, licence host
        routes.put("api/v2/text/ask", this::nlu);
        routes.put("xyApp/api/sdk/validate", p -> obj("code", 10001, "msg", "licence refused", "enableState", 0));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.contains("/img/")) {
                send(ex, 200, "image/png", PLACEHOLDER_PNG);
                return;
            }
            if (path.contains("/audio/")) {
                send(ex, 200, "audio/wav", silentWav());
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseForm(body, params);
            }
            String key = routeOf(path);
            if (key == null) {
                throw new Refusal(404, "no such endpoint: " + path);
            }
            lastParams.put(key, params);
            Object answer = routes.get(key).answer(params);
            if (answer instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, answer);
            }
        } catch (Refusal r) {
            send(ex, r.status, "text/plain; charset=utf-8", r.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The route whose key ends the path (the longest such key), or null. */
    private String routeOf(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if ((path.endsWith("/" + key) || path.contains("/" + key + "/")) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    private void send(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid opaque grey (#808080) square, 64 px a side: it shows on the light and on the dark pages. */
    private static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0x808080);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        int n = 8000;
        byte[] b = new byte[44 + n];
        String riff = "RIFF____WAVEfmt ";
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) riff.charAt(i);
        }
        int[][] ints = {{4, 36 + n}, {16, 16}, {24, 8000}, {28, 8000}, {40, n}};
        for (int[] v : ints) {
            for (int i = 0; i < 4; i++) {
                b[v[0] + i] = (byte) (v[1] >> (8 * i));
            }
        }
        b[20] = 1;
        b[22] = 1;
        b[32] = 1;
        b[34] = 8;
        b[36] = 'd';
        b[37] = 'a';
        b[38] = 't';
        b[39] = 'a';
        java.util.Arrays.fill(b, 44, b.length, (byte) 0x80);
        return b;
    }

    // ---------------------------------------------------------------- answers

    private Object channelTop(Map<String, String> p) {
        JsonObject top = data.getAsJsonObject("channel_tops").getAsJsonObject(p.getOrDefault("id", ""));
        List<JsonObject> channel = filter(data.getAsJsonArray("channels"), "id", p.get("id"));
        if (top == null || channel.isEmpty()) {
            return obj("code", 10004, "msg", "频道不存在");
        }
        return platform(withList(top, "channel", channel.get(0)));
    }

    private Object subject(Map<String, String> p) {
        List<JsonObject> found = filter(data.getAsJsonArray("subjects"), "id", p.get("id"));
        if (found.isEmpty()) {
            return obj("code", 10004, "msg", "专题不存在");
        }
        JsonObject s = found.get(0);
        JsonArray payAlbums = new JsonArray();
        for (JsonObject a : albumsById(join(s.getAsJsonArray("payAlbums")))) {
            payAlbums.add(obj("albumId", a.get("id"), "title", a.get("album_title"), "imgPath", a.get("cover_url_large"),
                    "isVip", a.get("is_vip_exclusive").getAsBoolean() ? 1 : 0, "playCount", a.get("play_count")));
        }
        return platform(obj("entity", obj("id", s.get("id"), "name", s.get("name"),
                "albums", subjectAlbums(albumsById(join(s.getAsJsonArray("albums")))), "payAlbums", payAlbums)));
    }

    private List<JsonObject> subjectsOf(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : filter(data.getAsJsonArray("subjects"), "categoryId", categoryId)) {
            out.add(obj("id", s.get("id"), "name", s.get("name"), "categoryId", categoryId));
        }
        return out;
    }

    /** Albums in the platform's own item shape (tier isPaid: 0 free, 1 paid, 2 VIP). */
    private List<JsonObject> subjectAlbums(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) {
            int tier = a.get("is_vip_exclusive").getAsBoolean() ? 2 : a.get("is_paid").getAsBoolean() ? 1 : 0;
            out.add(obj("id", a.get("id"), "originId", str(a, "id"), "name", a.get("album_title"), "imgUrl", a.get("cover_url_large"),
                    "isPaid", tier, "playsCount", a.get("play_count")));
        }
        return out;
    }

    private JsonObject radio(String id) {
        List<JsonObject> found = filter(data.getAsJsonArray("radios"), "id", id);
        if (found.isEmpty()) {
            throw new Refusal(404, "radio not found: " + id);
        }
        return found.get(0);
    }

    /** The radio's programmes of a day: the shared schedule, each tied to this radio's stream. */
    private JsonArray schedules(JsonObject radio) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement e : data.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            long id = radio.get("id").getAsLong() * 100 + (++i);
            out.add(obj("id", id, "kind", "schedule", "radio_id", radio.get("id"), "radio_name", radio.get("radio_name"),
                    "start_time", s.get("start_time"), "end_time", s.get("end_time"), "listen_back_url",
                    baseUrl + "audio/s" + id + ".wav", "related_program", program(radio, id, s.get("program_name").getAsString())));
        }
        return out;
    }

    private JsonObject program(JsonObject radio, long id, String name) {
        return obj("id", id, "kind", "program", "program_name", name, "back_pic_url", radio.get("cover_url_large"),
                "rate24_aac_url", radio.get("rate24_aac_url"), "rate64_aac_url", radio.get("rate64_aac_url"),
                "rate24_ts_url", radio.get("rate24_ts_url"), "rate64_ts_url", radio.get("rate64_ts_url"),
                "updated_at", radio.get("updated_at"), "live_announcers", new JsonArray(), "support_bitrates", radio.get("support_bitrates"));
    }

    private Object playingProgram(Map<String, String> p) {
        JsonObject radio = radio(p.get("radioId"));
        Calendar now = Calendar.getInstance();
        String hm = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        for (JsonElement e : schedules(radio)) {
            JsonObject s = e.getAsJsonObject();
            if (hm.compareTo(str(s, "start_time")) >= 0 && hm.compareTo(str(s, "end_time")) < 0) {
                return platform(obj("result", s.get("related_program")));
            }
        }
        return platform(obj("result", null));
    }

    private List<JsonObject> boughtStatus(Map<String, String> p, boolean byTrack) {
        user(p);
        List<JsonObject> out = new ArrayList<>();
        for (String id : p.getOrDefault("ids", "").split(",")) {
            if (!id.trim().isEmpty()) {
                String albumId = byTrack ? str(track(id.trim()), "album_id") : id.trim();
                out.add(obj("id", longOf(id.trim()), "has_bought", bought.contains(albumId)));
            }
        }
        return out;
    }

    private Object playInfo(Map<String, String> p) {
        JsonObject t = fullTrack(track(p.get("track_id")));
        if (!t.get("is_authorized").getAsBoolean()) {
            throw new Refusal(403, "track is not bought");
        }
        return obj("track_id", t.get("id"), "play_type", 0, "play_duration", t.get("duration"),
                "play_url_64_aac", t.get("play_url_64"), "play_url_24_aac", t.get("play_url_32"),
                "play_size_64_aac", t.get("download_size"), "play_size_24_aac", t.get("download_size"));
    }

    /**
     * A track's video: play_type 0 when the track has none, else 1 with its URL when the track is authorized and 2 (to
     * buy) when not. The stand-in has no video files: the URL is the track's own clip.
     */
    private Object videoPlayInfo(Map<String, String> p) {
        JsonObject t = fullTrack(track(p.get("track_id")));
        boolean video = t.get("is_video").getAsBoolean();
        boolean authorized = t.get("is_authorized").getAsBoolean();
        return obj("track_id", t.get("id"), "play_type", !video ? 0 : authorized ? 1 : 2, "play_duration", t.get("duration"),
                "video_url_sd_mp4", video && authorized ? t.get("play_url_64") : null);
    }

    /** One page of an album's tracks, asc or desc by their order in the album; a taken-down album is refused. */
    private JsonObject trackPage(String albumId, Map<String, String> p) {
        JsonObject album = album(albumId);
        if (album.has("taken_down")) {
            throw new Refusal(400, "因版权问题,该专辑已下架");
        }
        List<JsonObject> list = tracksOf(albumId);
        if ("desc".equalsIgnoreCase(p.get("sort"))) {
            Collections.reverse(list);
        }
        JsonObject page = paged(list, p, "tracks");
        for (String k : new String[]{"album_title", "album_intro", "cover_url_small", "cover_url_middle", "cover_url_large",
                "play_count", "category_id", "is_paid"}) {
            page.add(k, album.get(k));
        }
        page.addProperty("album_id", album.get("id").getAsLong());
        page.addProperty("album_rich_intro", "<p>" + str(album, "album_intro") + "</p>");
        return page;
    }

    /** The page (of count tracks, asc) that holds track_id. */
    private Object lastPlayTracks(Map<String, String> p) {
        List<JsonObject> list = tracksOf(p.get("album_id"));
        int count = intOf(p.get("count"), 20);
        int at = 0;
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i), "id").equals(p.get("track_id"))) {
                at = i;
            }
        }
        Map<String, String> q = new HashMap<>(p);
        q.put("page", String.valueOf(at / count + 1));
        q.put("sort", "asc");
        return trackPage(p.get("album_id"), q);
    }

    private Object columns(Map<String, String> p) {
        List<JsonObject> found = filter(data.getAsJsonArray("columns"), "id", p.get("id"));
        if (found.isEmpty()) {
            throw new Refusal(404, "column not found");
        }
        JsonObject page = paged(albumsById(join(found.get(0).getAsJsonArray("album_ids"))), p, "values");
        page.add("title", found.get(0).get("title"));
        return gson.toJson(page);
    }

    /** One-click listening: the tracks of the channel's albums after pre_track_id, wrapping round. */
    private Object nextTrack(Map<String, String> p) {
        List<JsonObject> found = filter(data.getAsJsonArray("fm_channels"), "channelId", p.get("channel_id"));
        if (found.isEmpty()) {
            throw new Refusal(404, "channel not found");
        }
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement id : found.get(0).getAsJsonArray("album_ids")) {
            pool.addAll(tracksOf(id.getAsString()));
        }
        int next = 0;
        for (int i = 0; i < pool.size(); i++) {
            if (str(pool.get(i), "id").equals(p.get("pre_track_id"))) {
                next = i + 1;
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < Math.min(3, pool.size()); i++) {
            out.add(fullTrack(pool.get((next + i) % pool.size())));
        }
        return obj("channel_id", p.get("channel_id"), "tracks", out);
    }

    private Object suggest(Map<String, String> p) {
        String q = p.getOrDefault("q", "");
        JsonArray keywords = new JsonArray();
        List<JsonObject> matched = albumsWhere(a -> matches(a, "album_title", q));
        for (JsonObject a : matched) {
            keywords.add(obj("id", a.get("id"), "keyword", a.get("album_title"),
                    "highlight_keyword", str(a, "album_title").replace(q, "<em>" + q + "</em>")));
        }
        for (JsonObject t : listedTracks()) {
            if (keywords.size() < 10 && matches(t, "track_title", q)) {
                keywords.add(obj("id", t.get("id"), "keyword", t.get("track_title"),
                        "highlight_keyword", str(t, "track_title").replace(q, "<em>" + q + "</em>")));
            }
        }
        return obj("keyword_total_count", keywords.size(), "keywords", keywords, "album_total_count", matched.size(), "albums", matched);
    }

    private Object subscribe(Map<String, String> p) {
        long uid = user(p);
        String albumId = p.getOrDefault("album_id", "");
        album(albumId);
        Map<String, Long> subs = subscriptionsOf(uid);
        if ("1".equals(p.get("operation_type"))) {
            subs.put(albumId, counter.incrementAndGet());
        } else {
            subs.remove(albumId);
        }
        return obj("code", 0, "msg", "success", "message", "success");
    }

    /**
     * Subscribed albums, newest first; timeline is the cursor (the last album's timeline/updated_at, its subscription
     * stamp), offset the page size. Past the last one the list is absent, as the list screen expects.
     */
    private Object subscribedAlbums(Map<String, String> p) {
        Map<String, Long> subs = subscriptionsOf(user(p));
        long timeline = longOf(p.get("timeline"));
        List<Map.Entry<String, Long>> entries = new ArrayList<>(subs.entrySet());
        entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            if ((timeline <= 0 || e.getValue() < timeline) && out.size() < intOf(p.get("offset"), 20)
                    && (bool(p.getOrDefault("contains_paid", "true")) || !album(e.getKey()).get("is_paid").getAsBoolean())) {
                JsonObject a = album(e.getKey()).deepCopy();
                a.addProperty("updated_at", e.getValue());
                a.addProperty("timeline", e.getValue());
                out.add(a);
            }
        }
        return obj("total_count", subs.size(), "subscribe_albums", out.isEmpty() ? null : out);
    }

    private Object uploadHistory(Map<String, String> p) {
        Map<String, JsonObject> mine = history.computeIfAbsent(user(p), k -> new ConcurrentHashMap<>());
        for (JsonElement e : JsonParser.parseString(p.getOrDefault("play_history_records", "[]")).getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            mine.put(str(r, "album_id"), r);
        }
        return obj("code", 0, "msg", "success");
    }

    private Object deleteHistory(Map<String, String> p) {
        Map<String, JsonObject> mine = history.computeIfAbsent(user(p), k -> new ConcurrentHashMap<>());
        for (JsonElement e : JsonParser.parseString(p.getOrDefault("play_history_records", "[]")).getAsJsonArray()) {
            mine.remove(str(e, "album_id"));
        }
        return obj("code", 0, "msg", "success");
    }

    /** Play history, one entry per album (its last track), newest first, paged by page/count. */
    private Object historyOf(Map<String, String> p) {
        long uid = user(p);
        List<JsonObject> list = new ArrayList<>(history.getOrDefault(uid, Collections.emptyMap()).values());
        list.sort(Comparator.comparingLong((JsonObject r) -> longOf(str(r, "play_end_at"))).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : page(list, intOf(p.get("page"), 1), intOf(p.get("count"), 50))) {
            JsonObject a = albums.get(str(r, "album_id"));
            JsonObject t = tracks.get(str(r, "track_id"));
            if (a == null || t == null || (!bool(p.getOrDefault("contains_paid", "true")) && a.get("is_paid").getAsBoolean())) {
                continue;
            }
            out.add(obj("track_id", t.get("id"), "album_id", a.get("id"), "content_type", intOf(str(r, "content_type"), 1),
                    "play_begin_at", longOf(str(r, "play_begin_at")), "play_end_at", longOf(str(r, "play_end_at")),
                    "break_second", intOf(str(r, "break_second"), 0), "track_duration", t.get("duration"),
                    "track_title", t.get("track_title"), "album_title", a.get("album_title"), "kind", "track",
                    "is_paid", a.get("is_paid"), "is_vip_exclusive", a.get("is_vip_exclusive"), "is_vipfree", a.get("is_vipfree"),
                    "track_cover_url_small", a.get("cover_url_small"), "track_cover_url_middle", a.get("cover_url_middle"),
                    "track_cover_url_large", a.get("cover_url_large"), "album_cover_url_small", a.get("cover_url_small"),
                    "album_cover_url_middle", a.get("cover_url_middle"), "album_cover_url_large", a.get("cover_url_large")));
        }
        return obj("uid", uid, "sync_at", System.currentTimeMillis(), "play_histories", out);
    }

    private Object createQrcode(Map<String, String> p) {
        String sid = "sid-" + counter.incrementAndGet();
        String action = p.getOrDefault("action", "login");
        qrSessions.put(sid, new String[]{action, null});
        if ("login".equals(action)) {
            lastQrSid = sid;
        }
        String content = baseUrl + "qr/" + sid;
        String qrcode = "data:image/png;base64," + Base64.getEncoder().encodeToString(PLACEHOLDER_PNG);
        return obj("ret", 0, "msg", "success", "data", obj("sid", sid, "qrcode", qrcode,
                "qrcode_content", content, "qr_info", content, "text", "buy".equals(action) ? "扫码支付" : "扫码登录",
                "title", "buy".equals(action) ? "扫码支付" : "扫码登录", "voice_url", "", "voice_text", "", "need_wait_cmd", true));
    }

    /** Waiting until confirmed; a confirmed login carries cmd_data.user_login. A pay QR is never paid. */
    private Object qrcodeStatus(Map<String, String> p) {
        String[] session = qrSessions.get(p.getOrDefault("sid", ""));
        if (session == null) {
            return obj("ret", -1, "msg", "sid not found", "data", null);
        }
        boolean login = "login".equals(session[0]);
        JsonObject cmd = session[1] == null ? null : obj("user_login", session[1], "pay", null);
        return obj("ret", 0, "msg", "success", "data", obj("status", cmd == null ? 0 : 2, "text", cmd == null ? "等待扫码" : "已确认",
                "wait_cmds", new String[]{login ? "user_login" : "pay"}, "cmd_data", cmd));
    }

    private synchronized boolean confirm(String sid) {
        String[] session = qrSessions.get(sid == null || sid.isEmpty() ? String.valueOf(lastQrSid) : sid);
        if (session == null || !"login".equals(session[0])) {
            return false;
        }
        JsonObject tokens = issueTokens(TEST_UID);
        session[1] = gson.toJson(obj("uid", TEST_UID, "access_token", tokens.get("access_token"),
                "refresh_token", tokens.get("refresh_token"), "cookie", "1&_token=" + TEST_UID + "&" + tokens.get("access_token").getAsString(),
                "nick_name", TEST_NICKNAME, "logo_pic", baseUrl + "img/user.png"));
        return true;
    }

    /** A keyword parse of the text into the NLU answer shape: controls, radio by name, else albums/tracks by title. */
    private Object nlu(Map<String, String> p) {
        String text = p.getOrDefault("text", "").trim();
        String[][] controls = {{"取消订阅", "delete_subscription"}, {"订阅", "subscribe"}, {"收藏", "collect"}, {"上一", "previous"},
                {"下一", "next"}, {"暂停", "pause"}, {"停止", "stop"}, {"继续", "resume"}, {"快进", "fast_forward"},
                {"快退", "fast_backward"}, {"大声", "up_volume"}, {"小声", "down_volume"}, {"静音", "mute"}, {"随机", "set_play_mode"}};
        String intent = null;
        JsonObject slots = new JsonObject();
        JsonArray directives = new JsonArray();
        String speech = "不太理解，换个说法吧~";
        for (String[] c : controls) {
            if (intent == null && text.contains(c[0])) {
                intent = c[1];
                speech = "好的";
            }
        }
        if ("set_play_mode".equals(intent)) {
            slots.add("play_mode", array(obj("value", "random")));
        }
        String what = text.replaceFirst("^(我想听|我要听|播放|放一下|来一个|听)", "").trim();
        if (intent == null && !what.isEmpty()) {
            for (JsonElement e : data.getAsJsonArray("radios")) {
                if (intent == null && (str(e, "radio_name").contains(what) || what.contains(str(e, "radio_name")))) {
                    intent = "play_radio";
                    speech = "即将为你播放" + str(e, "radio_name");
                    directives.add(audioItem(str(e, "id"), "0", str(e, "radio_name"), str(e, "radio_name")));
                }
            }
            for (JsonObject a : albumsWhere(a -> matches(a, "album_title", what) || what.contains(str(a, "album_title")))) {
                if (intent == null) {
                    intent = "play";
                    speech = "即将为你播放" + str(a, "album_title");
                    directives.add(audioItem(str(a, "id"), str(tracksOf(str(a, "id")).get(0), "id"), str(a, "album_title"), str(a, "album_title")));
                }
            }
            for (JsonObject t : listedTracks()) {
                if (intent == null && matches(t, "track_title", what)) {
                    intent = "play";
                    speech = "即将为你播放" + str(t, "track_title");
                    directives.add(audioItem(str(t, "album_id"), str(t, "id"), str(t, "track_title"), str(album(str(t, "album_id")), "album_title")));
                }
            }
        }
        return obj("code", 1, "msg", "success", "result", obj("asr", obj("text", text, "version", "1"),
                "session", obj("sid", "nlu-" + counter.incrementAndGet(), "attributes", obj("fm_channel_type", null)),
                "nlu", array(obj("domain", intent == null ? "chat" : "player", "env", "stub", "intent", intent == null ? "single_other" : intent, "slots", slots)),
                "response", obj("outputSpeech", obj("text", speech, "ssml", null, "playBehavior", "REPLACE_ALL", "type", "PlainText"),
                        "shouldEndSession", true, "directives", directives, "data", null), "version", "1"));
    }

    private JsonObject audioItem(String albumId, String trackId, String title, String albumTitle) {
        return obj("type", "AudioPlayer.Play", "playBehavior", "REPLACE_ALL", "audioItem", obj(
                "metaData", obj("albumTitle", albumTitle, "id", trackId, "title", title, "artist", "", "albumId", albumId,
                        "art", obj("small", baseUrl + "img/art.png", "middle", baseUrl + "img/art.png", "large", baseUrl + "img/art.png")),
                "stream", obj("token", trackId, "offsetInSeconds", 0, "url", baseUrl + "audio/" + trackId + ".wav")));
    }

    // ---------------------------------------------------------------- data helpers

    private JsonObject album(String id) {
        JsonObject a = albums.get(id == null ? "" : id.trim());
        if (a == null) {
            throw new Refusal(404, "album not found: " + id);
        }
        return a;
    }

    private JsonObject track(String id) {
        JsonObject t = tracks.get(id == null ? "" : id.trim());
        if (t == null) {
            throw new Refusal(404, "track not found: " + id);
        }
        return t;
    }

    private List<JsonObject> albumsWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : albums.values()) {
            if (!a.has("taken_down") && test.test(a)) {
                out.add(withCount(a));
            }
        }
        return out;
    }

    private List<JsonObject> albumsById(String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (albums.containsKey(id.trim())) {
                out.add(withCount(albums.get(id.trim())));
            }
        }
        return out;
    }

    private List<JsonObject> tracksById(String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (tracks.containsKey(id.trim())) {
                out.add(fullTrack(tracks.get(id.trim())));
            }
        }
        return out;
    }

    private JsonObject withCount(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.addProperty("include_track_count", tracksOf(str(a, "id")).size());
        return out;
    }

    /** The tracks of albums that are not taken down. */
    private List<JsonObject> listedTracks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            if (!albums.get(str(t, "album_id")).has("taken_down")) {
                out.add(t);
            }
        }
        return out;
    }

    /** The album's tracks in album order, in full shape. */
    private List<JsonObject> tracksOf(String albumId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            if (str(t, "album_id").equals(albumId)) {
                out.add(fullTrack(t));
            }
        }
        out.sort(Comparator.comparingInt(t -> t.get("order_num").getAsInt()));
        return out;
    }

    /**
     * A track with what it takes from its album; authorized when its album is free or bought (a paid album's free trial
     * track is not: the app reads the flag as "bought" and plays a trial by its own call), play URLs for both.
     */
    private JsonObject fullTrack(JsonObject t) {
        JsonObject a = albums.get(str(t, "album_id"));
        JsonObject out = t.deepCopy();
        String id = str(t, "id");
        boolean paid = a.get("is_paid").getAsBoolean();
        boolean free = !paid || ("," + str(a, "free_track_ids") + ",").contains("," + id + ",");
        boolean authorized = !paid || bought.contains(str(a, "id"));
        String url = free || authorized ? baseUrl + "audio/" + id + ".wav" : null;
        out.addProperty("kind", "track");
        out.addProperty("is_paid", paid);
        out.addProperty("is_free", free);
        out.addProperty("is_authorized", authorized);
        out.addProperty("vip_first_status", 0);
        out.addProperty("is_video", t.has("is_video") && t.get("is_video").getAsBoolean());
        out.addProperty("play_url_32", url);
        out.addProperty("play_url_64", url);
        out.addProperty("play_url_64_m4a", url);
        out.addProperty("download_size", 8044);
        for (String k : new String[]{"cover_url_small", "cover_url_middle", "cover_url_large", "announcer"}) {
            out.add(k, a.get(k));
        }
        out.add("subordinated_album", obj("id", a.get("id"), "album_title", a.get("album_title"), "cover_url_small",
                a.get("cover_url_small"), "cover_url_middle", a.get("cover_url_middle"), "cover_url_large", a.get("cover_url_large")));
        return out;
    }

    /** The passport's mobile field: the number as sent, or as the stand-in login_encrypt library encodes it (Base64). */
    private static String mobileOf(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        try {
            return mobile.matches("\\d+") ? mobile : new String(Base64.getDecoder().decode(mobile), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return mobile;
        }
    }

    /** The uid of the call's user token; an unknown token is refused as expired, a device token as not a user's. */
    private long user(Map<String, String> p) {
        Long uid = accessTokens.get(p.getOrDefault("access_token", ""));
        if (uid == null) {
            throw tokenRefusal();
        }
        if (uid == 0L) {
            throw new Refusal(403, "a signed-in user's access_token is required");
        }
        return uid;
    }

    private Map<String, Long> subscriptionsOf(long uid) {
        return subscriptions.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private JsonObject issueTokens(long uid) {
        String access = "at-" + counter.incrementAndGet();
        String refresh = "rt-" + counter.incrementAndGet();
        accessTokens.put(access, uid);
        refreshTokens.put(refresh, uid);
        return obj("access_token", access, "refresh_token", refresh, "expires_in", 7200, "uid", uid);
    }

    private JsonObject profile(long uid) {
        return obj("id", uid, "nickname", TEST_NICKNAME, "avatar_url", baseUrl + "img/user.png", "kind", "user",
                "is_vip", false, "is_verified", false, "vip_expired_at", "0");
    }

    private static Refusal tokenRefusal() {
        return new Refusal(401, TOKEN_ERROR);
    }


    /** The platform's envelope: code 10000, msg, result. */
    private Object platform(Object result) {
        return obj("code", 10000, "msg", "success", "result", result);
    }

    private JsonObject albumPage(List<JsonObject> list, Map<String, String> p) {
        return paged(list, p, "albums");
    }

    /** Open-API paging by page and count: total_count, total_page, current_page and the page's items. */
    private JsonObject paged(List<JsonObject> list, Map<String, String> p, String itemsKey) {
        int count = intOf(p.get("count"), 20);
        int pageNo = intOf(p.get("page"), 1);
        return obj("total_count", list.size(), "total_page", (list.size() + count - 1) / count, "current_page", pageNo,
                itemsKey, page(list, pageNo, count));
    }

    /** Paging in the platform's (camelCase) or the open API's (snake_case) words. */
    private JsonObject page(List<JsonObject> list, Map<String, String> p, String pageKey, String sizeKey, String itemsKey, boolean camel) {
        int size = intOf(p.get(sizeKey), 20);
        int pageNo = intOf(p.get(pageKey), 1);
        int totalPage = (list.size() + size - 1) / size;
        return camel ? obj("pageNo", pageNo, "pageSize", size, "totalCount", list.size(), "totalPage", totalPage, itemsKey, page(list, pageNo, size))
                : obj("current_page", pageNo, "total_count", list.size(), "total_page", totalPage, itemsKey, page(list, pageNo, size));
    }

    private static List<JsonObject> page(List<JsonObject> list, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return from >= list.size() || size <= 0 ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static List<JsonObject> filter(JsonArray array, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && str(e, key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject withList(JsonObject base, String key, JsonElement value) {
        JsonObject out = base.deepCopy();
        out.add(key, value);
        return out;
    }

    /** Whether the metadata holds every "key:value;" pair of the query. */
    private static boolean hasAll(JsonArray metadata, String query) {
        for (String pair : (query == null ? "" : query).split(";")) {
            if (!pair.trim().isEmpty() && (metadata == null || !metadata.contains(new com.google.gson.JsonPrimitive(pair.trim())))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(JsonObject o, String key, String q) {
        return q != null && !q.trim().isEmpty() && str(o, key).toLowerCase().contains(q.trim().toLowerCase());
    }

    private static String join(JsonArray ids) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : ids == null ? new JsonArray() : ids) {
            sb.append(e.getAsString()).append(',');
        }
        return sb.toString();
    }

    private JsonArray array(Object... items) {
        JsonArray out = new JsonArray();
        for (Object o : items) {
            out.add(gson.toJsonTree(o));
        }
        return out;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] == null ? com.google.gson.JsonNull.INSTANCE : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean bool(String s) {
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    private static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long longOf(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

}
