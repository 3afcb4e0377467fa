/*
 * Wraps another WebPageClient so a page can reach native code through a JavaScript bridge, while
 * every WebPageClient call is forwarded unchanged to the wrapped client, or to a do-nothing client
 * when none is given. onCreated registers a WebAppInterface under the name webViewModelHandler
 * when an XiaoyaH5Callback is present. Page script calls the interface's methods, which parse JSON
 * arguments and hand requests to the callback, mostly on the UI thread. After a successful login
 * or purchase, they call back into the page by running a javascript: URL.
 */
package com.jaltalor.platform.ui.webview.config;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.utils.Logger;

import org.json.JSONObject;

public class XiaoyaH5WebPageClient implements WebPageClient {

    public static final String TAG = "XiaoyaH5";
    /**
     * Never null, because the constructor substitutes webPageClientEmptyImpl, so the forwarding
     * methods call it without checks.
     */
    private final WebPageClient webPageClient;
    private final XiaoyaH5Callback h5Callback;
    /**
     * No-op client used when none is supplied; its shouldOverrideUrlLoading returns false for
     * every URL.
     */
    private final WebPageClient webPageClientEmptyImpl  = new WebPageClient() {
        @Override
        public void onCreated(WebViewActivity webViewActivity, WebView webView) {

        }

        @Override
        public void loadUrl() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onPageFinish() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }
    } ;

    public XiaoyaH5WebPageClient(WebPageClient webPageClient, XiaoyaH5Callback h5Callback) {

        this.webPageClient = webPageClient != null ? webPageClient : webPageClientEmptyImpl;

        // May be null; then onCreated adds no bridge and the page only gets the forwarded client
        // behaviour.
        this.h5Callback = h5Callback;
    }


    @Override
    public void onCreated(WebViewActivity webViewActivity, WebView webView) {
        // The bridge is added before the wrapped client's onCreated runs; a WebView exposes an
        // added interface only to pages it loads afterwards.
        if (h5Callback != null) {
            webView.addJavascriptInterface(new WebAppInterface(h5Callback, webView), "webViewModelHandler");
        }

        webPageClient.onCreated(webViewActivity, webView);
    }

    @Override
    public void loadUrl() {
        webPageClient.loadUrl();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return webPageClient.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        webPageClient.onPageStarted(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webPageClient.onPageFinished(view, url);
    }

    @Override
    public void onDestroy() {
        webPageClient.onDestroy();
    }

    @Override
    public void onPageFinish() {
        webPageClient.onPageFinish();
    }

    @Override
    public void onResume() {
        webPageClient.onResume();
    }

    @Override
    public void onPause() {
        webPageClient.onPause();
    }

    /**
     * Object exposed to page script. WebView calls these methods on its own bridge thread, not the
     * UI thread, which is why most of them post their work through runOnMainThread.
     */
    public static class WebAppInterface {

        private final XiaoyaH5Callback h5Callback;
        private final WebView webView;
        /**
         * Each bridge gets its own provider, so the cached version info lives as long as this
         * interface.
         */
        private final XimaTokenProvider ximaTokenProvider;

        public WebAppInterface(XiaoyaH5Callback h5Callback, WebView webView) {
            this.h5Callback = h5Callback;
            this.webView = webView;

            this.ximaTokenProvider = new XimaTokenProvider();
        }

        /**
         * The result goes straight back to the calling script; null is returned when the user
         * manager has no token or profile.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public String queryXimalayaAccessToken() {
            return ximaTokenProvider.getXimalayaAccessToken();
        }

        /**
         * Same query with a different JSON shape: userInfo carries H5UserInfo fields instead of
         * H5Profile ones.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public String query_ximalaya_access_token() {
            return ximaTokenProvider.get_ximalaya_access_token();
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public String queryXimalayaAppVersionInfo() {
            return ximaTokenProvider.getAppVersionInfo();
        }

        /**
         * Only logs; no callback is reached.
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_login(String[] args) {
           Log.v(TAG, "xydm_sdk_login()");

        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_login_result(final String tokenJson) {
            Logger.v(TAG, "xydm_sdk_login_result() "+tokenJson);

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        JSONObject json = new JSONObject(tokenJson);
                        long uid = json.getLong("uid");
                        String token = json.getString("token");

                        h5Callback.onH5Login(uid, token);

                    } catch (Exception e) {
                        Log.w(TAG, "xydm_sdk_login_result()", e);
                    }

                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_logout() {
            Log.v(TAG, "xydm_sdk_logout()");

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    h5Callback.onH5Logout();

                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_login_pop(final String[] args) {
            Log.v(TAG, "xydm_sdk_login_pop()");

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    h5Callback.callSDKLogin(new XiaoyaH5Callback.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            updateH5UserInfo("login", true);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_page_finish() {
            Log.v(TAG, "xydm_sdk_page_finish()");

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    h5Callback.callSDKFinishPage();
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_jump_page(final String jsonParam) {
            Log.v(TAG, "xydm_sdk_jump_page()"+jsonParam);

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        JSONObject json = new JSONObject(jsonParam);
                        int type = json.getInt("type");
                        String value = json.getString("value");
                        String title = json.getString("title");

                        h5Callback.callSDKJump(type, value, title);

                    } catch (Exception e) {
                        Log.w(TAG, "xydm_sdk_jump_page()", e);
                    }
                }
            });
        }

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void xydm_sdk_buy(final String s)  {
            Log.v(TAG, "xydm_sdk_buy()"+s);

            try {

                JSONObject json = new JSONObject(s);
                final XiaoyaH5Callback.BuyInfo buyInfo = new XiaoyaH5Callback.BuyInfo();
                buyInfo.payContent = json.getString("pay_content");
                buyInfo.itemType = json.getInt("item_type");
                buyInfo.albumType = json.getInt("album_type");
                buyInfo.title = json.getString("pay_title");
                buyInfo.coverUrl = json.getString("pay_cover_url");
                buyInfo.price = (float) json.getDouble("pay_price");
                buyInfo.price = (float) json.getDouble("pay_price");
                buyInfo.isSkuSign = json.optBoolean("is_sku_sign");
                buyInfo.promotionId = json.optString("promotion_id", null);
                buyInfo.promotionType = json.optString("promotion_type", null);

                h5Callback.callSDKBuy(buyInfo, new XiaoyaH5Callback.BuyCallback() {
                    @Override
                    public void onBuySuccess() {
                        // With pay_content a1, the page receives the type buy_a1.
                        updateH5UserInfo("buy_"+buyInfo.payContent, false);
                    }
                });

            } catch (Exception e) {
                Log.w(TAG, "xydm_sdk_buy()", e);
            }
        }

        /**
         * Posting to the WebView queues the task on the UI thread, which WebView methods such as
         * loadUrl require.
         */
        private void runOnMainThread(Runnable runnable) {
            webView.post(runnable);
        }

        /**
         * Tells the page to refresh user info by evaluating a script that passes update_user_info
         * and bizType to window.webViewModelHandler.callback; for bizType buy_it's the script
         * receives 'buy_it\'s'.
         */
        private void updateH5UserInfo(final String bizType, final boolean isLogin) {
            // Escape so the value stays inside the single-quoted JS string literal
            final String escaped = bizType.replace("\\", "\\\\").replace("'", "\\'");
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:window.webViewModelHandler.callback('update_user_info', '"+escaped+"')");
                }
            });
        }

    }

}
