/*
 * Runs a bound Android service that drives one Bluetooth LE link to a GPS receiver. init builds
 * the link for a device, and open connects, starts a monitor thread, waits for the device to
 * report its settings and a valid time, then starts a heartbeat. Received bytes go to a
 * DataAnalyzer, which posts parsed results to a main-looper handler; the handler stores replies in
 * fields and passes data and connection changes to DeviceEvents. Request methods set the
 * analyzer's expected reply, write a command, then poll the matching field once per second until
 * it fills or time runs out. close, onUnbind and failed reconnects tear the link down through
 * release.
 */
package com.meldara.communication;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.meldara.communication.CommBase.DataListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.DeviceType;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;

import java.util.List;

/**
 * GPS receiver service over Bluetooth LE.
 */
@Deprecated
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class ServiceBleComm extends Service {

    // -------------------UI Operations handler begin-------------------------

    private Handler serviceHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread and handles only what 300. arg1 picks the group (311 or 312) and
        // arg2 picks the case. Reply cases store msg.obj in the field that a waiting request
        // method polls, so each cast must match what DataAnalyzer or toldDeviceStatus put in obj.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 300)
                return;
            int what2 = msg.arg1;
            switch (what2) {
                // data parsed from the device
                case 311:
                    switch (msg.arg2) {
                        case 31101:
                            if (msg.obj != null) {
                                DeviceEvents.onRawData((byte[]) msg.obj);
                            }
                            break;
                        case 31106:
                        case 31107:
                            if (msg.obj != null) {
                                DeviceEvents.onPositionData((byte[]) msg.obj);
                            }
                            // Point data is refreshed for both codes even when obj is null.
                            ServiceBleComm.this.dataAnalyzer.getRealTimeDataSet().getPointData().refresh(true);
                            break;
                        case 31109:
                            ServiceBleComm.this.dataAnalyzer.getRealTimeDataSet().getExtraData().refresh(true);
                            break;
                        case 31131: {
                            String sentence = (String) msg.obj;
                            if (sentence != null && sentence.length() > 0) {
                                // A sentence without a trailing CRLF gets one, so "abc" is
                                // forwarded as "abc\r\n" while "abc\r\n" passes unchanged.
                                DeviceEvents.onSentence(sentence.endsWith("\r\n") ? sentence : sentence + "\r\n");
                            }
                            break;
                        }
                        case 31103:
                            // The settings object ends the wait in testDevice. If it arrives after
                            // a register-code reply of 0, it also sets hasVBAfterWx, which the
                            // second phase of writeRegistCode waits for.
                            ServiceBleComm.this.zhdGpsSetting = (GpsSetting2) msg.obj;
                            if (ServiceBleComm.this.wxResult != null && ServiceBleComm.this.wxResult == 0) {
                                ServiceBleComm.this.hasVBAfterWx = true;
                            }
                            break;
                        case 31104:
                            // Unboxes a Byte carried in obj; the other byte cases work the same
                            // way.
                            ServiceBleComm.this.wxResult = (byte) msg.obj;
                            break;
                        case 31111:
                            ServiceBleComm.this.fcResult = (byte) msg.obj;
                            break;
                        case 31115:
                            ServiceBleComm.this.staticFileStatuses = (List<FileInfo>) msg.obj;
                            break;
                        case 31112:
                            ServiceBleComm.this.staticFileStatus = (StaticFileStatus) msg.obj;
                            break;
                        case 31113:
                            ServiceBleComm.this.fdResult = (byte) msg.obj;
                            break;
                        case 31114:
                            ServiceBleComm.this.fsResult = (boolean) msg.obj;
                            break;
                    }
                    break;
                // connection status
                case 312:
                    switch (msg.arg2) {
                        case 31201:
                            DeviceEvents.setConnectionState((EnumConnectStatus) msg.obj);
                            break;
                        case 31202:
                            // A null obj is posted by the monitor before its retries and marks the
                            // start of a reconnect; a Boolean carries the outcome.
                            if (msg.obj == null) {
                                Logger.info("device ble begin reconnect");
                                DeviceEvents.getInstance().onReconnectStart();
                                DeviceEvents.setConnectionState(EnumConnectStatus.RECONNECTING);
                            } else {
                                boolean rs = (boolean) msg.obj;
                                DeviceEvents.getInstance().onReconnectResult(rs);
                                if (rs) {
                                    Logger.info("device ble reconnect success.");
                                    DeviceEvents.setConnectionState(EnumConnectStatus.CONNECTED);
                                } else {
                                    Logger.info("device ble reconnect failed.");
                                    DeviceEvents.setConnectionState(EnumConnectStatus.NO_CONNECT);
                                }
                            }

                            break;
                    }
                    break;
            }
        }
    };

    // -------------------UI Operations handler end-------------------------

    // -------------------Service handler begin------------------------------

    private IBinder binder = new MyBinder();

    /**
     * Clients cast the IBinder returned by onBind to this type and call getService to reach the
     * public methods.
     */
    public class MyBinder extends Binder {
        public ServiceBleComm getService() {
            return ServiceBleComm.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The monitor flag is cleared before release closes the link, so a monitor that wakes
        // later sees isCurrentMonitor false and exits instead of reconnecting.
        stopMonitorThread();
        stopHeartbeat();
        release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // -------------------Service handler end------------------------------

    // -------------------comm handlers begin------------------------------

    private BluetoothBleComm comm = null;

    /**
     * Set by cancelConnect and cleared at the start of open. open and testDevice check it between
     * steps, so a cancel made from another thread stops the handshake.
     */
    private volatile boolean isCancelConnect = false;

    /**
     * The monitor keeps running only while this is true. Clearing it stops the monitor after its
     * current sleep, since nothing interrupts it.
     */
    private volatile boolean runReconnect = false;

    /**
     * Identifies the one live monitor. Starting a new monitor replaces it, so any older monitor
     * thread sees isCurrentMonitor false and exits.
     */
    private volatile Thread threadMonitor = null;

    /**
     * Registered on the link in startMonitorThread and removed in release. Every received chunk
     * goes to the analyzer and updates lastReceiveDataTime, which the monitor uses to spot a
     * silent link.
     */
    private DataListener dataListener = new DataListener() {
        @Override
        public void onReceived(byte[] data) {
            dataAnalyzer.parse(data);
            ServiceBleComm.this.lastReceiveDataTime = System.currentTimeMillis();
        }
    };

    /**
     * Milliseconds from System.currentTimeMillis. It is reset when a monitor starts, so a fresh
     * link gets the full 10 seconds before being dropped.
     */
    private long lastReceiveDataTime;

    /**
     * Loop flag for the heartbeat thread, which exits when it reads false after waking.
     */
    private boolean runHeartbeat = false;
    private Thread threadHeartbeat = null;

    // -------------------comm handlers end------------------------------

    // -------------------data handlers begin-------------------------

    private GpsSetting2 zhdGpsSetting = null;

    /**
     * Reply to the register-code command, stored by the handler. writeRegistCode nulls it before
     * sending, treats null as still waiting and 0 as success.
     */
    private Byte wxResult = null;

    /**
     * Null until writeRegistCode starts. It becomes true only when a settings message arrives
     * while wxResult is 0.
     */
    private Boolean hasVBAfterWx = null;

    /**
     * Result code for the FC command. startStatic returns it as is, or null on timeout.
     */
    private Byte fcResult = null;

    /**
     * Filled only by a 31112 message. refreshStatic clears it and waits for the next one without
     * sending anything itself.
     */
    private StaticFileStatus staticFileStatus = null;

    /**
     * deleteStaticFile treats 0 as a successful FD command.
     */
    private Byte fdResult = null;

    /**
     * stopStatic returns true only when this reads true.
     */
    private Boolean fsResult = null;

    /**
     * File list from an FM reply; null means no answer yet.
     */
    private List<FileInfo> staticFileStatuses = null;

    /**
     * Retries left in getStaticFiles. It is reset to 2 on each call, which allows up to three FM
     * requests.
     */
    private int resendFMTimes = 2;

    // -------------------data handlers end-------------------------

    // -------------------public handlers begin------------------------------

    public void cancelConnect() {
        // Stops the monitor before cancelling so it does not try to reconnect the link being
        // abandoned. The flag is then read by open and testDevice.
        Logger.info("device ble cancel connect");
        this.stopMonitorThread();
        if (null != this.comm) this.comm.cancelConnect();
        this.isCancelConnect = true;
    }

    /**
     * Unlike onUnbind, this also resets the device type and posts NO_CONNECT through the handler,
     * so listeners learn of the disconnect on the main thread. It blocks for at least the 2
     * seconds release sleeps.
     */
    public void close() {
        this.stopMonitorThread();
        this.stopHeartbeat();
        this.release();
        Logger.info("device ble disconnected");
        DeviceEvents.getInstance().deviceType = DeviceType.UNKNOWN;
        this.toldDeviceStatus(31201, EnumConnectStatus.NO_CONNECT);
    }

    public boolean deleteStaticFile(String[] fileNames) {
        // Blocks the caller and must run off the main thread, or the handler that stores the reply
        // could not run. It polls once per second while times counts 10 down to 0, so up to 11
        // checks (about 11 seconds). If sendFDCommand refused the list, nothing was sent, the wait
        // runs out and the result is false.
        this.fdResult = null;
        this.sendFDCommand(fileNames);
        int times = 10;
        while (times-- >= 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            if (this.fdResult != null)
                return this.fdResult == 0;
        }
        return false;
    }

    public DataAnalyzer getDataAnalyzer() {
        return this.dataAnalyzer;
    }

    public List<FileInfo> getStaticFiles(int year, int month) {
        // Each attempt waits up to 11 seconds. With two resends, a call can take about 33 seconds
        // before returning null.
        this.resendFMTimes = 2;
        List<FileInfo> files = this.getStaticFilesOnce(year, month);
        while (files == null && this.resendFMTimes-- > 0) {
            files = this.getStaticFilesOnce(year, month);
        }
        return files;
    }

    public GpsSetting2 getZhdGpsSetting() {
        return zhdGpsSetting;
    }

    public void init(BluetoothDevice device) {
        // Must run before open, close and the command methods, which use comm directly.
        this.comm = new BluetoothBleComm(this, device);
    }

    public boolean open() {
        // Handshake order is: post CONNECTING, connect, start the monitor so data reaches the
        // analyzer, then let testDevice wait for settings and time. Only full success posts
        // CONNECTED and starts the heartbeat. A failure after connecting releases the link, and
        // every failure posts NO_CONNECT.
        this.isCancelConnect = false;
        this.toldDeviceStatus(31201, EnumConnectStatus.CONNECTING);
        if (!this.comm.connect()) {
            Logger.info("device ble bluetooth connect failed");
        } else {
            Logger.info("device ble bluetooth connected");
            if (!this.isCancelConnect) {
                DeviceEvents.setProgress(10);
                // Must come before testDevice, because it attaches the listener and handler that
                // deliver the settings testDevice waits for.
                this.startMonitorThread();
                if (this.testDevice()) {
                    Logger.info(String.format("device ble checked : %s", this.getDeviceId_2()));
                    this.toldDeviceStatus(31201, EnumConnectStatus.CONNECTED);
                    this.startHeartbeat();
                    return true;
                } else {
                    Logger.info("device ble check failed");
                    this.stopMonitorThread();
                }
            }
            this.release();
        }
        this.toldDeviceStatus(31201, EnumConnectStatus.NO_CONNECT);
        return false;
    }

    public byte[] powerOff() {
        // Writes the same command three times, 100 ms apart, without waiting for a reply, and
        // returns the bytes sent.
        byte[] powerOff = dataAnalyzer.buildPowerOffCommand();
        int times = 3;
        while (times-- > 0) {
            this.comm.write(powerOff);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }
        return powerOff;
    }

    public StaticFileStatus refreshStatic() {
        // Sends nothing. It clears the field and makes up to 7 one-second checks for the next
        // status message the device pushes, returning null if none comes.
        this.staticFileStatus = null;
        int times = 6;
        while (times-- >= 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            if (this.staticFileStatus != null) {
                return this.staticFileStatus;
            }
        }
        return this.staticFileStatus;
    }

    public void sendCorsData(final byte[] data) {
        // Null data is ignored. Otherwise each call writes on its own new thread, and only when
        // sending is enabled and the current point is positioned, so data that arrives before a
        // fix is dropped.
        if (data == null) return;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppContext.getInstance().isSendEnabled()
                        && ((GpsPoint) ServiceBleComm.this.getDataAnalyzer().getRealTimeDataSet().getPointData().data).isPositioned()) {
                    ServiceBleComm.this.comm.write(data);
                }
            }
        });
        t.start();
    }

    public byte[] sendFCCommand(String fileName) {
        // The response state is set before writing so the analyzer expects the FC reply when it
        // arrives; the other send methods follow the same order.
        this.dataAnalyzer.setResponseState(DataAnalyzer.ResponseState.WaitFCResponse);
        byte[] data = this.dataAnalyzer.buildFCCommand(fileName);
        this.comm.write(data);
        return data;
    }

    public byte[] sendFDCommand(String[] files) {
        // More than 8 names returns null with nothing sent; a null array is passed through to the
        // builder.
        if (files != null && files.length > 8) {
            return null;
        }
        this.dataAnalyzer.setResponseState(DataAnalyzer.ResponseState.WaitFDResponse);
        byte[] data = this.dataAnalyzer.buildFDCommand(files);
        this.comm.write(data);
        return data;
    }

    public byte[] sendFMCommand(int year, int month) {
        this.dataAnalyzer.setResponseState(DataAnalyzer.ResponseState.WaitFMResponse);
        byte[] data = this.dataAnalyzer.buildFMCommand(year, month);
        this.comm.write(data);
        return data;
    }

    public byte[] sendFSCommand() {
        this.dataAnalyzer.setResponseState(DataAnalyzer.ResponseState.WaitFSResponse);
        byte[] data = this.dataAnalyzer.buildFSCommand();
        this.comm.write(data);
        return data;
    }

    public Byte startStatic(String filename) {
        // Makes up to 7 one-second checks and returns the device's code, or null if no reply came.
        this.fcResult = null;
        this.sendFCCommand(filename);
        int times = 6;
        while (times-- >= 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            if (this.fcResult != null) {
                return this.fcResult;
            }
        }
        return this.fcResult;
    }

    public boolean stopStatic() {
        // fsResult starts as false, so only a true reply within 7 one-second checks returns true;
        // a false reply keeps the loop waiting until it runs out.
        this.fsResult = false;
        this.sendFSCommand();
        int times = 6;
        while (times-- >= 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            if (this.fsResult != null) {
                if (this.fsResult) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean writeRegistCode(String code) {
        // Two waits of up to 11 seconds each: first for the register-code reply, then, only if it
        // is 0, for a settings message that arrives afterwards. A nonzero reply ends the first
        // loop at once, and the method returns false.
        this.wxResult = null;
        this.hasVBAfterWx = null;
        this.dataAnalyzer.setResponseState(DataAnalyzer.ResponseState.WaitWxResponse);

        byte[] data = this.dataAnalyzer.buildWxCommand(code);
        this.comm.write(data);

        int times = 10;
        boolean rs = false;
        while (times-- >= 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            if (this.wxResult == null) {
                continue;
            }
            if (this.wxResult == 0) {
                rs = true;
            }
            break;
        }
        if (rs) {
            times = 10;
            rs = false;
            while (times-- >= 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Logger.error(e);
                }
                if (this.hasVBAfterWx != null && this.hasVBAfterWx) {
                    rs = true;
                    break;
                }
            }
        }
        return rs;
    }

    public void writeSV() {
        // Heartbeat command. It is skipped while sending is disabled, and its reply is not
        // awaited.
        if (AppContext.getInstance().isSendEnabled()) {
            this.dataAnalyzer.setResponseState(DataAnalyzer.ResponseState.WaitSVResponse);
            byte[] data = this.dataAnalyzer.buildSVCommand();
            this.comm.write(data);
        }
    }

    // -------------------public handlers end------------------------------

    // -------------------private handlers begin------------------------------

    private String getDeviceId_2() {
        // Settings arrive through the handler; before that, the log line in open shows an empty
        // id.
        if (this.zhdGpsSetting != null) {
            return this.zhdGpsSetting.getDeviceId();
        }
        return "";
    }

    private List<FileInfo> getStaticFilesOnce(int year, int month) {
        // Nulls the list first so that only an FM reply to this request ends the wait. It makes up
        // to 11 one-second checks.
        this.staticFileStatuses = null;
        this.sendFMCommand(year, month);
        int times = 10;
        while (times-- >= 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
            if (this.staticFileStatuses != null) {
                return this.staticFileStatuses;
            }
        }
        return null;
    }

    private void release() {
        // Detaches the listener before stopping the analyzer and closing the link, then blocks the
        // caller for 2 seconds. Called from open's failure path, the monitor, close and onUnbind.
        this.comm.removeDataListener(this.dataListener);
        this.dataAnalyzer.stop();
        this.comm.close();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            Logger.error(e);
        }
    }

    private void startHeartbeat() {
        // Stopping first leaves at most one heartbeat thread running.
        this.stopHeartbeat();

        this.runHeartbeat = true;
        this.threadHeartbeat = new Thread(new Runnable() {
            @Override
            public void run() {
                while (ServiceBleComm.this.runHeartbeat) {
                    try {
                        // stopHeartbeat interrupts this sleep. The interrupt is logged, and the
                        // loop then reads runHeartbeat as false and exits.
                        Thread.sleep(Constants.HEARTBEAT_INTERVAL);
                    } catch (InterruptedException e) {
                        Logger.error(e);
                    }
                    // Skips the heartbeat while DeviceEvents reports busy.
                    if (DeviceEvents.isBusy()) continue;
                    ServiceBleComm.this.writeSV();
                }
            }
        });
        this.threadHeartbeat.start();
    }

    private void startMonitorThread() {
        // Marks the real-time data as not refreshed, wires the analyzer to the handler and the
        // link, and sets runReconnect. A monitor also calls this after a successful reconnect to
        // rebuild the wiring that release removed.
        this.dataAnalyzer.getRealTimeDataSet().getPointData().refresh(false);
        this.dataAnalyzer.getRealTimeDataSet().getExtraData().refresh(false);
        this.dataAnalyzer.setHandler(this.serviceHandler);
        this.dataAnalyzer.start();
        this.comm.addDataListener(dataListener);
        this.runReconnect = true;
        this.lastReceiveDataTime = System.currentTimeMillis();

        Thread monitor = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks every 5 seconds and returns as soon as this thread is no longer the
                // current monitor.
                while (ServiceBleComm.this.isCurrentMonitor()) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        Logger.error(e);
                    }
                    if (!ServiceBleComm.this.isCurrentMonitor()) return;

                    // no data for 10 seconds: drop the link
                    if ((System.currentTimeMillis() - ServiceBleComm.this.lastReceiveDataTime) > 10000) {
                        // Worked case: with the last data at t and a check at t+12 s, 12000 >
                        // 10000, so the link is released and the connection check below decides
                        // whether to reconnect.
                        ServiceBleComm.this.release();
                    }

                    if (ServiceBleComm.this.comm.isConnected()) continue;

                    // Posts a null status, which the handler reports as a reconnect start.
                    ServiceBleComm.this.toldDeviceStatus(31202, null);
                    // Allows up to 5 release-and-reconnect rounds, stopping early once connected
                    // or if this monitor was replaced or stopped.
                    int reTry = 5;
                    while (!ServiceBleComm.this.comm.isConnected()
                            && reTry > 0
                            && ServiceBleComm.this.isCurrentMonitor()) {
                        // release
                        ServiceBleComm.this.release();
                        ServiceBleComm.this.comm.reconnect();
                        reTry--;
                    }
                    if (ServiceBleComm.this.comm.isConnected()) {
                        if (ServiceBleComm.this.isCurrentMonitor()) {
                            ServiceBleComm.this.toldDeviceStatus(31202, Boolean.TRUE);
                            // Starts a fresh monitor, which replaces threadMonitor; this thread
                            // then returns.
                            ServiceBleComm.this.startMonitorThread();
                        }
                        return;
                    } else {
                        // After failed retries the link is released. Status and heartbeat are
                        // touched only if this monitor is still current, so a stopped monitor
                        // stays quiet.
                        ServiceBleComm.this.release();
                        if (ServiceBleComm.this.isCurrentMonitor()) {
                            ServiceBleComm.this.stopHeartbeat();
                            ServiceBleComm.this.toldDeviceStatus(31202, Boolean.FALSE);
                        }
                        return;
                    }
                }
            }
        });
        this.threadMonitor = monitor;
        monitor.start();
    }

    private void stopHeartbeat() {
        // The flag is set before the interrupt, so the woken thread sees false and exits.
        this.runHeartbeat = false;
        if (this.threadHeartbeat != null) {
            this.threadHeartbeat.interrupt();
            this.threadHeartbeat = null;
        }
    }

    private void stopMonitorThread() {
        // Does not interrupt the monitor, which exits at its next isCurrentMonitor check, up to 5
        // seconds later.
        this.runReconnect = false;
    }

    private boolean isCurrentMonitor() {
        // Both conditions are needed: the flag handles stop requests, and the identity check
        // retires monitors replaced by startMonitorThread.
        return this.runReconnect && this.threadMonitor == Thread.currentThread();
    }

    private boolean testDevice() {
        // Runs after startMonitorThread. It waits up to 10 seconds for the settings message
        // (handler case 31103), then, with no time limit, until the deviceTime year plus 1900
        // reaches Constants.MIN_VALID_YEAR. A cancel ends either wait with false.
        if (this.isCancelConnect) return false;
        DeviceEvents.setProgress(20);
        this.zhdGpsSetting = null;
        int times = 10;
        while (times-- > 0
                && this.zhdGpsSetting == null
                && !this.isCancelConnect) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }
        if (this.zhdGpsSetting == null) return false;
        if (this.isCancelConnect) return false;

        // wait until the device reports a valid time
        while (DeviceEvents.deviceTime.getYear() + 1900 < Constants.MIN_VALID_YEAR) {
            if (this.isCancelConnect) return false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }
        if (this.isCancelConnect) return false;

        DeviceEvents.setProgress(50);
        DeviceEvents.setProgress(100);
        return true;
    }

    private void toldDeviceStatus(int command, Object obj) {
        // Posts to the main-looper handler as what 300, arg1 312 and arg2 command, so connection
        // state changes are applied on the main thread.
        if (this.serviceHandler != null) {
            Message message = this.serviceHandler.obtainMessage(300,
                    312, command, obj);
            message.sendToTarget();
        }
    }

    // -------------------private handlers end------------------------------

    // -------------------data handlers begin-------------------------

    private DataAnalyzer dataAnalyzer = new DataAnalyzer();

    // -------------------data handlers end-------------------------
}
