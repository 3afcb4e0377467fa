package com.ximalaya.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.miroria.app.cloud.pad.init.AppInitializer;
import com.miroria.stubs.StubServer;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.LoginCallback;
import com.ximalaya.ting.android.loginservice.LoginCredentialsHolder;
import com.ximalaya.ting.android.loginservice.SmsSendResponse;
import com.ximalaya.ting.android.loginservice.base.LoginError;
import com.ximalaya.ting.android.loginservice.base.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** SMS sign-in through PassportService (risk check, nonce, native encryption and signature) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PassportServiceTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        System.setProperty("miroria.server", StubServer.start());
        AppInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.setProperty("miroria.server", "http://127.0.0.1:9/");
    }

    @Test
    public void codeSentThenVerifiedLogsInWithAToken() throws InterruptedException {
        assertEquals(0, sendCode().getRet());
        Login login = login(activity, StubServer.TEST_CODE);
        assertEquals(StubServer.TEST_UID, login.info.getUid());
        assertFalse(login.info.getToken().isEmpty());
        assertEquals(StubServer.TEST_PHONE, login.holder.credentials.getAccount());
    }

    @Test
    public void wrongCodeOrNoLiveActivityIsAnError() throws InterruptedException {
        sendCode();
        assertEquals("验证码错误", login(activity, "000000").error.getMessage());
        Login noActivity = login(null, StubServer.TEST_CODE);
        assertEquals("activity不能为空！", noActivity.error.getMessage());
        assertEquals("[start, error]", noActivity.events.toString());
        activity.finish();
        assertEquals("activity不能为空！", login(activity, StubServer.TEST_CODE).error.getMessage());
    }

    private SmsSendResponse sendCode() throws InterruptedException {
        final List<Object> result = new ArrayList<>();
        PassportService.getInstance().sendVerifyCode(activity, StubServer.TEST_PHONE, new RequestCallback<SmsSendResponse>() {
            @Override
            public void onSuccess(SmsSendResponse response) {
                result.add(response);
            }

            @Override
            public void onError(int code, String msg) {
                result.add(code + " " + msg);
            }
        });
        await(result);
        assertTrue(String.valueOf(result), result.get(0) instanceof SmsSendResponse);
        return (SmsSendResponse) result.get(0);
    }

    private Login login(FragmentActivity act, String code) throws InterruptedException {
        Login login = new Login();
        PassportService.getInstance().loginWithPhone2(act, StubServer.TEST_PHONE, code, login);
        await(login.done);
        return login;
    }

    private static void await(List<?> done) throws InterruptedException {
        for (int i = 0; i < 1000 && done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", done.isEmpty());
    }

    private static class Login extends LoginCallback {
        final List<String> events = new ArrayList<>();
        final List<Object> done = new ArrayList<>();
        LoginInfoModelNew info;
        LoginCredentialsHolder holder;
        LoginError error;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onError(LoginError loginError) {
            events.add("error");
            error = loginError;
            done.add(loginError);
        }

        @Override
        public void onLoginSuccess(LoginInfoModelNew limn, LoginCredentialsHolder holder) {
            events.add("success");
            info = limn;
            this.holder = holder;
            done.add(limn);
        }
    }
}
