package com.jaltalor.platform.mq.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.a.a.a_2;
import com.a.a.ac;
import com.a.a.ao;
import com.a.a.as;
import com.a.a.aw;
import com.a.a.ay;
import com.a.a.o;
import com.a.a.p;
import com.a.a.t;
import com.a.a.u;
import com.a.a.x;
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
    private static final String SERVICE_KEY_CMD = "key_cmd";
    private static final String KEY_NONCE = "nonce";
    private static final String MQ_QUEUE_NAME = "jaltalor.%s.device.%s";
    private static final int MSG_START_MQ = 1000;
    private static final int MSG_STOP_MQ = 1001;
    private static final int MSG_MQ_MESSAGE = 123;

    private HandlerThread workerThread;
    private MQWorkHandler workerHandler;
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                String msg1 = (String) msg.obj;
                handleMqMessage(msg1);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("MQThread");
        workerThread.start();
        workerHandler = new MQWorkHandler(workerThread.getLooper(), mainHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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
            workerHandler.sendEmptyMessage(MSG_START_MQ);
        } else {
            //停止。
            workerHandler.sendEmptyMessage(MSG_STOP_MQ);
            NetworkListenerHub.getInstance().removeListener(listener);
        }
        return Service.START_NOT_STICKY;
    }

    protected void handleMqMessage(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String cmd = obj.optString("cmd");
            Logger.d("MQSerivce", cmd);
            Logger.d("MQSerivce", "handleMsg() called with: msg = [" + msg + "]  ");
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
        super.onDestroy();
        workerThread.quitSafely();
    }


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

    private static final class MQWorkHandler extends Handler {
        private Handler replyHandler;
        private boolean started = false;
        private boolean connected = false;
        private t connection;
        private p channel;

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
                String queueName = String.format(MQ_QUEUE_NAME,
                        AppConfig.getAccountKey(), AppConfig.getDeviceId());
                u factory = new u();
                factory.a(TemporaryProperty.getInstance(AppInstance.get()).getMqHost());
                factory.a(5672);
                factory.b("guest");
                factory.c("guest");
                factory.a(true);
                factory.b(6);
                factory.c(10);
                connection = factory.i();
                channel = connection.a();
                channel.a("xxm.device", o.DIRECT);
                channel.a(queueName, true, false, true, null);
                x consumer = new x(channel) {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void a(String consumerTag, ac envelope, a_2.b properties, byte[] bytes) {
                        //消息回调函数
                        String msg = (new String(bytes, StandardCharsets.UTF_8));
                        Logger.i("MQSerivce", "handleDelivery: " + msg);
                        replyHandler.obtainMessage(MSG_MQ_MESSAGE, msg).sendToTarget();
                    }
                };
                channel.a(queueName, true, consumer);

                connection.a(new aw() {
                    @Override
                    public void a(ay cause) {
                        connected = false;
                        MQLiveStatus.postStatus(ConnectionState.KEEP_DIS);
                    }
                });

                ((com.a.a.a.b.b) connection).a(new as() {
                    @Override
                    public void a(ao recoverable) {
                        Log.i("MQSerivce", "handleRecovery ");
                        connected = true;
                        MQLiveStatus.postStatus(ConnectionState.KEEP);
                    }

                    @Override
                    public void b(ao recoverable) {
                        Log.d("MQSerivce", "handleRecoveryStarted ");
                    }
                });
                started = true;
                connected = true;
                Logger.i("MQSerivce", "initMQ: Success");
                MQLiveStatus.postStatus(ConnectionState.CONNECT);
            } catch (Exception e) {
                started = false;
                connected = false;
                MQLiveStatus.postStatus(ConnectionState.FAIL);
                e.printStackTrace();
                Logger.i("MQSerivce", "MQError");
            }
        }

        private void stopMq() {
            Log.i("MQSerivce", "stopMQ()");
            try {
                if (channel != null && channel.d()) {
                    channel.c();
                    channel = null;
                }
            } catch (Exception e) {
                Log.w("MQSerivce", "stopMQ() mChannel ", e);
            }
            try {
                if (connection != null && connection.d()) {
                    connection.close();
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
