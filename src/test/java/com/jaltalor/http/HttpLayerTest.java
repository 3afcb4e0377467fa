package com.jaltalor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.jaltalor.network.http.NeedSign;
import com.jaltalor.platform.http.bean.BaseResult;
import com.jaltalor.platform.http.api.KeyChannelApi;
import com.jaltalor.platform.http.api.LiveRadioApi;
import com.jaltalor.platform.http.api.LocationApi;
import com.jaltalor.platform.http.api.MainApi;
import com.jaltalor.platform.http.api.OAuthApi;
import com.jaltalor.platform.http.api.PayApi;
import com.jaltalor.platform.http.api.ResourceApi;
import com.jaltalor.platform.http.api.StatisticsApi;
import com.jaltalor.platform.http.api.UserApi;
import com.jaltalor.platform.http.api.VipApi;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.http.client.LiveDataCallAdapterFactory;
import com.jaltalor.platform.http.client.ServiceFactory;
import com.jaltalor.platform.http.login.LoginApi;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.EncryptUtil;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.sign.ParamSigner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The HTTP layer (HttpClientProvider's Retrofit with its interceptors, converters and Observable adapter) against a
 * loopback server that the miroria.server setting points the shipped hosts at.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    interface TestApi {
        @NeedSign
        @GET("api/echo")
        Observable<String> signed(@Query("q") String q, @Query("version") String version);

        @NeedSign(1)
        @GET("api/echo")
        Observable<String> signedCallerFirst(@Query("q") String q, @Query("version") String version);

        @NeedSign(-1)
        @GET("api/echo")
        Observable<String> asGiven(@Query("q") String q, @Query("version") String version);

        @NeedSign
        @FormUrlEncoded
        @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
        @POST("api/echo")
        Observable<String> form(@Field("records") String records);

        @GET("https://vendor-api.example/miroria-openapi-xm/bff/categories/list/filter")
        Observable<String> absolute();

        @GET("api/bean")
        Observable<Bean> bean();

        @GET("api/fail")
        Observable<Bean> fail();

        @GET("api/busy")
        Observable<Bean> busy();

        @GET("api/bean")
        LiveData<BaseResult> liveBean();

        @GET("api/fail")
        LiveData<BaseResult> liveFail();

        @Headers("ParamsInterceptor: ParamsInfo")
        @GET("api/echo")
        Observable<String> dryRun(@Query("q") String q);
    }

    static class Bean {
        int code;
        String msg;
    }

    private HttpServer server;
    private TestApi api;
    private volatile String lastPath;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            lastPath = path.endsWith("/getChannelList") ? lastPath : path; // not the app's start-up preload
            lastBody = read(exchange.getRequestBody());
            String reply = exchange.getRequestURI().getRawQuery();
            int code = 200;
            if (path.endsWith("/bean")) {
                reply = "{\"code\":10000,\"msg\":\"ok\"}";
            } else if (path.endsWith("/fail")) {
                code = 401;
                reply = "token expired";
            } else if (path.endsWith("/busy")) {
                reply = "server busy";
            } else if (reply == null) {
                reply = lastBody;
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(ServerInterceptor.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        AppInstance.setApplication(app);
        AppConfig.configure("appKey", "key", "secret", "sn-1", "1.0", 1, app);
        api = ServiceFactory.getInstance().createService(TestApi.class, "https://api.platform.example/elderly-os-api/");
    }

    @After
    public void tearDown() {
        System.setProperty(ServerInterceptor.PROPERTY, "http://127.0.0.1:9/");
        server.stop(0);
    }

    @Test
    public void needSignModesPutTheRightParametersOnTheWire() {
        Map<String, String> signed = params(next(api.signed("a b", "caller")));
        assertEquals("a b", signed.get("q"));
        assertEquals("0.0.12", signed.get("version"));
        assertEquals("key", signed.get("app_key"));
        assertEquals("sn-1", signed.get("sn"));
        assertEquals(DeviceIdUtil.get(RuntimeEnvironment.getApplication()).deviceId(), signed.get("device_id"));
        assertEquals(10, signed.get("nonce").length());
        String sig = signed.remove("sig");
        String expected = ParamSigner.md5Hex(ParamSigner.hmacSha1(Base64.encodeToString(
                ParamSigner.joinQuery(signed).getBytes(), Base64.NO_WRAP).getBytes(), "secret".getBytes()));
        assertEquals(expected, sig);

        Map<String, String> callerFirst = params(next(api.signedCallerFirst("a", "caller")));
        assertEquals("caller", callerFirst.get("version"));
        assertNotNull(callerFirst.get("sig"));

        assertEquals("q=a&version=caller", next(api.asGiven("a", "caller")));

        Map<String, String> form = params(next(api.form("[{\"id\":1}]")));
        assertEquals("[{\"id\":1}]", form.get("records"));
        assertNotNull(form.get("sig"));
        assertEquals("key", form.get("appKey"));
    }

    @Test
    public void serverSettingRedirectsShippedHosts() {
        next(api.absolute());
        assertEquals("/miroria-openapi-xm/bff/categories/list/filter", lastPath);
        next(api.bean());
        assertEquals("/elderly-os-api/api/bean", lastPath);

        System.clearProperty(ServerInterceptor.PROPERTY);
        assertEquals("https://vendor-api.example/a?b=1", ServerInterceptor.rewrite("https://vendor-api.example/a?b=1"));
    }

    @Test
    public void convertersAndAdaptersDeliverBodiesAndErrors() throws Exception {
        Bean bean = next(api.bean());
        assertEquals(10000, bean.code);
        assertEquals("ok", bean.msg);
        assertEquals("token expired", error(api.fail()));
        assertEquals("server busy", error(api.busy()));

        assertEquals(10035, live(api.liveBean()).getState());
        assertEquals("ok", live(api.liveBean()).getMsg());
        assertEquals(10037, live(api.liveFail()).getState());

        lastPath = null;
        // a dry run answers locally with the request's URL (once, not with its query repeated)
        ParamsInterceptor.RequestInfo info = new Gson().fromJson(next(api.dryRun("x")), ParamsInterceptor.RequestInfo.class);
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/elderly-os-api/api/echo?q=x", info.url);
        assertNull(lastPath);
    }

    @Test
    public void everyApiMethodIsARetrofitMethod() {
        Retrofit retrofit = new HttpClientProvider(RuntimeEnvironment.getApplication(), false)
                .createBuilder("https://api.platform.example/elderly-os-api/")
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create()).validateEagerly(true).build();
        for (Class<?> api : new Class<?>[]{KeyChannelApi.class, LiveRadioApi.class, LocationApi.class, MainApi.SearchApi.class,
                MainApi.ResourceApi.class, MainApi.BrowseApi.class, MainApi.AlbumApi.class, MainApi.PaidContentApi.class,
                OAuthApi.class, PayApi.class, ResourceApi.class, StatisticsApi.class, UserApi.class, VipApi.class, LoginApi.class}) {
            assertNotNull(retrofit.create(api));
        }
    }

    @Test
    public void encryptUtilChoosesAnEncryptor() {
        assertNotNull(EncryptUtil.parseEncrypt(EncryptUtil.class));
        assertFalse(EncryptUtil.encoder("{\"a\":1}").isEmpty());
    }

    private static Map<String, String> params(String query) {
        HttpUrl url = HttpUrl.get("http://x/?" + query);
        Map<String, String> map = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            map.put(name, url.queryParameter(name));
        }
        return map;
    }

    private static <T> T next(Observable<T> observable) {
        Object[] out = new Object[2];
        observable.subscribe(new CommonObserver<T>() {
            @Override
            public void onNext(T t) {
                out[0] = t;
            }

            @Override
            public void onError(String message) {
                out[1] = message;
            }
        });
        assertNull(String.valueOf(out[1]), out[1]);
        return (T) out[0];
    }

    private static String error(Observable<?> observable) {
        String[] out = new String[1];
        observable.subscribe(new CommonObserver<Object>() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(String message) {
                out[0] = message;
            }
        });
        return out[0];
    }

    private static <T> T live(LiveData<T> data) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        data.observeForever(t -> latch.countDown());
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            latch.await(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
