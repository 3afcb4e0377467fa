/*
 * Settings for the risk check, copied from a Builder into package-private fields that
 * RiskVerifyManager and RiskVerifyDialogFragment read directly. The production flag picks the
 * default captcha endpoint and H5 page. The device client supplies the session prefix, the uid
 * value and URL signatures, and the optional HTTP provider supplies the client and per-request
 * setup.
 */
package com.ximalaya.ting.android.tool.risk;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RiskVerifyConfig {
    boolean production;
    boolean debug;

    String captchaUrl;

    DeviceClient deviceClient;

    HttpClientProvider httpProvider;

    public RiskVerifyConfig(final Builder builder) {
        this.production = builder.production;
        this.debug = builder.debug;
        this.httpProvider = builder.httpProvider;
        this.captchaUrl = builder.captchaUrl;
        this.deviceClient = builder.deviceClient;
    }

    public static final class Builder {
        boolean production = true;
        boolean debug = false;

        String captchaUrl;

        DeviceClient deviceClient;

        HttpClientProvider httpProvider;

        public Builder setHttpProvider(HttpClientProvider httpProvider) {
            this.httpProvider = httpProvider;
            return this;
        }

        public Builder setDeviceClient(DeviceClient client){
            this.deviceClient = client;
            return this;
        }

        public RiskVerifyConfig build() {
            // An unset or empty captcha URL falls back to a production or a test endpoint;
            // production defaults to true.
            if (TextUtils.isEmpty(captchaUrl)) {
                captchaUrl = production ? "https://mobile.apphost.example/captcha-web/check/slide/get"
                    : "https://ops.test.apphost.example/captcha-web/check/slide/get";
            }
            return new RiskVerifyConfig(this);
        }
    }

    public interface HttpClientProvider {
        /**
         * May return null, in which case the manager builds a default OkHttpClient for each call.
         */
        OkHttpClient getHttpClient();

        void configureRequest(Request.Builder builder);
    }

    public interface DeviceClient {

        String getDeviceId();

        String sign(String url);

        long getTimestamp();
    }
}
