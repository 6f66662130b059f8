/*
 * Bound Android service that connects to an MQTT broker and, once connected, publishes the current
 * GPS fix as JSON on a fixed-rate timer. A caller binds, gets the service through the binder, sets
 * a Handler, then calls start with the connection settings. Connect success or failure arrives
 * through the action listener and automatic reconnects through the callback, and each change of
 * state is posted to the Handler. The fields client, mqTtInfo, isConnecting and sendGpsTimer are
 * touched by the caller, the Paho callbacks and the timer thread. stop, or unbinding, ends the
 * timer, closes the client and reports disconnected.
 */
package com.meldara.gnsstools.upload.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.AppConstant;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import unnamed.FileLogger;
import unnamed.JsonHelper;

/**
 * mqtt上传服务
 */
public class MqTtUploadServiceDTE extends Service {

    private MqTtUploadServiceDTE.MyBinder binder = new MqTtUploadServiceDTE.MyBinder();

    private MqttAndroidClient client;
    private MqttInfo mqTtInfo;
    /**
     * True from start until the first successful connect, and true again after an unexpected loss
     * while automatic reconnect runs; isConnecting() reports it only while a client exists.
     */
    private boolean isConnecting;


    //坐标缓存
    private MqttGpsPointDTE gpsInfo = null;
    /**
     * Single-thread scheduler for publishing; null means nothing is scheduled, and startSendGps
     * and stopSendGps both use that as their guard.
     */
    private ScheduledExecutorService sendGpsTimer = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Returned from onBind so a component in the same process can reach this service instance
     * directly.
     */
    public class MyBinder extends Binder {

        public MqTtUploadServiceDTE getService() {
            return MqTtUploadServiceDTE.this;
        }
    }


    /**
     * 连接信息
     */
    private IMqttActionListener connectActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            connectOk();
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            connectFail();
        }
    };

    /**
     * Reports failure and halts publishing; it leaves isConnecting unchanged.
     */
    private void connectFail() {
        toldResult(AppConstant.STATE_SERVER_CONNECT_FAILED, null);
        stopSendGps();
    }

    /**
     * Runs on the first connect and on each automatic reconnect. startSendGps ignores the call
     * when a timer already exists, so repeated successes never add a second one.
     */
    private void connectOk() {
        isConnecting = false;
        toldResult(AppConstant.STATE_SERVER_CONNECTED, null);
        startSendGps();
    }

    /**
     * 服务器连接信息
     */
    private MqttCallback messageListener = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // The first connect is handled by connectActionListener. Only reconnects made by
            // automatic reconnect restart publishing here, after connectionLost has stopped it.
            if (reconnect) {
                connectOk();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Only a loss that has a cause stops the timer and marks the service as reconnecting.
            if (cause != null) {
                FileLogger.logOperator("服务器异常断开");
                FileLogger.debug("服务器异常断开");
                stopSendGps();
                isConnecting = true;
            }
        }

        @Override

        public void messageArrived(String topic, MqttMessage message) {
            FileLogger.logOperator("mqtt:接收到数据:" + topic + ":" + new String(message.getPayload()));
            FileLogger.debug("mqtt:接收到数据:" + topic + ":" + new String(message.getPayload()));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // getMessage can throw MqttException, so logging the delivered payload is guarded.
            try {
                FileLogger.debug("mqtt:成功发送消息:" + new String(token.getMessage().getPayload()));
            } catch (MqttException e) {
                FileLogger.logOperator("mqtt:成功发送消息:但是解析时,出现异常");
                FileLogger.debug("mqtt:成功发送消息:但是解析时,出现异常");
            }
        }
    };

    private void startSendGps() {
        if (sendGpsTimer != null) {
            return;
        }
        sendGpsTimer = Executors.newScheduledThreadPool(1);
        // Initial delay and period are both getTimeInterval milliseconds; for example, 1000 gives
        // publishes at 1 s, 2 s, 3 s. Fixed rate keeps start times on that grid, so a slow run
        // delays the next one but never overlaps it.
        sendGpsTimer.scheduleAtFixedRate(() -> {
            // The position and mqTtInfo are read fresh on each tick. A later start with new
            // settings therefore changes the topic, QoS and extra data, but not the interval.
            GpsPoint pos = DeviceManager.getInstance().getPositionCopy();
            if (pos != null && pos.hasFix()) {
                try {
                    // getExtData must be an ExtDataDTE. Any other type throws here and, like a
                    // publish failure, is caught and logged, so an uncaught exception does not
                    // cancel the periodic task.
                    gpsInfo = new MqttGpsPointDTE(pos, (ExtDataDTE) mqTtInfo.getExtData());
                    client.publish(mqTtInfo.getPublishTopic(), new JsonHelper().toJson(gpsInfo).getBytes(), mqTtInfo.getPublishQos(), false);
                } catch (Exception e1) {
                    FileLogger.logErrorWithMessage(e1, "mqtt发送信息出现异常");
                    FileLogger.debug("mqtt发送信息出现异常");
                }
            } else {
                FileLogger.logOperator("mqtt 发送的坐标数据为空,或者未定位");
                FileLogger.debug("mqtt 发送的坐标数据为空,或者未定位");
            }
        }, mqTtInfo.getTimeInterval(), mqTtInfo.getTimeInterval(), TimeUnit.MILLISECONDS);
    }

    private void stopSendGps() {
        if (sendGpsTimer != null) {
            // shutdown lets a run in progress finish but starts no more; clearing the field lets a
            // later startSendGps create a fresh scheduler.
            sendGpsTimer.shutdown();
            sendGpsTimer = null;
        }
    }

    /**
     * 连接mqtt
     */
    public void start(MqttInfo mqttInfo) {
        try {
            // Set before validation, so even a rejected or already-connected call leaves the flag
            // true.
            isConnecting = true;
            this.mqTtInfo = mqttInfo;
            if (mqTtInfo == null) {
                FileLogger.logOperator("mqtt 对象为空，参数不合法");
                connectFail();
                return;
            }
            // An existing connected client is kept. The new settings are stored, but no new client
            // is made and the timer is not rescheduled.
            if (isConnected()) {
                toldResult(AppConstant.STATE_SERVER_CONNECTED, null);
                return;
            }
            client = new MqttAndroidClient(getApplicationContext(), mqTtInfo.getAddress(), mqTtInfo.getClientId());
            MqttConnectOptions options = new MqttConnectOptions();
            client.setCallback(messageListener);
            // Clean session, 10 s connect timeout, 10 s keep-alive and automatic reconnect. The
            // password must be non-null because toCharArray is called on it.
            options.setCleanSession(true);
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(10);
            options.setAutomaticReconnect(true);
            options.setUserName(mqTtInfo.getUserName());
            options.setPassword(mqTtInfo.getPassword().toCharArray());
            // Asynchronous: the result arrives later in connectActionListener, not on return.
            client.connect(options, null, connectActionListener);
        } catch (MqttException e1) {
            e1.printStackTrace();
            FileLogger.logOperator("服务器连接时出现异常");
            FileLogger.debug("服务器连接时出现异常");
            isConnecting = false;
            connectFail();
        }
    }

    private Handler handler = null;

    /**
     * 停止发送并关闭mqtt
     */
    public void stop() {
        isConnecting = false;
        stopSendGps();
        closeMQTT();
        // Reports disconnected even when closeMQTT only logged an error.
        toldResult(AppConstant.STATE_SERVER_DISCONNECTED, null);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void toldResult(int state, Object obj) {
        if (handler != null) {
            // Posts what HANDLER_WHAT_UPLOAD_GPS, with arg1 fixed at 3 and the state as arg2; with
            // no Handler set, the state change is dropped.
            handler.obtainMessage(AppConstant.HANDLER_WHAT_UPLOAD_GPS, 3, state, obj).sendToTarget();
        }
    }

    /**
     * 关闭mqtt
     */
    public void closeMQTT() {
        if (client != null) {
            try {
                // unregisterResources runs before disconnect. client is cleared only when both
                // return without MqttException; otherwise the old client stays and the error is
                // logged.
                client.unregisterResources();
                client.disconnect();
                client = null;
            } catch (MqttException e1) {
                FileLogger.logErrorWithMessage(e1, "关闭mqtt时,发生异常");
            }
        }
    }

    /**
     * mqtt服务器是已连接
     */
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * 是否正在连接mqtt服务器
     */
    public boolean isConnecting() {
        // Needs a client as well as the flag, so before the first start this returns false.
        return client != null && isConnecting;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding tears down publishing and the connection and reports disconnected to the
        // Handler.
        stop();
        return super.onUnbind(intent);
    }

    /**
     * 扩展数据
     */
    public static class ExtDataDTE {

        /**
         * Passed through MqttInfo's extra data into every published point.
         */
        public int deviceType;

        public ExtDataDTE(int deviceType) {
            this.deviceType = deviceType;
        }
    }
}
