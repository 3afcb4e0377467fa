/*
 * Builds Retrofit builders that share one lazily created OkHttp client and one lenient Gson
 * instance. The client is configured on the first call to client() or createBuilder(): 30-second
 * timeouts, connectivity-dependent header and cache rewriting with a 50 MiB disk cache, the shared
 * default and network interceptors, optional body logging, then the caller's customizer. Since the
 * client is kept in a field, the customizer must be assigned before that first call, because later
 * changes never reach the built client.
 */
package com.jaltalor.http;

import android.content.Context;

import com.jaltalor.net.adapter.async.AsyncAdapterFactory;
import com.jaltalor.net.converter.BodyConverterFactory;
import com.jaltalor.net.converter.ResponseConverterFactory;
import com.jaltalor.platform.utils.CheckNetwork;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class HttpClientProvider {

    private final boolean loggingEnabled;
    private OkHttpClient client;
    private Context context;
    private Gson gson;
    /**
     * Applied last in buildClient, so it can change anything set earlier.
     */
    public ClientCustomizer customizer;

    public HttpClientProvider(Context context, boolean loggingEnabled) {
        this.context = context;
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Retrofit uses the first converter factory that handles a type, in the order added, so the
     * custom factories and scalars are tried before Gson, which accepts any type.
     */
    public Retrofit.Builder createBuilder(String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client());
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(new ResponseConverterFactory());
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(new BodyConverterFactory());
        builder.addConverterFactory(GsonConverterFactory.create(gson()));
        builder.addCallAdapterFactory(AsyncAdapterFactory.create());
        return builder;
    }

    /**
     * Built once on demand; lenient parsing tolerates loosely formed JSON, and serializeNulls
     * writes null fields instead of omitting them.
     */
    private Gson gson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            gsonBuilder.serializeNulls();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * With filtered false, the header and cache interceptors and the disk cache are skipped. Any
     * exception during setup, including one from the customizer, is rethrown wrapped in a
     * RuntimeException.
     */
    private OkHttpClient buildClient(boolean filtered) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);

            // header
            if (filtered) {
                builder.addInterceptor(new HeaderInterceptor(context));
            }

            // cache
            if (filtered) {
                // Registered twice: as an application interceptor it makes offline requests accept
                // cached copies, and as a network interceptor it rewrites the Cache-Control of
                // server responses before the cache stores them.
                builder.addInterceptor(new CacheInterceptor(context));
                builder.addNetworkInterceptor(new CacheInterceptor(context));
                File cacheFile = new File(context.getCacheDir(), "responses");
                // 50 * 1024 * 1024 = 52,428,800 bytes, kept under the app cache directory.
                builder.cache(new Cache(cacheFile, 50 * 1024 * 1024));
            }

            // default interceptors
            for (Interceptor i : defaultInterceptors()) {
                builder.addInterceptor(i);
            }

            // network interceptors
            for (Interceptor i : networkInterceptors()) {
                builder.addNetworkInterceptor(i);
            }

            // Added after the default interceptors, so a request that ParamsInterceptor answers
            // locally without proceeding never reaches this logger.
            if (loggingEnabled) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }

            if (customizer != null) {
                customizer.customize(builder);
            }

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public OkHttpClient client() {
        if (client == null) {
            client = buildClient(true);
        }
        return client;
    }

    /**
     * Builds fresh instances on each call, so clients never share these interceptor objects.
     */
    public static List<Interceptor> defaultInterceptors() {
        List<Interceptor> defaultInterceptors = new ArrayList<Interceptor>();
        defaultInterceptors.add(new ServerInterceptor());
        defaultInterceptors.add(new ParamsInterceptor());
        return defaultInterceptors;
    }

    public static List<Interceptor> networkInterceptors() {
        List<Interceptor> networkInterceptors = new ArrayList<Interceptor>();
        networkInterceptors.add(new ApiInterceptor());
        return networkInterceptors;
    }

    private static class CacheInterceptor implements Interceptor {

        private Context context;

        CacheInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            int age = 0;
            // 28 days, in seconds
            int stale = 60 * 60 * 24 * 28;
            CacheControl.Builder b = new CacheControl.Builder();
            b.maxAge(age, TimeUnit.SECONDS);
            b.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = b.build();

            Request request = chain.request();
            if (!CheckNetwork.isNetworkConnected(context)) {
                request = request.newBuilder().cacheControl(cacheControl).build();
            }
            Response response = chain.proceed(request);
            if (CheckNetwork.isNetworkConnected(context)) {
                return response.newBuilder().removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=" + age)
                        .build();
            } else {
                return response.newBuilder().removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + stale)
                        .build();
            }
        }
    }

    private static class HeaderInterceptor implements Interceptor {

        private Context context;

        HeaderInterceptor(Context context) {
            this.context = context;
        }

        /**
         * addHeader appends, so a Cache-Control the request already carries is kept beside this
         * one: max-age=60 online, or only-if-cached with a max-stale of 28 days offline.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            int age = 60;
            // 28 days, in seconds
            int stale = 60 * 60 * 24 * 28;

            Request original = chain.request();
            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            // add headers
            requestBuilder.addHeader("Accept", "application/json;versions=1");
            if (CheckNetwork.isNetworkConnected(context)) {
                requestBuilder.addHeader("Cache-Control", "public, max-age=" + age);
            } else {
                requestBuilder.addHeader("Cache-Control", "public, only-if-cached, max-stale=" + stale);
            }
            return chain.proceed(requestBuilder.build());
        }
    }

}
