/*
 * Builds service interfaces for the platform API, all rooted at one shared base URL. Each accessor
 * in Services first calls ensureBaseUrl, which fills the static baseUrl on first use from the
 * FeatureSwitch state. It then asks the ServiceFactory singleton to create the requested interface
 * against that URL. A few accessors pass an extra false argument to createService; the rest use
 * the two-argument form.
 */
package com.jaltalor.platform.http;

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
import com.jaltalor.platform.http.client.ServiceFactory;
import com.jaltalor.platform.http.login.LoginApi;
import com.jaltalor.platform.settings.FeatureSwitch;

public final class ApiFactory {

    /**
     * Static accessors only; there is no per-instance state.
     */
    public static class Services {
        /**
         * Public and mutable: assigning it before the first accessor call overrides the
         * switch-based choice. Once it is non-null it is never recomputed, so later FeatureSwitch
         * changes have no effect until it is reset to null.
         */
        public static String baseUrl;

        /**
         * OAuth 认证
         */
        public static OAuthApi oauthApi() {
            // ensureBaseUrl has to run before createService, otherwise a null baseUrl would be
            // passed on the first call.
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(OAuthApi.class, baseUrl);
        }

        /**
         * 统计相关接口
         */
        public static StatisticsApi statisticsApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(StatisticsApi.class, baseUrl);
        }

        /**
         * 音频资源相关接口
         */
        public static ResourceApi resourceApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(ResourceApi.class, baseUrl);
        }

        public static MainApi.AlbumApi albumApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(MainApi.AlbumApi.class, baseUrl);
        }

        public static MainApi.BrowseApi browseApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(MainApi.BrowseApi.class, baseUrl);
        }

        /**
         * Method names differ from the types they return: channelApi yields
         * MainApi.PaidContentApi, and radioApi yields MainApi.ResourceApi rather than the
         * top-level ResourceApi.
         */
        public static MainApi.PaidContentApi channelApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(MainApi.PaidContentApi.class, baseUrl);
        }

        public static MainApi.ResourceApi radioApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(MainApi.ResourceApi.class, baseUrl);
        }

        public static MainApi.SearchApi searchApi() {
            ensureBaseUrl();
            // Uses the three-argument createService with false, as do liveApi, vipApi and
            // liveRadioApi.
            return ServiceFactory.getInstance().createService(MainApi.SearchApi.class, baseUrl, false);
        }

        public static UserApi userApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(UserApi.class, baseUrl);
        }

        /**
         * Returns a PayApi service despite the name.
         */
        public static PayApi liveApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(PayApi.class, baseUrl, false);
        }

        /**
         * vip相关接口
         */
        public static VipApi vipApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(VipApi.class, baseUrl, false);
        }

        /**
         * 频道相关接口
         */
        public static KeyChannelApi keyChannelApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(KeyChannelApi.class, baseUrl);
        }

        /**
         * 直播电台接口
         */
        public static LiveRadioApi liveRadioApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(LiveRadioApi.class, baseUrl, false);
        }

        /**
         * 获取当前地址信息
         */
        public static LocationApi locationApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(LocationApi.class, baseUrl);
        }

        /**
         * Returns a LoginApi service despite the name.
         */
        public static LoginApi analyticsApi() {
            ensureBaseUrl();
            return ServiceFactory.getInstance().createService(LoginApi.class, baseUrl);
        }

        // 开关开启时使用正式地址，否则使用测试地址
        private static void ensureBaseUrl() {
            // Only a call made while baseUrl is null reads the switch; enabled picks the api host,
            // disabled the m.test host.
            if (baseUrl == null) {
                baseUrl = FeatureSwitch.getInstance().getEnabled() ?
                        "https://api.platform.example/elderly-os-api/" :
                        "https://m.test.platform.example/elderly-os-api/";
            }
        }
    }

}
