/*
 * Bound Android service that connects to an MQTT broker and publishes the current GPS fix as JSON
 * on a fixed-delay timer, optionally encrypting the bytes first. start decides on encryption from
 * the topic and ExtDataHM, loads key material once if needed, then connects asynchronously.
 * Success from the action listener or an automatic reconnect starts the timer, and an unexpected
 * loss stops it. Each state change is posted to the Handler set by setHandler. The keys,
 * encryption flag, client and settings are shared between the caller, the Paho callbacks and the
 * timer thread; stop or unbinding ends the timer and closes the client.
 */
package com.meldara.gnsstools.upload.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.AppConstant;
import com.meldara.gnsstools.utils.EncryptUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import unnamed.NativeOrderByteUtils;
import unnamed.FileLogger;
import unnamed.JsonHelper;

/**
 * mqtt上传服务
 */
public class MqTtUploadServiceHM extends Service {

    private static final String TAG = "MqTtUploadServiceHM";
    private MqTtUploadServiceHM.MyBinder binder = new MqTtUploadServiceHM.MyBinder();

    private MqttAndroidClient client;
    private MqttInfo mqTtInfo;
    private boolean isConnecting;

    //坐标缓存
    private MqttEncryptedGpsPointHM gpsInfo = null;
    private ScheduledExecutorService sendGpsTimer = null;
    /**
     * One JSON helper reused by every tick of the timer.
     */
    private final JsonHelper gson = new JsonHelper();

    //加密key
    private final AtomicBoolean enableEncrypt = new AtomicBoolean(false);
    /**
     * encryptKeyX and encryptKeyY feed encryptjia, and decryptKey feeds encryptjie. All three stay
     * null until initEncryptParameters runs with encryption on; once set, every later start reuses
     * them.
     */
    private byte[] encryptKeyX;
    private byte[] encryptKeyY;
    private byte[] decryptKey;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public class MyBinder extends Binder {

        public MqTtUploadServiceHM getService() {
            return MqTtUploadServiceHM.this;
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
     * Reports failure and stops the timer; isConnecting is left as it was.
     */
    private void connectFail() {
        toldResult(AppConstant.STATE_SERVER_CONNECT_FAILED, null);
        stopSendGps();
    }

    /**
     * Called for both the first connect and automatic reconnects; the timer guard in startSendGps
     * prevents a second scheduler.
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
            // The initial connect goes through connectActionListener, so only automatic reconnects
            // are handled here, restarting publishing that connectionLost stopped.
            if (reconnect) {
                connectOk();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // A loss with a cause stops publishing and flags reconnecting until connectComplete
            // reports a reconnect.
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
            // getMessage may throw MqttException, hence the guarded log.
            try {
                FileLogger.debug("mqtt:成功发送消息:" + new String(token.getMessage().getPayload()));
            } catch (MqttException e) {
                FileLogger.logOperator("mqtt:成功发送消息:但是解析时,出现异常");
                FileLogger.debug("mqtt:成功发送消息:但是解析时,出现异常");
            }
        }
    };

    /**
     * Loads keys only when encryption is on and at least one key is missing, so keys read once are
     * kept even if the parameter file later changes.
     */
    private void initEncryptParameters() {
        if (!enableEncrypt.get()) {
            return;
        }
        //只有在未设置过加密参数时，才读取配置
        if (encryptKeyX == null || encryptKeyY == null || decryptKey == null) {
            //有指定参数文件，则读取，否则使用默认配置
            File rootPath = App.getInstance().getRootPath();
            EncryptParametersInfo parametersInfo;
            if (rootPath != null) {
                // Looks for Parameters.json directly under the app root path. When getParameters
                // returns null or an invalid config, or the root path is null, a default
                // EncryptParametersInfo is used.
                String parameterFile = rootPath.getAbsolutePath() + File.separator + "Parameters.json";
                EncryptParametersInfo config = EncryptUtils.getParameters(parameterFile);
                if (config != null && config.isValid()) {
                    parametersInfo = config.copy();
                } else {
                    parametersInfo = new EncryptParametersInfo();
                }
            } else {
                parametersInfo = new EncryptParametersInfo();
            }

            try {
                // If any hex string fails to convert, the catch replaces all three keys with new
                // 32-byte arrays, so file values and fallback values are never mixed.
                encryptKeyX = NativeOrderByteUtils.hexToBytes(parametersInfo.x);
                encryptKeyY = NativeOrderByteUtils.hexToBytes(parametersInfo.y);
                decryptKey = NativeOrderByteUtils.hexToBytes(parametersInfo.z);
            } catch (Exception e) {
                e.printStackTrace();
                //如果出现异常，就使用默认值
                encryptKeyX = new byte[32];
                encryptKeyY = new byte[32];
                decryptKey = new byte[32];
            }
        }
    }

    private void startSendGps() {
        if (sendGpsTimer != null) {
            return;
        }
        sendGpsTimer = Executors.newScheduledThreadPool(1);
        // Fixed delay: each run starts getTimeInterval ms after the previous one ends. With 1000
        // ms and a 200 ms encrypt-and-publish, the effective period is about 1.2 s.
        sendGpsTimer.scheduleWithFixedDelay(() -> {
            GpsPoint pos = DeviceManager.getInstance().getPositionCopy();
            if (pos != null && pos.hasFix()) {
                try {
                    // The flag, read on each tick, picks which point class is built and
                    // serialized.
                    if (enableEncrypt.get()) {
                        gpsInfo = new MqttEncryptedGpsPointHM(pos, (ExtDataHM) mqTtInfo.getExtData());
                    } else {
                        gpsInfo = new MqttGpsPointHM(pos, (ExtDataHM) mqTtInfo.getExtData());
                    }
                    String tStr = gson.toJson(gpsInfo);
                    // getBytes uses the platform default charset.
                    byte[] content = tStr.getBytes();

                    // Encrypts only when the flag is on and both encryption keys exist; otherwise
                    // the plain JSON bytes are published.
                    if (enableEncrypt.get() && encryptKeyX != null && encryptKeyY != null){
                        content = EncryptUtils.encryptjia(encryptKeyX, encryptKeyY, content);
                        if (decryptKey != null){
                            // Decrypts the ciphertext with decryptKey, passing the ciphertext
                            // length and the JSON string's length, and writes the result to logcat
                            // under "Encrypt". The published content is unchanged by this step.
                            String decodeStr = new String(EncryptUtils.encryptjie(content, content.length, decryptKey, tStr.length()));
                            Log.d("Encrypt", decodeStr);
                        }
                    }
                    // Non-retained publish at the configured QoS. Any exception in this try,
                    // including a wrong extra-data type in the casts above, is caught and logged
                    // so the scheduled task is not cancelled.
                    client.publish(mqTtInfo.getPublishTopic(), content, mqTtInfo.getPublishQos(), false);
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
            sendGpsTimer.shutdown();
            sendGpsTimer = null;
        }
    }

    /**
     * 连接mqtt
     */
    public void start(MqttInfo mqttInfo) {
        // A topic equal to "ZHD_LOCATION_TOPIC" always turns encryption off. Any other topic takes
        // the flag from ExtDataHM, so getExtData must be an ExtDataHM there. mqttInfo is
        // dereferenced here with no null check, so it must not be null.
        if (!mqttInfo.getPublishTopic().equals("ZHD_LOCATION_TOPIC")) {
            // 只有非位置信息的数据才支持加密
            ExtDataHM extData = (ExtDataHM) mqttInfo.getExtData();
            enableEncrypt.set(extData.enableEncrypt);
        } else {
            enableEncrypt.set(false);
        }

        // Must follow setting the flag, because initEncryptParameters returns at once when
        // encryption is off.
        initEncryptParameters();
        try {
            isConnecting = true;
            this.mqTtInfo = mqttInfo;
            // When already connected, the new settings and encryption choice reach the running
            // timer on its next tick, but no new client is made.
            if (isConnected()) {
                toldResult(AppConstant.STATE_SERVER_CONNECTED, null);
                FileLogger.logOperator("已经连接成功了，不用再次连接");
                return;
            }
            client = new MqttAndroidClient(getApplicationContext(), mqTtInfo.getAddress(), mqTtInfo.getClientId());
            MqttConnectOptions options = new MqttConnectOptions();
            client.setCallback(messageListener);
            options.setCleanSession(true);
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(10);
            options.setAutomaticReconnect(true);
            options.setUserName(mqTtInfo.getUserName());
            options.setPassword(mqTtInfo.getPassword().toCharArray());
            // Uses the same options as a fresh clean session: 10 s timeout and keep-alive,
            // automatic reconnect, and credentials from mqttInfo. The password must be non-null.
            // The outcome arrives later in connectActionListener.
            client.connect(options, null, connectActionListener);
        } catch (MqttException e1) {
            e1.printStackTrace();
            FileLogger.logOperator("服务器连接时出现异常");
            FileLogger.logErrorWithMessage(e1, "mqtt服务器连接出现异常");
            // Only MqttException is caught here; the flag is cleared and failure is reported.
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
        // Reports disconnected regardless of whether closeMQTT succeeded.
        toldResult(AppConstant.STATE_SERVER_DISCONNECTED, null);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void toldResult(int state, Object obj) {
        if (handler != null) {
            // Sends what HANDLER_WHAT_UPLOAD_GPS, arg1 fixed at 3 and the state as arg2; nothing
            // is sent without a Handler.
            handler.obtainMessage(AppConstant.HANDLER_WHAT_UPLOAD_GPS, 3, state, obj).sendToTarget();
        }
    }

    /**
     * 关闭mqtt
     */
    public void closeMQTT() {
        if (client != null) {
            try {
                // The client reference is cleared only if both calls succeed; on MqttException it
                // stays set and isConnected keeps consulting it.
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
        // Returns false before any client exists, whatever the flag says.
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
        // Unbinding stops the timer, closes the connection and reports disconnected.
        stop();
        return super.onUnbind(intent);
    }

    /**
     * 扩展数据
     */
    public static class ExtDataHM {

        public String code = "";//出厂码
        public String user = "";//客户
        public String name = "";//工作名称
        /**
         * Read by start only for topics other than "ZHD_LOCATION_TOPIC".
         */
        public boolean enableEncrypt = false; //是否启用加密

        /**
         * Takes name before user, the reverse of the field order above.
         */
        public ExtDataHM(String code, String name, String user, boolean enableEncrypt) {
            this.code = code;
            this.name = name;
            this.user = user;
            this.enableEncrypt = enableEncrypt;
        }
    }
}
