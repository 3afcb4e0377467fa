package com.jaltalor.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaltalor.platform.data.Resource;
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
}
