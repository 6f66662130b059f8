/*
 * Connects to a GNSS receiver over the phone's own location service, Bluetooth or Wi-Fi, sets it
 * up step by step and turns its decoded output into app-wide notifications. The static create*
 * factories choose a link class and a data protocol from the device and board type, and always
 * pair them with a ProtocolZhdGps for the control commands. doConnect opens the link, starts the
 * read loop, runs the initDevice routine for the device type and then starts a periodic heartbeat.
 * Decoded data and status changes come back as Handler messages on the main looper and reach
 * messageCallback, which marks caches updated and forwards values through CommManager. The set-up
 * routines share the cancelled flag, CommManager's static time fields and the static
 * ProtocolZhdGps.connected flag.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.listener.IHandleCallback;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.BubbleBias;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.RtcmTransPara;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.EnumNovatelBoardType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.GpsPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ReceiverCoordConverter;
import unnamed.CommFileLogger;
import unnamed.MockFlags;
import unnamed.TimeConfig;
import unnamed.ValueHolder2;
import unnamed.WifiCommunication;
import com.meldara.tools.utils.ThreadUtils;

public class GpsCommunicator extends Communicator<ProtocolGps, GpsData> {

    /**
     * Android context handed in at construction; the factories pass it on to the link classes they
     * build.
     */
    public Context context;
    /**
     * Control-command protocol paired with this link. Settings read during set-up are cached in
     * its getSettings(), and later steps, the heartbeat and close() read them from there.
     */
    public ProtocolZhdGps zhdProtocol;
    /**
     * Device type chosen by the caller; the generic set-up can overwrite it with a finer type
     * derived from the receiver's channel index.
     */
    public EnumDeviceType deviceType = EnumDeviceType.QBOX8;
    /**
     * Notified of reconnect start and result from the 312/31202 message branch; add and remove
     * keep it free of duplicates and nulls.
     */
    public List<IReconnectListener> reconnectListeners = new ArrayList<>();
    /**
     * Cleared at the start of doConnect and checked between the blocking steps of each set-up
     * routine, so a set-up stops at the next check once it is set.
     */
    public boolean cancelled = false;
    /**
     * Restarts the phone's location updates on whichever communicator CommManager currently holds.
     * initSystemDevice posts it one second after an F9P profile is set up; close() removes it
     * again for the same profile.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Either missing object ends the run quietly, as the device may have been closed
            // between posting and running.
            Communicator commDevice = CommManager.getCommDevice();
            if (commDevice == null) return;

            AndroidComm aComm = (AndroidComm) commDevice.getComm();
            if (aComm == null) return;
            aComm.startLocationUpdates(CommManager.lastNmeaMills);
        }
    };

    /**
     * The overloads with fewer arguments are forwarded to the four-argument one. Messages from
     * CallbackHandler always arrive at the four-argument overload.
     */
    public final IHandleCallback messageCallback = new IHandleCallback() {
        @Override
        public void handleMessage(int arg2) {
            handleMessage(arg2, 0, 0, null);
        }

        @Override
        public void handleMessage(int arg1, int arg2, int arg3) {
            handleMessage(arg1, arg2, arg3, null);
        }

        @Override
        public void handleMessage(int arg2, Object obj) {
            handleMessage(arg2, 0, 0, obj);
        }

        /**
         * 数据处理的回调
         */
        @Override
        public void handleMessage(int what, int arg1, int arg2, @Nullable Object obj) {
            // Only messages whose what code is 300 are handled; that is the code sendConnectStatus
            // and the protocol handler use for this callback.
            if (what != 300) return;

            // Stays null when no protocol is set, and every case that needs the data cache returns
            // early on it.
            ProtocolGps dataProtocol = null;

            if (protocol instanceof ProtocolGps) {
                dataProtocol = protocol;
            }

            // Code 311 carries decoded data, with arg2 naming the kind; code 312 carries link
            // status.
            if (arg1 == 311) {
                switch (arg2) {
                    case 31101: {
                        if (obj != null) {
                            // The payload is raw bytes here, unlike case 31131, which gets an
                            // already formed String.
                            byte[] nmea = (byte[]) obj;
                            Log.d("接收到NMEA", "接收到接收到数据>>>" + new String(nmea));
                            CommManager.dispatchData(nmea);
                        }
                        break;
                    }
                    case 31103: {
                        // Receiver settings decoded by the data protocol are handed on to the
                        // control protocol, and the sensor sample cache is marked updated when a
                        // command sender exists.
                        getZhdProtocol().registerCallback((ReceiverSettings) obj);

                        if (getCommandSender() != null) {
                            SensorCache sensor = (SensorCache) getCommandSender().getData();
                            sensor.sampleCache.setUpdated(true);
                        }
                        break;
                    }
                    case 31106: {
                        // While CommManager.ready is set, neither positions nor satellites are
                        // forwarded.
                        if (CommManager.ready) return;

                        if (dataProtocol == null) return;
                        dataProtocol.getData().getPoint().setUpdated(true);

                        // The edits below go to the object returned by clone(), which is what
                        // notifyPosition receives.
                        GpsPoint p = (GpsPoint) dataProtocol.getData().getPoint().value.clone();
                        if (MockFlags.mockPosition) {
                            // 模拟定位时使用固定坐标
                            p.latitude = Math.toRadians(48.135434377325d);
                            p.longitude = Math.toRadians(11.558283444258334d);
                            p.height = 581.4094d;
                        }
                        // The current signal-quality value is subtracted from the height after any
                        // mock override, so it applies to mocked heights too.
                        p.height -= (double) CommManager.signalQuality;
                        // Without a fix, and only for the plain NMEA protocol, the phone's last
                        // known location fills in; quality 127 marks a point taken that way.
                        if (!p.hasFix()) {
                            if (protocol instanceof NmeaGpsProtocol) {
                                try {
                                    // On a link that is not an AndroidComm the cast throws, the
                                    // catch logs it, and the point goes on without a fix.
                                    AndroidComm aComm = (AndroidComm) comm;
                                    Location loc = aComm.getLastLocation();
                                    if (loc != null) {
                                        p.latitude = Math.toRadians(loc.getLatitude());
                                        p.longitude = Math.toRadians(loc.getLongitude());
                                        p.height = loc.getAltitude();
                                        p.speed = loc.getSpeed();
                                        p.quality = 127;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (ReceiverCoordConverter.getInstance().isEnabled()) {
                            // The converter takes the position in radians as stored on the point.
                            double[] result = ReceiverCoordConverter.getInstance().convert(p.latitude, p.longitude, p.height);
                            // The plane N, E, H go in heading, speed and hdop, and only when the
                            // converter returns at least three values. Otherwise they keep whatever
                            // the cloned point had.
                            if (result != null && result.length > 2) {
                                p.heading = result[0];
                                p.speed = result[1];
                                p.hdop = result[2];
                            }
                        }
                        CommManager.notifyPosition(p);
                        break;
                    }
                    case 31109: {

                        if (CommManager.ready) return;

                        if (dataProtocol == null) return;

                        dataProtocol.getData().getSatelliteMap().setUpdated(true);
                        // The satellite map is passed as the cached value itself, with no clone as
                        // in the position case.
                        CommManager.notifySatellites(dataProtocol.getData().getSatelliteMap().value);
                        break;
                    }
                    case 31123: {
                        if (dataProtocol == null) return;
                        dataProtocol.getData().getXyz().setUpdated(true);
                        break;
                    }
                    case 31124: {
                        if (dataProtocol == null) return;

                        dataProtocol.getData().getBasePoint().setUpdated(true);
                        break;
                    }
                    case 31126: {
                        if (dataProtocol == null) return;

                        dataProtocol.getData().getCorsTranPara().setUpdated(true);
                        // The decoded RTCM 1021 goes on to the RTCM analysis in the message's own units.
                        CorsTranPara t = dataProtocol.getData().getCorsTranPara().value;
                        RtcmTransPara para = new RtcmTransPara();
                        // new String(...) builds a fresh String from the decoded name.
                        para.sourceName = new String(t.sourceName);
                        para.targetName = new String(t.targetName);
                        // Each field is divided by its step size and rounded to a whole count: dx
                        // of 0.1234 gives 123.4 and so 123; rx of 0.0001 over 2.0E-5 gives 5;
                        // scale of 0.00003 over 1.0E-5 gives 3.
                        para.dx = Math.round(t.dx / 0.001);
                        para.dy = Math.round(t.dy / 0.001);
                        para.dz = Math.round(t.dz / 0.001);
                        para.rx = Math.round(t.rx / 2.0E-5d);
                        para.ry = Math.round(t.ry / 2.0E-5d);
                        para.rz = Math.round(t.rz / 2.0E-5d);
                        para.scale = Math.round(t.scale / 1.0E-5d);
                        para.sourceSemiMajor = Math.round(t.sourceSemiMajor / 0.001);
                        para.sourceSemiMinor = Math.round(t.sourceSemiMinor / 0.001);
                        para.targetSemiMajor = Math.round(t.targetSemiMajor / 0.001);
                        para.targetSemiMinor = Math.round(t.targetSemiMinor / 0.001);
                        CommManager.notifyTransPara(para);
                        break;
                    }
                    case 31127: {
                        if (dataProtocol == null) return;

                        dataProtocol.getData().getCorsGridPara().setUpdated(true);
                        break;
                    }
                    case 31128: {
                        if (dataProtocol == null) return;

                        dataProtocol.getData().getInformation().setUpdated(true);
                        break;
                    }
                    case 31129: {
                        // Diff-status and bubble-bias data live in the command sender's
                        // SensorCache, not in the protocol data, so these cases skip when no
                        // sender exists.
                        if (getCommandSender() != null) {
                            SensorCache sensor = (SensorCache) getCommandSender().getData();
                            sensor.getDiffStatusCache().setUpdated(true);
                        }
                        break;
                    }
                    case 31130: {

                        if (getCommandSender() != null) {
                            SensorCache sensor = (SensorCache) getCommandSender().getData();
                            sensor.bubbleBiasCache.setUpdated(true);

                            // Listeners get the object returned by clone() rather than the cache's
                            // own value.
                            CommManager.dispatchBubbleBias(
                                    (BubbleBias) sensor.bubbleBiasCache.value.clone());
                        }
                        break;
                    }
                    case 31131: {
                        // Case 31131 sends a String; null and empty strings are dropped.
                        String nmea = (String) obj;
                        if (nmea != null && !nmea.isEmpty()) {
                            // Lines are made to end in CRLF before dispatch, so "$GPGGA,...*47"
                            // goes out as "$GPGGA,...*47\r\n" while a line that already ends that
                            // way is left alone.
                            if (!nmea.endsWith("\r\n")) {
                                nmea = nmea + "\r\n";
                            }
                            Log.d("接收到NMEA", "接收到NMEA>>>" + nmea);
                            CommManager.dispatchNmea(nmea);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else if (arg1 == 312) {
                // Every status message, CONNECTED included, first resets all cached protocol data;
                // with no protocol set nothing is reset or reported.
                if (dataProtocol == null) return;
                dataProtocol.getData().resetAll();

                // 31201 is the code sendConnectStatus uses, so each status sent there ends up in
                // notifyStatus here on the main thread.
                if (arg2 == 31201) {
                    if (obj != null) {
                        CommManager.notifyStatus(((EnumConnectStatus) obj));
                    }
                } else if (arg2 == 31202) {
                    // For 31202 a null payload marks the start of a reconnect and a Boolean
                    // payload its result; listeners hear of it before the app-wide status changes.
                    if (obj == null) {
                        CommFileLogger.writeLog("device begin reconnect");
                        CommFileLogger.debug("device begin reconnect");
                        for (IReconnectListener listener : reconnectListeners) {
                            listener.onStart();
                        }
                        CommManager.notifyStatus(EnumConnectStatus.RECONNECTING);
                    } else {
                        // Unboxing the payload: anything but a Boolean here would fail the cast.
                        boolean success = (Boolean) obj;
                        for (IReconnectListener listener : reconnectListeners) {
                            listener.onResult(success);
                        }
                        if (success) {
                            CommFileLogger.writeLog("device reconnect success.");

                            CommManager.notifyStatus(EnumConnectStatus.CONNECTED);
                        } else {
                            CommFileLogger.writeLog("device reconnect failed.");
                            CommManager.notifyStatus(EnumConnectStatus.NO_CONNECT);
                        }
                    }
                }
            }
        }
    };

    /**
     * Holds the running heartbeat scheduler, or null when none runs; startHeartBeat and
     * stopHeartBeat keep at most one alive.
     */
    public ScheduledExecutorService heartBeatExecutor = null;
    /**
     * Static, so the four configuration lines in doConnect are written at most once per process,
     * not once per connection.
     */
    public static boolean novatelConfigSent;

    public GpsCommunicator(@NonNull Context context, @NonNull Communication comm, ProtocolGps dataAdapter, ProtocolZhdGps commDevice, EnumDeviceType deviceType) {
        super(comm, dataAdapter);
        this.context = context;
        // The handler runs on the main looper, so every callback branch above runs on the UI
        // thread whatever thread the protocol decodes on.
        setHandler(new CallbackHandler(messageCallback));
        // The data protocol posts to this same handler, which is how its decoded data reaches
        // messageCallback.
        dataAdapter.setHandler(getHandler());
        zhdProtocol = commDevice;
        this.deviceType = deviceType;
        // Automatic reconnect of the control protocol is switched off for these two adapters and
        // on for all other ones.
        if (dataAdapter instanceof ProtocolNovatel || dataAdapter instanceof TrimbleProtocol) {
            commDevice.autoReconnect = false;
        } else {
            commDevice.autoReconnect = true;
        }
    }

    /**
     * Builds a communicator on the phone's own receiver; the OEM type is NovAtel only for a
     * QpadX100 profile and unknow otherwise, which createComm maps to an NMEA or GSV protocol.
     */
    public static GpsCommunicator createSystemComm(Context context) {
        AndroidComm comm = new AndroidComm(context);
        EnumOemType oemType = EnumOemType.unknow;
        EnumDeviceType deviceType = EnumDeviceType.SYSTEM;
        if (CommManager.deviceProfile != null) {
            switch (CommManager.deviceProfile.getDeviceType()) {
                case QpadX100:
                    oemType = EnumOemType.NovAtel;
                    break;
                default:
                    break;
            }
        }
        return createComm(context, deviceType, EnumCommType.System, oemType, comm);
    }

    /**
     * Chooses the link class from the device type: legacy types and QBOXS10 go to their own or BLE
     * links, QBOXS30 to QhatComm, and every other type to classic Bluetooth.
     */
    public static GpsCommunicator createBluetoothComm(Context context, EnumDeviceType deviceType, @NonNull final BluetoothDevice info) {

        Communication comm;
        if (CommManager.isLegacyDevice(deviceType) || deviceType == EnumDeviceType.QBOXS10) {
            // QBOXS10 is tested first because the outer condition lets it in even when it is not a
            // legacy type.
            if (deviceType == EnumDeviceType.QBOXS10) {
                comm = new QboxS10Comm(context, info);
            } else if(DeviceManager.getInstance().isQbox15Family(deviceType)) {
                comm = new QboxS15Comm(context, info, deviceType);
            } else if (deviceType == EnumDeviceType.JW7137A) {
                comm = new JW7137AComm(context, info, deviceType);
            } else if (deviceType == EnumDeviceType.VCARD5) {
                comm = new BluetoothBleComm(context, info, deviceType);
            } else {
                comm = new BluetoothBleComm(context, info);
            }
        } else {
            if (deviceType == EnumDeviceType.QBOXS30) {
                comm = new QhatComm(context, info);
            } else {
                comm = new BluetoothComm(context, info);
            }
        }

        // The OEM type, and with it the data protocol, comes from the device type alone.
        EnumOemType oemType = EnumOemType.fromDeviceType(deviceType);
        return createComm(context, deviceType, EnumCommType.BlueTooth, oemType, comm);
    }

    /**
     * Maps the OEM type to a data protocol and wraps it, with a new control protocol on the same
     * link, in a GpsCommunicator. For NovAtel with a SYSTEM device the profile is read without a
     * null check, so callers must have set CommManager.deviceProfile first.
     */
    public static GpsCommunicator createComm(Context context, EnumDeviceType deviceType, EnumCommType commType, EnumOemType oem, @NonNull Communication comm) {
        ProtocolGps dataAdapter = null;
        switch (oem) {
            case Trimble:
                dataAdapter = new TrimbleProtocol(comm, null);
                break;
            case Ublox:
                dataAdapter = new UbloxProtocol(comm, null);
                break;
            case Icoe:
                dataAdapter = new ProtocolGpsUblox(comm, null);
                break;
            case NovAtel:
                dataAdapter = new ProtocolNovatel(comm, null);
                if (deviceType == EnumDeviceType.SYSTEM) {
                    // QpadX100 and QpadX5 profiles mark the board as OEM617; doConnect later
                    // writes its one-time configuration for the X100 case only.
                    switch (CommManager.deviceProfile.getDeviceType()) {
                        case QpadX100:
                        case QpadX5:
                            ((ProtocolNovatel) dataAdapter).setBoardType(EnumNovatelBoardType.OEM617);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // With an unknown OEM the protocol follows the device: GSV-based for an HDBD system
            // profile, NMEA for other system links and the helmet, an empty protocol for VCARD5,
            // and none for other types.
            case unknow:
                if (deviceType == EnumDeviceType.SYSTEM) {
                    if (CommManager.deviceProfile != null
                            && CommManager.deviceProfile.isHdbd()) {
                        dataAdapter = new GsvSatelliteProtocol(comm, null);
                    } else {
                        dataAdapter = new NmeaGpsProtocol(comm, null);
                    }
                } else if (deviceType == EnumDeviceType.HELMET) {
                    dataAdapter = new NmeaGpsProtocol(comm, null);
                } else if (deviceType == EnumDeviceType.VCARD5) {
                    dataAdapter = new EmptyProtocol(comm, null);
                }
                break;
            default:
                break;
        }

        GpsCommunicator gpsComm = new GpsCommunicator(context, comm, dataAdapter, new ProtocolZhdGps(comm), deviceType);
        Log.d("acme设备", "comm>>" + comm + "   dataAdapter>>>" + dataAdapter + "  new ProtocolZhdGps(comm)>>>" + new ProtocolZhdGps(comm) + "    deviceType>>>" + deviceType);
        // The link type is stored after construction; the heartbeat frame and tryLogin choose
        // their behaviour by it.
        gpsComm.setCommType(commType);
        return gpsComm;
    }

    /**
     * Same as the Bluetooth path but over a Wi-Fi socket to the given IP and port.
     */
    public static GpsCommunicator createWifiComm(Context context, EnumDeviceType deviceType, @NonNull String ip, @NonNull int port) {
        WifiCommunication comm = new WifiCommunication(ip, port);
        EnumOemType oemType = EnumOemType.fromDeviceType(deviceType);
        return createComm(context, deviceType, EnumCommType.WiFi, oemType, comm);
    }

    /**
     * Null is ignored and a listener already present is not added twice, so each listener hears
     * each reconnect event once.
     */
    public void addReconnectListener(IReconnectListener listener) {
        if (listener == null)
            return;

        if (!reconnectListeners.contains(listener)) {
            reconnectListeners.add(listener);
        }
    }

    /**
     * Removing a listener that is absent, or null, changes nothing.
     */
    public void removeReconnectListener(IReconnectListener listener) {
        if (listener == null)
            return;

        if (reconnectListeners.contains(listener)) {
            reconnectListeners.remove(listener);
        }
    }

    public void clearReconnectListeners() {
        if (reconnectListeners != null) {
            reconnectListeners.clear();
        }
    }

    /**
     * System links get no heartbeat. Any earlier scheduler is stopped first, so a second call
     * restarts the timer instead of stacking a second one.
     */
    public final void startHeartBeat() {
        if (deviceType == EnumDeviceType.SYSTEM) return;
        stopHeartBeat();

        if (heartBeatExecutor == null) {
            heartBeatExecutor = ThreadUtils.createScheduledExecutor("HeartBeat");
            // The first beat is sent at once (delay 0), then one every TimeConfig.HEARTBEAT_PERIOD
            // milliseconds.
            heartBeatExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sendHeartBeat();
                }
            }, 0L, TimeConfig.HEARTBEAT_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdown() stops new beats from being scheduled; a beat already running is not interrupted.
     */
    public final void stopHeartBeat() {
        if (heartBeatExecutor != null) {
            heartBeatExecutor.shutdown();
            heartBeatExecutor = null;
        }
    }

    /**
     * Runs on the heartbeat thread. Nothing is sent while the link is closed, and exceptions are
     * written to the error report instead of ending the scheduled task.
     */
    public final void sendHeartBeat() {

        if (!comm.isOpened())
            return;

        try {
            if (CommManager.isLegacyDevice(deviceType)) {
                // These legacy types get no heartbeat frame at all.
                if (deviceType == EnumDeviceType.VCARD5 || DeviceManager.getInstance().isSeriesS(deviceType) || deviceType == EnumDeviceType.QBOXS10) {
                    return;
                }
                byte[] active = new byte[9];
                active[0] = 0x24;//'$'
                active[1] = 0x24;//'$'
                active[2] = 0x53;//'S'
                active[3] = 0x56;//'V'
                active[4] = 0x00;
                active[5] = 0x00;
                active[6] = 0x05;
                active[7] = 0x0D;
                active[8] = 0x0A;
                comm.writeBytes(active, 0, active.length);
            } else {
                // The binary frame is sent only once the receiver settings report started; before
                // that a plain text line is sent to most types instead.
                if (zhdProtocol.getSettings().isStarted()) {
                    byte[] active = new byte[10];
                    active[0] = 0x24;//'$'
                    active[1] = 0x24;//'$'
                    active[2] = 0x49;//'I'
                    active[3] = 0x48;//'H'
                    active[4] = 0x01;
                    active[5] = 0x00;
                    active[6] = 0x01;
                    active[7] = 0x01;
                    active[8] = 0x0D;
                    active[9] = 0x0A;

                    // Bytes 6 and 7 are set from the link type: 1 for GPRS, 3 for a serial port
                    // and 2 for any other link, which replaces the default of 1 written above.
                    if (getCommType() == EnumCommType.GPRS) {
                        active[6] = 0x01;
                        active[7] = 0x01;
                    } else if (getCommType() == EnumCommType.SerialPort) {
                        active[6] = 0x03;
                        active[7] = 0x03;
                    } else {
                        active[6] = 0x02;
                        active[7] = 0x02;
                    }
                    comm.writeBytes(active, 0, active.length);
                } else if (deviceType != EnumDeviceType.HELMET && !DeviceManager.getInstance().isSeriesS(deviceType)) {
                    comm.writeString("abcdefghijklmn\r\n");
                }
            }
        } catch (Exception e) {
            CommFileLogger.writeErrorReport(e, "ZhdGps -> heartBeat");
        }
    }

    @Override
    public boolean close() {
        // The delayed location restart is only posted for F9P profiles, so only they need it
        // removed.
        if (CommManager.deviceProfile != null
                && CommManager.deviceProfile.isF9P()) {
            ThreadUtils.mainHandler.removeCallbacks(resetRunnable);
        }
        // Switch-off and settings reset go to the receiver only while the link is open and
        // connected, since they are commands sent over it.
        if (comm != null && comm.isOpened()
                && DeviceManager.getInstance().getConnectStatus() == EnumConnectStatus.CONNECTED) {

            // The settings are reset after the switch-off command, which reads supportsCommandD()
            // from them.
            getZhdProtocol().resendStatus();
            if (getZhdProtocol().getSettings().supportsCommandD()) {
                getZhdProtocol().setBooleanSwitch(false);
            }
            getZhdProtocol().getSettings().reset();
        }
        // The heartbeat stops before the link is released so no beat is written to a closing link.
        stopHeartBeat();
        boolean released = releaseConnection();
        CommFileLogger.writeLog("device disconnected");
        // The status is reported at once through CommManager and again through the handler, where
        // the 312 branch also resets the cached data.
        CommManager.notifyStatus(EnumConnectStatus.NO_CONNECT);
        sendConnectStatus(EnumConnectStatus.NO_CONNECT);
        return released;
    }

    /**
     * Posts a 300/312/31201 message so that messageCallback reports the status and resets the data
     * on the main thread; with no handler nothing is sent.
     */
    public final void sendConnectStatus(EnumConnectStatus status) {
        if (getHandler() != null) {
            getHandler().obtainMessage(300, 312, 31201, status).sendToTarget();
        }
    }

    @Override
    public final boolean connect() {
        return doConnect(this);
    }

    /**
     * Data counts as ready only while the receiver's service flag is on and the device manager
     * reports a connection.
     */
    public boolean isDataReady() {
        return getZhdProtocol().getSettings().isServiceEnabled() && DeviceManager.getInstance().isConnected();
    }

    /**
     * Runs the whole connection sequence: open, probe, start reading, device set-up, then
     * CONNECTED and heartbeat. It blocks for the set-up's waits and sleeps, so it is meant for a
     * worker thread. A failure or cancel at any step releases the link and reports NO_CONNECT.
     */
    public final boolean doConnect(GpsCommunicator commDevice) {
        cancelled = false;
        sendConnectStatus(EnumConnectStatus.CONNECTING);
        // The base class opens the link; its result decides whether the probe below runs.
        boolean ready = super.connect();
        if (ready && !CommManager.isLegacyDevice(deviceType)) {

            if (deviceType != EnumDeviceType.SYSTEM) {
                // For non-system, non-legacy devices a bare CRLF is written as a write test; a
                // failed write counts as a failed connect.
                ready = comm.writeString("\r\n");
                if (!ready) {
                    comm.open();
                }
            } else if (!novatelConfigSent && protocol instanceof ProtocolNovatel &&
                    CommManager.deviceProfile.getDeviceType() == DeviceType.QpadX100 &&
                    ((ProtocolNovatel) protocol).getBoardType() == EnumNovatelBoardType.OEM617) {
                comm.writeLine2("serialconfig com1 115200");
                comm.writeLine2("assignall all auto");
                comm.writeLine2("nmeatalker auto");
                comm.writeLine2("saveconfig");
                novatelConfigSent = true;
            }
        }
        // 未连接上
        if (!ready) {
            // open() is called on the link before NO_CONNECT is reported, whichever step failed.
            comm.open();
            sendConnectStatus(EnumConnectStatus.NO_CONNECT);
            return false;
        }
        CommFileLogger.writeLog("device connected");
        // 取消掉
        if (cancelled) {
            releaseConnection();
            sendConnectStatus(EnumConnectStatus.NO_CONNECT);
            return false;
        }
        CommManager.reportProgress(10);
        // Held until the set-up's overdue check clears it: the read loop hands nothing on to the app before that
        connecting = true;
        resetStatus(); // starts the read loop: the device set-up waits on what it reads (a Qbox 5/6's rover frame, the GPS time)
        // 初始化设备信息
        ready = initDevice(commDevice);
        if (!ready) {
            CommFileLogger.writeLog("device check failed");
            releaseConnection();
            sendConnectStatus(EnumConnectStatus.NO_CONNECT);
            return false;
        }
        // The log line names the device from the control settings, except for system links, which
        // have no such name.
        if (deviceType != EnumDeviceType.SYSTEM) {
            CommFileLogger.writeLog(String.format("device checked : %s", getDeviceModel()));
        } else {
            CommFileLogger.writeLog("device : system");
        }
        sendConnectStatus(EnumConnectStatus.CONNECTED);
        // The heartbeat starts only after a successful set-up, so the probes above are not
        // interleaved with beats.
        startHeartBeat();
        return true;
    }

    /**
     * Clears the shared connected flag first, then closes the link and drops cached protocol data
     * and sensor caches; the return value is the base close() result.
     */
    public final boolean releaseConnection() {
        ProtocolZhdGps.connected = false;
        boolean ret = super.close();

        if (protocol != null) {
            protocol.getData().releaseAll();
        }

        if (commandSender != null) {
            ((SensorCache) commandSender.getData()).clearCaches();
        }

        return ret;
    }

    /**
     * Picks the set-up routine by device type; types not named in any branch run the generic
     * control-protocol sequence in the final else. JW7137A shares the QboxS15 routine, and a
     * legacy type with no routine fails.
     */
    public final boolean initDevice(GpsCommunicator commDevice) {
        if (deviceType == EnumDeviceType.SYSTEM) {
            return initSystemDevice();
        } else if (CommManager.isLegacyDevice(deviceType)) {
            if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6) {
                return initQbox5Device();
            } else if (deviceType == EnumDeviceType.QBOXS10) {
                return initQboxS10Device();
            } else if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
                return initQboxS15Device();
            } else if (deviceType == EnumDeviceType.JW7137A) {
                return initQboxS15Device();
            } else if (deviceType == EnumDeviceType.VCARD5) {
                return initVcard5Device();
            } else {
                return false;
            }
        } else if (deviceType == EnumDeviceType.QBOX8_U
                || deviceType == EnumDeviceType.QBOX10
                || deviceType == EnumDeviceType.QBOX20
                || deviceType == EnumDeviceType.QBOXM20
                || deviceType == EnumDeviceType.HELMET) {
            return initOtherDevice(commDevice);
        } else if (deviceType == EnumDeviceType.QBOXS30) {
            return initQhatDevice(commDevice);
        } else if (deviceType == EnumDeviceType.QBOXS10) {
            return initQboxS10Device();
        } else {

            // 检查是否被中断
            if (cancelled) return false;

            // Settings are cleared and the shared connected flag set before the first read, so
            // every value used below comes from this connection.
            getZhdProtocol().getSettings().reset();
            ProtocolZhdGps.connected = true;
            ValueHolder2<Boolean> cg2 = new ValueHolder2(false);
            // The holder reports a second condition: the set-up fails when the holder comes back
            // true, even if the read itself succeeded.
            boolean ok = getZhdProtocol().readStatusFlag(cg2);
            if (cg2.value) return false;
            if (!ok) return false;
            // 检查是否被中断
            if (cancelled) return false;

            CommManager.reportProgress(20);
            if (!getZhdProtocol().readDeviceId()) return false;

            // 检查是否被中断
            if (cancelled) return false;

            // For types other than these three the data protocol is replaced to match the board
            // type the receiver reported, reusing this link and handler.
            if (deviceType != EnumDeviceType.QBOX8
                    && deviceType != EnumDeviceType.QBOX5
                    && deviceType != EnumDeviceType.QBOX6) {
                if (getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.Trimble) {
                    commDevice.setProtocol(new TrimbleProtocol(commDevice.getComm(), commDevice.getHandler()));
                } else if (getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.NovAtel) {
                    commDevice.setProtocol(new ProtocolNovatel(commDevice.getComm(), commDevice.getHandler()));
                } else if (getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.HXHD) {
                    commDevice.setProtocol(new ProtocolNovatel(commDevice.getComm(), commDevice.getHandler()));
                }
            }

            // deviceType is overwritten here, so everything after this point, including the
            // heartbeat and later checks, sees the refined type: a V90 reporting channel 27
            // becomes V90_PLUS, one reporting 54 becomes IRTK2, and an unlisted channel keeps V90.
            if (deviceType == EnumDeviceType.V90) {
                int channel = getZhdProtocol().getSettings().getChannelIndex();
                if (channel == 27) {
                    deviceType = EnumDeviceType.V90_PLUS;
                } else if (channel == 20 || channel == 24 || channel == 29 || channel == 54
                        || channel == 55 || channel == 61 || channel == 64 || channel == 80) {
                    deviceType = EnumDeviceType.IRTK2;
                } else if (channel == 22 || channel == 26 || channel == 53
                        || channel == 57 || channel == 62 || channel == 66) {
                    deviceType = EnumDeviceType.A12;
                } else if (channel == 4) {
                    deviceType = EnumDeviceType.V30;
                } else if (channel == 15) {
                    deviceType = EnumDeviceType.V60;
                } else if (channel == 6) {
                    deviceType = EnumDeviceType.H32;
                }
            } else if (deviceType == EnumDeviceType.V100) {
                int channel = getZhdProtocol().getSettings().getChannelIndex();
                if (channel == 32) {
                    deviceType = EnumDeviceType.IRTK3;
                } else if (channel == 33) {
                    deviceType = EnumDeviceType.A20;
                }
            }

            // Receivers with command E must answer the version query; otherwise receivers with
            // capability Z or B get 5 as their maximum retry count.
            if (getZhdProtocol().getSettings().supportsCommandE()) {
                if (!getZhdProtocol().queryVersion()) {
                    return false;
                }
            } else if (getZhdProtocol().isCapabilityZ() || getZhdProtocol().isCapabilityB()) {
                getZhdProtocol().getSettings().setMaxRetries(5);
            }

            // 检查是否被中断
            if (cancelled) return false;
            CommManager.reportProgress(30);
            if (getZhdProtocol().getSettings().supportsCommandD()) {
                // The switch command is retried with no pause and no limit; only a successful
                // reply or cancelled ends the loop.
                while (!getZhdProtocol().setBooleanSwitch(true)) {
                    if (cancelled) return false;
                }
                if (cancelled) return false;
                CommManager.reportProgress(40);
            }

            if (getZhdProtocol().isCapabilityW()) {
                // readIrtkSetting runs only when readGpsSetting succeeded, because of the
                // short-circuit.
                boolean ok1 = getZhdProtocol().readGpsSetting();
                ok1 = ok1 && getZhdProtocol().readIrtkSetting();
                if (!ok1) return false;
                // 检查是否被中断
                if (cancelled) return false;
                // The profile and account just read are handed to the data protocol before any
                // board-specific status request.
                getProtocol().handleData(getZhdProtocol().getSettings().getProfile(), getZhdProtocol().getSettings().getAccount());
                if (getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.Trimble
                        && !getZhdProtocol().getSettings().isRunning()) {
                    // A board reported as Trimble that is not yet running must answer a status
                    // request; the cast relies on the protocol swap made above for that board.
                    ok1 = ((TrimbleProtocol) getProtocol()).requestStatus();
                    if (!ok1) return false;
                }
            } else {
                // Receivers without capability W are identified by the data protocol's own info
                // parse instead.
                ValueHolder2<GpsInformation> cg = new ValueHolder2(new GpsInformation());
                boolean ok1 = getProtocol().parseInfo(cg);
                if (!ok1) return false;
            }
            // 检查是否被中断
            if (cancelled) return false;
            CommManager.reportProgress(50);

            if (!getZhdProtocol().loadStatusBits(true)) return false;
            // 检查是否被中断
            if (cancelled) return false;
            CommManager.reportProgress(60);
            if (!getZhdProtocol().isCapabilityX()) {
                if (!getZhdProtocol().readSettingsByType()) return false;
                if (cancelled) return false;

                if (!getZhdProtocol().readVpnLink()) return false;
                if (cancelled) return false;

                // PPP is marked ready only for a rover whose data link is GPRS or 3G.
                getProtocol().pppReady =
                        getZhdProtocol().getSettings().getWorkMode().equals(EnumWorkMode.RoverStation)
                                && (getZhdProtocol().getSettings().getDataLinkMode().equals(EnumDataLinkMode.GPRS)
                                || getZhdProtocol().getSettings().getDataLinkMode().equals(EnumDataLinkMode.ThirdGeneration));

                if (cancelled) return false;
                CommManager.reportProgress(70);
            }

            // A first output setting from the service flag alone; it is set again at step 80 once
            // the work mode is known.
            updateDataOutput(getZhdProtocol().getSettings().isServiceEnabled());
            if (getZhdProtocol().isCapabilityW() && getZhdProtocol().getSettings().isRtcmEnabled()) {
                // With capability W and RTCM enabled, the identity must be read; the stored
                // messages are then posted to the app with '*' turned into CRLF, e.g. "A*B"
                // becomes "A\r\nB".
                if (!getZhdProtocol().readIdentity()) return false;
                // 检查是否被中断
                if (cancelled) return false;
                if (getZhdProtocol().getSettings().getServiceInfo().upmEnabled && getZhdProtocol().getSettings().isAutoReconnect() && getZhdProtocol().getSettings().getDataStore().httpUpm.length() > 0) {
                    String upmMessage = getZhdProtocol().getSettings().getDataStore().httpUpm.replace("*", "\r\n");
                    if (cancelled) return false;
                    postMessage(30301, upmMessage);
                }
                if (getZhdProtocol().getSettings().getServiceInfo().dpmEnabled && getZhdProtocol().getSettings().getDataStore().httpDpm.length() > 0) {
                    String dpmMessage = getZhdProtocol().getSettings().getDataStore().httpDpm.replace("*", "\r\n");
                    if (cancelled) return false;
                    postMessage(30302, dpmMessage);
                }

                // The TCP message is only signalled with code 30303; no text is posted with it.
                if (getZhdProtocol().getSettings().getServiceInfo().upmEnabled && getZhdProtocol().getSettings().isAutoReconnect() && getZhdProtocol().getSettings().getDataStore().tcpUpm.length() > 0) {
                    if (cancelled) return false;
                    postMessage(30303, null);
                }
            }

            TrimbleData trimbleData = null;
            if (getProtocol().getData() instanceof TrimbleData) {
                trimbleData = ((TrimbleData) getProtocol().getData());
            }
            if (trimbleData != null) {
                // Trimble data keeps its position only while the receiver works as a base station.
                trimbleData.keepPosition = getZhdProtocol().getSettings().getWorkMode() == EnumWorkMode.BaseStation;
            }
            // 检查是否被中断
            if (cancelled) return false;
            CommManager.reportProgress(80);
            //设置输出
            if (getZhdProtocol().getSettings().getWorkMode() == EnumWorkMode.RoverStation) {
                if (getZhdProtocol().getSettings().getDataLinkMode() == EnumDataLinkMode.HpcNetwork) {
                    updateDataOutput(false);
                } else {
                    boolean setQ = CommManager.rtcmInfo.flagQ || CommManager.rtcmInfo.flagR;
                    updateDataOutput(setQ);
                }
            } else {
                updateDataOutput(false);
            }
            // Stale transformation and grid parameters from a previous connection are cleared so
            // new ones will raise fresh updates.
            getProtocol().getData().getCorsTranPara().clearValue();
            getProtocol().getData().getCorsGridPara().clearValue();
            if (cancelled) return false;
            if (deviceType == EnumDeviceType.QBOX8) {
                getProtocol().sendLine("nmeatalker auto");
                getProtocol().sendLine("assignall auto");
                getProtocol().sendLine("sbascontrol enable auto");
                getProtocol().sendLine("assignall galileo auto");
                getProtocol().sendLine("psrdifftimeout 60");
                if (cancelled) return false;
            }

            startLocationUpdatesOfSettings();
            if (cancelled) return false;
            CommManager.reportProgress(90);
            // Data logging at a 1.0 interval is requested, followed by a one-second pause before
            // the end date is read.
            getProtocol().onTime(EnumLogType.interval, 1.0f);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
                CommFileLogger.ignore(ignored);
            }
            if (cancelled) return false;

            ok = getZhdProtocol().readEndDate();
            if (!ok) return false;

            if (cancelled) return false;
            // getYear() counts from 1900, so a year value of 109 is 2009; an end date before 2009
            // fails the set-up.
            if (getZhdProtocol().getSettings().getLastTime().getYear() + 1900 >= 2009) {

                int totalCount = 3;
                // Waits up to three seconds, one per loop, for the read loop to store a GPS time
                // with a plausible year.
                while (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR && totalCount > 0) {
                    if (cancelled) return false;
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                        CommFileLogger.ignore(ignored);
                    }
                    totalCount--;
                }

                // Without a plausible GPS time it is estimated: the last ZDA time plus the system
                // time passed since it arrived, e.g. a ZDA time T stored 5000 ms ago gives T +
                // 5000. If the system clock is not past that stored moment T is used as is, and
                // with no ZDA time at all the phone clock is used.
                if (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR) {
                    if (CommManager.lastZdaTime > 0 && CommManager.lastSystemTime > 0) {
                        long currentTime = System.currentTimeMillis();
                        if (CommManager.lastSystemTime < currentTime) {
                            CommManager.lastGpsTime = new Date(CommManager.lastZdaTime + (currentTime - CommManager.lastSystemTime));
                        } else {
                            CommManager.lastGpsTime = new Date(CommManager.lastZdaTime);
                        }
                    } else {
                        CommManager.lastGpsTime = new Date();
                    }
                }
                // An end date before the GPS time holds data back (setConnecting(true), which also
                // resets data and stops the diff); otherwise it is released.
                if (getZhdProtocol().getSettings().getLastTime().before(CommManager.lastGpsTime)) {
                    setConnecting(true);
                } else {
                    setConnecting(false);
                }

                if (cancelled) return false;

                if (getZhdProtocol().getSettings().isServiceEnabled()) {
                    // Reading is paused around the date-time request and resumed after it whether
                    // or not the read succeeded; only a successful read updates
                    // CommManager.systemDate.
                    this.pauseAndWait();
                    ValueHolder2<Date> cg = new ValueHolder2(new Date());
                    boolean okdt = getZhdProtocol().readDateTime(cg);
                    if (okdt) {
                        CommManager.systemDate = cg.value;
                    }
                    this.resumeReading();

                    if (cancelled) return false;
                }

            } else {
                return false;
            }
            CommManager.reportProgress(100);
            return true;
        }
    }

    /**
     * Set-up for the newer receiver types listed in initDevice; it reads work modes (or the LoRa
     * config for QBOX8_U), status bits, the NAT server config and the version date, then turns the
     * switch on.
     */
    public final boolean initOtherDevice(GpsCommunicator commDevice) {
        // 检查是否被中断
        if (cancelled) return false;
        getZhdProtocol().getSettings().reset();
        ProtocolZhdGps.connected = true;
        CommManager.reportProgress(20);
        boolean ok = deviceType == EnumDeviceType.QBOX8_U ? getZhdProtocol().queryLoraConfig() != null : getZhdProtocol().readWorkModes();
        if (!ok) return false;

        if (cancelled) return false;
        CommManager.reportProgress(30);
        if (getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.UBLOX || getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.UBLOX_F9P) {
            // The primary address is read from the current protocol and copied onto the new one,
            // so swapping to the UbloxProtocol does not lose it; this assumes CommManager's
            // current communicator is commDevice.
            String address = CommManager.getCommDevice().getProtocol().getData().getInformation().value.primaryAddress;
            commDevice.setProtocol(new UbloxProtocol(commDevice.getComm(), commDevice.getHandler()));
            CommManager.getCommDevice().getProtocol().getData().getInformation().value.primaryAddress = address;
        }
        if (deviceType == EnumDeviceType.QBOX8_U) {
            // QBOX8_U loads status bits with true and the other types with false.
            if (!getZhdProtocol().loadStatusBits(true)) return false;
        } else {
            if (!getZhdProtocol().loadStatusBits(false)) return false;
        }

        if (cancelled) return false;
        CommManager.reportProgress(40);
        // 检查是否被中断
        if (cancelled) return false;

        if (getZhdProtocol().getNatServerConfig() == null) return false;
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(50);
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(60);
        // $$Vc carries the overdue flag that the check below reads
        if (!getZhdProtocol().readVersionDate()) return false;
        // Active logging holds data back; otherwise data is released and the GPS time is waited
        // for or estimated as in the generic set-up.
        if (getZhdProtocol().getSettings().isLoggingActive()) {
            setConnecting(true);
        } else {
            setConnecting(false);

            int totalCount = 3;
            while (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR && totalCount > 0) {
                if (cancelled) return false;

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ignored) {
                    CommFileLogger.ignore(ignored);
                }
                totalCount--;
            }
            if (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR) {
                if (CommManager.lastZdaTime > 0 && CommManager.lastSystemTime > 0) {
                    long currentTime = new Date().getTime();
                    if (CommManager.lastSystemTime < currentTime) {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime + (currentTime - CommManager.lastSystemTime));
                    } else {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime);
                    }
                } else {
                    CommManager.lastGpsTime = new Date();
                }
            }
        }

        // The link info shown to the app is taken from the receiver status read above.
        CommManager.getDeviceStatus().setLinkInfo(getZhdProtocol().getReceiverStatus());
        CommManager.reportProgress(70);

        // Same unlimited retry as in the generic set-up: only success or cancelled leaves the
        // loop.
        while (!getZhdProtocol().setBooleanSwitch(true)) {
            if (cancelled) return false;
        }

        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(80);

        if (cancelled) return false;
        CommManager.reportProgress(90);

        startLocationUpdatesOfSettings();
        if (cancelled) return false;
        CommManager.reportProgress(100);
        return true;
    }

    /**
     * Set-up for QBOX5 and QBOX6, which answer no queries: output is switched on first so the read
     * loop can fill in the device name from the rover frames.
     */
    public final boolean initQbox5Device() {
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(50);
        //设置输出
        updateDataOutput(true);

        startLocationUpdatesOfSettings();
        getZhdProtocol().getSettings().reset();
        ProtocolZhdGps.connected = true;

        // Polls once a second for up to ten seconds; a name still empty afterwards fails the
        // set-up, and a cancel leaves the loop early and then fails below.
        int totalWait = 10;
        while (totalWait > 0) {
            if (getZhdProtocol().getSettings().getDeviceName().length() >= 1 || cancelled) {
                break;
            }
            totalWait--;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
                CommFileLogger.ignore(ignored);
            }
        }

        if (getZhdProtocol().getSettings().getDeviceName().length() < 1) {
            return false;
        }
        if (cancelled) return false;

        // Data is held back when logging is active or the stored end date is already in the past;
        // otherwise it is released and the GPS time waited for as elsewhere.
        if (getZhdProtocol().getSettings().isLoggingActive() || getZhdProtocol().getSettings().getLastTime().before(new Date())) {
            setConnecting(true);
        } else {
            setConnecting(false);

            int tWait = 3;
            while (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR && tWait > 0) {
                if (cancelled) return false;
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ignored) {
                    CommFileLogger.ignore(ignored);
                }
                tWait--;
            }
            if (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR) {
                if (CommManager.lastZdaTime > 0 && CommManager.lastSystemTime > 0) {
                    long currentTime = new Date().getTime();
                    if (CommManager.lastSystemTime < currentTime) {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime + (currentTime - CommManager.lastSystemTime));
                    } else {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime);
                    }
                } else {
                    CommManager.lastGpsTime = new Date();
                }
            }
        }
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(100);
        return true;
    }

    /**
     * Reads settings through the VP query and the output rate; unlike the generic and newer-device
     * paths there is no wait for a GPS time, only the estimate when it is missing.
     */
    public final boolean initQboxS10Device() {
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(20);

        getZhdProtocol().getSettings().reset();
        ProtocolZhdGps.connected = true;

        CommManager.reportProgress(30);
        boolean ok = getZhdProtocol().getSettingByVp();
        if (!ok) {
            CommFileLogger.debug("testDeviceQboxS10 失败：getSettingByHI error");
            CommFileLogger.writeLog("testDeviceQboxS10 失败：getSettingByHI error");
            return false;
        }

        if (cancelled) return false;
        CommManager.reportProgress(40);
        // A null output rate means the query failed and ends the set-up.
        if (getZhdProtocol().getOutputRate() == null) {
            return false;
        }


        if (cancelled) return false;
        CommManager.reportProgress(70);
        if (getZhdProtocol().getSettings().isLoggingActive()) {
            setConnecting(true);
        } else {
            setConnecting(false);

            if (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR) {
                if (CommManager.lastZdaTime > 0 && CommManager.lastSystemTime > 0) {
                    long currentTime = System.currentTimeMillis();
                    if (CommManager.lastSystemTime < currentTime) {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime + (currentTime - CommManager.lastSystemTime));
                    } else {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime);
                    }
                } else {
                    CommManager.lastGpsTime = new Date();
                }
            }
        }
        CommManager.getDeviceStatus().setLinkInfo(getZhdProtocol().getReceiverStatus());
        CommManager.reportProgress(100);

        startLocationUpdatesOfSettings();
        return true;
    }

    /**
     * Same steps as initQboxS10Device, with its own log text; JW7137A uses it too.
     */
    public final boolean initQboxS15Device() {
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(20);

        getZhdProtocol().getSettings().reset();
        ProtocolZhdGps.connected = true;

        CommManager.reportProgress(30);
        boolean ok = getZhdProtocol().getSettingByVp();
        if (!ok) {
            CommFileLogger.debug("testDeviceQboxS15 失败：getSettingByHI error");
            CommFileLogger.writeLog("testDeviceQboxS15 失败：getSettingByHI error");
            return false;
        }

        if (cancelled) return false;
        CommManager.reportProgress(40);
        if (getZhdProtocol().getOutputRate() == null) {
            return false;
        }


        if (cancelled) return false;
        CommManager.reportProgress(70);
        if (getZhdProtocol().getSettings().isLoggingActive()) {
            setConnecting(true);
        } else {
            setConnecting(false);

            if (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR) {
                if (CommManager.lastZdaTime > 0 && CommManager.lastSystemTime > 0) {
                    long currentTime = System.currentTimeMillis();
                    if (CommManager.lastSystemTime < currentTime) {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime + (currentTime - CommManager.lastSystemTime));
                    } else {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime);
                    }
                } else {
                    CommManager.lastGpsTime = new Date();
                }
            }
        }
        CommManager.getDeviceStatus().setLinkInfo(getZhdProtocol().getReceiverStatus());
        CommManager.reportProgress(100);

        startLocationUpdatesOfSettings();
        return true;
    }

    /**
     * Set-up for the phone's own receiver, which always succeeds; it takes module type and end
     * date from the device profile.
     */
    public final boolean initSystemDevice() {
        if (CommManager.deviceProfile != null) {

            if (CommManager.deviceProfile.isDeviceGroup8()) {
                // For group 8 profiles an already chosen module type is kept; other profiles
                // always take the profile's one.
                if (CommManager.moduleType == EnumModuleType.None) {
                    CommManager.moduleType = CommManager.deviceProfile.getModuleType();
                }
            } else {
                CommManager.moduleType = CommManager.deviceProfile.getModuleType();
            }
            CommManager.zdaDate = CommManager.deviceProfile.getDeadline();

            // An end date earlier than the last ZDA time holds data back.
            if (CommManager.zdaDate.before(new Date(CommManager.lastZdaTime))) {
                setConnecting(true);
            } else if (CommManager.initResult == null) {
                setConnecting(false); // unless the NMEA's own end-date check (NmeaGpsProtocol, RMC) has held it already
            }

            if (CommManager.deviceProfile.isF9P()) {
                CommManager.getDeviceStatus().setGpsBoardType(EnumGPSBordType.UBLOX_F9P);
                // F9P profiles are marked with that board type and restart location updates one
                // second later through resetRunnable.
                ThreadUtils.mainHandler.postDelayed(resetRunnable, 1000L);
            }
        } else {
            // Without a profile a fixed end date is set and data is released.
            CommManager.zdaDate = new Date(199, 11, 31);
            setConnecting(false);
        }
        startLocationUpdatesOfSettings();
        CommManager.reportProgress(100);
        return true;
    }

    /**
     * Set-up for QBOXS30; the same steps as initQboxS10Device without the first progress report.
     */
    public final boolean initQhatDevice(GpsCommunicator commDevice) {
        // 检查是否被中断
        if (cancelled) return false;

        getZhdProtocol().getSettings().reset();
        ProtocolZhdGps.connected = true;

        boolean ok = getZhdProtocol().getSettingByVp();
        if (!ok) {
            CommFileLogger.debug("testQhat 失败：getSettingByHI error");
            CommFileLogger.writeLog("testQhat 失败：getSettingByHI error");
            return false;
        }

        if (cancelled) return false;
        CommManager.reportProgress(40);
        if (getZhdProtocol().getOutputRate() == null) {
            return false;
        }


        if (cancelled) return false;
        CommManager.reportProgress(70);
        if (getZhdProtocol().getSettings().isLoggingActive()) {
            setConnecting(true);
        } else {
            setConnecting(false);

            if (CommManager.lastGpsTime.getYear() + 1900 < TimeConfig.MIN_VALID_YEAR) {
                if (CommManager.lastZdaTime > 0 && CommManager.lastSystemTime > 0) {
                    long currentTime = System.currentTimeMillis();
                    if (CommManager.lastSystemTime < currentTime) {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime + (currentTime - CommManager.lastSystemTime));
                    } else {
                        CommManager.lastGpsTime = new Date(CommManager.lastZdaTime);
                    }
                } else {
                    CommManager.lastGpsTime = new Date();
                }
            }
        }
        CommManager.getDeviceStatus().setLinkInfo(getZhdProtocol().getReceiverStatus());
        CommManager.reportProgress(100);

        startLocationUpdatesOfSettings();

        return true;
    }

    /**
     * Set-up for VCARD5 sends no query; unlike the other routines it leaves the shared connected
     * flag false, and data is always released.
     */
    public final boolean initVcard5Device() {
        // 检查是否被中断
        if (cancelled) return false;
        CommManager.reportProgress(50);
        startLocationUpdatesOfSettings();

        getZhdProtocol().getSettings().reset();
        ProtocolZhdGps.connected = false;
        if (cancelled) return false;

        setConnecting(false);

        if (cancelled) return false;
        CommManager.reportProgress(100);
        return true;
    }

    /**
     * Sends a 300/302 message with the given key to CommManager's message handler; nothing is sent
     * when that handler is null.
     */
    public final void postMessage(int key, Object x) {
        if (CommManager.messageHandler != null) {
            Message msg = CommManager.messageHandler.obtainMessage(300, 302, key, x);
            msg.sendToTarget();
        }
    }

    /**
     * Writes new link settings to the receiver, then the output flag, then the data protocol's
     * settings; returns true only when both stages succeed. Legacy types take no settings and
     * count as success.
     */
    public boolean applyConfig(SerialConfig config, LinkSettings data) {

        if (CommManager.isLegacyDevice(deviceType)) return true;

        // The data protocol is reset before the new settings are sent.
        getProtocol().onReset();

        boolean ok = getZhdProtocol().applySetting(data);

        if (!ok) {
            CommFileLogger.debug("Error set zhdgps.");
        }

        boolean result = false;

        if (ok) {

            if (data.dataLinkMode == EnumDataLinkMode.HpcNetwork) {
                updateDataOutput(false);
            } else {
                // Output is wanted when flag Q or R is set, except on the HPC network, where it is
                // off; updateDataOutput still forces it on while the service flag is on.
                boolean setQ = config.flagQ || config.flagR;
                updateDataOutput(setQ);
            }


            // Without capability W the data protocol sends the settings itself; with it the
            // control protocol sends them, and the data protocol only adds its part on the HPC
            // network when the receiver supports the new protocol.
            if (!getZhdProtocol().isCapabilityW()) {
                result = getProtocol().handleRequest(config);
            } else {
                result = getZhdProtocol().sendGpsSetting();
                if (result && data.dataLinkMode == EnumDataLinkMode.HpcNetwork) {
                    if (getZhdProtocol().getSettings().supportsNewProtocol()) {
                        result = getProtocol().handleRequest(config);
                    }
                }
                if (getZhdProtocol().getSettings().getGpsBoardType() == EnumGPSBordType.Trimble) {
                    if (result) {
                        TrimbleData trimbleData = null;
                        if (getProtocol().getData() instanceof TrimbleData) {
                            trimbleData = ((TrimbleData)getProtocol().getData());
                        }
                        // After a successful apply on a Trimble board the stored base position and
                        // the GGA fix skip are both cleared.
                        trimbleData.keepPosition = false;
                        ((TrimbleProtocol)getProtocol()).skipGgaFix = false;
                    }
                }
                if (result) {
                    // With capability W, PPP readiness follows the config's verbose flag after a
                    // successful apply.
                    getProtocol().pppReady = config.verbose;
                }
            }

            if (!result) {
                CommFileLogger.debug("Error set oem:");
            }
        }
        if (ok && result) {
            // Logging follows config.logging only when both stages succeeded; a failure leaves it
            // as it was.
            getProtocol().active = config.logging;
        }

        return ok && result;
    }

    /**
     * The first flag is forced true while the receiver's service is enabled and otherwise follows
     * setQ; the second always follows service O. Service off with setQ false gives
     * setCloseFlag(false, O).
     */
    public void updateDataOutput(boolean setQ) {

        if (getZhdProtocol().getSettings().isServiceEnabled()) {
            super.setCloseFlag(true, getZhdProtocol().getSettings().isServiceOEnabled());
        } else {
            super.setCloseFlag(setQ, getZhdProtocol().getSettings().isServiceOEnabled());
        }
    }

    @Override
    public void setConnecting(boolean connecting) {
        // true holds data back and false releases it; holding also clears all cached protocol data
        // and ends any running HPC differential session.
        super.setConnecting(connecting);
        if (connecting) {
            protocol.getData().resetAll();
            // 尝试结束差分
            HpcDiffManager.getInstance().stopDiff();
        }
    }


    /**
     * Starts the phone's location updates at the saved NMEA interval once a device is set up. Only
     * the phone's own receiver (AndroidComm) has such updates; other links send their own output.
     */
    public void startLocationUpdatesOfSettings() {
        if (getComm() instanceof AndroidComm) {
            ((AndroidComm) getComm()).startLocationUpdates(CommManager.lastNmeaMills);
        }
    }

    /**
     * The link of this device as the reconnect check (ReconnectTask) sees it.
     */
    public GpsCommunicator getNetwork() {
        return this;
    }

    /**
     * True once the device has reported a fixed position.
     */
    public boolean isPositionReady() {
        GpsPoint point = CommManager.gpsPoint;
        return point != null && point.hasFix();
    }

    /**
     * Logs the device in again after its link came back. A GPRS link logs in to the server
     * through a fresh NetworkConnect, whose comm replaces this one, as the read loop's own
     * reconnect does; without relogin an open GPRS link is kept. Other links only need their comm
     * to be open.
     */
    public boolean tryLogin(boolean relogin) {
        if (getCommType() != EnumCommType.GPRS) {
            return isCommConnected();
        }
        if (!relogin && isCommConnected()) {
            return true;
        }
        NetworkConnect connect = new NetworkConnect(CommManager.appContext);
        if (!connect.connect()) {
            return false;
        }
        this.comm = connect.getComm();
        return true;
    }

    public ProtocolZhdGps getZhdProtocol() {
        return zhdProtocol;
    }

    /**
     * Returns an empty string while no control protocol or settings exist.
     */
    public final String getDeviceModel() {
        if (getZhdProtocol() != null && getZhdProtocol().getSettings() != null)
            return getZhdProtocol().getSettings().getDeviceName();
        return "";
    }

    /**
     * Handler bound to the main looper that hands every message's four fields to the callback; a
     * null callback drops messages.
     */
    public static class CallbackHandler extends Handler {
        public final IHandleCallback callback;

        public CallbackHandler(IHandleCallback callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callback != null) {
                callback.handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }
}
