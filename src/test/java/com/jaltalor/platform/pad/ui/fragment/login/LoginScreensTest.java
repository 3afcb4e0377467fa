package com.jaltalor.platform.pad.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.user.UserManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The "mine" page as the program opens it (JumpProxyActivity, code 10004) against the stand-in: phone and QR login,
 * the user page and logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashActivityTest.FreshApplication.class)
public class LoginScreensTest {
    private Activity page;

    @Before
    public void setUp() {
        // the pages open over the started app; startMain's splash waits 1 s on a paused clock
        AppScreens.server();
        AppScreens.bindPlayerService();
        PrivacyManager.getInstance().grant();
    }

    @After
    public void tearDown() {
        AppScreens.tearDown();
    }

    private View openMine() {
        Intent intent = new Intent().putExtra("morejumpType", 10004);
        page = Robolectric.buildActivity(JumpProxyActivity.class, intent).setup().get();
        AppScreens.idle(100);
        return page.getWindow().getDecorView();
    }

    private View phoneForm(View root) {
        AppScreens.awaitText(root, page.getString(R.string.text_login_title_phone)).performClick();
        AppScreens.idle(50);
        return root;
    }

    @Test
    public void phoneLoginWithTheCodeShowsTheUserPage() {
        View root = phoneForm(openMine());
        root.findViewById(R.id.iv_agreement_check).performClick();
        ((EditText) root.findViewById(R.id.et_phone)).setText(StubServer.TEST_PHONE);
        root.findViewById(R.id.tv_send_code).performClick();
        AppScreens.await("code sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) root.findViewById(R.id.et_verify_code)).setText(StubServer.TEST_CODE);
        root.findViewById(R.id.btn_login).performClick();
        AppScreens.awaitText(root, StubServer.TEST_NICKNAME);
        assertTrue(UserManager.isLoggedIn());
    }
}
