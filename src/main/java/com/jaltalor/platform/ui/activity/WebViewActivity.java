/*
 * Hosts a WebView page whose URL, title and page mode come in as intent extras set by the static
 * start methods. onCreate makes a WebPageClient from the class in the extras, or
 * DefaultWebPageClient when none is given. It wraps that client with XiaoyaH5WebPageClient and a
 * JS bridge callback made from defaultClientClass, configures the WebView and loads the URL. The
 * activity then forwards lifecycle events, URL overriding and page-finished events to the wrapped
 * client. As an IWebPageView it lets the web clients drive the progress bar, the WebView's
 * visibility and a fullscreen video container. Back handling first leaves fullscreen, then goes
 * back in WebView history, and finishes only when neither applies.
 */
package com.jaltalor.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.ui.R;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.view.statusbar.StatusBarUtil;
import com.jaltalor.platform.ui.webview.config.FullscreenHolder;
import com.jaltalor.platform.ui.webview.config.IWebPageView;
import com.jaltalor.platform.ui.webview.config.MyWebChromeClient;
import com.jaltalor.platform.ui.webview.config.MyWebViewClient;
import com.jaltalor.platform.ui.webview.config.WebPageClient;
import com.jaltalor.platform.ui.webview.config.XiaoyaH5Callback;
import com.jaltalor.platform.ui.webview.config.XiaoyaH5WebPageClient;
import com.jaltalor.platform.utils.CheckNetwork;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.ToastUtil;
import com.jaltalor.reflect.ClassUtil;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends SwipeBackActivity implements IWebPageView {
    /**
     * Static and shared by every instance; each onCreate makes a fresh bridge callback from it,
     * and the null check below covers a null result.
     */
    public static Class<? extends XiaoyaH5Callback> defaultClientClass;
    protected int pageMode;
    private WebPageClient pageClient;
    /**
     * Starts as the layout's container; fullViewAddView replaces it with a new FullscreenHolder.
     */
    private FrameLayout fullView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * Handed to the bridge callback and destroyed in onDestroy, which ends its pending work with
     * the page.
     */
    private SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    protected String url;
    protected String title;
    private TextSwitcher titleSwitcher;
    private TextView titleText;
    protected WebView webView;
    private MyWebChromeClient chromeClient;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_web_view);
        //页面加载器
        Class<WebPageClient> pageClientClass = (Class<WebPageClient>) getIntent().getSerializableExtra("EXTRA_WEB_PAGE_CLASS");
        // A missing extra gives null here, which selects DefaultWebPageClient. The unchecked cast
        // trusts the starter to pass a WebPageClient class.
        pageClient = ClassUtil.createInstance(pageClientClass == null ? DefaultWebPageClient.class : pageClientClass);

        //设置JSBridge调用实现
        XiaoyaH5Callback clientCallback = ClassUtil.createInstance(defaultClientClass);
        // The bridge callback is initialised before the wrapper is built; a null callback skips
        // init but is still wrapped.
        if (clientCallback != null) clientCallback.init(this, subscriptions);
        // From here on pageClient is the wrapper, so every later call reaches the loaded client
        // only through it.
        pageClient = new XiaoyaH5WebPageClient(pageClient, clientCallback);

        //分析参数值
        readIntentExtras();

        // The extras must be read before this call, because setupToolbar shows the title and
        // configureWebView needs the views it finds.
        initViews();

        configureWebView();

        // onCreated runs before the first load so DefaultWebPageClient can store its cookie in
        // CookieManager first.
        pageClient.onCreated(this, webView);

        // Loads straight through the WebView, not through pageClient.loadUrl, so no extra Cookie
        // header is sent with this request.
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Logger.v("WebViewActivity() onOptionsItemSelected home");
            // handleBack returns false after calling finish, and the item then falls through to
            // super.
            if (handleBack()) return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        StatusBarUtil.setColor(this, CommonUtils.getColor(R.color.jaltalorColorTheme), 0);
        progressBar = findViewById(R.id.pb_progress);
        webView = (WebView) findViewById(R.id.webview_detail);
        fullView = (FrameLayout) findViewById(R.id.video_fullView);
        toolbar = (Toolbar) findViewById(R.id.title_tool_bar);
        titleSwitcher = (TextSwitcher) findViewById(R.id.ts_title);
        titleText = (TextView) findViewById(R.id.tv_gun_title);
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is hidden, so the title shows only in titleText.
        if (actionBar != null) actionBar.setDisplayShowTitleEnabled(false);
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleText.setSelected(true);
            }
        }, 1900);
        // Calls the String overload below, which writes into titleText.
        setTitle(title);
    }

    /**
     * With no intent, title and url stay null and pageMode stays 0; a missing pageMode extra also
     * gives 0.
     */
    protected void readIntentExtras() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("mTitle");
            url = getIntent().getStringExtra("mUrl");
            pageMode = getIntent().getIntExtra("pageMode", 0);
        }
    }

    /**
     * Overloads Activity's CharSequence version so the title goes into titleText.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    protected void configureWebView() {
        // The bar stays visible until startProgress reaches 100 or the view interface hides it.
        progressBar.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);/* 保存表单数据 */
        settings.setSupportZoom(true);/* 是否支持缩放 */
        settings.setBuiltInZoomControls(true);/* 是否显示缩放控制image */
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);/* 是否隐藏缩放控制image */
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        // Initial scale and text zoom of 100 keep content at 100% size.
        webView.setInitialScale(100);
        settings.setJavaScriptEnabled(true);/* 支持Javascript */
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The setter exists only from Lollipop, so older releases keep their default mixed-content
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setTextZoom(100);
        chromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        // PageViewClient lets the page client act first on URL loads and page finishes.
        webView.setWebViewClient(new PageViewClient(this, pageClient));
    }

    @Override
    public void hindProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void fullViewAddView(View view) {
        // The decor view must be a FrameLayout for this cast to succeed.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // Each call makes a new holder, and the field now points at it, so showVideoFullView,
        // hindVideoFullView and onDestroy act on the latest one.
        fullView = new FullscreenHolder(this);
        fullView.addView(view);
        decor.addView(fullView);
    }

    @Override
    public void showVideoFullView() {
        fullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        fullView.setVisibility(View.GONE);
    }

    /**
     * Every update shows the bar; 40 shows it at 40, while 100 sets 100 and then hides it.
     */
    @Override
    public void startProgress(int newProgress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public FrameLayout getFullView() {
        return fullView;
    }

    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        // Leaving fullscreen also forces portrait orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each file-chooser request code goes to the matching upload handler of the chrome client;
        // other codes are ignored here.
        if (requestCode == MyWebChromeClient.FILECHOOSER_RESULTCODE) {
            chromeClient.mUploadMessage(intent, resultCode);
        } else if (requestCode == MyWebChromeClient.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            chromeClient.mUploadMessageForAndroid5(intent, resultCode);
        }
    }

    @Override
    public void finish() {
        // handleBack ends here too, so the page client hears onPageFinish on every back-driven
        // exit.
        super.finish();
        pageClient.onPageFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key returns false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
            return handleBack();
        return false;
    }

    /**
     * Returns true when the back press was consumed by leaving fullscreen or going back in
     * history, and false after finishing.
     */
    private boolean handleBack() {
        if (chromeClient.inCustomView()) {
            exitFullscreen();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        finish();
        return false;
    }

    @Override
    protected void onPause() {
        // The WebView and the page client are paused only after the activity.
        super.onPause();
        webView.onPause();
        pageClient.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // WebView timers are global, so resuming them here also restarts timers that were paused
        // elsewhere.
        webView.resumeTimers();
        pageClient.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are destroyed first, so bridge work started by the page is stopped before
        // the views are torn down.
        subscriptions.destroySubscription();
        fullView.removeAllViews();
        pageClient.onDestroy();
        if (webView != null) {
            // Blank content and cleared history come first, then the WebView is detached from its
            // parent and destroyed. Setting the field to null makes this block run only once.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Intentionally empty; this host adds no image click handling.
     */
    @Override
    public void addImageClickListener() {
    }

    //内部类
    public static class PageViewClient extends MyWebViewClient {
        private WebPageClient pageClient;

        public PageViewClient(IWebPageView view, WebPageClient pageClient) {
            super(view);
            this.pageClient = pageClient;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A true result from the page client consumes the URL; otherwise the base client
            // decides.
            if (pageClient.shouldOverrideUrlLoading(view, url)) return true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page client hears about the finish before the base client runs its own handling.
            pageClient.onPageFinished(view, url);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Default page client. On creation it takes the URL from the "mUrl" extra, builds a device and
     * app cookie, and stores it for that URL's origin. Every other lifecycle and page hook is a
     * no-op, and it never overrides URL loading.
     */
    public static class DefaultWebPageClient implements WebPageClient {
        protected WebViewActivity hostActivity;
        protected WebView webView;
        protected String url;
        protected String cookie;

        @Override
        public void onCreated(WebViewActivity activity, WebView webView) {
            // Keeps the activity and WebView for loadUrl, which sends the cookie as a header.
            this.hostActivity = activity;
            this.webView = webView;
            //打开URL（分析链接和参数）
            this.url = activity.getIntent().getStringExtra("mUrl");
            //构建Cookie
            this.cookie = buildCookie(activity);
            //设置Cookies
            setCookies(cookie);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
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

        @Override
        public void onDestroy() {

        }

        @Override
        public void loadUrl() {
            // Sends the stored cookie explicitly as a Cookie header for this one load.
            HashMap<String, String> map = new HashMap<>();
            map.put("Cookie", cookie);
            webView.loadUrl(url, map);
        }

        /**
         * 为webview 获取的<b>url</b>设置<b>Cookie</b>
         *
         * @param cookie Cookie
         */
        private void setCookies(String cookie) {
            // Cookies are accepted before any are written.
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);

            try {
                URL mUrl = new URL(url);
                // Only the scheme and host are kept, so a URL with a port, path and query sets the
                // cookie for its bare scheme-and-host origin.
                String webUrl = mUrl.getProtocol() + "://" + mUrl.getHost();
                cookieManager.setCookie(webUrl, cookie);
                Logger.d("WebView", "setCookie()", webUrl, cookie);
            } catch (Exception e) {
                Logger.w("WebView", "setCookie()", e);
                // A null or malformed URL makes the URL constructor throw; the error is logged,
                // and the return skips the sync step.
                return;
            }
            // Before Lollipop the cookie store is synced through CookieSyncManager; later releases
            // flush CookieManager directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        }

        /**
         * 拼接设备及应用信息的<b>Cookie</b>
         *
         * @return Cookie信息
         */
        private String buildCookie(Context context) {
            // Builds a JSON object with deviceId, appkey and sn, passes its text through
            // CommonUtils.encodeQueryParam, and prefixes it with the cookie name.
            @SuppressWarnings("SpellCheckingInspection")
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", DeviceIdUtil.get(context).deviceId());
                jsonObject.put("appkey", AppConfig.getAccountKey());
                jsonObject.put("sn", AppConfig.getAppSecret());

            } catch (JSONException e) {
                // A JSON error is only printed, and the cookie is still built from whatever fields
                // were put before it.
                e.printStackTrace();
            }
            String mCookie = "app_xmlyos_info=" + CommonUtils.encodeQueryParam(jsonObject.toString());
            return mCookie;
        }
    }

    public static void startWithMode(Context context, String url, String title, int pageMode) {
        // A null page class makes onCreate fall back to DefaultWebPageClient.
        startWithPageClass(context, url, title, pageMode, null);
    }

    public static void startWithPageClass(Context context, String url, String title, int pageMode, Class<? extends WebPageClient> pageClientClass) {
        // Nothing starts without a network connection; the user only gets a toast.
        if (CheckNetwork.isNetworkConnected(context)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("mUrl", url);
            // A null title is stored as an empty string, so setTitle never receives null from this
            // path.
            intent.putExtra("mTitle", title == null ? "" : title);
            intent.putExtra("pageMode", pageMode);
            //页面加载器
            intent.putExtra("EXTRA_WEB_PAGE_CLASS", pageClientClass);
            // The page class travels as a Serializable extra, which Class implements, and it may
            // be null.
            context.startActivity(intent);
        } else {
            ToastUtil.showToastLong("当前网络不可用，请检查你的网络设置");
        }
    }

    public static void start(Context context, String url, String title) {
        // Opens with page mode 0 and the default page client.
        startWithMode(context, url, title, 0);
    }

}
