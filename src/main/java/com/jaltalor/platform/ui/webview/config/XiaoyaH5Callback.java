/*
 * Host-side services an embedded H5 page can request through the bridge: login, closing the page,
 * jumping elsewhere, and purchases. Login and purchase requests carry a callback the host invokes
 * on success, while onH5Login and onH5Logout report session changes made by the page itself.
 * ItemType defines named int constants LOGIN through BUY_VIP, and BuyInfo carries the purchase
 * fields parsed from the page.
 */
package com.jaltalor.platform.ui.webview.config;

import android.app.Activity;

import com.jaltalor.rxcore.common.SubscriptionEnable;

public interface XiaoyaH5Callback {

    void init(Activity activity, SubscriptionEnable subscription);

    interface LoginCallback {
        void onLoginSuccess();
    }

    void callSDKLogin(LoginCallback callback);

    void callSDKFinishPage();

    void callSDKJump(int type, String value, String title);

    interface ItemType {
        int LOGIN = 0;
        int BUY_TRACK = 1;
        int BUY_ALBUM = 2;
        int BUY_VIP = 3;
    }

    class BuyInfo {
        public String payContent;
        public int itemType;
        public int albumType;
        public String title;
        public String coverUrl;
        public float price;

        public boolean isSkuSign;
        public String promotionId;
        public String promotionType;
    }

    interface BuyCallback {
        void onBuySuccess();
    }

    void callSDKBuy(BuyInfo buyInfo, BuyCallback callback);
    void onH5Login(long uid, String token);
    void onH5Logout();
}
