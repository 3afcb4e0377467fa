/*
 * Holds subscription results as a map from a string key to a Boolean, alongside a static Subscribe
 * type that maps the is_authorized and is_subscribe flags.
 */
package com.jaltalor.platform.http.bean.net.user;

import com.jaltalor.platform.http.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class HasSubscribeAlbum extends BaseResult {

    /**
     * The values are boxed Booleans, so get on an absent key returns null, and unboxing that
     * straight into a boolean throws NullPointerException.
     */
    private Map<String, Boolean> subscribeMap;

    public Map<String, Boolean> getSubscribeMap() {
        return subscribeMap;
    }

    public void setSubscribeMap(Map<String, Boolean> subscribeMap) {
        this.subscribeMap = subscribeMap;
    }

    public static class Subscribe {

        @SerializedName("is_authorized")
        private boolean isAuthorized;

        @SerializedName("is_subscribe")
        private boolean isSubscribe;

        public boolean isAuthorized() {
            return isAuthorized;
        }

        /**
         * The setters drop the is prefix of the field name.
         */
        public void setAuthorized(boolean authorized) {
            isAuthorized = authorized;
        }

        public boolean isSubscribe() {
            return isSubscribe;
        }

        public void setSubscribe(boolean subscribe) {
            isSubscribe = subscribe;
        }
    }
}
