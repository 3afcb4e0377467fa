package com.jaltalor.platform.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.utils.AppInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session store: login state, the VIP rule and logout, through the token and profile files.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final UserManager users = UserManager.getInstance();

    @Before
    public void setUp() {
        AppInstance.setApplication(RuntimeEnvironment.getApplication());
        users.clearUserData();
    }

    @Test
    public void savedTokenAndProfileLogInAndClearLogsOut() {
        assertFalse(UserManager.isLoggedIn());

        users.setAccessToken(token("at-1", 3600));
        assertFalse("a token without a profile is no session", UserManager.isLoggedIn());

        users.setProfile(profile(false, 0));
        assertTrue(UserManager.isLoggedIn());
        assertEquals("the token is written to its file", "at-1", UserManager.getSavedAccessToken());

        users.clearUserData();
        assertFalse(UserManager.isLoggedIn());
        assertNull(UserManager.getSavedAccessToken());
    }

    @Test
    public void vipActiveFollowsFlagAndExpiry() {
        long now = System.currentTimeMillis();
        users.setProfile(profile(true, now + 60_000));
        assertFalse("no token, no VIP", UserManager.isVipActive());

        users.setAccessToken(token("at-2", 3600));
        assertTrue(UserManager.isVipActive());

        users.setProfile(profile(true, now - 60_000));
        assertFalse("expired VIP", UserManager.isVipActive());

        users.setProfile(profile(false, now + 60_000));
        assertFalse("is_vip false", UserManager.isVipActive());
    }

    private static AccessToken token(String value, long expiresIn) {
        AccessToken token = new AccessToken();
        token.setAccessToken(value);
        token.setRefreshToken("rt");
        token.setExpiresIn(expiresIn);
        token.setExpireTime(token.calculateExpireTime());
        token.setUid("1001");
        return token;
    }

    private static UserProfile profile(boolean vip, long vipExpiredAt) {
        String json = "{\"id\":1001,\"nickname\":\"n\",\"is_vip\":" + vip
                + ",\"vip_expired_at\":\"" + vipExpiredAt + "\"}";
        return new Gson().fromJson(json, UserProfile.class);
    }
}
