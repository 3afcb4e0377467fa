package com.jaltalor.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.data.Resource;
import com.jaltalor.platform.pad.utils.DeepLinkUtils;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.utils.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void safeNumbersFallBackToTheDefault() {
        assertEquals(1700000000000L, CommonUtils.getSafeLong(" 1700000000000", 0L));
        assertEquals(-1L, CommonUtils.getSafeLong(null, -1L));
        assertEquals(7L, CommonUtils.getSafeLong("12abc", 7L));
        assertEquals(0, CommonUtils.getSafeInteger("______token"));
        assertTrue(NumberUtil.isInteger("-12"));
        assertFalse(NumberUtil.isInteger("12.0"));
        assertEquals("", TimeUtil.get().getVipTime("0"));
        assertTrue(Resource.empty().isSuccess() && Resource.empty().getData() == null);
        assertTrue(Resource.error("x").isError());
        ChannelUtil.setChannelName("hanwang");
        assertTrue(ChannelUtils2.isShuiMo() && !ChannelUtils2.showVirtualMenu());
        ChannelUtil.setChannelName(null);
        assertFalse(ChannelUtils2.isShuiMo());
    }

    @Test
    public void aDeepLinkNamesItsPageEvenWithASlashInItsQuery() {
        assertTrue(DeepLinkUtils.isVipPurchaseUrl("miroria://wireless/vip_purchase?from=home/banner"));
        assertFalse(DeepLinkUtils.isVipPurchaseUrl("miroria://wireless/album?id=vip_purchase/1"));
    }

    @Test
    public void radioIsVipOnlyUntilTheChannelListSaysEveryoneMayListen_andLastLoginIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        TemporaryProperty property = TemporaryProperty.getInstance(app);
        property.setProperty(true, 1300, 0, "", 2, "1", false, 5, true);
        assertTrue(property.isRadioVip());
        assertEquals(5, property.getRadioFreeTime());
        assertTrue(property.isShowRadio());
        property.setProperty(true, 1300, 0, "", 2, "1", true, 5, false);
        assertFalse(property.isRadioVip());
        assertFalse(property.isShowRadio());

        System.setProperty("miroria.server", "http://localhost:8123/");
        assertEquals("localhost", property.getMqHost());
        System.clearProperty("miroria.server");
        assertEquals("127.0.0.1", property.getMqHost());
        System.setProperty("miroria.server", "http://127.0.0.1:9/");

        assertFalse(property.hasLastPhoneLogin() || property.hasLastQRCodeLogin());
        property.setLastLogin(true);
        assertTrue(property.hasLastPhoneLogin());
        property.setLastLogin(false);
        assertTrue(property.hasLastQRCodeLogin() && !property.hasLastPhoneLogin());
    }

    @Test
    public void searchHistoryListAndChannelCacheSurviveARoundTrip() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefsStrListUtil.putStrListValue(app, "k", Arrays.asList("a", "b", "c"));
        SharedPrefsStrListUtil.putStrListValue(app, "k", Arrays.asList("c", "a"));
        List<String> list = SharedPrefsStrListUtil.getStrListValue(app, "k");
        assertEquals(Arrays.asList("c", "a"), list);
        list.add(0, "d"); // callers edit the returned list

        File dir = new File(app.getFilesDir(), "cache");
        assertNull(ACache.get(dir).getAsObject("channels"));
        ACache.get(dir).put("channels", new ArrayList<>(list));
        assertEquals(Arrays.asList("d", "c", "a"), ACache.get(dir).getAsObject("channels"));
    }

    @Test
    public void anExpiredTokenReplyMarksTheStoredTokenExpiredSoTheRetryRefreshesIt() {
        AppInstance.setApplication(RuntimeEnvironment.getApplication());
        UserManager.getInstance().clearUserData();
        String expired = "access_token is invalid or expired";
        assertFalse(TokenUtil.INSTANCE.hasTokenExpired(expired)); // logged out: no retry

        AccessToken token = new AccessToken();
        token.setAccessToken("a");
        token.setRefreshToken("r");
        token.setExpireTime(System.currentTimeMillis() + 3600_000L);
        UserManager.getInstance().setAccessToken(token);
        assertFalse(TokenUtil.INSTANCE.hasTokenExpired("因版权问题,该专辑已下架"));
        assertTrue(UserManager.getInstance().getAccessToken().getExpireTime() > System.currentTimeMillis());

        assertTrue(TokenUtil.INSTANCE.hasTokenExpired(expired));
        assertTrue(UserManager.getInstance().getAccessToken().getExpireTime() <= System.currentTimeMillis());
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void layoutClassFollowsOrientationAndWidth() {
        AppInstance.setApplication(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.setQualifiers("w900dp-h600dp-land");
        assertTrue(!ScreenUtils.isPortrait() && ScreenUtils.isWidth481());
        RuntimeEnvironment.setQualifiers("w460dp-h300dp-land");
        assertTrue(!ScreenUtils.isPortrait() && !ScreenUtils.isWidth481());
        RuntimeEnvironment.setQualifiers("w600dp-h900dp-port");
        assertTrue(ScreenUtils.isPortrait() && !ScreenUtils.isWidth481());
    }
}
