package com.jaltalor.platform.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.mq.livedata.MQLiveData;
import com.jaltalor.platform.mq.service.MQService;
import com.jaltalor.platform.utils.AppInstance;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MQService against the local RabbitMQ broker (.ci/run starts it): what is published to exchange "xxm.device" with
 * the device's queue name as routing key reaches MQLiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class MQServiceTest {
    private final List<String> received = new ArrayList<>();
    private final Observer<String> observer = received::add;
    private String queue;
    private Connection broker;
    private ServiceController<MQService> service;

    @Before
    public void setUp() throws Exception {
        AppConfig.configure("appKey", "key", "secret", "sn-1", "1.0", 1, AppInstance.get());
        queue = String.format("jaltalor.key.device.%s", AppConfig.getDeviceId());
        MQLiveData.getInstance().observeForever(observer);
        received.clear(); // the last test's value
        broker = connect();
        service = Robolectric.buildService(MQService.class, new Intent().putExtra("key_cmd", true)).create().startCommand(0, 1);
        awaitConsumers(1);
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        awaitConsumers(-1);
        broker.close();
        MQLiveData.getInstance().removeObserver(observer);
    }

    @Test
    public void pushedMessagesReachMQLiveDataAndALoginOnlyWithTheStoredNonceOnce() throws Exception {
        AppInstance.get().getSharedPreferences("sp_config", Context.MODE_PRIVATE).edit().putString("nonce", "n1").commit();
        publish("{\"cmd\":\"user_login\",\"nonce\":\"n0\"}");
        publish("{\"cmd\":\"user_login\",\"nonce\":\"n1\"}");
        publish("{\"cmd\":\"user_login\",\"nonce\":\"n1\"}");
        publish("{\"cmd\":\"pay\"}");
        awaitReceived(2);
        assertEquals(Arrays.asList("{\"cmd\":\"user_login\",\"nonce\":\"n1\"}", "{\"cmd\":\"pay\"}"), received);
    }

    @Test
    public void theFirstMessageOfAFreshProcessReachesMQLiveData() throws Exception {
        Field instance = MQLiveData.class.getDeclaredField("sMQLiveData");
        instance.setAccessible(true);
        instance.set(null, null); // as in a fresh process, where nothing has asked for MQLiveData yet
        publish("{\"cmd\":\"pay\"}");
        for (int i = 0; i < 200 && instance.get(null) == null; i++) {
            awaitMain(50);
        }
        MQLiveData.getInstance().observeForever(observer);
        assertEquals(Arrays.asList("{\"cmd\":\"pay\"}"), received);
    }

    @Test
    public void reconnectsAfterTheConnectionDropsAndWhenTheNetworkReturns() throws Exception {
        assertEquals(0, new ProcessBuilder("rabbitmqctl", "-q", "close_all_connections", "test").inheritIO().start().waitFor());
        broker = connect();
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            publish("{\"cmd\":\"pay\"}");
            awaitMain(100);
        }
        assertEquals("{\"cmd\":\"pay\"}", received.get(0));

        networkChanged(false);
        awaitConsumers(-1);
        networkChanged(true);
        awaitConsumers(1);
        publish("{\"cmd\":\"user_logout\"}");
        awaitReceived(received.size() + 1);
        assertEquals("{\"cmd\":\"user_logout\"}", received.get(received.size() - 1));
    }

    private static Connection connect() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setAutomaticRecoveryEnabled(false);
        return factory.newConnection();
    }

    private void publish(String json) throws Exception {
        Channel channel = broker.createChannel();
        channel.basicPublish("xxm.device", queue, null, json.getBytes(StandardCharsets.UTF_8));
        channel.close();
    }

    private void networkChanged(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        AppInstance.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the device queue has this many consumers; -1: until it is gone. */
    private void awaitConsumers(int count) throws Exception {
        int seen = -2;
        for (int i = 0; i < 200 && seen != count; i++) {
            Channel channel = broker.createChannel();
            try {
                seen = channel.queueDeclarePassive(queue).getConsumerCount();
                channel.close();
            } catch (IOException e) {
                seen = -1;
            }
            if (seen != count) {
                Thread.sleep(50);
            }
        }
        assertEquals(count, seen);
    }

    private void awaitReceived(int count) throws Exception {
        for (int i = 0; i < 200 && received.size() < count; i++) {
            awaitMain(50);
        }
        if (received.size() < count) {
            fail("received only " + received);
        }
    }

    private static void awaitMain(long millis) throws Exception {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
