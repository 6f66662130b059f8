/*
 * Bridges a GNSS receiver reached over Bluetooth to the app's DeviceEvents, through a singleton
 * manager. connect registers status listeners and starts the link. When the receiver reports ready
 * while connecting is still true, data listeners are installed. They fill one shared GpsPoint and
 * post raw bytes, text, positions and satellite maps to a main-looper handler, which corrects
 * heights and forwards them to DeviceEvents. connectRover sends a rover setup command, and its
 * outcome comes back through one-shot listeners as UI messages. queryCorsNodes and registerDevice
 * block by polling flags that their callbacks clear. resetConnection unhooks listeners and drops
 * the singleton, so getInstance builds a fresh manager next time.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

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
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.comm.setting.CorsNode;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.OperationResult;
import com.meldara.communication.object.SatelliteSystem;
import com.meldara.communication.object.ServerKind;
import com.meldara.communication.object.StationMode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class BXManager {
    private static BXManager instance = null;

    /**
     * Builds a manager on first use and again after clearInstance has set instance to null. A
     * caller that kept an older reference then holds a manager whose bluetooth and handler are
     * null.
     */
    public static BXManager getInstance() {
        if (BXManager.instance == null) {
            BXManager.instance = new BXManager();
        }
        return instance;
    }

    public static void prepare(Context context, File searchDir) {
    }

    private GeneralBluetooth bluetooth = null;
    private GpsConnectedListener gpsConnectedListener = null;
    private ConnectStatusListener connectStatusListener = null;
    private DisconnectListener disconnectListener = null;
    private ReceiveListener receiveListener = null;
    private GgaRawListener ggaRawListener = null;
    private GgaListener ggaListener = null;
    private GsaListener gsaListener = null;
    private GstListener gstListener = null;
    private ZdaListener zdaListener = null;
    private SatelliteListener satelliteListener = null;
    private RegistDevListener registDevListener = null;
    private SetStationListener setStationListener = null;
    private ServerStatusListener serverStatusListener = null;
    private DiffRateListenerImpl diffRateListener = null;
    /**
     * Created in connect on the main looper. postMessage drops everything while it is null, which
     * is the case before connect and after clearInstance.
     */
    private BXHandler handler = null;
    /**
     * Shared accumulator for one fix. The GSA, GST and ZDA listeners each write their own fields,
     * and only GgaListener posts a position. Their values therefore reach the app with the next
     * GGA sentence.
     */
    private GpsPoint gpsPoint = null;

    private DiffServerInfo diffServerInfo = null;
    /**
     * Set in connect and cleared by the GPS-connected callback or a Disconnected status. If it is
     * already false when the receiver reports ready, the link is disconnected instead of being set
     * up.
     */
    private boolean connecting = false;
    /**
     * registerDevice sets this and polls it; RegistDevListener clears it and stores the outcome in
     * registerResult.
     */
    private boolean registering = false;
    private boolean registerResult = false;
    /**
     * connectRover sets stationPending and resets stationReady; SetStationListener clears the
     * first and stores the rover result in the second.
     */
    private boolean stationPending = false;
    private boolean stationReady = false;
    private long timestamp = 0;

    /**
     * volatile so the polling loop in queryCorsNodes sees the values the source-node callback
     * writes from the thread it runs on.
     */
    private volatile ArrayList<CorsNode> corsNodes = null;
    private volatile boolean corsQueryPending = false;

    /**
     * Runs on the main looper, so raw data, positions and satellites reach DeviceEvents on the
     * main thread whatever thread the Bluetooth callbacks use.
     */
    private class BXHandler extends Handler {
        public BXHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 300 with arg1 311 is handled. arg2 then picks the payload: 31101 raw
            // bytes, 31106 a position, 31109 a satellite map, 31131 decoded text.
            switch (msg.what) {
                case 300:
                    if (msg.arg1 == 311) {
                        switch (msg.arg2)
                        {
                            case 31101:
                                DeviceEvents.onRawBytes((byte[])msg.obj);
                                break;
                            case 31106:
                            {
                                // While DeviceEvents.suspended is set, positions are discarded
                                // rather than queued; satellites at 31109 follow the same rule.
                                if (DeviceEvents.suspended) return;
                                GpsPoint point = (GpsPoint)msg.obj;
                                if (point == null) return;
                                // The device height offset is removed before the geoid step, so
                                // the correction works from the adjusted height.
                                point.H -= DeviceEvents.heightOffset;
                                // Correction runs only when the geoid model is loaded and returns
                                // at least three values, taken in order as N, E and Z. Otherwise
                                // those fields keep what the posted point held.
                                if (GeoidModel.instance().isLoaded()) {
                                    double[] coords = GeoidModel.instance().correct(point.B, point.L, point.H);
                                    if (coords != null && coords.length > 2) {
                                        point.N = coords[0];
                                        point.E = coords[1];
                                        point.Z = coords[2];
                                    }
                                }
                                DeviceEvents.updatePosition(point);
                                break;
                            }
                            case 31109:
                                if (DeviceEvents.suspended) return;
                                DeviceEvents.updateSatellites((ConcurrentHashMap)msg.obj);
                                break;
                            case 31131:
                            {
                                String messages = (String)msg.obj;
                                if (messages != null && messages.length() > 0) {
                                    // Makes every chunk passed to sendRaw end in a line break:
                                    // "abc" becomes "abc\r\n", while "abc\r\n" is passed
                                    // unchanged.
                                    if (!messages.endsWith("\r\n")) {
                                        messages += "\r\n";
                                    }
                                    DeviceEvents.sendRaw(messages);
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Every message uses what 300. The parameter named what becomes arg1 and arg1 becomes arg2,
     * which matches BXHandler's test of arg1 == 311 and its switch on arg2.
     */
    private void postMessage(int what, int arg1, Object object) {
        if (this.handler != null) {
            this.handler.obtainMessage(300, what, arg1, object).sendToTarget();
        }
    }

    /**
     * Replaces the point's UTC Date with the ZDA date. GgaListener later sets hours, minutes and
     * seconds on whichever Date object is held at that moment.
     */
    private class ZdaListener implements OnGetZDAListener {
        @Override
        public void onGetNew(Object o) {
            if (o == null) {
                return;
            }
            ZDA data = (ZDA)o;
            // While the receiver reports itself overdue, every data listener returns before
            // touching the shared point. The check comes after the null test and the cast.
            if (isAuthExpired()) return;
            gpsPoint.Utc = data.getUtcDate();
        }
    }

    /**
     * Copies the three RMS error estimates into the shared point; they are only posted with the
     * next GGA fix.
     */
    private class GstListener implements OnGetGSTListener {
        @Override
        public void onGetNew(Object o) {
            if (o == null) {
                return;
            }
            GST data = (GST)o;
            if (isAuthExpired()) return;
            gpsPoint.XRms = data.getXrms();
            gpsPoint.YRms = data.getYrms();
            gpsPoint.HRms = data.getHrms();
        }
    }

    /**
     * Sets PDOP and VDOP only. HDOP comes from the GGA sentence in GgaListener.
     */
    private class GsaListener implements OnGetGSAListener {
        @Override
        public void onGetNew(Object o) {
            if (o == null) {
                return;
            }
            Dop data = (Dop)o;
            if (isAuthExpired()) return;
            gpsPoint.PDop = data.getPDop();
            gpsPoint.VDop = data.getVDop();
        }
    }

    /**
     * Converts a GGA fix into the shared point and is the only listener that posts a position, so
     * it decides how often positions reach the app.
     */
    private class GgaListener implements OnGetGGAListener {
        @Override
        public void onGetNew(Object o) {
            if (o == null) {
                return;
            }
            GGAData data = (GGAData)o;
            if (isAuthExpired()) return;
            // The time is set only when the string holds at least hhmm. Seconds are rounded to
            // the nearest whole second: "123519.6" sets 12:35 and 19.6 + 0.5 = 20.1, truncated to
            // 20.
            String utc = data.getTimeUTC();
            if (utc != null && utc.length() >= 4) {
                gpsPoint.Utc.setHours((int)parseCoordinate(utc.substring(0, 2)));
                gpsPoint.Utc.setMinutes((int)parseCoordinate(utc.substring(2, 4)));
                // With exactly hhmm, as in "1235", substring(4) is empty, parseCoordinate returns
                // 0, and the seconds become 0.
                gpsPoint.Utc.setSeconds((int)(parseCoordinate(utc.substring(4)) + 0.5));
            }
            // Worked example: 3723.4560 gives d = 37 and 37 + 23.456 / 60 = 37.390933 degrees,
            // which is then converted to radians. The hemisphere letter only flips the sign
            // afterwards.
            gpsPoint.B = Math.toRadians(toDecimalDegrees(data.getCoordB()));
            // The letter is upper-cased first, so "s" and "S" both make latitude negative, and "w"
            // and "W" both make longitude negative.
            if (data.getLatitudeStr().toUpperCase().equals("S")) {
                gpsPoint.B *= -1;
            }
            gpsPoint.L = Math.toRadians(toDecimalDegrees(data.getCoordL()));
            if (data.getLongitudeStr().toUpperCase().equals("W")) {
                gpsPoint.L *= -1;
            }
            gpsPoint.H = ByteUtils.orthometricHeight(data.getCoordH(), data.getEllipsoidalHeight());
            gpsPoint.Quality = data.getQualityFactor();
            gpsPoint.UsedSats = data.getSatelliteNumber();
            gpsPoint.HDop = parseCoordinate(String.valueOf(data.getPrecisionFactor()));
            // Undulation holds the same ellipsoidal value that was just passed to
            // orthometricHeight together with the GGA height.
            gpsPoint.Undulation = data.getEllipsoidalHeight();
            gpsPoint.DiffAge = data.getDiffAge();
            gpsPoint.DiffStationID = String.valueOf(data.getBaseNumber());

            // The handler receives gpsPoint.clone(), not gpsPoint itself, and adjusts H and N, E,
            // Z on what it receives.
            postMessage(311, 31106, gpsPoint.clone());
        }
    }

    /**
     * Unlike the parsed listeners, this one calls DeviceEvents.onGgaRaw directly on the callback
     * thread instead of posting to the handler. Empty arrays are dropped.
     */
    private class GgaRawListener implements OnGGARawListener {
        @Override
        public void onGetNew(Object o) {
            if (o == null) {
                return;
            }
            byte[] data = (byte[])o;
            if (data.length < 1) {
                return;
            }
            if (isAuthExpired()) return;
            DeviceEvents.onGgaRaw(data);
        }
    }

    /**
     * Each received chunk is posted twice, raw bytes as 31101 and then decoded text as 31131, so
     * the handler sees the bytes first.
     */
    private class ReceiveListener implements OnReceiveListener {
        @Override
        public void onReceive(byte[] bytes) {
            if (bytes == null || bytes.length < 1) {
                return;
            }
            if (isAuthExpired()) return;
            postMessage(311, 31101, bytes);
            try {
                // US-ASCII is a charset the Java platform must support, so the catch does not run
                // in practice. Bytes above 127 decode to the replacement character.
                String receive = new String(bytes, "US-ASCII" );
                postMessage(311, 31131, receive);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drives the progress display: a Bluetooth Connected status shows 50, and the later GPS-ready
     * callback shows 100.
     */
    private class ConnectStatusListener implements OnConnectStatusListener {
        @Override
        public void OnConnectStatus(BtConnectStatus btConnectStatus) {
            switch (btConnectStatus) {
                case Connected:
                    DeviceEvents.showProgress(50);
                    break;
                case ReConnecting:
                    DeviceEvents.setConnectionState(EnumConnectStatus.RECONNECTING);
                    DeviceEvents.onReconnecting();
                    break;
                case ReConnectSuc:
                {
                    // If resetConnection has already cleared this manager, a late ReConnectSuc
                    // changes nothing.
                    if (bluetooth == null) {
                        return;
                    }
                    DeviceEvents.setConnectionState(EnumConnectStatus.CONNECTED);
                    refreshListeners();
                    DeviceEvents.setReconnectEnabled(true);
                    break;
                }
                case Disconnected:
                {
                    resetConnection();
                    connecting = false;
                    break;
                }
            }
        }
    }

    /**
     * Second stage of connect. On success it installs every data listener and starts the session;
     * on failure it tears the connection down through resetConnection.
     */
    private class GpsConnectedListener implements OnGpsConnectedListener {
        @Override
        public void OnGpsConnected(boolean b) {
            if (b) {
                DeviceEvents.showProgress(100);
                if (connecting) {
                    // A new GpsPoint exists before any data listener is registered, because those
                    // listeners write into gpsPoint without a null check.
                    gpsPoint = new GpsPoint();
                    receiveListener = new ReceiveListener();
                    bluetooth.setByteReceiveListener(receiveListener);
                    ggaRawListener = new GgaRawListener();
                    bluetooth.setOnGGARawListener(ggaRawListener);
                    ggaListener = new GgaListener();
                    bluetooth.setOnGetGGAListener(ggaListener);
                    gsaListener = new GsaListener();
                    bluetooth.setOnGetGSAListener(gsaListener);
                    gstListener = new GstListener();
                    bluetooth.setOnGetGSTListener(gstListener);
                    zdaListener = new ZdaListener();
                    bluetooth.setOnGetZDAListener(zdaListener);
                    satelliteListener = new SatelliteListener();
                    // Satellites come through the ListenerManager singleton rather than the
                    // bluetooth object, and removeDataListeners unregisters them there as well.
                    ListenerManager.getInstance().setOnSatelliteListener(satelliteListener);
                    refreshListeners();
                    SessionManager.get().start();
                    DeviceEvents.setConnectionState(EnumConnectStatus.CONNECTED);
                } else {
                    // connection was cancelled while the receiver was coming up
                    disconnect();
                    // connecting is already false in this branch, so skipping the assignment below
                    // makes no difference.
                    return;
                }
            }
            else {
                resetConnection();
            }
            connecting = false;
        }
    }

    /**
     * The status and data listeners are unhooked before clearInstance drops the references. Afterwards
     * this object has no bluetooth or handler, and getInstance builds a new manager.
     */
    private void resetConnection() {
        if (this.bluetooth != null) {
            this.bluetooth.removeOnConnectStatusListener(this.connectStatusListener);
            this.bluetooth.setOnGpsConnectedListener(null);
            removeDataListeners();
        }
        BXManager.clearInstance();
        // Reconnection is switched off only if the link dropped while RECONNECTING. This must be
        // checked before the state is overwritten with NO_CONNECT on the next line.
        if (DeviceEvents.connectionState == EnumConnectStatus.RECONNECTING)
            DeviceEvents.setReconnectEnabled(false);
        DeviceEvents.setConnectionState(EnumConnectStatus.NO_CONNECT);
        DeviceEvents.refreshStatus();
    }

    /**
     * Tears down only when the library still reports Connected or ReConnectSuc. In any other
     * status, such as ReConnecting, this notice is ignored here.
     */
    private class DisconnectListener implements OnDisConnectedListener {
        @Override
        public void onDisConnected() {
            if (bluetooth == null) {
                return;
            }
            BtConnectStatus status = bluetooth.getBtConnectStatus();
            if (status == BtConnectStatus.Connected || status == BtConnectStatus.ReConnectSuc) {
                resetConnection();
            }
        }
    }

    /**
     * Null or empty text gives 0. For example, the empty seconds part of the time "1235" sets
     * seconds to 0; the same routine also parses HDOP.
     */
    private final double parseCoordinate(String text) {
        if (text == null || text.equals("")) {
            return 0;
        }
        return ByteUtils.parseDouble(text);
    }

    // NMEA ddmm.mmmm to decimal degrees
    private static double toDecimalDegrees(double dms) {
        int d = (int)(dms / 100);
        return d + (dms - 100 * d) / 60.0;
    }

    /**
     * Maps server status codes to UI messages: 101/102 become 30101 true/false, 104/105 become
     * 30102, and 106/107 become 30103. Other codes and the msg text are ignored.
     */
    private class ServerStatusListener implements OnServerConnectedStatusListener {
        @Override
        public void onStatusChanaged(int status, String msg) {
            switch (status) {
                case 101:
                    sendUiMessage(30101, Boolean.valueOf(true));
                    break;
                case 104:
                    sendUiMessage(30102, Boolean.valueOf(true));
                    break;
                case 106:
                    sendUiMessage(30103, Boolean.valueOf(true));
                    break;
                case 102:
                    sendUiMessage(30101, Boolean.valueOf(false));
                    break;
                case 105:
                    sendUiMessage(30102, Boolean.valueOf(false));
                    break;
                case 107:
                    sendUiMessage(30103, Boolean.valueOf(false));
                    break;
            }
        }
    }

    /**
     * Rover station names record the result and end the pending state. On success a diff-rate
     * listener is attached; on failure the state drops to NO_CONNECT. Base names and NoSupported
     * are ignored.
     */
    private class SetStationListener implements OnSetStationListener {
        @Override
        public void OnSetStation(String station, boolean result) {
            switch (station) {
                case "RoverHpcCORS":
                case "RoverCORS":
                case "RoverHpcZHD":
                case "RoverZHD":
                case "RoverQx":
                case "RoverHpcQx":
                case "RoverUHF":
                    stationReady = result;
                    stationPending = false;
                    if (result) {
                        sendUiMessage(30104, Boolean.valueOf(true));
                        DeviceEvents.setState(EnumConnectStatus.CONNECTED);
                        diffRateListener = new DiffRateListenerImpl();
                        bluetooth.setOnDiffRateListener(diffRateListener);
                    } else {
                        DeviceEvents.setState(EnumConnectStatus.NO_CONNECT);
                        sendUiMessage(30104, Boolean.valueOf(false));
                    }
                    // Both listeners are one-shot and are detached after the first rover result.
                    // connectRover registers new ones on each call.
                    if (setStationListener != null) {
                        bluetooth.setOnSetStationListener((OnSetStationListener)null);
                        setStationListener = null;
                    }
                    if (serverStatusListener != null) {
                        bluetooth.setOnServerConnectedStatusListener(null);
                        serverStatusListener = null;
                    }
                    refreshListeners();
                    break;
                case "BaseUHF":
                case "BaseNtrip":
                case "NoSupported":
                    break;
            }
        }
    }

    /**
     * Requests a mainframe read and waits 500 ms before clearing registering, so registerDevice's
     * loop cannot return before then. Code 0 counts as success and any other code as failure.
     */
    private class RegistDevListener implements OnRegistDevListener {
        @Override
        public void OnRegistDevResult(int i, String s) {
            if (bluetooth == null) {
                return;
            }
            bluetooth.readMainframe();
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            registerResult = i == 0;
            registering = false;
        }
    }

    /**
     * Attached only after a successful rover setup; stopDiffService detaches it.
     */
    private class DiffRateListenerImpl implements OnDiffRateListener {
        @Override
        public void onDiffRateChange(int i) {
            DeviceEvents.onDiffRate(i);
        }
    }

    private class SatelliteListener implements OnSatelliteListener {
        @Override
        public void onGetNew(HashMap<Integer, Satellite> hashMap) {
            if (hashMap == null || hashMap.size() < 1) {
                return;
            }
            if (isAuthExpired()) return;

            // Keyed by PRN, so if two entries share a PRN the one the loop visits last is kept.
            ConcurrentHashMap<Integer, com.meldara.communication.object.Satellite> tempSatellites = new ConcurrentHashMap<>();
            for (Satellite gatheredSat : hashMap.values()) {
                com.meldara.communication.object.Satellite sat = new com.meldara.communication.object.Satellite();
                sat.Prn = gatheredSat.prn;
                sat.Azimuth = gatheredSat.azimuth;
                sat.Elevation = gatheredSat.elevation;
                sat.NoiseL1 = gatheredSat.noiseL1;
                sat.NoiseL2 = gatheredSat.noiseL2;
                sat.NoiseL3 = gatheredSat.noiseL3;
                sat.Type = getSatelliteType(sat.Prn);
                tempSatellites.put(sat.Prn, sat);
            }
            postMessage(311, 31109, tempSatellites);
        }

        /**
         * Ranges are tested in order, and the first match wins. For example, 5 gives GPS, 70 gives
         * GLONASS, 170 gives BDS, and 159 or 0 gives UNKNOWN.
         */
        public SatelliteSystem getSatelliteType(int prn) {
            if (prn >= 1 && prn <= 32) {
                return SatelliteSystem.GPS;
            } else if (prn >= 65 && prn <= 96) {
                return SatelliteSystem.GLONASS;
            } else if (prn >= 120 && prn <= 158) {
                return SatelliteSystem.SBAS;
            } else if (prn >= 193 && prn <= 200) {
                return SatelliteSystem.QZSS;
            } else if (prn >= 161 && prn <= 195) {
                return SatelliteSystem.BDS;
            } else if (prn >= 201 && prn <= 252) {
                return SatelliteSystem.GALILEO;
            } else {
                return SatelliteSystem.UNKNOWN;
            }
        }
    }

    /**
     * Each command sender does nothing when there is no bluetooth object; otherwise it sends the
     * text line as built.
     */
    public void stopAllLogs() {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("unlogall com1");
    }

    /**
     * A float is concatenated with its string form, so an interval of 1 sends "log gpgga ontime
     * 1.0", while the int variants below send "1".
     */
    public void setGgaInterval(float interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpgga ontime " + interval);
    }

    public void setVtgInterval(float interval) {
        if (this.bluetooth == null) {
            return;
        }
        this.bluetooth.sendCommandLine("log gpvtg ontime " + interval);
    }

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

    /**
     * Board style 1 gets two cutoff commands and style 9 gets one. Any other style returns before
     * saveconfig, so the configuration is saved only after a recognised style.
     */
    public void setElevationMask(int elevationMask) {
        if (this.bluetooth == null) {
            return;
        }
        int styleInt = CommandStructure.getCommandStructure().getOEMBoardStyle();
        switch (styleInt) {
            case 1:
                this.bluetooth.sendCommandLine("elevationcutoff all " + elevationMask);
                this.bluetooth.sendCommandLine("rtkelevmask user " + elevationMask);
                break;
            case 9:
                this.bluetooth.sendCommandLine("ecutoff " + elevationMask);
                break;
            default:
                return;
        }
        this.bluetooth.sendCommandLine("saveconfig");
    }

    /**
     * Acts on the static instance, which must be non-null when this is called. Afterwards
     * getInstance creates a new manager.
     */
    private static void clearInstance() {
        instance.bluetooth = null;
        instance.gpsPoint = null;
        instance.handler = null;
        instance.diffServerInfo = null;
        instance.gpsConnectedListener = null;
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
     * Returns true once the attempt has started, not when the link is up; success is reported
     * later through the status and GPS-connected callbacks. The handler is created first so that
     * later posts are delivered.
     */
    public boolean connect(@NonNull Context context, @NonNull BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        this.handler = new BXHandler();
        DeviceEvents.setConnectionState(EnumConnectStatus.CONNECTING);
        this.connecting = true;
        this.bluetooth = GeneralBluetooth.getGeneralBluetooth(context);
        this.gpsConnectedListener = new GpsConnectedListener();
        this.connectStatusListener = new ConnectStatusListener();
        this.disconnectListener = new DisconnectListener();
        // The status and disconnect listeners are registered before connectBT so early status
        // changes are not missed. The GPS-connected listener is attached right after connectBT.
        this.bluetooth.setOnConnectStatusListener(this.connectStatusListener);
        this.bluetooth.setOnDisConnectedListener(this.disconnectListener);
        this.bluetooth.connectBT(device);
        this.bluetooth.setOnGpsConnectedListener(this.gpsConnectedListener);
        return true;
    }

    public void refreshListeners() {
    }

    public int getErrorCode() {
        return -1;
    }
    /**
     * Can promote the state to CONNECTED as a side effect. Because both link-ready checks return
     * true whenever connected, the test reduces to Bluetooth being up with a link type of GPRS or
     * InnerUHF.
     */
    public EnumConnectStatus getConnectStatus() {
        if (isBtConnected() && (isGprsLinkReady() && getLinkType() == EnumDataLinkMode.GPRS || isUhfLinkReady() && getLinkType() == EnumDataLinkMode.InnerUHF)) {
            DeviceEvents.setState(EnumConnectStatus.CONNECTED);
        }
        return DeviceEvents.currentState;
    }
    /**
     * Work mode 0 means base and every other value means rover. A disconnected manager also
     * reports rover.
     */
    public StationMode getWorkMode2() {
        if (!isConnected()) {
            return StationMode.RoverStation;
        }
        int workMode = CommandStructure.getCommandStructure().getWorkMode();
        switch (workMode) {
            case 0:
                return StationMode.BaseStation;
            case 1:
                return StationMode.RoverStation;
            default:
                return StationMode.RoverStation;
        }
    }
    /**
     * These getters read values held by the CommandStructure singleton and only check that a
     * bluetooth object exists, not the link status.
     */
    public double getFirmwareVersion2() {
        if (bluetooth == null) {
            return 0;
        }
        return CommandStructure.getCommandStructure().getFirmwareVersion();
    }

    public String getSn() {
        if (bluetooth == null) {
            return "";
        }
        return CommandStructure.getCommandStructure().getSn();
    }

    /**
     * Unlike the neighbouring getters, this one gates on isConnected and returns the current time
     * when not connected.
     */
    public Date getRegistDate() {
        if(!isConnected())return new Date();
        return CommandStructure.getCommandStructure().getRegistedDate();
    }

    public String getDeviceType2() {
        if (bluetooth == null) {
            return "";
        }
        return CommandStructure.getCommandStructure().getDeviceType();
    }

    public String getGpsFirmware() {
        if (bluetooth == null) {
            return "";
        }
        return CommandStructure.getCommandStructure().getGpsFirmWare();
    }

    public int getBatteryLevel() {
        if (bluetooth == null) {
            return 0;
        }
        // The cast truncates the value, so 87.9 becomes 87.
        return (int)CommandStructure.getCommandStructure().getBatteryPresent();
    }
    public Date getCurrentDate() {
        return new Date();
    }
    /**
     * Returns the shared point's Date object itself, so a caller that changes it also changes the
     * time held for the next fix.
     */
    public Date getGpsTime() {
        if (this.gpsPoint == null) {
            return new Date();
        }
        return this.gpsPoint.Utc;
    }
    /**
     * Receiver mode 0 maps to InnerUHF and 1 to GPRS; 4 and every other value map to HpcNetwork,
     * as does a disconnected manager.
     */
    public EnumDataLinkMode getLinkType() {
        EnumDataLinkMode result;
        if (!isConnected()) return EnumDataLinkMode.HpcNetwork;
        CommandStructure cmds = CommandStructure.getCommandStructure();
        switch (cmds.getDataLinkMode()) {
            case 0:
                result = EnumDataLinkMode.InnerUHF;
                break;
            case 1:
                result = EnumDataLinkMode.GPRS;
                break;
            case 4:
                result = EnumDataLinkMode.HpcNetwork;
                break;
            default:
                result = EnumDataLinkMode.HpcNetwork;
                break;
        }
        return result;
    }
    /**
     * For GPRS, server type 0 is rebuilt from settings stored on the receiver and type 2 yields an
     * empty info; other types fall back to the info last given to connectRover. UHF is rebuilt
     * from the base ID.
     */
    public DiffServerInfo getDiffServerInfo() {
        DiffServerInfo result = null;
        if (isConnected()) {
            EnumDataLinkMode type = getLinkType();
            CommandStructure cmds = CommandStructure.getCommandStructure();
            if (type == EnumDataLinkMode.GPRS) {
                switch (cmds.getGprsServerType()) {
                    case 0:
                        result = new DiffServerInfo(cmds.getIP(), cmds.getPort(), cmds.getUser(), cmds.getPwd(), cmds.getNode());
                        break;
                    case 2:
                        result = new DiffServerInfo();
                        break;
                    default:
                        result = this.diffServerInfo;
                        break;
                }
            }
            else if (type == EnumDataLinkMode.InnerUHF) {
                result = new DiffServerInfo(cmds.getUhfBaseID());
            }
            else {
                result = this.diffServerInfo;
            }
        }
        else {
            result = this.diffServerInfo;
        }
        return result;
    }
    /**
     * The state drops to NO_CONNECT on every call, but the diff stream is stopped only for
     * HpcNetwork. That includes the disconnected case, because getLinkType then returns
     * HpcNetwork.
     */
    public void stopDiffService() {
        DeviceEvents.setState(EnumConnectStatus.NO_CONNECT);
        if (getLinkType() != EnumDataLinkMode.HpcNetwork) return;
        if (bluetooth != null) {
            if (diffRateListener != null) {
                bluetooth.setOnDiffRateListener((OnDiffRateListener)null);
                diffRateListener = null;
            }
            bluetooth.stopDiff();
        }
        diffServerInfo = null;
        DeviceEvents.setState(EnumConnectStatus.NO_CONNECT);
    }
    /**
     * True in any library status except Disconnected, including ReConnecting. isBtConnected below
     * accepts only Connected or ReConnectSuc.
     */
    public boolean isConnected() {
        return bluetooth != null && bluetooth.getBtConnectStatus() != BtConnectStatus.Disconnected;
    }
    public boolean isLinkActive() {
        return DeviceEvents.currentState == EnumConnectStatus.CONNECTED || DeviceEvents.currentState == EnumConnectStatus.RECONNECTING;
    }
    public boolean isBtConnected() {
        return bluetooth != null && (bluetooth.getBtConnectStatus() == BtConnectStatus.Connected || bluetooth.getBtConnectStatus() == BtConnectStatus.ReConnectSuc);
    }
    /**
     * Does not clear the singleton itself. That happens in resetConnection when a Disconnected
     * status or a failed GPS connect is reported.
     */
    public void disconnect() {
        SessionManager.get().stop();
        stopDiffService();
        if (bluetooth != null) {
            removeDataListeners();
            bluetooth.disconnectBT();
        }
    }
    /**
     * Requires bluetooth to be non-null; both callers check this first.
     */
    private void removeDataListeners() {
        bluetooth.removeOnGGAListener(ggaRawListener);
        bluetooth.removeOnGetGGAListener(ggaListener);
        bluetooth.removeOnGetGSAListener(gsaListener);
        bluetooth.removeOnGetGSTListener(gstListener);
        bluetooth.removeOnGetZDAListener(zdaListener);
        ListenerManager.getInstance().removeOnSatelliteListener(satelliteListener);
        bluetooth.removeOnReceiveListener(receiveListener);
    }
    /**
     * With no bluetooth object this reports not expired, so the check only takes effect once
     * connected.
     */
    public boolean isAuthExpired() {
        if(bluetooth==null)return false;
        CommandStructure command = CommandStructure.getCommandStructure();
        return command.isOverdue();
    }
    public boolean supportsReconnect() {
        return true;
    }
    public boolean supportsHpc() {
        return false;
    }
    public boolean supportsRegistration() {
        return false;
    }
    public boolean supportsRadioConfig() {
        return false;
    }
    /**
     * This and the readiness checks below return true whenever connected, so each one gates only
     * on the connection.
     */
    public boolean supportsRover() {
        if(!isConnected())return false;
        return true;
    }
    public boolean supportsBaseStation() { return false; }
    public float getAntennaOffset() {
        return 0.13f;
    }
    public boolean isGroupReady() {
        if(!isConnected())return false;
        return true;
    }
    public boolean isGroupOneReady() {
        if(!isConnected())return false;
        return true;
    }
    public boolean isGprsLinkReady() {
        if(!isConnected())return false;
        return true;
    }
    public boolean isUhfLinkReady() {
        if(!isConnected())return false;
        return true;
    }

    /**
     * Blocks the calling thread until the node list arrives or the timeout passes. It returns null
     * when not connected, when the request cannot be sent, when the callback delivers no list, or
     * on timeout.
     */
    public ArrayList<CorsNode> queryCorsNodes(DiffServerInfo info, long ms) {
        if (!isBtConnected()) {
            return null;
        }
        corsNodes = null;
        corsQueryPending = true;
        bluetooth.setSourceNodeListener(new OnSourceNodeListener() {
            @Override
            public void onSourceNodeResult(int err, List<com.torbetra.model.CorsNode> nodes) {
                if (nodes != null) {
                    // Null entries are skipped, so the result can be shorter than the source list.
                    // The err code is not read.
                    ArrayList<CorsNode> result = new ArrayList<>(nodes.size());
                    for (com.torbetra.model.CorsNode src : nodes) {
                        if (src == null) {
                            continue;
                        }
                        CorsNode node = new CorsNode();
                        node.MountPoint = src.Name;
                        node.RefType = src.RefType;
                        node.Description = src.Description;
                        node.B = src.B;
                        node.L = src.L;
                        result.add(node);
                    }
                    // Published only once the list is complete, so the polling loop never sees a
                    // partial result.
                    corsNodes = result;
                }
                corsQueryPending = false;
                bluetooth.setSourceNodeListener(null);
            }
        });
        // If the request cannot be sent, the listener is removed at once and the cleared result is
        // returned.
        if (!bluetooth.getSourceNode(info.getAddress(), info.getPort())) {
            bluetooth.setSourceNodeListener(null);
            return corsNodes;
        }
        // poll every 500 ms until the callback arrives or the timeout is reached
        int loops = 0;
        // Example: ms = 3000 gives timelimit 6. The loop sleeps on loops 0 through 6 and breaks
        // when loops reaches 7, so it waits up to about 3.5 seconds.
        int timelimit = (int)Math.ceil(ms / 500.0);
        while (corsQueryPending) {
            if (loops > timelimit) {
                corsQueryPending = false;
                if (bluetooth != null) {
                    bluetooth.setSourceNodeListener(null);
                }
                break;
            }
            ++loops;
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        return corsNodes;
    }
    public boolean isHpcLink(EnumDataLinkMode type) {
        return type == EnumDataLinkMode.HpcNetwork;
    }
    /**
     * Blocks for up to 31 one-second sleeps. On timeout registerResult is still false, so the call
     * returns false.
     */
    public boolean registerDevice(String key) {
        if (this.bluetooth == null) {
            return false;
        }
        registering = true;
        registerResult = false;
        registDevListener = new RegistDevListener();
        bluetooth.setOnRegistDevListener(registDevListener);
        bluetooth.registDev(key);
        // wait up to about 30 seconds for the registration result
        int loops = 0;
        while (registering) {
            if (loops > 30) {
                registering = false;
                break;
            }
            ++loops;
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
        registering = false;
        return registerResult;
    }

    /**
     * supportsBaseStation is always false, so each of these checks returns NO_CONNECT,
     * RECONNECTING or NOT_SUPPORT, and none of them returns OK.
     */
    public OperationResult checkReadyForSettings() {
        if (!isConnected()) return OperationResult.DEVICE_NO_CONNECT;
        if (!isBtConnected()) return OperationResult.DEVICE_RECONNECTING;
        if (!supportsBaseStation()) return OperationResult.DEVICE_NOT_SUPPORT;
        return OperationResult.DEVICE_NOT_SUPPORT;
    }

    public OperationResult checkReadyForConfig() {
        if (!isConnected()) return OperationResult.DEVICE_NO_CONNECT;
        if (!isBtConnected()) return OperationResult.DEVICE_RECONNECTING;
        if (!supportsBaseStation()) return OperationResult.DEVICE_NOT_SUPPORT;
        return OperationResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * Adds a position check before the final result.
     */
    public OperationResult checkBaseConfig(int epoch, int elevation, float antMh, String antType, boolean fixedBase) {
        if (!isConnected()) return OperationResult.DEVICE_NO_CONNECT;
        if (!isBtConnected()) return OperationResult.DEVICE_RECONNECTING;
        if (!supportsBaseStation()) return OperationResult.DEVICE_NOT_SUPPORT;
        if (!PositionManager.getInstance().hasPosition()) return OperationResult.DEVICE_NO_POSITION;
        return OperationResult.DEVICE_NOT_SUPPORT;
    }

    public OperationResult checkReadyForFiles(String[] filenames) {
        if(!isConnected())return OperationResult.DEVICE_NO_CONNECT;
        if(!isBtConnected())return OperationResult.DEVICE_RECONNECTING;
        if(!supportsBaseStation()) return OperationResult.DEVICE_NOT_SUPPORT;
        return OperationResult.DEVICE_NOT_SUPPORT;
    }
    /**
     * Returns OK once the setup command has been sent; the real outcome arrives later as UI
     * message 30104 through SetStationListener. Any exception, for example Integer.parseInt on a
     * non-numeric ZHD base ID, sets NO_CONNECT and returns OTHER_ERROR.
     */
    public OperationResult connectRover(DiffServerInfo info, EnumDataLinkMode type, Handler handler) {
        if (info == null) {
            return OperationResult.PARAM_WRONG;
        }
        try {
            if (!isConnected()) {
                return OperationResult.DEVICE_NO_CONNECT;
            }
            if (!isBtConnected()) {
                return OperationResult.DEVICE_RECONNECTING;
            }
            if (!PositionManager.getInstance().hasPosition()) return OperationResult.DEVICE_NO_POSITION;
            if (supportsRover()) {
                // GPRS needs the GPRS link ready and InnerUHF needs the UHF link ready, and
                // OuterDataLink is always rejected.
                if ((type != EnumDataLinkMode.GPRS || isGprsLinkReady()) && (type != EnumDataLinkMode.InnerUHF || isUhfLinkReady()) && type != EnumDataLinkMode.OuterDataLink) {
                    if ((type == EnumDataLinkMode.GPRS || type == EnumDataLinkMode.HpcNetwork) && info.getServerType() == ServerKind.ZHD && ((info.getGroupType() == 0 && !isGroupOneReady()) || (info.getGroupType() == 1 && !isGroupReady()))) {
                        return OperationResult.DEVICE_NOT_SUPPORT;
                    }
                    if (isAuthExpired()) return OperationResult.DEVICE_OVERDUE;
                }
                else {
                    return OperationResult.DEVICE_NOT_SUPPORT;
                }
            }
            else {
                return OperationResult.DEVICE_NOT_SUPPORT;
            }
            DeviceEvents.setState(EnumConnectStatus.CONNECTING);
            // The caller's handler becomes the global UI target that sendUiMessage uses for every
            // later status message.
            DeviceEvents.uiHandler = handler;
            stationPending = true;
            stationReady = false;
            setStationListener = new SetStationListener();
            bluetooth.setOnSetStationListener(setStationListener);
            serverStatusListener = new ServerStatusListener();
            bluetooth.setOnServerConnectedStatusListener(serverStatusListener);
            // A link type or server kind not matched below sends no command, yet the listeners
            // stay registered and OK is still returned.
            if (type == EnumDataLinkMode.InnerUHF) {
                bluetooth.setRoverUHF(info.getRadioBaseId());
            }
            else if (type == EnumDataLinkMode.GPRS) {
                if (info.getServerType() == ServerKind.CORS) {
                    bluetooth.setRoverCORS(info.getAddress(), info.getPort(), info.getUserName(), info.getPassword(), info.getMountPoint());
                }
                else if (info.getServerType() == ServerKind.ZHD) {
                    if (info.getGroupType() == 1) {
                        bluetooth.setRoverZHD(info.getAddress(), info.getPort(), Integer.parseInt(info.getZhdBaseId()));
                    }
                    else {
                        bluetooth.setRoverZHD(info.getAddress(), info.getPort(), info.getWorkGroup(), info.getUserGroup());
                    }
                }
                else if (info.getServerType() == ServerKind.QIANXUN) {
                    bluetooth.setRoverQx();
                }
            }
            else if (type == EnumDataLinkMode.HpcNetwork) {
                if (info.getServerType() == ServerKind.CORS) {
                    bluetooth.setRoverHpcCORS(info.getAddress(), info.getPort(), info.getUserName(), info.getPassword(), info.getMountPoint());
                }
                else if (info.getServerType() == ServerKind.ZHD) {
                    if (info.getGroupType() == 1) {
                        bluetooth.setRoverHpcZHD(info.getAddress(), info.getPort(), Integer.parseInt(info.getZhdBaseId()));
                    }
                    else {
                        bluetooth.setRoverHpcZHD(info.getAddress(), info.getPort(), info.getWorkGroup(), info.getUserGroup());
                    }
                }
                else if (info.getServerType() == ServerKind.QIANXUN) {
                    bluetooth.setRoverHpcQx();
                }
            }
            // Cached so that getDiffServerInfo can fall back to it for links whose settings are
            // not read back from the receiver.
            diffServerInfo = info;
            return OperationResult.OK;
        }
        catch (Exception ex) {
            DeviceEvents.setState(EnumConnectStatus.NO_CONNECT);
            return OperationResult.OTHER_ERROR;
        }
    }
    public List<FileInfo> queryFileList() {
        if (!isConnected()) return null;
        if (!isBtConnected()) return null;
        supportsBaseStation();
        return null;
    }
    public void beginRaw() {
    }
    public void stopReceive() {
    }

    /**
     * Messages use what 300 and arg1 301, with the code in arg2. They are dropped when no UI
     * handler has been set, as happens before the first connectRover.
     */
    private void sendUiMessage(int msgCode, Object data) {
        Handler uiHandler = DeviceEvents.uiHandler;
        if (uiHandler != null) {
            uiHandler.obtainMessage(300, 301, msgCode, data).sendToTarget();
        }
    }
}
