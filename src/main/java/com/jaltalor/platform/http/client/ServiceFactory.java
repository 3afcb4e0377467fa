/*
 * Lazily created singleton that builds Retrofit service proxies from one shared HttpClientProvider
 * and caches them. Its constructor also installs ParamsFactory's AppInfo into ApiInterceptor, so
 * the first getInstance call must come after AppInstance can return the Application.
 */
package com.jaltalor.platform.http.client;

import android.app.Application;

import com.jaltalor.http.ApiInterceptor;
import com.jaltalor.http.HttpClientProvider;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ServiceFactory {

    private static ServiceFactory instance;

    private HttpClientProvider httpClient;
    private Map<String, Object> serviceCache = new HashMap<>();

    private ServiceFactory() {
        Application application = AppInstance.get();
        httpClient = new HttpClientProvider(application, Logger.MODE_DEVELOPER);
        ApiInterceptor.setAppInfo(ParamsFactory.createParams(application));
    }

    public static ServiceFactory getInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    public <T> T createService(Class<T> apiService, String baseUrl) {
        return createService(apiService, baseUrl, true);
    }

    public <T> T createService(Class<T> apiService, String baseUrl, boolean addDefaultParams) {
        // The cache key is the interface name only, so the baseUrl of the first call wins and
        // later calls with another baseUrl get that same proxy.
        T t = (T) serviceCache.get(apiService.getName());
        if (t != null) {
            return t;
        }
        Retrofit.Builder builder = httpClient.createBuilder(baseUrl);
        //添加LiveData支持
        builder.addCallAdapterFactory(LiveDataCallAdapterFactory.create());
        // Every service built here gets LiveData return-type support through the factory added
        // above.
        Retrofit retrofit = builder.build();
        t = retrofit.create(apiService);
        serviceCache.put(apiService.getName(), t);
        return t;
    }

    public OkHttpClient getOkHttpClient() {
        return httpClient.client();
    }
}
