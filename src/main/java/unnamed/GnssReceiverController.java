/*
 * Runs a Bluetooth-attached GNSS receiver through a GeneralBluetooth link and relays what it
 * reports to CommManager. connectDevice installs status callbacks and starts the link. When
 * GpsConnectedCallback reports success, it installs data listeners that fill one shared GpsPoint
 * from GGA, GSA, GST and ZDA data and post position clones, satellite maps, raw bytes and text to
 * a main-looper handler that passes them on. connectRover configures the differential link, and
 * SetStationCallback and ServerStatusCallback later report the outcome to a caller-supplied
 * handler. getSourceNodes and registDevice block their caller while polling flags that callbacks
 * clear, and releaseConnection removes listeners and drops the singleton so the next getInstance
 * builds a new controller.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.torbetra.bluetooth.GeneralBluetooth;
import com.torbetra.bluetooth.OnConnectStatusListener;
import com.torbetra.bluetooth.OnDisConnectedListener;
import com.torbetra.bluetooth.OnGpsConnectedListener;
import com.torbetra.bluetooth.OnReceiveListener;
import com.torbetra.bluetooth.OnRegistDevListener;
import com.torbetra.bluetooth.OnSetStationListener;
import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.command.OnGetGSAListener;
import com.torbetra.command.OnGetGSTListener;
import com.torbetra.command.OnGetZDAListener;
import com.torbetra.hpcdif.OnDiffRateListener;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.hpcdif.OnSourceNodeListener;
import com.torbetra.listener.ListenerManager;
import com.torbetra.listener.OnSatelliteListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.model.Dop;
import com.torbetra.model.GGAData;
import com.torbetra.model.GST;
import com.torbetra.model.Satellite;
import com.torbetra.model.ZDA;
import com.meldara.communication.CommManager;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.PowerCheckManager;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GnssReceiverController {
    /**
     * Shared controller; clearInstance sets it back to null, after which getInstance creates a new
     * one.
     */
    public static GnssReceiverController instance;

    /**
     * Creates the controller on the first call and again after clearInstance has nulled it.
     */
    public static GnssReceiverController getInstance() {
        if (instance == null) {
            instance = new GnssReceiverController();
        }
        return instance;
    }

    public static void initFileStorage(Context context, File file) {
    }

    public static double convertNmeaToDegrees(double coord) {
        // Delegates unchanged, so GGA coordinates go through the ddmm conversion below before
        // being turned into radians.
        return ddmmToDegrees(coord);
    }

    // Converts an NMEA "dddmm.mmmm" value to decimal degrees.
    public static double ddmmToDegrees(double coord) {
        // Example: 3130.5 gives degrees 31, leaving 30.5 minutes, so the result is 31 + 30.5 / 60
        // = 31.508333; the int cast drops the minutes part before they are subtracted back out.
        int degrees = (int) (coord / 100.0);
        return degrees + (coord - degrees * 100) / 60.0;
    }

    /**
     * Bound to the main looper, so every message posted through sendHandlerMessage runs on the
     * main thread, whatever thread the Bluetooth callback fired on; arg1 picks the group and arg2
     * the payload type.
     */
    public class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // sendHandlerMessage always uses what 300, so this only drops messages posted by other
            // senders.
            if (300 != msg.what) {
                return;
            }
            switch (msg.arg1) {
                case 311:
                    switch (msg.arg2) {
                        case 31101:
                            // Raw byte chunk posted by ReceiveCallback, passed on even when
                            // CommManager.ready is set.
                            CommManager.dispatchData((byte[]) msg.obj);
                            return;
                        case 31106:
                            // When CommManager.ready is true, position and satellite updates are
                            // dropped here, while raw bytes and NMEA text still reach CommManager.
                            if (CommManager.ready) {
                                return;
                            }
                            // The payload is the clone posted by GgaCallback, so the edits below
                            // never touch the shared gpsPoint that the listeners keep filling.
                            GpsPoint gpsPoint = (GpsPoint) msg.obj;
                            if (gpsPoint != null) {
                                // GgaCallback set height to getCoordH plus getEllipsoidalHeight;
                                // this subtracts CommManager.signalQuality from that sum before
                                // any conversion uses it.
                                gpsPoint.height = gpsPoint.height - CommManager.signalQuality;
                                if (ReceiverCoordConverter.getInstance().isEnabled()) {
                                    double[] grid = ReceiverCoordConverter.getInstance().convert(gpsPoint.latitude, gpsPoint.longitude, gpsPoint.height);
                                    // The plane N, E, H go in heading, speed and hdop, written only
                                    // when the converter returns at least three entries; otherwise
                                    // they keep the queued copy's.
                                    if (grid != null && grid.length > 2) {
                                        gpsPoint.heading = grid[0];
                                        gpsPoint.speed = grid[1];
                                        gpsPoint.hdop = grid[2];
                                    }
                                }
                                // Sent whether or not the coordinate converter is enabled; a null
                                // payload is dropped without notice.
                                CommManager.notifyPosition(gpsPoint);
                                return;
                            }
                            return;
                        case 31109:
                            if (CommManager.ready) {
                                return;
                            }
                            // Map built by SatelliteCallback, keyed by PRN.
                            CommManager.setSatellites((ConcurrentHashMap) msg.obj);
                            return;
                        case 31131:
                            // Text decoded by ReceiveCallback from the same bytes just posted
                            // under 31101; null or empty text is dropped.
                            String msgData = (String) msg.obj;
                            if (msgData != null && msgData.length() > 0) {
                                // Gives every dispatched chunk a trailing CRLF: "$GPGGA,...*47"
                                // becomes "$GPGGA,...*47\r\n", while a chunk that already ends in
                                // CRLF passes unchanged.
                                if (!msgData.endsWith("\r\n")) {
                                    msgData = msgData + "\r\n";
                                }
                                CommManager.dispatchNmea(msgData);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Set by connectDevice and nulled by clearInstance; most getters and command senders return a
     * default or do nothing while it is null.
     */
    public GeneralBluetooth bluetooth = null;
    public GpsConnectedCallback gpsListener = null;
    public ConnectStatusCallback connectStatusListener = null;
    public DisconnectCallback disconnectListener = null;
    /**
     * Each data listener is kept so removeDataListeners can hand the same instance back for
     * removal; all stay null until GpsConnectedCallback creates them.
     */
    public ReceiveCallback receiveListener = null;
    public GgaRawCallback ggaRawListener = null;
    public GgaCallback ggaListener = null;
    public GsaCallback gsaListener = null;
    public GstCallback gstListener = null;
    public ZdaCallback zdaListener = null;
    public SatelliteCallback satelliteListener = null;
    public RegistDevCallback registDevListener = null;
    public SetStationCallback setStationListener = null;
    public ServerStatusCallback serverStatusListener = null;
    public DiffRateCallback diffRateListener = null;
    /**
     * Created anew by each connectDevice call; sendHandlerMessage drops messages while it is null.
     */
    public MessageHandler handler = null;
    /**
     * One point that the GGA, GSA, GST and ZDA callbacks write field by field; only clones leave
     * through the handler. GpsConnectedCallback creates it before registering those listeners,
     * which dereference it without a null check.
     */
    public GpsPoint gpsPoint = null;
    /**
     * Stored by a successful connectRover, cleared by stopHpcDiff in HpcNetwork mode, and returned
     * by getServerInfo when the receiver's own settings give no answer.
     */
    public DiffServerInfo serverInfo = null;
    /**
     * True from connectDevice until the GPS-connected callback or a Disconnected status; if the
     * GPS callback finds it false, it disconnects instead of setting up listeners.
     */
    public boolean connectRequested = false;
    /**
     * Handshake between the polling loop in registDevice and RegistDevCallback, which clears it
     * once a result arrives.
     */
    public boolean registering = false;
    public boolean registerSuccess = false;
    /**
     * Set by connectRover and cleared by SetStationCallback, which stores the setup result in
     * roverConnected.
     */
    public boolean roverActive = false;
    public boolean roverConnected = false;
    public long timestamp = 0L;

    /**
     * Nulls every field and then the singleton; callbacks created as inner classes still point at
     * this old controller and then see bluetooth == null. Expects instance to be non-null when
     * called.
     */
    public static void clearInstance() {
        instance.bluetooth = null;
        instance.gpsPoint = null;
        instance.handler = null;
        instance.serverInfo = null;
        instance.gpsListener = null;
        instance.disconnectListener = null;
        instance.connectStatusListener = null;
        instance.receiveListener = null;
        instance.ggaRawListener = null;
        instance.ggaListener = null;
        instance.gsaListener = null;
        instance.gstListener = null;
        instance.zdaListener = null;
        instance.satelliteListener = null;
        instance.registDevListener = null;
        instance.setStationListener = null;
        instance.serverStatusListener = null;
        instance.diffRateListener = null;
        instance = null;
    }

    /**
     * Guards run in a fixed order, each with its own code: no link, link not ready, no satellite
     * support. supportsSatellite returns false, so once the link is ready the result is
     * DEVICE_NOT_SUPPORT.
     */
    public EnumCommResult sendCommand(String[] cmds) {
        // isBtConnected accepts any status except Disconnected, while isLinkReady needs Connected
        // or ReConnectSuc, so a link that is connecting or reconnecting yields
        // DEVICE_RECONNECTING.
        if (!isBtConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isLinkReady()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!supportsSatellite()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        return EnumCommResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * Sends one text command built by concatenation; a float of 1.0f gives "log gpgga ontime 1.0"
     * and 0.5f gives "0.5". Without a link, nothing is sent and nothing reports it.
     */
    public void setGgaInterval(float interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpgga ontime " + interval);
    }

    /**
     * Same pattern as setGgaInterval with an int, so 5 gives "log gpgsa ontime 5".
     */
    public void setGsaInterval(int interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpgsa ontime " + interval);
    }

    public void setGstInterval(int interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpgst ontime " + interval);
    }

    public void setGsvInterval(int interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpgsv ontime " + interval);
    }

    public void setRmcInterval(int interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gprmc ontime " + interval);
    }

    public List<FileInfo> getFileList() {
        if (!isBtConnected()) {
            return null;
        }
        if (!isLinkReady()) {
            return null;
        }
        if (!supportsSatellite()) {
            return null;
        }
        return null;
    }

    /**
     * Same guard order and outcome as sendCommand.
     */
    public EnumCommResult checkDeviceStatus() {
        if (!isBtConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isLinkReady()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!supportsSatellite()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        return EnumCommResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * Sends the single line "unlogall com1"; does nothing while no link exists.
     */
    public void unlogAll() {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("unlogall com1");
    }

    /**
     * Float interval like setGgaInterval, so 1.0f gives "log gpvtg ontime 1.0".
     */
    public void setVtgInterval(float interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpvtg ontime " + interval);
    }

    /**
     * The command set depends on the board style read from CommandStructure: style 1 sends two
     * mask commands and then saveconfig, and style 9 sends one command and then saveconfig. Every
     * other style sends nothing. For example, level 10 on style 9 sends "ecutoff 10" and then
     * "saveconfig".
     */
    public void setElevationCutoff(int level) {
        if (this.bluetooth == null) {
            return;
        }
        switch (CommandStructure.getCommandStructure().getOEMBoardStyle()) {
            case 1:
                this.bluetooth.sendCommandLine("elevationcutoff all " + level);
                this.bluetooth.sendCommandLine("rtkelevmask user " + level);
                this.bluetooth.sendCommandLine("saveconfig");
                return;
            case 9:
                this.bluetooth.sendCommandLine("ecutoff " + level);
                this.bluetooth.sendCommandLine("saveconfig");
                return;
            default:
                return;
        }
    }

    public int getInvalidIndex() {
        return -1;
    }

    /**
     * Each failed check returns its code without changing state. Once all pass, it marks the
     * differential status CONNECTING, stores callbackHandler where sendUiMessage posts, registers
     * the station and server-status listeners before sending the setRover command, and returns OK
     * right away. The real outcome arrives later through SetStationCallback.
     */
    public EnumCommResult connectRover(DiffServerInfo info, EnumDataLinkMode mode, Handler callbackHandler) {
        // A null info is rejected before any link check.
        if (info == null) {
            return EnumCommResult.PARAM_WRONG;
        }
        try {
            if (!isBtConnected()) {
                return EnumCommResult.DEVICE_NO_CONNECT;
            }
            if (!isLinkReady()) {
                return EnumCommResult.DEVICE_RECONNECTING;
            }
            // A valid position from DeviceManager is required before any rover setup.
            if (!DeviceManager.getInstance().hasValidPosition()) {
                return EnumCommResult.DEVICE_NO_POSITION;
            }
            // With the shown code, isGprsReady and isGprsAvailable each reduce to isBtConnected,
            // which has already passed at this point.
            if (!isGprsReady() || (mode == EnumDataLinkMode.GPRS && !isGprsAvailable())) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            } else if (mode == EnumDataLinkMode.InnerUHF && !isUhfAvailable()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            } else if (mode == EnumDataLinkMode.OuterDataLink) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            } else if ((mode == EnumDataLinkMode.GPRS || mode == EnumDataLinkMode.HpcNetwork) && info.getServerType() == EnumDiffServerType.ZHD && ((info.getGroupType() == 0 && !isCorsReady()) || (info.getGroupType() == 1 && !isZhdReady()))) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            } else if (isOverdue2()) {
                return EnumCommResult.DEVICE_OVERDUE;
            } else {
                CommManager.setDiffStatus(EnumConnectStatus.CONNECTING);
                // Stored on CommManager so sendUiMessage can reach the caller's handler from the
                // later station and server-status callbacks.
                CommManager.secondaryHandler = callbackHandler;
                this.roverActive = true;
                this.roverConnected = false;
                this.setStationListener = new SetStationCallback();
                this.bluetooth.setOnSetStationListener(this.setStationListener);
                this.serverStatusListener = new ServerStatusCallback();
                this.bluetooth.setOnServerConnectedStatusListener(this.serverStatusListener);
                if (mode == EnumDataLinkMode.InnerUHF) {
                    // UHF needs only the radio base id taken from info.
                    this.bluetooth.setRoverUHF(info.getRadioBaseId());
                } else if (mode == EnumDataLinkMode.GPRS) {
                    // Under GPRS the server type picks the command; for group type 1 the base id
                    // string goes through Integer.parseInt, and a non-numeric id throws into the
                    // catch below.
                    if (info.getServerType() == EnumDiffServerType.CORS) {
                        this.bluetooth.setRoverCORS(info.getAddress(), info.getPort(), info.getUserName(), info.getPassword(), info.getMountPoint());
                    } else if (info.getServerType() == EnumDiffServerType.ZHD) {
                        if (info.getGroupType() == 1) {
                            this.bluetooth.setRoverZHD(info.getAddress(), info.getPort(), Integer.parseInt(info.getZhdBaseId()));
                        } else {
                            this.bluetooth.setRoverZHD(info.getAddress(), info.getPort(), info.getWorkGroup(), info.getUserGroup());
                        }
                    } else if (info.getServerType() == EnumDiffServerType.QIANXUN) {
                        this.bluetooth.setRoverQx();
                    }
                } else if (mode == EnumDataLinkMode.HpcNetwork) {
                    if (info.getServerType() == EnumDiffServerType.CORS) {
                        this.bluetooth.setRoverHpcCORS(info.getAddress(), info.getPort(), info.getUserName(), info.getPassword(), info.getMountPoint());
                    } else if (info.getServerType() == EnumDiffServerType.ZHD) {
                        if (info.getGroupType() == 1) {
                            this.bluetooth.setRoverHpcZHD(info.getAddress(), info.getPort(), Integer.parseInt(info.getZhdBaseId()));
                        } else {
                            this.bluetooth.setRoverHpcZHD(info.getAddress(), info.getPort(), info.getWorkGroup(), info.getUserGroup());
                        }
                    } else if (info.getServerType() == EnumDiffServerType.QIANXUN) {
                        this.bluetooth.setRoverHpcQx();
                    }
                }
                // Recorded only on the success path, after the command has been sent.
                this.serverInfo = info;
                return EnumCommResult.OK;
            }
        } catch (Exception e2) {
            CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
            return EnumCommResult.OTHER_ERROR;
        }
    }

    public boolean connectDevice(@NonNull Context ctx, @NonNull BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        this.handler = new MessageHandler();
        // CONNECTING is announced before any Bluetooth call, so observers see it even if the
        // connect fails at once.
        CommManager.notifyStatus(EnumConnectStatus.CONNECTING);
        this.connectRequested = true;
        this.bluetooth = GeneralBluetooth.getGeneralBluetooth(ctx);
        this.gpsListener = new GpsConnectedCallback();
        this.connectStatusListener = new ConnectStatusCallback();
        this.disconnectListener = new DisconnectCallback();
        this.bluetooth.setOnConnectStatusListener(this.connectStatusListener);
        this.bluetooth.setOnDisConnectedListener(this.disconnectListener);
        this.bluetooth.connectBT(device);
        this.bluetooth.setOnGpsConnectedListener(this.gpsListener);
        return true;
    }

    /**
     * Same guards as sendCommand plus a position check; with supportsSatellite false, a ready link
     * gets DEVICE_NOT_SUPPORT and the position check is not reached.
     */
    public EnumCommResult configureDevice(int arg1, int arg2, float arg3, String arg4, boolean z) {
        if (!isBtConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isLinkReady()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!supportsSatellite()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (!DeviceManager.getInstance().hasValidPosition()) {
            return EnumCommResult.DEVICE_NO_POSITION;
        }
        return EnumCommResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * Stops power checks, then tears down HPC differential while bluetooth is still set, then
     * removes data listeners and asks the link to disconnect. If the link then reports
     * Disconnected, ConnectStatusCallback runs releaseConnection.
     */
    public void disconnectDevice() {
        PowerCheckManager.getInstance().stop();
        stopHpcDiff();
        if (this.bluetooth != null) {
            removeDataListeners();
            this.bluetooth.disconnectBT();
        }
    }

    /**
     * Needs bluetooth to be non-null, which both callers check first; fields still null because
     * the GPS callback never ran are passed as they are.
     */
    private void removeDataListeners() {
        this.bluetooth.removeOnGGAListener(this.ggaRawListener);
        this.bluetooth.removeOnGetGGAListener(this.ggaListener);
        this.bluetooth.removeOnGetGSAListener(this.gsaListener);
        this.bluetooth.removeOnGetGSTListener(this.gstListener);
        this.bluetooth.removeOnGetZDAListener(this.zdaListener);
        ListenerManager.getInstance().removeOnSatelliteListener(this.satelliteListener);
        this.bluetooth.removeOnReceiveListener(this.receiveListener);
    }

    public void refreshStatus() {
    }

    public float getAntennaHeight() {
        return 0.13f;
    }

    /**
     * Marks the differential status NO_CONNECT first in every mode. Only in HpcNetwork mode does
     * it detach the rate listener, stop the differential on the link and forget serverInfo;
     * NO_CONNECT is set again at the end.
     */
    public void stopHpcDiff() {
        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
        // getDataLinkMode reports HpcNetwork when Bluetooth is not connected, so after a dropped
        // link this path still runs stopDiff if bluetooth is set.
        if (getDataLinkMode() != EnumDataLinkMode.HpcNetwork) {
            return;
        }
        if (this.bluetooth != null) {
            if (this.diffRateListener != null) {
                // The rate listener is detached before stopDiff, so CommManager gets no rate
                // updates while the link shuts down.
                this.bluetooth.setOnDiffRateListener(null);
                this.diffRateListener = null;
            }
            this.bluetooth.stopDiff();
        }
        this.serverInfo = null;
        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
    }

    public Date getCurrentTime() {
        // System clock time, not receiver time; getGpsTime gives the receiver's.
        return new Date();
    }

    public EnumCommResult checkDeviceAvailable() {
        if (!isBtConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isLinkReady()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!supportsSatellite()) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        return EnumCommResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * Maps the receiver's code: 0 gives InnerUHF, 1 gives GPRS, and 2, 3, 4 or any other value
     * give HpcNetwork.
     */
    public EnumDataLinkMode getDataLinkMode() {
        if (!isBtConnected()) {
            return EnumDataLinkMode.HpcNetwork;
        }
        switch (CommandStructure.getCommandStructure().getDataLinkMode()) {
            case 0:
                return EnumDataLinkMode.InnerUHF;
            case 1:
                return EnumDataLinkMode.GPRS;
            case 2:
            case 3:
            default:
                return EnumDataLinkMode.HpcNetwork;
            case 4:
                return EnumDataLinkMode.HpcNetwork;
        }
    }

    /**
     * Posts to the handler that connectRover stored, with what 300, arg1 301, arg2 the code and
     * the payload autoboxed, for example Boolean.TRUE; without a handler the message is dropped.
     */
    public final void sendUiMessage(int code, Object payload) {
        Handler uiHandler = CommManager.secondaryHandler;
        if (uiHandler != null) {
            uiHandler.obtainMessage(300, 301, code, payload).sendToTarget();
        }
    }

    /**
     * Like the getters below, returns an empty value without a link and otherwise reads what
     * CommandStructure holds.
     */
    public String getSerialNumber() {
        if (this.bluetooth == null) {
            return "";
        }
        return CommandStructure.getCommandStructure().getSn();
    }

    public String getDeviceType() {
        if (this.bluetooth == null) {
            return "";
        }
        return CommandStructure.getCommandStructure().getDeviceType();
    }

    /**
     * Written by the source-node listener and read by getSourceNodes; volatile, so the polling
     * loop sees the listener's write.
     */
    public volatile ArrayList<CorsNode> corsNodes;
    /**
     * The polling loop runs while this is true; the listener or the timeout clears it.
     */
    public volatile boolean sourceNodesPending;

    /**
     * With a link, the receiver's own settings decide: GPRS with server type 0 gives the full
     * caster settings and type 2 an empty DiffServerInfo, while type 1 or other values fall
     * through. InnerUHF gives the base id only. Every other case returns the stored serverInfo,
     * which may be null.
     */
    public DiffServerInfo getServerInfo() {
        if (isBtConnected()) {
            EnumDataLinkMode masterDataMode = getDataLinkMode();
            CommandStructure cs = CommandStructure.getCommandStructure();
            if (masterDataMode == EnumDataLinkMode.GPRS) {
                switch (cs.getGprsServerType()) {
                    case 0:
                        return new DiffServerInfo(cs.getIP(), cs.getPort(), cs.getUser(), cs.getPwd(), cs.getNode());
                    case 1:
                    default:
                        break;
                    case 2:
                        return new DiffServerInfo();
                }

            }
            if (masterDataMode == EnumDataLinkMode.InnerUHF) {
                return new DiffServerInfo(cs.getUhfBaseID());
            }
        }
        return this.serverInfo;
    }

    /**
     * Has a side effect: with a ready link in GPRS or InnerUHF mode, it promotes the differential
     * status to CONNECTED. HpcNetwork is never promoted here, so that status comes only from
     * SetStationCallback.
     */
    public EnumConnectStatus getConnectStatus() {
        if (isLinkReady() && ((isGprsAvailable() && getDataLinkMode() == EnumDataLinkMode.GPRS) || (isUhfAvailable() && getDataLinkMode() == EnumDataLinkMode.InnerUHF))) {
            CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
        }
        return CommManager.diffStatus;
    }

    public Date getRegisterDate() {
        if (isBtConnected()) {
            // Receiver's registration date with a link; the current time otherwise.
            return CommandStructure.getCommandStructure().getRegistedDate();
        }
        return new Date();
    }

    public double getFirmwareVersion() {
        if (this.bluetooth == null) {
            return 0.0d;
        }
        return CommandStructure.getCommandStructure().getFirmwareVersion();
    }

    /**
     * Returns the Date object held by gpsPoint itself, which GgaCallback later changes in place
     * through setHours, setMinutes and setSeconds.
     */
    public Date getGpsTime() {
        if (this.gpsPoint == null) {
            return new Date();
        }
        return this.gpsPoint.time;
    }

    public String getGpsFirmware() {
        if (this.bluetooth == null) {
            return "";
        }
        return CommandStructure.getCommandStructure().getGpsFirmWare();
    }

    public int getBatteryLevel() {
        if (this.bluetooth == null) {
            return 0;
        }
        // The cast truncates, so a reading of 87.9 returns 87.
        return (int) CommandStructure.getCommandStructure().getBatteryPresent();
    }

    // Requests the caster's source table and polls every 500 ms until the result arrives or the timeout passes.
    public ArrayList<CorsNode> getSourceNodes(DiffServerInfo serverInfo, long timeout) {

        // Needs a ready link; serverInfo is dereferenced below, so it must not be null.
        if (!isLinkReady())
            return null;
        // Reset first, so a list from an earlier call is never returned after a timeout.
        corsNodes = null;
        sourceNodesPending = true;
        // The listener goes in before the request, so a reply that comes at once is not lost.
        bluetooth.setSourceNodeListener(new OnSourceNodeListener() {
            @Override
            public void onSourceNodeResult(int count, List<com.torbetra.model.CorsNode> list) {
                // A null list leaves corsNodes null, but the pending flag is still cleared, so the
                // caller stops waiting and gets null.
                if (list != null) {
                    ArrayList<CorsNode> nodes = new ArrayList<>(list.size());
                    for (com.torbetra.model.CorsNode source : list) {
                        // Null entries are skipped, so the result can be shorter than the list it
                        // came from.
                        if (source == null)
                            continue;
                        CorsNode node = new CorsNode();
                        node.name = source.Name;
                        node.refType = source.RefType;
                        node.detail = source.Description;
                        node.B = source.B;
                        node.L = source.L;
                        nodes.add(node);
                    }
                    corsNodes = nodes;
                }
                sourceNodesPending = false;
                // The listener removes itself after one result, so later source tables do not
                // overwrite corsNodes.
                bluetooth.setSourceNodeListener(null);
            }
        });
        // If the request is not sent, there is no wait, and the result is null unless the listener
        // has already fired.
        if (bluetooth.getSourceNode(serverInfo.getAddress(), serverInfo.getPort())) {
            // The loop allows one poll beyond the computed count, so a 3000 ms timeout gives maxPolls = 6
            // and up to 7 sleeps, about 3.5 s. A timeout of 0 still sleeps once for 500 ms. The
            // calling thread is blocked for the whole wait.
            int maxPolls = (int) Math.ceil(timeout / 500.0d);
            int polls = 0;
            while (sourceNodesPending) {
                // On timeout the listener is removed, so a late reply never reaches it.
                if (polls > maxPolls) {
                    sourceNodesPending = false;
                    if (bluetooth != null) {
                        bluetooth.setSourceNodeListener(null);
                    }
                    break;
                }
                polls++;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return corsNodes;
    }

    /**
     * Code 0 gives BaseStation; 1, any other code, or no link gives RoverStation.
     */
    public EnumWorkMode getWorkMode() {
        if (!isBtConnected()) {
            return EnumWorkMode.RoverStation;
        }
        switch (CommandStructure.getCommandStructure().getWorkMode()) {
            case 0:
                return EnumWorkMode.BaseStation;
            case 1:
                return EnumWorkMode.RoverStation;
            default:
                return EnumWorkMode.RoverStation;
        }
    }

    /**
     * Posts to the main-looper handler with what 300, so MessageHandler accepts it; type and code
     * go in arg1 and arg2. Messages are dropped before connectDevice and after clearInstance,
     * while handler is null.
     */
    public final void sendHandlerMessage(int type, int code, Object payload) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.obtainMessage(300, type, code, payload).sendToTarget();
        }
    }

    public boolean isBtConnected() {
        // True for any status but Disconnected, including connecting and reconnecting; isLinkReady
        // is the stricter test.
        if (this.bluetooth == null || this.bluetooth.getBtConnectStatus() == BtConnectStatus.Disconnected) {
            return false;
        }
        return true;
    }

    public boolean isConnected() {
        // Reflects the differential status, not the Bluetooth link; RECONNECTING also counts as
        // connected.
        if (CommManager.diffStatus == EnumConnectStatus.CONNECTED || CommManager.diffStatus == EnumConnectStatus.RECONNECTING) {
            return true;
        }
        return false;
    }

    public boolean isLinkReady() {
        if (this.bluetooth == null || (this.bluetooth.getBtConnectStatus() != BtConnectStatus.Connected && this.bluetooth.getBtConnectStatus() != BtConnectStatus.ReConnectSuc)) {
            return false;
        }
        return true;
    }

    /**
     * False without a link; while it is true, every data callback drops its input.
     */
    public boolean isOverdue2() {
        if (this.bluetooth == null) {
            return false;
        }
        return CommandStructure.getCommandStructure().isOverdue();
    }

    public boolean isZhdReady() {
        // Like isGprsReady, isCorsReady, isGprsAvailable and isUhfAvailable below, this reduces to
        // isBtConnected.
        if (!isBtConnected()
        ) {
            return false;
        }
        return true;
    }

    public boolean isQxReady() {
        return false;
    }

    public boolean isGprsReady() {
        if (!isBtConnected()
        ) {
            return false;
        }
        return true;
    }

    public boolean isCorsReady() {
        if (!isBtConnected()) {
            return false;
        }
        return true;
    }

    public boolean isGprsAvailable() {
        if (!isBtConnected()) {
            return false;
        }
        return true;
    }

    public boolean isUhfAvailable() {
        if (!isBtConnected()) {
            return false;
        }
        return true;
    }

    public boolean isHpcAvailable() {
        return true;
    }

    public boolean isNtripReady() {
        return false;
    }

    public boolean isBaseMode() {
        return false;
    }

    public boolean supportsSatellite() {
        return false;
    }

    public boolean isHpcMode(EnumDataLinkMode mode) {
        if (mode == EnumDataLinkMode.HpcNetwork) {
            return true;
        }
        return false;
    }


    /**
     * On success it reports progress 100 and creates gpsPoint before any data listener that writes
     * into it. It then registers the listeners, starts power checks and announces CONNECTED. A
     * failed connect releases everything instead.
     */
    public class GpsConnectedCallback implements OnGpsConnectedListener {
        @Override
        public void OnGpsConnected(boolean isConnected) {
            if (isConnected) {
                CommManager.reportProgress(100);
                // False here means a Disconnected status already came in, so the link is torn down
                // rather than set up.
                if (!GnssReceiverController.this.connectRequested) {
                    GnssReceiverController.this.disconnectDevice();
                    return;
                }
                GnssReceiverController.this.gpsPoint = new GpsPoint();
                GnssReceiverController.this.receiveListener = new ReceiveCallback();
                GnssReceiverController.this.bluetooth.setByteReceiveListener(GnssReceiverController.this.receiveListener);
                GnssReceiverController.this.ggaRawListener = new GgaRawCallback();
                GnssReceiverController.this.bluetooth.setOnGGARawListener(GnssReceiverController.this.ggaRawListener);
                GnssReceiverController.this.ggaListener = new GgaCallback();
                GnssReceiverController.this.bluetooth.setOnGetGGAListener(GnssReceiverController.this.ggaListener);
                GnssReceiverController.this.gsaListener = new GsaCallback();
                GnssReceiverController.this.bluetooth.setOnGetGSAListener(GnssReceiverController.this.gsaListener);
                GnssReceiverController.this.gstListener = new GstCallback();
                GnssReceiverController.this.bluetooth.setOnGetGSTListener(GnssReceiverController.this.gstListener);
                GnssReceiverController.this.zdaListener = new ZdaCallback();
                GnssReceiverController.this.bluetooth.setOnGetZDAListener(GnssReceiverController.this.zdaListener);
                GnssReceiverController.this.satelliteListener = new SatelliteCallback();
                // The satellite listener goes through ListenerManager, not the link, and
                // removeDataListeners takes it out the same way.
                ListenerManager.getInstance().setOnSatelliteListener(GnssReceiverController.this.satelliteListener);
                onStationReady();
                PowerCheckManager.getInstance().start();
                CommManager.notifyStatus(EnumConnectStatus.CONNECTED);
            } else {
                GnssReceiverController.this.releaseConnection();
            }
            // Runs on both branches; after the failure branch, it writes to a controller that
            // clearInstance has already detached.
            GnssReceiverController.this.connectRequested = false;

        }

    }

    public void onStationReady() {
    }

    /**
     * Removes this controller's listeners if a link exists, then drops the singleton. If a
     * reconnect was in progress, it reports that reconnect as failed before announcing NO_CONNECT
     * and resetting CommManager. It does not call disconnectBT itself.
     */
    public final void releaseConnection() {
        if (this.bluetooth != null) {
            this.bluetooth.removeOnConnectStatusListener(this.connectStatusListener);
            this.bluetooth.setOnGpsConnectedListener(null);
            removeDataListeners();
        }
        clearInstance();
        if (CommManager.connectStatus == EnumConnectStatus.RECONNECTING) {
            CommManager.notifyReconnectResult(false);
        }
        CommManager.notifyStatus(EnumConnectStatus.NO_CONNECT);
        CommManager.resetConnection();
    }

    public void onStationReset() {
    }

    /**
     * Sends base bytes straight to CommManager on the callback's own thread, not through the
     * handler; null, empty or overdue input is ignored.
     */
    public class GgaRawCallback implements OnGGARawListener {
        @Override
        public void onGetNew(Object obj) {
            if (obj == null) {
                return;
            }
            byte[] baseData = (byte[]) obj;
            if (baseData.length < 1) {
                return;
            }
            if (GnssReceiverController.this.isOverdue2()) {
                return;
            }
            CommManager.dispatchBaseData(baseData);
        }
    }

    public class SatelliteCallback implements OnSatelliteListener {

        /**
         * Ranges are tested in order and the first match wins: PRN 193 to 195 lies in both the
         * QZSS and BDS ranges and comes back as QZSS. Numbers outside every range, such as 0, 159
         * or 253, give UNKNOWN.
         */
        public EnumSatelliteType getSatelliteType(int prn) {
            if (prn >= 1 && prn <= 32) {
                return EnumSatelliteType.GPS;
            }
            if (prn >= 65 && prn <= 96) {
                return EnumSatelliteType.GLONASS;
            }
            if (prn >= 120 && prn <= 158) {
                return EnumSatelliteType.SBAS;
            }
            if (prn >= 193 && prn <= 200) {
                return EnumSatelliteType.QZSS;
            }
            if (prn >= 161 && prn <= 195) {
                return EnumSatelliteType.BDS;
            }
            if (prn >= 201 && prn <= 252) {
                return EnumSatelliteType.GALILEO;
            }

            return EnumSatelliteType.UNKNOWN;
        }

        @Override
        public void onGetNew(HashMap<Integer, Satellite> map) {
            // A null or empty map is ignored, so the last posted satellite set stays in place.
            if (map != null && map.size() >= 1) {
                if (GnssReceiverController.this.isOverdue2()) {
                    return;
                }
                // A new map each time gives the main thread its own snapshot; two entries with the
                // same prn leave only one.
                ConcurrentHashMap<Integer, com.meldara.communication.object.Satellite> satellites = new ConcurrentHashMap<>();
                for (Satellite s : map.values()) {
                    com.meldara.communication.object.Satellite sate = new com.meldara.communication.object.Satellite();
                    sate.prn = s.prn;
                    sate.azimuth = s.azimuth;
                    sate.elevation = s.elevation;
                    sate.snr1 = s.noiseL1;
                    sate.snr2 = s.noiseL2;
                    sate.snr3 = s.noiseL3;
                    sate.satelliteType = getSatelliteType(sate.prn);
                    satellites.put(sate.prn, sate);
                }
                // Posted as 311/31109 and dropped in MessageHandler while CommManager.ready is
                // true.
                GnssReceiverController.this.sendHandlerMessage(311, 31109, satellites);
            }
        }

    }

    public final double parseDoubleOrZero(String str) {
        // Null or empty text gives 0 without calling the parser.
        if (str == null || str.equals("")) {
            return 0.0d;
        }
        return CommonUtils.parseDouble(str);
    }

    /**
     * Replaces gpsPoint.time with the UTC date; the next GGA then overwrites its hour, minute and
     * second.
     */
    public class ZdaCallback implements OnGetZDAListener {
        @Override
        public void onGetNew(Object obj) {
            if (obj == null) {
                return;
            }
            ZDA zda = (ZDA) obj;
            if (GnssReceiverController.this.isOverdue2()) {
                return;
            }
            GnssReceiverController.this.gpsPoint.time = zda.getUtcDate();
        }
    }

    /**
     * Fills fields of the shared point without posting anything; these values leave only with the
     * next GGA clone.
     */
    public class GstCallback implements OnGetGSTListener {
        @Override
        public void onGetNew(Object obj) {
            if (obj == null) {
                return;
            }
            GST gst = (GST) obj;
            if (GnssReceiverController.this.isOverdue2()) {
                return;
            }
            GnssReceiverController.this.gpsPoint.baseLatitude = gst.getXrms();
            GnssReceiverController.this.gpsPoint.baseLongitude = gst.getYrms();
            GnssReceiverController.this.gpsPoint.baseHeight = gst.getHrms();
        }
    }

    /**
     * PDOP goes into lonStdDev and VDOP into heightStdDev; like GST, the values travel only with
     * the next GGA clone.
     */
    public class GsaCallback implements OnGetGSAListener {
        @Override
        public void onGetNew(Object obj) {
            if (obj == null) {
                return;
            }
            Dop dop = (Dop) obj;
            if (GnssReceiverController.this.isOverdue2()) {
                return;
            }
            GnssReceiverController.this.gpsPoint.lonStdDev = dop.getPDop();
            GnssReceiverController.this.gpsPoint.heightStdDev = dop.getVDop();
        }
    }

    /**
     * The only callback that posts a position: each GGA fills the shared point and sends a clone.
     */
    public class GgaCallback implements OnGetGGAListener {
        @Override
        public void onGetNew(Object obj) {
            if (obj == null) {
                return;
            }
            GGAData gga = (GGAData) obj;
            if (GnssReceiverController.this.isOverdue2()) {
                return;
            }
            // getTimeUTC is read as "hhmmss.ss"; the time is set only when it has at least four
            // characters. For example, "123045.70" gives 12:30, and seconds 45.70 + 0.5 truncate
            // to 46, so fractions round to the nearest second.
            String utc = gga.getTimeUTC();
            if (utc != null && utc.length() >= 4) {
                // The Date setters work in the JVM's default time zone and are lenient, so
                // "123059.60" gives seconds 60.1, truncated to 60, which rolls over to 12:31:00.
                GnssReceiverController.this.gpsPoint.time.setHours((int) GnssReceiverController.this.parseDoubleOrZero(utc.substring(0, 2)));
                GnssReceiverController.this.gpsPoint.time.setMinutes((int) GnssReceiverController.this.parseDoubleOrZero(utc.substring(2, 4)));
                GnssReceiverController.this.gpsPoint.time.setSeconds((int) (GnssReceiverController.this.parseDoubleOrZero(utc.substring(4)) + 0.5d));
            }
            // Stored in radians: 3130.5 becomes 31.508333 degrees, then about 0.54992 rad; an "S"
            // hemisphere makes it negative.
            GnssReceiverController.this.gpsPoint.latitude = Math.toRadians(GnssReceiverController.convertNmeaToDegrees(gga.getCoordB()));
            if (gga.getLatitudeStr().toUpperCase().equals("S")) {
                GnssReceiverController.this.gpsPoint.latitude *= -1.0d;
            }
            GnssReceiverController.this.gpsPoint.longitude = Math.toRadians(GnssReceiverController.convertNmeaToDegrees(gga.getCoordL()));
            if (gga.getLongitudeStr().toUpperCase().equals("W")) {
                GnssReceiverController.this.gpsPoint.longitude *= -1.0d;
            }

            // The sum from CommonUtils.addPrecise; MessageHandler later subtracts signalQuality
            // from this height.
            GnssReceiverController.this.gpsPoint.height = CommonUtils.addPrecise(gga.getCoordH(), gga.getEllipsoidalHeight());
            GnssReceiverController.this.gpsPoint.quality = gga.getQualityFactor();
            GnssReceiverController.this.gpsPoint.satelliteCount = gga.getSatelliteNumber();
            // The precision factor is turned into text and parsed back, so a null or empty string
            // gives 0.
            GnssReceiverController.this.gpsPoint.latStdDev = GnssReceiverController.this.parseDoubleOrZero(String.valueOf(gga.getPrecisionFactor()));
            GnssReceiverController.this.gpsPoint.velocityStdDev = gga.getEllipsoidalHeight();
            GnssReceiverController.this.gpsPoint.pdop = gga.getDiffAge();
            GnssReceiverController.this.gpsPoint.remark = String.valueOf(gga.getBaseNumber());
            // A clone is posted, so the main thread works on a snapshot while this callback keeps
            // updating the shared point.
            GnssReceiverController.this.sendHandlerMessage(311, 31106, GnssReceiverController.this.gpsPoint.clone());
        }
    }

    /**
     * Each non-empty chunk is posted twice, as the same byte array under 31101 and as ASCII text
     * under 31131; overdue devices post nothing.
     */
    public class ReceiveCallback implements OnReceiveListener {
        @Override
        public void onReceive(byte[] data) {
            if (data == null) {
                return;
            }
            if (data.length < 1) {
                return;
            }
            if (GnssReceiverController.this.isOverdue2()) {
                return;
            }
            GnssReceiverController.this.sendHandlerMessage(311, 31101, data);
            try {
                // If the charset named by CommonUtils.ASCII_NAME is unknown, only the text post is
                // skipped; the bytes have already gone out.
                String text = new String(data, CommonUtils.ASCII_NAME);
                GnssReceiverController.this.sendHandlerMessage(311, 31131, text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases only while the link status still reads Connected or ReConnectSuc; for any other
     * status it does nothing.
     */
    public class DisconnectCallback implements OnDisConnectedListener {
        @Override
        public void onDisConnected() {
            if (GnssReceiverController.this.bluetooth == null) {
                return;
            }
            BtConnectStatus status = GnssReceiverController.this.bluetooth.getBtConnectStatus();
            if (status == BtConnectStatus.Connected || status == BtConnectStatus.ReConnectSuc) {
                GnssReceiverController.this.releaseConnection();
            }
        }
    }

    public class ConnectStatusCallback implements OnConnectStatusListener {
        @Override
        public void OnConnectStatus(BtConnectStatus connectStatus) {
            switch (connectStatus) {
                case Connected:
                    // Only half progress here; the full setup waits for GpsConnectedCallback.
                    CommManager.reportProgress(50);
                    return;
                case ReConnecting:
                    CommManager.notifyStatus(EnumConnectStatus.RECONNECTING);
                    CommManager.startReconnect();
                    return;
                case ReConnectSuc:
                    // After clearInstance the old controller's bluetooth is null, so a late
                    // reconnect success is ignored.
                    if (GnssReceiverController.this.bluetooth == null) {
                        return;
                    }
                    CommManager.notifyStatus(EnumConnectStatus.CONNECTED);
                    GnssReceiverController.this.onStationReady();
                    CommManager.notifyReconnectResult(true);
                    return;
                case Disconnected:
                    GnssReceiverController.this.releaseConnection();
                    // Cleared after the release, so a later OnGpsConnected(true) takes the
                    // disconnect path instead of setting up listeners.
                    GnssReceiverController.this.connectRequested = false;
                    return;
                default:
                    return;
            }
        }

    }

    /**
     * Blocks the calling thread. The listener is registered before registDev so an early result is
     * caught. The flag is checked once per second; j counts to 31 before giving up, so the wait is
     * about 31 sleeps of one second. A timeout returns false.
     */
    public boolean registDevice(String sn) {
        if (this.bluetooth == null) {
            return false;
        }
        this.registering = true;
        // Reset so a success from an earlier call is not returned after a timeout.
        this.registerSuccess = false;
        this.registDevListener = new RegistDevCallback();
        this.bluetooth.setOnRegistDevListener(this.registDevListener);
        this.bluetooth.registDev(sn);
        int j = 0;
        // Waits up to about 30 seconds for the registration callback.
        while (true) {
            if (this.registering) {
                if (j > 30) {
                    this.registering = false;
                    break;
                } else {
                    j++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                break;
            }
        }
        // Cleared on every exit, so a late callback finds no wait in progress.
        this.registering = false;
        return this.registerSuccess;
    }

    /**
     * Asks for the device data to be read again and sleeps 500 ms before publishing, so
     * registDevice returns at least that much later; result 0 counts as success.
     */
    public class RegistDevCallback implements OnRegistDevListener {

        @Override
        public void OnRegistDevResult(int result, String sn) {
            // With no link it returns without clearing registering, so registDevice waits out its
            // timeout.
            if (GnssReceiverController.this.bluetooth == null)
                return;
            GnssReceiverController.this.bluetooth.readMainframe();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The result is written before registering is cleared, so the loop has the result by
            // the time it sees the flag drop.
            GnssReceiverController.this.registerSuccess = result == 0;
            GnssReceiverController.this.registering = false;
        }
    }

    /**
     * Installed only after a successful rover setup and detached by stopHpcDiff in HpcNetwork
     * mode.
     */
    public class DiffRateCallback implements OnDiffRateListener {
        public DiffRateCallback() {
        }

        @Override
        public void onDiffRateChange(int rate) {
            CommManager.updateTransSpeed(rate);
        }
    }

    /**
     * Base and NoSupported results are ignored, and the listener stays registered for the next
     * result. A rover result records the outcome, notifies the UI with code 30104 and the result,
     * sets the differential status, installs the rate listener on success, and then detaches
     * itself and the server-status listener, so each connectRover gets one rover result.
     */
    public class SetStationCallback implements OnSetStationListener {
        @Override
        public void OnSetStation(String param, boolean result) {
            switch (param) {
                case "NoSupported":
                case "BaseUHF":
                case "BaseNtrip":
                    return;
                case "RoverUHF":
                case "RoverZHD":
                case "RoverCORS":
                case "RoverQx":
                case "RoverHpcZHD":
                case "RoverHpcCORS":
                case "RoverHpcQx":
                    GnssReceiverController.this.roverConnected = result;
                    GnssReceiverController.this.roverActive = false;
                    if (result) {
                        GnssReceiverController.this.sendUiMessage(30104, true);
                        CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
                        GnssReceiverController.this.diffRateListener = new DiffRateCallback();
                        GnssReceiverController.this.bluetooth.setOnDiffRateListener(GnssReceiverController.this.diffRateListener);
                    } else {
                        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                        GnssReceiverController.this.sendUiMessage(30104, false);
                    }
                    // The null checks stop a second detach from running if another rover result
                    // arrives before the link stops calling this listener.
                    if (GnssReceiverController.this.setStationListener != null) {
                        GnssReceiverController.this.bluetooth.setOnSetStationListener(null);
                        GnssReceiverController.this.setStationListener = null;
                    }
                    if (GnssReceiverController.this.serverStatusListener != null) {
                        GnssReceiverController.this.bluetooth.setOnServerConnectedStatusListener(null);
                        GnssReceiverController.this.serverStatusListener = null;
                    }
                    GnssReceiverController.this.onStationReady();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Maps status codes in pairs to UI codes with true or false: 101/102 to 30101, 104/105 to
     * 30102 and 106/107 to 30103. For example, 105 posts arg2 30102 with Boolean false, while 103
     * and unlisted codes are dropped. SetStationCallback detaches this listener after the rover
     * result, so later server events are not relayed.
     */
    public class ServerStatusCallback implements OnServerConnectedStatusListener {
        @Override
        public void onStatusChanaged(int errorCode, String tips) {
            switch (errorCode) {
                case 101:
                    GnssReceiverController.this.sendUiMessage(30101, true);
                    return;
                case 102:
                    GnssReceiverController.this.sendUiMessage(30101, false);
                    return;
                case 103:
                default:
                    return;
                case 104:
                    GnssReceiverController.this.sendUiMessage(30102, true);
                    return;
                case 105:
                    GnssReceiverController.this.sendUiMessage(30102, false);
                    return;
                case 106:
                    GnssReceiverController.this.sendUiMessage(30103, true);
                    return;
                case 107:
                    GnssReceiverController.this.sendUiMessage(30103, false);
                    return;
            }

        }
    }


}
