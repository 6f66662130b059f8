/*
 * Sets up the connected GNSS receiver as a base station that publishes over MQTT.
 * configMqttStation sends a chain of hex commands to the receiver, then polls the position once a
 * second until five points report a latitude standard deviation of at least 99.99. If that happens
 * before the wait runs out, the station is marked configured. startSendDiffData then streams raw
 * bytes read from a serial port to an MQTT topic on a background task, and startLocationUploadTask
 * publishes a position report every second in one of two payload formats. stopSend undoes this: it
 * queues reset commands, ends both tasks, drops the MQTT client and clears the configured flag.
 */
package com.meldara.gnsstools.bussiness;

import android.content.Context;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.meldara.code.dev.SerialPort;
import com.meldara.tools.utils.NetHelper;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.receiver.OnNetworkStatusChangedListener;
import com.meldara.gnsstools.upload.base_station.UploadTopic;
import com.meldara.gnsstools.upload.base_station.nr.NanRuiLocationProtocol;
import com.meldara.gnsstools.upload.base_station.yr.YiRongLocationProtocol;
import com.meldara.mqtt.MqttManager;
import com.meldara.mqtt.listener.IMqttStateListener;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.NativeOrderByteUtils;
import unnamed.DateFormatUtils;
import unnamed.FileLogger;
import unnamed.GnssReceiver;
import unnamed.MqttServerConfig;

public class MqttBaseStationManager {
    public final static String PREF_AUTO_SET_MQTT_STATION_AFTER_BOOT = "auto_set_mqtt_station_after_boot";

    private static MqttBaseStationManager instance = null;

    private final static String TAG = "mqtt_base_station";

    private int currentProgress = 0;
    private boolean connected = false;

    /**
     * The serial device that startSendDiffData opens at 230400 baud.
     */
    private String readPortPath = "/dev/ttyXeel0";

    private SerialPort readPort = null;

    /**
     * Lazily creates the single shared instance, checking for null once outside the lock and again
     * inside it.
     */
    public static MqttBaseStationManager getInstance() {
        if (instance == null) {
            synchronized (MqttBaseStationManager.class) {
                if (instance == null) {
                    instance = new MqttBaseStationManager();
                }
            }
        }

        return instance;
    }

    private GnssReceiver defaultDevice = null;

    /**
     * Writes the command twice by default.
     */
    private boolean sendCommand(String cmd) {
        return sendCommand(cmd, 2);
    }

    /**
     * Converts the hex text to bytes and writes it count times with a 100 ms pause after each
     * write, so the default of two blocks the caller for about 200 ms. Nothing is written, and the
     * result is false, for an empty command, when the device check fails, or when anything throws.
     */
    private boolean sendCommand(String cmd, int count) {
        if (TextUtils.isEmpty(cmd)) {
            return false;
        }

        try {
            if (!DeviceManager.getInstance().isAndroidComm() || DeviceManager.getInstance().isF9PSystem()) {

                byte[] buffer = NativeOrderByteUtils.hexToBytes(cmd);

                while (count > 0) {
                    DeviceManager.getInstance().sendRawData(buffer);

                    count--;

                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * These are volatile because the background upload and send tasks read them while other
     * threads set them.
     */
    private volatile boolean sendLoop = false;
    private Future<?> sendTask = null;
    private volatile boolean baseStationConfigured = false;
    private volatile boolean autoConfigured = false;
    private volatile String mqttClientId = "";
    private volatile int uploadLocationPlatform = MqttServerConfig.DEFAULT_PLATFORM.second;
    private volatile String boxId = "1";

    /**
     * Blocks the calling thread while it sends commands and then polls, for up to gga_interval +
     * 30 seconds. The MQTT state listener is registered first, so connection toasts begin with
     * configuration.
     */
    public boolean configMqttStation(int gga_interval) {
        MqttManager.getInstance().addStateListener(mqttClientId, TAG, mqttStateListener);
        defaultDevice = GnssReceiver.fromRegister();
        //基站配置
        String ggaCmd = "B562068A1900000700000100032001100003400500000011000340A0860100A844";

        // Any interval other than 5, 10, 15 or 20 keeps the default command, which is the same as
        // the one for 5.
        switch (gga_interval) {
            case 5:
                ggaCmd = "B562068A1900000700000100032001100003400500000011000340A0860100A844";
                break;

            case 10:
                ggaCmd = "B562068A1900000700000100032001100003400A00000011000340A0860100AD80";
                break;

            case 15:
                ggaCmd = "B562068A1900000700000100032001100003400F00000011000340A0860100B2BC";
                break;

            case 20:
                ggaCmd = "B562068A1900000700000100032001100003401400000011000340A0860100B7F8";
                break;
        }
        // The || short-circuits, so the first failed send stops the chain and skips the later
        // commands; stopSend then queues the reset commands.
        if (
                !sendCommand("B562068A0900000700000100032000C4AF") ||
                        !sendCommand("B562068A2C0000070000BB00912001D900912000AC00912000C000912000D400912000B100912000C500912000CA009120006071") ||
                        !sendCommand("B562068A220000070000BE029120015F03912001640391200169039120016E0391200104039120015251") ||
                        !sendCommand(ggaCmd)) {
            stopSend();

            return false;
        }
        int count = 0;

        // For example, gga_interval 10 allows up to 40 polls one second apart. A null point still
        // uses up one poll.
        for (int i = gga_interval + 30; i > 0; i--) {
            GpsPoint point = DeviceManager.getInstance().getPositionCopy();

            if (point != null) {
                if (point.latStdDev >= 99.99) {
                    count++;
                }
            }

            // Matching points needn't be consecutive, because count is never reset.
            if (count >= 5) {
                break;
            }

            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // On timeout, stopSend also removes the state listener and the MQTT client, so a retry
        // starts from scratch.
        if(count <5){
            stopSend();
            return false;
        }else {
            baseStationConfigured = true;
            return baseStationConfigured;
        }
    }

    public String getBoxId() {
        return boxId;
    }

    public String getMqttClientId() {
        return mqttClientId;
    }

    public int getUploadLocationPlatform() {
        return uploadLocationPlatform;
    }

    public boolean isAutoConfigured() {
        return autoConfigured;
    }

    public boolean isConfigured(){
        return  baseStationConfigured;
    }

    /**
     * Runs on DeviceManager's task executor and returns at once; each command is sent twice
     * through sendCommand, and the results are ignored.
     */
    public void resetMqttStationConfig(){
        DeviceManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                sendCommand("B562068A0900000700000100032000C4AF");

                sendCommand("B562068A220000070000BE029120005F03912000640391200069039120006E0391200004039120004C00");

                sendCommand("B562068A2C0000070000BB00912001D900912001AC00912001C000912001D400912001B100912001C500912001CA0091200167E1");

            }
        });

    }

    public void setAutoConfigured(boolean autoConfigured) {
        this.autoConfigured = autoConfigured;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setMqttClientId(String mqttClientId) {
        this.mqttClientId = mqttClientId;
    }

    public void setUploadLocationPlatform(int uploadLocationPlatform) {
        this.uploadLocationPlatform = uploadLocationPlatform;
    }

    private ScheduledFuture<?> locationUploadTask;

    /**
     * Cancels any running upload first. The battery level and the topic are fixed once, here, for
     * the life of the task. A cached level of 0 makes it ask BatteryManager and cache the answer;
     * if that throws, the cached 0 is kept.
     */
    public void startLocationUploadTask() {
        stopLocationUploadTask();

        final String deviceId = DeviceManager.getInstance().getIdentifier();
        int battery = App.getInstance().getBattery();
        if (battery == 0) {
            try {
                BatteryManager batteryManager = (BatteryManager) App.getInstance().getSystemService(Context.BATTERY_SERVICE);
                int currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                App.getInstance().setBattery(currentLevel);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                battery = App.getInstance().getBattery();
            }
        }
        final int time_battery = battery;

        // Platform 1 puts the device identifier into the NanRui topic; any other platform puts
        // boxId into the DKY topic. Changing boxId later doesn't change the topic of a task
        // already started.
        final String topic = uploadLocationPlatform == 1 ? String.format(UploadTopic.NAN_RUI_LOCATION_REPORT_TOPIC, deviceId) : String.format(UploadTopic.DKY_LOCATION_REPORT_TOPIC, boxId);

        // Runs at a fixed one-second rate starting at once. The last* fields belong to this
        // Runnable, so each new task starts from zeros.
        locationUploadTask = DeviceManager.getInstance().scheduleTask(new Runnable() {
            private double lastLng,lastLat,lastH;
            @Override
            public void run() {
                GpsPoint point = DeviceManager.getInstance().getPositionCopy();

                if (point != null) {
                    // The point holds radians, and Math.toDegrees converts them for the payloads.
                    double lng = Math.toDegrees(point.longitude);
                    double lat = Math.toDegrees(point.latitude);
                    double height = point.height;
                    int quality = point.quality;

                    // 无效解时沿用上一次的位置
                    if (quality == 127) {
                        // Before any other fix has been seen, the last values are still 0, so the
                        // first report then carries latitude, longitude and height of 0.
                        quality = 1;
                        lng = lastLng;
                        lat = lastLat;
                        height = lastH;
                    }

                    // These are stored after the substitution, so a run of quality-127 points
                    // keeps repeating the last other position.
                    lastLng = lng;
                    lastLat = lat;
                    lastH = height;

                    final String payload;

                    if (uploadLocationPlatform != 1) {
                        payload = new YiRongLocationProtocol(deviceId, "11", lng, lat, height, quality, time_battery, DateFormatUtils.format(point.getDate())).toString();
                    } else {
                        NanRuiLocationProtocol protocol = new NanRuiLocationProtocol();
                        protocol.serial = deviceId;

                        NanRuiLocationProtocol.Param param = protocol.param;

                        param.serial = deviceId;
                        param.datas = new NanRuiLocationProtocol.Data[1];

                        NanRuiLocationProtocol.Data data = new NanRuiLocationProtocol.Data();
                        data.time = point.time.getTime();
                        data.serial = deviceId;
                        data.status = "online";
                        data.battery = time_battery;
                        data.longitude = lng;
                        data.latitude = lat;
                        data.altitude = height;
                        data.height = height;

                        // For example, quality 9 maps to "2" and 5 to "3". A quality not matched
                        // here, such as 3, leaves level unset.
                        if (quality < 1) {
                            data.level = "0";
                        } else if (quality == 1) {
                            data.level = "1";
                        } else if (quality == 2 || quality == 9) {
                            data.level = "2";
                        } else if (quality == 5) {
                            data.level = "3";
                        } else if (quality == 4) {
                            data.level = "4";
                        }

                        param.datas[0] = data;

                        payload = protocol.toString();
                    }

                    MqttManager.getInstance().publish(mqttClientId, topic, payload);
                }
            }
        }, 0, 1, TimeUnit.SECONDS, true);
    }

    /**
     * The port is opened on the background task. A failed open leaves readPort null, and the loop
     * then only logs.
     */
    public void startSendDiffData(final String topic) {
        sendLoop = true;

        sendTask = DeviceManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    readPort = new SerialPort(new File(readPortPath), 230400, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                while (sendLoop) {
                    try {
                        if (readPort == null) {
                            FileLogger.debugWithTag(TAG, "Serial port is null.");
                            continue;
                        }

                        try {
                            byte[] buffer = new byte[4096];
                            // Reads up to 4096 bytes at a time; when nothing arrives it sleeps 50
                            // ms before the next read.
                            int bytesRead = readPort.read(buffer, 0, buffer.length);

                            if (bytesRead > 0) {
                                // Only the bytes actually read are copied, so the publish doesn't
                                // carry the unused tail of the 4096-byte buffer.
                                byte[] data = new byte[bytesRead];

                                System.arraycopy(buffer, 0, data, 0, bytesRead);

                                MqttManager.getInstance().publish(mqttClientId, topic, data);

                                FileLogger.debugWithTag(TAG, bytesRead + " data send.");
                            } else {
                                Thread.sleep(50);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                            FileLogger.logErrorWithMessage(ex, "data write error." + ex.getMessage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Reached once sendLoop is cleared by stopSend, so the port is closed on the same
                // thread that read from it.
                try {
                    readPort.close();
                } catch (Exception ex) {
                    ex.printStackTrace();

                    FileLogger.logErrorWithMessage(ex, "Close serial port ($readPortPath) error.");
                }
            }
        });
    }

    public void stopLocationUploadTask() {
        if (locationUploadTask != null) {
            // cancel(true) interrupts a run in progress, and clearing the field lets start call
            // this again safely.
            locationUploadTask.cancel(true);

            locationUploadTask = null;
        }
    }

    public void stopSend() {
        // The reset commands are only queued here, so they may still be going out after this
        // method returns.
        MqttManager.getInstance().removeStateListener(mqttClientId, TAG);
        //关闭基站
        resetMqttStationConfig();

        // The flag is cleared before the cancel, so the read loop ends at its next check even if
        // it never sees the interrupt.
        sendLoop = false;

        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }

        stopLocationUploadTask();
        MqttManager.getInstance().removeMqttClient(mqttClientId);

        baseStationConfigured = false;
    }

    /**
     * Only a reconnect and a lost connection show a toast; the other callbacks do nothing.
     */
    private final IMqttStateListener mqttStateListener = new IMqttStateListener() {
        @Override
        public void onConnectComplete(boolean reconnect, String url) {
            if(reconnect){
                App.getInstance().toast(App.getInstance().getString(R.string.mqtt_reconnect_success));
            }
        }

        @Override
        public void onConnectFailure(String url) {

        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectionLost(String cause) {
            App.getInstance().toast(App.getInstance().getString(R.string.mqtt_connect_lost));
        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onPublishFailure(String cause) {

        }

        @Override
        public void onPublishSuccess() {

        }

        @Override
        public void onSubscribeFailure(String error) {
        }

        @Override
        public void onSubscribeSuccess() {
        }

        @Override
        public void onUnsubscribeFailure(String error) {
        }

        @Override
        public void onUnsubscribeSuccess() {
        }
    };

    private final OnNetworkStatusChangedListener networkStatusChangedListener = new OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetHelper.NetType netType) {

        }

        @Override
        public void onDisconnected() {
        }
    };
}
