package com.jaltalor.platform.viewmodel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jaltalor.http.ServerInterceptor;
import com.jaltalor.platform.http.bean.dynamicpage.Channel;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The home shell's first call: the channel list, through the real ServiceFactory, from the stand-in's data file. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListPresenterTest {

    @After
    public void tearDown() {
        System.setProperty(ServerInterceptor.PROPERTY, "http://127.0.0.1:9/");
    }

    @Test
    public void loadsTheChannelListTheServerServes() throws Exception {
        System.setProperty(ServerInterceptor.PROPERTY, StubServer.start());
        List<Channel> loaded = new ArrayList<>();
        String[] failure = new String[1];
        new ChannelListPresenter(new SimpleSubscriptionEnable(), RuntimeEnvironment.getApplication(),
                new ChannelListPresenter.ChannelListListener() {
                    @Override
                    public void onCachedChannelList(ArrayList<Channel> cachedChannels) {
                        loaded.addAll(cachedChannels);
                    }

                    @Override
                    public void onChannelList(ArrayList<Channel> channels) {
                        loaded.addAll(channels);
                    }

                    @Override
                    public void onChannelListFailed(String msg, boolean isFromGetApi) {
                        failure[0] = "failed: " + msg;
                    }
                }).loadChannels(null, true); // its own request, whether or not the start-up preload has filled the cache

        for (int i = 0; i < 200 && loaded.isEmpty() && failure[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(null, failure[0]);
        assertNotNull(StubServer.lastParams("api/app/getChannelList"));
        assertEquals("精选", loaded.get(0).getName());
        assertEquals(4, loaded.size());
    }
}
