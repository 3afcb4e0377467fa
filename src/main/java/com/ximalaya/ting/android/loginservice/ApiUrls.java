/*
 * Builds the login service's endpoint URLs by appending fixed paths to a passport base URL. That
 * base URL is first rewritten for the current LoginConfig.environment. The environment is read
 * again on every call, so a change affects only URLs built afterwards.
 */
package com.ximalaya.ting.android.loginservice;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Api 接口集合
 */
public class ApiUrls {

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile ApiUrls instance;

    public static ApiUrls getInstance() {
        if(instance == null) {
            synchronized (ApiUrls.class) {
                if(instance == null) {
                    instance = new ApiUrls();
                }
            }
        }
        return instance;
    }

    private static String passportBaseUrl = "https://passport.sample.example/";
    private static String wwwBaseUrl = "https://www.sample.example/";

    public String getPassportUrl() {
        return applyEnvironment(passportBaseUrl);
    }

    /**
     * Environment 1 returns the URL untouched. Otherwise an environment prefix is inserted before
     * the second-to-last host label. With prefix "test", the host "passport.sample.example"
     * becomes "passport.test.sample.example", and a two-label host "sample.example" becomes
     * "test.sample.example".
     */
    public static String applyEnvironment(String url) {
        if (1 == LoginConfig.environment) {
            return url;
        } else {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            String host = null;
            String[] parts = null;
            // If the URL has no host, getHost returns null and split throws. The exception is
            // caught, parts stays null and the URL comes back unchanged. A one-label host also
            // falls through unchanged.
            try {
                host = Uri.parse(url).getHost();
                parts = host.split("\\.");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parts != null) {
                if (parts.length == 2) { // host without subdomain
                    String newHost = host.replaceFirst(host, getEnvPrefix() + "." + host);
                    return url.replaceFirst(host, newHost);
                } else if (parts.length >= 3) { // host with subdomain
                    String principalPart = parts[parts.length - 2];
                    String newHost = host.replace(principalPart, getEnvPrefix() + "." + principalPart);
                    return url.replaceFirst(host, newHost);
                }
            }

            return url;
        }
    }

    /**
     * Environment 2 maps to "test" and 3 to "uat". Environment 1 and any other value give an empty
     * prefix.
     */
    private static String getEnvPrefix() {
        if (1 == LoginConfig.environment) {
            return "";
        } else if (2 == LoginConfig.environment) {
            return "test";
        } else if (3 == LoginConfig.environment) {
            return "uat";
        }
        return "";
    }

    /**
     * 密码登录
     * @return url
     */
    public String getPwdLoginUrl() {
        return getPassportUrl() + "mobile/login/pwd/v3";
    }

    public String getNonceUrl() {
        // The current time in milliseconds is the last path segment, so the nonce URL differs from
        // one millisecond to the next.
        return getPassportUrl() + "mobile/nonce/" + "" + System.currentTimeMillis();
    }

    public String getQuickLoginUrl() {
        return getPassportUrl() + "mobile/login/quick/v2";
    }

    public String getSendSmsUrl() {
        return getPassportUrl() + "mobile/sms/v3/send";
    }

    public String getVerifySmsUrl() {
        return getPassportUrl() + "mobile/sms/v2/verify";
    }

    public String getAppAuthUrl() {
        return getPassportUrl() + "mobile/app/auth/login";
    }

}
