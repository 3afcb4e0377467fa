/*
 * Android service that keeps a RabbitMQ consumer running on a dedicated HandlerThread and hands
 * received messages to the main thread. Start commands and network changes queue start or stop
 * messages to MQWorkHandler. MQWorkHandler owns the connection and channel and reports
 * ConnectionState through MQLiveStatus. Each delivery is decoded as UTF-8, passed to mainHandler,
 * filtered in handleMqMessage (a user_login command must carry the stored nonce) and published
 * through MQLiveData. The service registers its network listener with NetworkListenerHub on start
 * and removes it on stop or destroy.
 */
package com.jaltalor.platform.mq.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.Recoverable;
import com.rabbitmq.client.RecoveryListener;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;
import com.jaltalor.platform.http.client.AppConfig;
import com.jaltalor.platform.mq.config.ConfigStore;
import com.jaltalor.platform.mq.livedata.ConnectionState;
import com.jaltalor.platform.mq.livedata.MQLiveData;
import com.jaltalor.platform.mq.livedata.MQLiveStatus;
import com.jaltalor.platform.mq.network.NetworkChangeReceiver;
import com.jaltalor.platform.mq.network.NetworkListenerHub;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.platform.utils.TemporaryProperty;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 后台MQ
 */
public class MQService extends Service {
    /**
     * A boolean extra: true starts the consumer and false stops it. A missing extra reads as
     * false, so it stops.
     */
    private static final String SERVICE_KEY_CMD = "key_cmd";
    private static final String KEY_NONCE = "nonce";
    /**
     * Filled with the account key and then the device id. The result is both the queue name and
     * its routing key.
     */
    private static final String MQ_QUEUE_NAME = "jaltalor.%s.device.%s";
    private static final int MSG_START_MQ = 1000;
    private static final int MSG_STOP_MQ = 1001;
    private static final int MSG_MQ_MESSAGE = 123;

    private HandlerThread workerThread;
    private MQWorkHandler workerHandler;
    /**
     * Deliveries are routed here because handleMqMessage ends in MQLiveData.postMQMsg, which calls
     * setValue and needs the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_MQ_MESSAGE) {
                String payload = (String) msg.obj;
                handleMqMessage(payload);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // All broker I/O runs on this thread, so connecting never blocks the main thread and
        // starts and stops run one at a time.
        workerThread = new HandlerThread("MQThread");
        workerThread.start();
        workerHandler = new MQWorkHandler(workerThread.getLooper(), mainHandler);
        // Connectivity changes reach the service only indirectly: the receiver notifies
        // NetworkListenerHub, which calls listener.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops pending start and stop messages so only the latest command takes effect. A message
        // already being handled still finishes.
        workerHandler.removeCallbacksAndMessages(null);
        boolean cmd;
        if (intent != null) {
            cmd = intent.getBooleanExtra(SERVICE_KEY_CMD, false);
        } else {
            //默认开启。
            cmd = true;
        }
        Logger.d("MQSerivce", "onStartCommand: cmd " + cmd);
        if (cmd) {
            //开始
            NetworkListenerHub.getInstance().addListener(listener);
            // The hub ignores duplicates, so repeated start commands register the listener only
            // once.
            workerHandler.sendEmptyMessage(MSG_START_MQ);
        } else {
            //停止。
            workerHandler.sendEmptyMessage(MSG_STOP_MQ);
            NetworkListenerHub.getInstance().removeListener(listener);
        }
        // After being killed, the service is not recreated until someone starts it again.
        return Service.START_NOT_STICKY;
    }

    protected void handleMqMessage(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String cmd = obj.optString("cmd");
            Logger.d("MQSerivce", cmd);
            Logger.d("MQSerivce", "handleMsg() called with: msg = [" + msg + "]  ");
            // A user_login message passes only if its nonce equals the stored one, and the key is
            // then removed so that nonce cannot match twice. For example, with "abc" stored, the
            // first message carrying "abc" is published; a second one compares against "" and is
            // dropped. A missing nonce field makes getString throw, so the catch drops the
            // message, as it does any non-JSON payload.
            if ("user_login".equalsIgnoreCase(cmd)) {
                String nonce = ConfigStore.INSTANCE.getStringOrEmpty(KEY_NONCE);
                if (!nonce.equals(obj.getString("nonce"))) {
                    return;
                }
                ConfigStore.INSTANCE.removeKey(KEY_NONCE);
            }
            Logger.d("MQSerivce", "handleMsg: send message");
            MQLiveData.postMQMsg(msg);
        } catch (Exception e) {
            Logger.d("MQSerivce", "这里发送错误");
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // The receiver and listener go first so no new start can be queued. quitSafely still runs
        // messages already queued, including the stop, before the looper exits.
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        NetworkListenerHub.getInstance().removeListener(listener);
        workerHandler.sendEmptyMessage(MSG_STOP_MQ);
        workerThread.quitSafely();
    }


    private final NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();

    /**
     * When the network is lost, FAIL is posted immediately and stopMq later posts DISCONNECT. When
     * it returns, a start is queued; if already started, that start only re-posts CONNECT.
     */
    NetworkChangeReceiver.NetworkListener listener = new NetworkChangeReceiver.NetworkListener() {
        @Override
        public void onNetworkChanged(String typeName, boolean availableNetWork) {
            if (!availableNetWork) {
                MQLiveStatus.postStatus(ConnectionState.FAIL);
                workerHandler.sendEmptyMessage(MSG_STOP_MQ);
            } else {
                workerHandler.sendEmptyMessage(MSG_START_MQ);
            }
            //如果网络状态不OK。则停止MQ。
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static, so it keeps no reference to the service and reaches it only through replyHandler.
     * Its state is changed on the worker thread and, for connected, also on RabbitMQ client
     * threads.
     */
    private static final class MQWorkHandler extends Handler {
        private Handler replyHandler;
        /**
         * Prevents a second connection from being opened. Only stopMq or a failed start clears it.
         */
        private boolean started = false;
        private boolean connected = false;
        private Connection connection;
        private Channel channel;

        public MQWorkHandler(Looper looper, Handler replyHandler) {
            super(looper);
            this.replyHandler = replyHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_START_MQ) {
                startMq();
            } else if (msg.what == MSG_STOP_MQ) {
                stopMq();
            }
        }

        private void startMq() {
            if (started) {
                Logger.w("MQSerivce", "startMQ: 已经start了");
                MQLiveStatus.postStatus(ConnectionState.CONNECT);
                return;
            }
            Logger.i("MQSerivce", "startMQ");
            MQLiveStatus.postStatus(ConnectionState.LOADING);
            try {
                // For example, account key "k1" and device "d9" give "jaltalor.k1.device.d9".
                String queueName = String.format(MQ_QUEUE_NAME,
                        AppConfig.getAccountKey(), AppConfig.getDeviceId());
                ConnectionFactory factory = new ConnectionFactory();
                factory.setHost(TemporaryProperty.getInstance(AppInstance.get()).getMqHost());
                // The standard AMQP port; the credentials come from system properties and fall
                // back to "guest".
                factory.setPort(5672);
                factory.setUsername(System.getProperty("miroria.mq.username", "guest"));
                factory.setPassword(System.getProperty("miroria.mq.password", "guest"));
                factory.setAutomaticRecoveryEnabled(true);
                // Heartbeat is in seconds and the recovery interval is in milliseconds.
                factory.setRequestedHeartbeat(6);
                factory.setNetworkRecoveryInterval(10);
                connection = factory.newConnection();
                channel = connection.createChannel();
                channel.exchangeDeclare("xxm.device", BuiltinExchangeType.DIRECT);
                // Durable, not exclusive and auto-deleted. It is bound to the direct exchange with
                // its own name as routing key, so only messages addressed to this account and
                // device arrive.
                channel.queueDeclare(queueName, true, false, true, null);
                channel.queueBind(queueName, "xxm.device", queueName);
                // handleDelivery runs on a RabbitMQ client thread, so the text is only forwarded
                // to the main thread through replyHandler.
                DefaultConsumer consumer = new DefaultConsumer(channel) {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] bytes) {
                        //消息回调函数
                        String msg = (new String(bytes, StandardCharsets.UTF_8));
                        Logger.i("MQSerivce", "handleDelivery: " + msg);
                        replyHandler.obtainMessage(MSG_MQ_MESSAGE, msg).sendToTarget();
                    }
                };
                // With auto-acknowledge on, the broker drops each message once it is delivered,
                // even if handling later fails.
                channel.basicConsume(queueName, true, consumer);

                // Also fires when stopMq closes the connection. The cast below holds because
                // automatic recovery is enabled, so newConnection returns an
                // AutorecoveringConnection.
                connection.addShutdownListener(new ShutdownListener() {
                    @Override
                    public void shutdownCompleted(ShutdownSignalException cause) {
                        connected = false;
                        MQLiveStatus.postStatus(ConnectionState.KEEP_DIS);
                    }
                });

                ((com.rabbitmq.client.impl.recovery.AutorecoveringConnection) connection).addRecoveryListener(new RecoveryListener() {
                    @Override
                    public void handleRecovery(Recoverable recoverable) {
                        Log.i("MQSerivce", "handleRecovery ");
                        connected = true;
                        MQLiveStatus.postStatus(ConnectionState.KEEP);
                    }

                    @Override
                    public void handleRecoveryStarted(Recoverable recoverable) {
                        Log.d("MQSerivce", "handleRecoveryStarted ");
                    }
                });
                // The flags are set only after every step above has succeeded.
                started = true;
                connected = true;
                Logger.i("MQSerivce", "initMQ: Success");
                MQLiveStatus.postStatus(ConnectionState.CONNECT);
            } catch (Exception e) {
                // abort discards a half-built connection without waiting. No retry happens here; a
                // later start command or network change tries again.
                if (connection != null) {
                    connection.abort();
                    connection = null;
                }
                started = false;
                connected = false;
                MQLiveStatus.postStatus(ConnectionState.FAIL);
                e.printStackTrace();
                Logger.i("MQSerivce", "MQError");
            }
        }

        /**
         * The channel and the connection each sit in their own try, so a failing channel close
         * cannot skip closing the connection. An open connection is closed; one already down is
         * aborted. DISCONNECT is posted and the flags cleared even when nothing was open.
         */
        private void stopMq() {
            Log.i("MQSerivce", "stopMQ()");
            try {
                if (channel != null && channel.isOpen()) {
                    channel.close();
                    channel = null;
                }
            } catch (Exception e) {
                Log.w("MQSerivce", "stopMQ() mChannel ", e);
            }
            try {
                if (connection != null) {
                    if (connection.isOpen()) {
                        connection.close();
                    } else {
                        connection.abort();
                    }
                    connection = null;
                }
            } catch (Exception e) {
                Log.w("MQSerivce", "stopMQ() mConnection ", e);
            }
            MQLiveStatus.postStatus(ConnectionState.DISCONNECT);
            Log.i("MQSerivce", "stopMQ() Success");
            started = false;
            connected = false;
        }
    }
}
