package com.jaltalor.platform.pad.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.sdk.PageEntrance;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.webview.config.XiaoyaH5WebPageClient;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.TemporaryProperty;
import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.app.cloud.pad.SplashActivityTest;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The "mine" page as the program opens it (JumpProxyActivity, code 10004) against the stand-in: phone and QR login,
 * the user page and logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class LoginScreensTest {
    private Activity page;
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        // the pages open over the started app; startMain's splash waits 1 s on a paused clock
        AppScreens.server();
        AppScreens.bindPlayerService();
        PrivacyManager.getInstance().grant();
        UserManager.getInstance().clearUserData(); // a session another test class left
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (controller != null) {
            controller.pause().stop().destroy(); // the pages let go of the player before it is released
        }
        AppScreens.tearDown();
        // the logins marked the last login method in the properties singleton, which outlives the application
        Field instance = TemporaryProperty.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private View openMine() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageEntrance.PageEntranceHolder.instance.startLoginActivity(caller);
        controller = AppScreens.launched(caller).setup();
        page = controller.get();
        AppScreens.idle(100);
        return page.getWindow().getDecorView();
    }

    private View phoneForm(View root) {
        AppScreens.awaitText(root, page.getString(R.string.text_login_title_phone)).performClick();
        AppScreens.idle(50);
        return root;
    }

    /** Fills the phone form (agreement ticked) and sends for the code; returns the login button. */
    private View fillPhoneForm(View root, String code) {
        root.findViewById(R.id.iv_agreement_check).performClick();
        ((EditText) root.findViewById(R.id.et_phone)).setText(StubServer.TEST_PHONE);
        root.findViewById(R.id.tv_send_code).performClick();
        AppScreens.await("code sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) root.findViewById(R.id.et_verify_code)).setText(code);
        return root.findViewById(R.id.btn_login);
    }

    private View logIn() {
        View root = phoneForm(openMine());
        fillPhoneForm(root, StubServer.TEST_CODE).performClick();
        AppScreens.awaitText(root, StubServer.TEST_NICKNAME);
        return root;
    }

    @Test
    public void phoneLoginWithTheCodeShowsTheUserPage() {
        logIn();
        assertTrue(UserManager.isLoggedIn());
        assertEquals(StubServer.TEST_NICKNAME, UserManager.getInstance().getProfile().getNickname());
    }

    @Test
    public void phoneLoginWithAWrongCodeShowsTheError() {
        View root = phoneForm(openMine());
        fillPhoneForm(root, "654321").performClick();
        AppScreens.await("the error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLoggedIn());
        assertNull(AppScreens.findText(root, StubServer.TEST_NICKNAME));
    }

    @Test
    public void aShortNumberOrAnUntickedAgreementSendsNoCode() {
        View root = phoneForm(openMine());
        Map<String, String> lastSent = StubServer.lastParams("mobile/sms/v3/send");
        EditText phone = root.findViewById(R.id.et_phone);
        phone.setText("1380013800");
        root.findViewById(R.id.tv_send_code).performClick();
        AppScreens.idle(50);
        assertEquals(page.getString(R.string.text_input_phone_error), ShadowToast.getTextOfLatestToast());

        phone.setText(StubServer.TEST_PHONE);
        AppScreens.idle(1100); // past the button's double-click guard (wall clock)
        root.findViewById(R.id.tv_send_code).performClick();
        AppScreens.idle(300);
        assertEquals(page.getString(R.string.text_agreement_uncheck_tip), ShadowToast.getTextOfLatestToast());
        assertSame("nothing sent", lastSent, StubServer.lastParams("mobile/sms/v3/send"));
    }

    @Test
    public void qrLoginCompletesOnceTheCodeIsScanned() {
        View root = openMine();
        AppScreens.await("a login QR code", () -> StubServer.confirmQrLogin(null));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the next status poll
        AppScreens.awaitText(root, StubServer.TEST_NICKNAME);
        assertTrue(UserManager.isLoggedIn());
    }

    @Test
    public void theLoginQrCodeShowsAtItsSizeOnceTheStandInAnswers() {
        ImageView qr = openMine().findViewById(R.id.iv_qr_code);
        AppScreens.await("the QR image", () -> qr.getDrawable() instanceof BitmapDrawable);
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue(qr.getWidth() + "x" + qr.getHeight(), qr.getWidth() >= 100 * dp && qr.getHeight() >= 100 * dp);
    }

    @Test
    public void logoutReturnsToTheLoginPageAndClearsTheSession() {
        View root = logIn();
        AppScreens.awaitText(root, page.getString(R.string.text_logout)).performClick();
        shadowOf(page.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.jaltalor_pad_dialog_tv_confirm).performClick();
        AppScreens.awaitText(root, page.getString(R.string.text_login_title_phone));
        assertFalse(UserManager.isLoggedIn());
        assertNull(UserManager.getSavedAccessToken());
    }

    @Test
    public void vipPageListsTheSkusAndItsPayCodeStaysUnpaid() {
        View root = logIn();
        root.findViewById(R.id.jaltalor_pad_vip_buy).performClick();
        AppScreens.awaitText(root, "年卡");
        AppScreens.awaitText(root, "连续包月").performClick(); // its first month costs 9.9 (a float)
        root.findViewById(R.id.tv_vip_buy).performClick();
        PopupWindow pay = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertEquals("价格:￥9.9", ((TextView) pay.getContentView().findViewById(R.id.jaltalor_pad_dialog_tv_price)).getText().toString());
        AppScreens.await("a pay QR code", () -> StubServer.lastParams("login_pay_qrcode/get_qrcode_status") != null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppScreens.idle(300);
        assertTrue("still waiting for payment", pay.isShowing());
        assertFalse(UserManager.isVipActive());
    }

    /** Expires the session's token, opens the subscriptions from the user page and returns the token that call used. */
    private String subscriptionsTokenAfterExpiry(View root) {
        AccessToken token = UserManager.getInstance().getAccessToken();
        String expired = token.getAccessToken();
        token.setExpireTime(System.currentTimeMillis() - 1000);
        Map<String, String> before = StubServer.lastParams("openapi-jaltalor/v2/subscribe/get_albums_by_uid");
        root.findViewById(R.id.jaltalor_iv_subscribe_bg).performClick();
        AppScreens.await("the subscriptions call", () -> StubServer.lastParams("openapi-jaltalor/v2/subscribe/get_albums_by_uid") != before);
        String used = StubServer.lastParams("openapi-jaltalor/v2/subscribe/get_albums_by_uid").get("access_token");
        AppScreens.idle(500); // the list page takes its answer before the test ends
        assertNotEquals(expired, used);
        assertTrue(used.startsWith("at-")); // a token the stand-in issued (the page may refresh more than once)
        assertNotEquals(expired, UserManager.getInstance().getAccessToken().getAccessToken());
        assertTrue(UserManager.getInstance().getAccessToken().getExpireTime() > System.currentTimeMillis());
        return used;
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheSubscriptionsCall() {
        subscriptionsTokenAfterExpiry(logIn());
    }

    @Test
    public void anExpiredQrSessionIsRefreshedWithItsRefreshToken() {
        View root = openMine();
        AppScreens.await("a login QR code", () -> StubServer.confirmQrLogin(null));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppScreens.awaitText(root, StubServer.TEST_NICKNAME);
        String refreshToken = UserManager.getInstance().getAccessToken().getRefreshToken();
        subscriptionsTokenAfterExpiry(root);
        assertEquals(refreshToken, StubServer.lastParams("openapi-jaltalor/oauth2/refresh_token").get("refresh_token"));
    }

    @Test
    public void anH5LoginExchangesThePagesTokenForAnAccessToken() {
        // the stand-in's SMS sign-in issues the passport token that a page's own sign-in hands over
        logIn();
        String passportToken = UserManager.getInstance().getAccessToken().getToken().replaceFirst("______", "");
        UserManager.getInstance().clearUserData();
        WebViewActivity.start(page, AppScreens.server() + "vip", "");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        XiaoyaH5WebPageClient.WebAppInterface bridge = (XiaoyaH5WebPageClient.WebAppInterface)
                shadowOf((WebView) browser.findViewById(R.id.webview_detail)).getJavascriptInterface("webViewModelHandler");
        Map<String, String> before = StubServer.lastParams("openapi-jaltalor/oauth2/v2/authorize");

        bridge.xydm_sdk_login_result("{\"uid\": " + StubServer.TEST_UID + ", \"token\": \"" + passportToken + "\"}");
        AppScreens.await("the token exchange", () -> StubServer.lastParams("openapi-jaltalor/oauth2/v2/authorize") != before);
        AppScreens.await("an access token", () -> !UserManager.getInstance().getAccessToken().getAccessToken().isEmpty());
        assertEquals(String.valueOf(StubServer.TEST_UID), StubServer.lastParams("openapi-jaltalor/oauth2/v2/authorize").get("uid"));
        assertTrue(UserManager.getInstance().getAccessToken().getAccessToken().startsWith("at-"));
    }

    @Test
    public void theAgreementLinkOpensTheAgreementInTheBrowserPage() {
        TextView agreement = phoneForm(openMine()).findViewById(R.id.tv_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent next = shadowOf(page).getNextStartedActivity();
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = browser.findViewById(R.id.webview_detail);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/user_agreement.html"));
    }
}
