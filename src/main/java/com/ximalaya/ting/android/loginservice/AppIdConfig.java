/*
 * Picks app ids by LoginConfig.environment, which is read on every call so later changes take
 * effect. With environment 1, the default, second and third getters give 139, and the alt and
 * fallback getters give 152. Any other value gives 143 and 208.
 */
package com.ximalaya.ting.android.loginservice;

public class AppIdConfig {

    private static final class AppIdConfigHolder {
        private static AppIdConfig instance = new AppIdConfig();
    }

    public static AppIdConfig getInstance() {
        return AppIdConfigHolder.instance;
    }

    public long getDefaultAppId() {
        return LoginConfig.environment == 1 ? 139 : 143;
    }

    public long getAltAppId() {
        return LoginConfig.environment == 1 ? 152 : 208;
    }

    public long getSecondAppId() {
        return LoginConfig.environment == 1 ? 139 : 143;
    }

    public long getThirdAppId() {
        return LoginConfig.environment == 1 ? 139 : 143;
    }

    public long getFallbackAppId() {
        return LoginConfig.environment == 1 ? 152 : 208;
    }
}
