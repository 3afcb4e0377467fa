package com.miroria.app.cloud.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.miroria.app.cloud.pad.privacy.PrivacyPolicyDialog;
import com.miroria.app.cloud.pad.privacy2.PrivacyManager;
import com.miroria.pad.R;
import com.ximalaya.ting.android.loginservice.LoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class SplashActivityTest {

    /**
     * The app as the manifest names it, started with the singletons that outlive each test's application reset; as on
     * a device, it can't start an activity the manifest does not declare.
     */
    public static class FreshApplication extends PadApplication {
        @Override
        public void onCreate() {
            shadowOf(this).checkActivities(true);
            try {
                Field instance = PrivacyManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
                Field delegate = LoginController.class.getDeclaredField("loginDelegate");
                delegate.setAccessible(true);
                delegate.set(LoginController.getInstance(), null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }


    /** The login module reads device data, so the application sets it up only once consent is given. */
    private static boolean loginModuleSetUp() {
        return LoginController.getInstance().getDelegate() != null;
    }

    private static int storedGrantState() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("PrivacyServiceConfig", Context.MODE_PRIVATE)
                .getInt("KEY_PRIVACY_GRANT_STATE", 0);
    }

    private static PrivacyPolicyDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyPolicyDialog) dialog;
    }

    @Test
    public void withoutConsentShowsPolicyAndDecliningFinishesWithoutGrant() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        PrivacyPolicyDialog dialog = shownDialog();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("《用户协议》"));

        dialog.findViewById(R.id.tv_cancel).performClick();

        assertTrue(splash.get().isFinishing());
        assertEquals(1, storedGrantState());
        assertFalse(PrivacyManager.getInstance().isGranted());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(loginModuleSetUp());
    }

    @Test
    public void acceptingStoresGrantAndOpensPortraitMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(loginModuleSetUp());
        shownDialog().findViewById(R.id.tv_ok).performClick();

        assertTrue(loginModuleSetUp());
        assertEquals(2, storedGrantState());
        assertTrue(splash.get().isFinishing());
        assertEquals(PadMainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void acceptingInLandscapeOpensLandscapeMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shownDialog().findViewById(R.id.tv_ok).performClick();

        assertEquals(PadLandMainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withConsentGoesOnAfterDelayWithoutDialog() {
        PrivacyManager.getInstance().grant();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(splash.get().isFinishing());
        assertEquals(PadMainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyLinksOpenTheirPagesInWebView() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView message = shownDialog().findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        links[1].onClick(message);

        Intent web = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("mUrl").endsWith("/privacy_policy.html"));
        // The page itself starts and shows that address.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("mUrl"), shadowOf((android.webkit.WebView) page.findViewById(
                com.jaltalor.platform.ui.R.id.webview_detail)).getLastLoadedUrl());
    }
}
