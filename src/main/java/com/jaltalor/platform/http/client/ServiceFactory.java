package com.jaltalor.platform.http.client;

import android.app.Application;

import com.jaltalor.a.o;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class ServiceFactory {

    private static ServiceFactory instance;

    private com.jaltalor.a.e.g httpClient;
    private Map<String, Object> serviceCache = new HashMap<>();

    private ServiceFactory() {
        Application application = AppInstance.get();
        httpClient = new com.jaltalor.a.e.g(application, Logger.MODE_DEVELOPER);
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
        T t = (T) serviceCache.get(apiService.getName());
        if (t != null) {
            return t;
        }
        o.a builder = httpClient.a(baseUrl);
        //添加LiveData支持
        builder.a(LiveDataCallAdapterFactory.create());
        o retrofit = builder.a();
        t = retrofit.a(apiService);
        serviceCache.put(apiService.getName(), t);
        return t;
    }

    public OkHttpClient getOkHttpClient() {
        return httpClient.a();
    }
}
