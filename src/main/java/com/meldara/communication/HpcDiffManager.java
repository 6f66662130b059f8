/*
 * Sets up, queries and tears down differential-correction links between a GNSS receiver and a
 * correction source, as rover or base, and fetches NTRIP source tables. Most methods branch first
 * on CommManager.manufacturer: ZHD_CH delegates to GpsManager, ZHD_BX to GnssReceiverController,
 * and the remaining manufacturers drive the receiver's own protocol through CommManager and
 * DeviceManager. State is shared through static CommManager fields (diffTransmission,
 * radioDiffTransmission, diffStatus, linkInfo, rtcmInfo, secondaryHandler) and this singleton's
 * currentServer and cancel flags. connectRover is the main path: it validates the device, picks a
 * data link, connects the server, reconfigures the receiver, installs listeners and starts the
 * transmission, calling restoreRover to undo on failure or cancel. Progress goes to the caller as
 * numbered messages on secondaryHandler.
 */
package com.meldara.communication;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meldara.communication.listener.IHpcNetDiffListener;
import com.meldara.communication.object.BaseServerInfo;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.HpcNetConnectState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CompressedResponse;
import unnamed.ReceiverCoordConverter;
import unnamed.CommFileLogger;
import unnamed.GnssReceiverController;
import unnamed.GpsManager;
import unnamed.NetworkUtils;
import unnamed.SerialStateMonitor;
import unnamed.ValueHolder2;

/**
 * Singleton with public mutable fields; the stop and cancel flags are meant to be set from another
 * thread while a blocking fetch or connect is running, and are polled between its steps.
 */
public class HpcDiffManager {
    /**
     * This is static, so it holds the GGA upload interval (s) of the most recent connectRover call
     * for all users.
     */
    public static int ageLimit = 5;
    /**
     * Server of the current or last rover connection: set by connectRover before connecting and
     * again on success, read by connectDiffServer for CMCC and Dynamic parameters and for its
     * failure log, and cleared by clearServerInfo on every stop and restore path.
     */
    public DiffServerInfo currentServer = null;
    /**
     * Returned by getServerInfo for manufacturers other than ZHD_CH and ZHD_BX.
     */
    public BaseServerInfo baseServer = null;
    /**
     * Reset at the start of fetchSourceTable and checked after each blocking step there; once set,
     * the fetch returns null at the next check.
     */
    public boolean sourceStopFlag = false;
    /**
     * Cleared by connectRover before its long sequence and set by cancelDiffSetting; connectRover
     * and connectDiffServer check it between steps and, when set, call restoreRover and return
     * CANCEL_OPERATOR.
     */
    public boolean cancelOperation = false;
    public boolean cancelDiffSetting = false;

    public static HpcDiffManager instance;

    /**
     * Creates the instance lazily on the first call and returns the same object afterwards.
     */
    public static HpcDiffManager getInstance() {
        if (instance == null) {
            instance = new HpcDiffManager();
        }
        return instance;
    }

    /**
     * Packs the code into a Message with what 300, arg1 301, arg2 msgType and obj object; when no
     * handler has been stored yet the message is dropped without error. connectRover stores the
     * caller's handler before its first progress message.
     */
    public static void sendHandlerMessage(int msgType, Object object) {
        Handler handler = CommManager.secondaryHandler;
        if (handler != null) {
            handler.obtainMessage(300, 301, msgType, object).sendToTarget();
        }
    }

    /**
     * Same as sendHandlerMessage; the rover's RTK data listener uses it to forward received
     * correction bytes with code 30105.
     */
    public static void notifyStatus(int msgType, Object object) {
        sendHandlerMessage(msgType, object);
    }

    /**
     * Undoes a failed or cancelled rover setup: clears currentServer, disconnects and drops the
     * network transmission and ends with diffStatus NO_CONNECT. A null connector, as passed by
     * connectDiffServer, resets only this shared state.
     */
    public final void restoreRover(GpsCommunicator connector) {
        clearServerInfo();
        if (CommManager.diffTransmission != null) {
            CommManager.diffTransmission.disconnect();
            CommManager.diffTransmission = null;
        }
        // Only non-legacy, non-SYSTEM devices had their protocol reconfigured and reading paused
        // in connectRover, so only they need forwarding off, the GPS protocol deactivated and the
        // CORS transform and grid parameters reset.
        if (connector != null && !CommManager.isLegacyDevice(connector.deviceType) && CommManager.getCommDevice().deviceType != EnumDeviceType.SYSTEM) {
            connector.getZhdProtocol().setDiffForwardEnabled(false);
            ProtocolGps protocol = (ProtocolGps) connector.getProtocol();
            protocol.active = false;
            GpsData data = (GpsData) connector.getProtocol().getData();
            data.getCorsTranPara().reset();
            data.getCorsGridPara().reset();
            // Pairs with pauseAndWait in connectRover; without it the device would stay paused
            // after a failed setup.
            connector.resumeReading();
            CommFileLogger.debug("diff set rover failed");
        }
        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
    }

    public void requestSourceStop() {
        sourceStopFlag = true;
    }

    public void cancelSetting() {
        CommFileLogger.debug("diff cancel set");
        cancelDiffSetting = true;
    }

    /**
     * Stops any running differential link first, even when the arguments then prove invalid. Only
     * ZHD_CH actually starts a base; ZHD_BX reports CONNECT_SERVER_FAILED and every other
     * manufacturer DEVICE_NOT_SUPPORT.
     */
    public EnumCommResult connectBaseServer(@NonNull Context context, @NonNull BaseServerInfo baseServer, EnumDataLinkMode linkMode, Handler secondaryHandler) {
        stopDiff();
        if (context == null || baseServer == null) {
            return EnumCommResult.PARAM_WRONG;
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().startBase(baseServer, linkMode, secondaryHandler);
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return EnumCommResult.CONNECT_SERVER_FAILED;
        }
        return EnumCommResult.DEVICE_NOT_SUPPORT;
    }

    /**
     * ZHD_CH reads the base info from GpsManager, ZHD_BX has none, and other manufacturers return
     * the baseServer field.
     */
    public DiffServerInfo getServerInfo() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().getBaseServerInfo();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return null;
        }
        return baseServer;
    }

    /**
     * Only ZHD_CH reports a live status; both other branches answer NO_CONNECT.
     */
    public EnumConnectStatus getCommStatus() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().getConnectionStatus();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return EnumConnectStatus.NO_CONNECT;
        }
        return EnumConnectStatus.NO_CONNECT;
    }

    /**
     * Returns an empty string unless the manufacturer is ZHD_MTXY, in which case the value comes
     * from the ReceiverCoordConverter singleton; getMtxyPassword and getMtxyKey below follow the
     * same pattern.
     */
    public String getMtxyUser() {
        if (CommManager.manufacturer != EnumManufacturer.ZHD_MTXY) {
            return "";
        }
        ReceiverCoordConverter coordinateConverter2 = ReceiverCoordConverter.getInstance();
        return coordinateConverter2.getUser();
    }

    public String getMtxyPassword() {
        if (CommManager.manufacturer != EnumManufacturer.ZHD_MTXY) {
            return "";
        }
        ReceiverCoordConverter coordinateConverter2 = ReceiverCoordConverter.getInstance();
        return coordinateConverter2.getPassword();
    }

    public String getMtxyKey() {
        if (CommManager.manufacturer != EnumManufacturer.ZHD_MTXY) {
            return "";
        }
        ReceiverCoordConverter coordinateConverter2 = ReceiverCoordConverter.getInstance();
        return coordinateConverter2.getKey();
    }

    /**
     * For manufacturers other than ZHD_CH and ZHD_BX this is currentServer, which is null after
     * any stop.
     */
    public DiffServerInfo getRoverServerInfo() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().buildDiffServerInfo();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().getServerInfo();
        }
        return currentServer;
    }

    /**
     * For other manufacturers the returned value is always CommManager.diffStatus; the receiver
     * query only refreshes currentServer as a side effect.
     */
    public EnumConnectStatus getConnectState() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().getRoverConnectionStatus();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().getConnectStatus();
        }

        // Queries the receiver only when it supports internal diff and is online; the holder is
        // seeded with isDiffReady before the query.
        if (DeviceManager.getInstance().isInnerDiffSupported() && DeviceManager.getInstance().isDeviceOnline()) {
            ValueHolder2<Boolean> isActive = new ValueHolder2<>(HpcDiffManager.getInstance().isDiffReady());
            boolean result = CommManager.getCommDevice().getZhdProtocol().queryDiffState(isActive);
            // After a successful query on a GPRS link, the server info is reloaded from the
            // receiver when none is cached, or every time when the device is satellite capable.
            if (result && CommManager.getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.GPRS) {
                if (this.currentServer == null || DeviceManager.getInstance().isSatelliteCapable()) {
                    this.currentServer = CommManager.getCommDevice().getZhdProtocol().getDiffServerInfo();
                }
            }
        }

        return CommManager.diffStatus;
    }

    /**
     * Uses a 10 second timeout.
     */
    public ArrayList<CorsNode> getCorsNodes(DiffServerInfo server) {
        return queryCorsNodes(server, 10000L);
    }

    /**
     * Null server yields null. ZHD_CH and ZHD_BX search through their controllers; other
     * manufacturers first push the server parameters to the receiver, then read nodes over GPRS,
     * returning null if either step fails and possibly an empty list if the receiver reports no
     * nodes.
     */
    public final ArrayList<CorsNode> queryCorsNodes(DiffServerInfo server, long tovalue) {
        ArrayList<CorsNode> nodes = null;
        if (server == null) {
            return null;
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().searchCorsNodes(server, tovalue);
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().getSourceNodes(server, tovalue);
        }

        boolean result = CommManager.getCommDevice().getZhdProtocol().setNetworkParams(new ValueHolder2<Boolean>(false), server);
        if (!result) {
            return null;
        }
        nodes = new ArrayList<>();
        result = CommManager.getCommDevice().getZhdProtocol().getGprsSourceNodes(nodes);
        if (!result) {
            return null;
        }
        return nodes;
    }

    /**
     * Uses a 20 second timeout.
     */
    public ArrayList<CorsNode> getSourceNodes(String addr, int port) {
        return fetchSourceTable(addr, port, 20000L);
    }

    // Requests the NTRIP source table and waits until it is complete, the timeout expires or a stop is requested.
    public ArrayList<CorsNode> fetchSourceTable(String addr, int port, long tovalue) {
        // Reset first so a stop requested for an earlier fetch does not abort this one.
        sourceStopFlag = false;
        NetWorkComm comm = new NetWorkComm(addr, port);
        try {
            if (!comm.isReady()) {
                return null;
            }
            String dev = DeviceManager.getInstance().getIdentifier();
            // The User-Agent carries the device identifier when one exists; Connection: close is
            // sent with the request.
            String cmd = "GET / HTTP/1.1\r\nUser-Agent: NTRIP ZHDGPS\r\nAccept: */*\r\nConnection: close\r\n\r\n";
            if (!TextUtils.isEmpty(dev)) {
                cmd = "GET / HTTP/1.1\r\nUser-Agent: NTRIP ZHDGPS-" + dev + "\r\nAccept: */*\r\nConnection: close\r\n\r\n";
            }
            comm.writeString(cmd);

            // Each read takes at most 4096 bytes, while array keeps every byte received so far.
            int codeCount = 4096;
            ArrayList<Byte> array = new ArrayList<>(codeCount);
            long time = SystemClock.elapsedRealtime();
            // Polls by elapsed realtime, so wall-clock changes do not shorten or stretch the
            // timeout; it loops straight back while no bytes are available.
            while (SystemClock.elapsedRealtime() - time < tovalue) {
                if (sourceStopFlag) {
                    return null;
                }
                if (comm.available() < 1) {
                    continue;
                }
                if (sourceStopFlag) {
                    return null;
                }
                byte[] buffer = new byte[codeCount];
                byte[] tbuf = buffer;
                // Only the count bytes actually read are appended, so stale buffer contents never
                // enter the accumulated response.
                int count = comm.readBytes(tbuf, 0, codeCount);
                if (sourceStopFlag) {
                    return null;
                }
                array.addAll(CommonUtils.toByteList(Arrays.copyOfRange(tbuf, 0, count)));
                // The whole accumulated response is decoded as GB_2312 after every read, so a
                // marker split across reads is still found; for example "SOURCETABLE 2" in one
                // read and "00 OK" in the next match after the second read.
                String checkValue = new String(CommonUtils.toByteArray(array), "GB_2312");
                if (sourceStopFlag) {
                    return null;
                }
                // Both the start marker and the end marker must be present before parsing,
                // otherwise reading continues until the timeout.
                if (checkValue.indexOf("SOURCETABLE 200 OK") == -1) {
                    continue;
                }

                if (checkValue.indexOf("ENDSOURCETABLE") == -1) {
                    continue;
                }

                // The response is split into CRLF lines and parseCorsNodes builds the node list
                // from them; the result is copied into an ArrayList for the return type.
                List<CorsNode> school = CommonUtils.parseCorsNodes(checkValue.split("\r\n"));
                ArrayList<CorsNode> bloc = new ArrayList<>(school);
                if (sourceStopFlag) {
                    return null;
                }
                return bloc;
            }
            // Reached when the timeout runs out without a complete table; both this and the plain
            // fall-through return null.
            if (sourceStopFlag) {
                return null;
            }
        } catch (Exception e) {
            // Any exception during connect, write, read or decoding is logged and turned into a
            // null result.
            CommFileLogger.writeErrorReport(e, "HpcDiffManager -> getSourceNode");
            return null;
        } finally {
            comm.open();
        }
        return null;
    }

    /**
     * Passes straight to the receiver's protocol for every manufacturer.
     */
    public CompressedResponse openServerLink(String address, int port) {
        return CommManager.getCommDevice().getZhdProtocol().connectServer(address, port);
    }

    /**
     * Checks in order: ZHD_CH, ZHD_BX, an internal GPRS link (needs diffStatus CONNECTED and work
     * mode RoverStation), an internal UHF radio link (needs the radio transmission present, its
     * port connected and running), and otherwise CommManager.isDiffRunning.
     */
    public boolean isDiffReady() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().isRoverConnected();
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().isConnected();
        }
        if (DeviceManager.getInstance().isInnerDiffSupported() && CommManager.getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.GPRS) {
            if (CommManager.diffStatus != EnumConnectStatus.CONNECTED || DeviceManager.getInstance().getWorkMode() != EnumWorkMode.RoverStation) {
                return false;
            }
            return true;
        }
        if (DeviceManager.getInstance().isRadioDiffSupported() && CommManager.getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.InnerUHF) {
            if (CommManager.radioDiffTransmission == null || !CommManager.radioDiffTransmission.isPortConnected() || !CommManager.radioDiffTransmission.isRunning()) {
                return false;
            }
            return true;
        }
        return CommManager.isDiffRunning();
    }

    /**
     * Only ZHD_CH can answer true; every other manufacturer gets false.
     */
    public boolean isNetworkReady() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().isConnected();
        }
        Context context = CommManager.appContext;
        EnumManufacturer manufacturer = EnumManufacturer.UNKNOWN;
        return false;
    }

    /**
     * Accepts exactly five server types; null or any other type gives false, which connectRover
     * turns into PARAM_WRONG.
     */
    public boolean isSupportedServerType(EnumDiffServerType type) {
        List<EnumDiffServerType> supportedtypes = Arrays.asList(EnumDiffServerType.CORS, EnumDiffServerType.ZHD, EnumDiffServerType.QIANXUN, EnumDiffServerType.CMCC, EnumDiffServerType.Dynamic);
        return supportedtypes.contains(type);
    }

    /**
     * ZHD_CH and ZHD_BX decide through their controllers; every other manufacturer gets true.
     */
    public boolean isModeSupported(EnumDataLinkMode mode) {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().isHpcLink(mode);
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().isHpcMode(mode);
        }
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            DeviceManager.getInstance().getDataLinkMode().ordinal();
        }
        return true;
    }


    /**
     * Called by every stop path and by restoreRover; it touches only currentServer, not diffStatus
     * or the transmissions.
     */
    public void clearServerInfo() {
        currentServer = null;
    }

    /**
     * ZHD_CH and ZHD_BX stop through their controllers and return early, leaving diffStatus
     * unchanged. Otherwise the branch follows the current link mode: internal GPRS switches the
     * receiver back to rover, internal UHF stops the radio transmission, and anything else resets
     * the receiver mode when supported and stops the network transmission. Also run by
     * connectBaseServer and by the network error listener.
     */
    public void stopDiff() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            GpsManager.getInstance().detachServerListeners();
            clearServerInfo();
            return;
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            GnssReceiverController.getInstance().stopHpcDiff();
            clearServerInfo();
            return;
        }
        if (DeviceManager.getInstance().isInnerDiffSupported() && CommManager.getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.GPRS) {
            // Work mode is written to the shared status before the receiver command, with second
            // argument 1 here and 0 in the other branches.
            CommManager.getDeviceStatus().setWorkMode(EnumWorkMode.RoverStation);
            ValueHolder2<Byte> mode = new ValueHolder2<>((byte) 0);
            CommManager.getCommDevice().getZhdProtocol().setWorkMode2(mode, 1);
        } else if (DeviceManager.getInstance().isRadioDiffSupported() && CommManager.getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.InnerUHF) {
            if (CommManager.radioDiffTransmission != null) {
                CommManager.radioDiffTransmission.stop();
                CommManager.radioDiffTransmission = null;
                CommFileLogger.debug("radio diff stop");
            }
        } else {
            if (DeviceManager.getInstance().isInnerDiffSupported()) {
                ValueHolder2<Byte> mode = new ValueHolder2<>((byte) 0);
                CommManager.getCommDevice().getZhdProtocol().setWorkMode2(mode, 0);
            }
            if (CommManager.diffTransmission != null) {
                CommManager.diffTransmission.stop();
                CommManager.diffTransmission = null;
                CommFileLogger.debug("diff stop");
            }
        }
        // Common end for the other manufacturers: currentServer cleared and status NO_CONNECT,
        // whichever branch ran.
        clearServerInfo();
        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
    }

    /**
     * Only ZHD_CH stops anything here; for other manufacturers the method has no effect.
     * connectRover runs it before validating its arguments.
     */
    public void stopDiffService() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            GpsManager.getInstance().stopServer();
            clearServerInfo();
            return;
        }
        Context context = CommManager.appContext;
        EnumManufacturer manufacturer = EnumManufacturer.UNKNOWN;
    }

    /**
     * Unlike stopDiff, other manufacturers only tear down the network transmission when the link
     * mode is HpcNetwork, and diffStatus is reset only when that transmission reports its network
     * enabled; in every other case just currentServer is cleared.
     */
    public void stopRoverDiff() {
        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            GpsManager.getInstance().detachServerListeners();
            clearServerInfo();
            return;
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            GnssReceiverController.getInstance().stopHpcDiff();
            clearServerInfo();
            return;
        }
        if (CommManager.diffTransmission != null) {
            if (CommManager.getDeviceStatus() != null && CommManager.getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.HpcNetwork) {
                // When the network side is not enabled the transmission is dropped without stop or
                // a receiver mode change.
                if (!CommManager.diffTransmission.isNetEnabled()) {
                    CommManager.diffTransmission = null;
                    clearServerInfo();
                    return;
                }
                if (DeviceManager.getInstance().isInnerDiffSupported()) {
                    ValueHolder2<Byte> mode = new ValueHolder2<>((byte) 0);
                    CommManager.getCommDevice().getZhdProtocol().setWorkMode2(mode, 0);
                }
                CommManager.diffTransmission.stop();
                CommManager.diffTransmission = null;
                clearServerInfo();
                CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                return;
            }
        }
        clearServerInfo();
    }

    /**
     * Sets the flag that connectRover and connectDiffServer poll; the running setup ends at its
     * next check with CANCEL_OPERATOR.
     */
    public void cancelDiffSetting() {
        CommFileLogger.debug("diff cancel set");
        cancelOperation = true;
    }

    /**
     * The link mode is written to the device status before any validation, so even a PARAM_WRONG
     * result leaves the new mode in place. stopDiffService runs first, then the arguments are
     * checked, and ZHD_CH and ZHD_BX hand the whole setup to their controllers.
     */
    public EnumCommResult connectRover(@NonNull Context context, @NonNull DiffServerInfo serverInfo, EnumDataLinkMode linkMode, Handler secondaryHandler) {
        if (CommManager.getDeviceStatus() != null) {
            CommManager.getDeviceStatus().setDataLinkMode(linkMode);
        }
        stopDiffService();
        if (context == null || serverInfo == null) {
            return EnumCommResult.PARAM_WRONG;
        }
        // Written before delegation, so the static limit reflects this call for every
        // manufacturer.
        ageLimit = serverInfo.getGgaUploadInterval();

        if (CommManager.manufacturer == EnumManufacturer.ZHD_CH) {
            return GpsManager.getInstance().startRover(serverInfo, linkMode, secondaryHandler);
        }
        if (CommManager.manufacturer == EnumManufacturer.ZHD_BX) {
            return GnssReceiverController.getInstance().connectRover(serverInfo, linkMode, secondaryHandler);
        }
        // Only reached for other manufacturers; the two delegated ones do their own type checks.
        if (!isSupportedServerType(serverInfo.getServerType()))
            return EnumCommResult.PARAM_WRONG;

        // Fetched before the try so the finally block can read its device type; that block
        // restarts the receiver after every return inside the try, success or failure, except for
        // the QBOX8_U, QBOX10, QBOX20 and QBOXM20 types.
        GpsCommunicator device = CommManager.getCommDevice();
        try {
            if (!DeviceManager.getInstance().isConnected()) {
                return EnumCommResult.DEVICE_NO_CONNECT;
            }
            if (!DeviceManager.getInstance().isDeviceOnline()) {
                return EnumCommResult.DEVICE_RECONNECTING;
            }
            ReceiverSettings status = CommManager.getDeviceStatus();
            if (!status.isServiceAvailable()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (!DeviceManager.getInstance().isDiffSupported()) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // && binds tighter than ||, so this rejects three cases: GPRS without internal diff,
            // InnerUHF without radio diff, and OuterDataLink always.
            if (linkMode == EnumDataLinkMode.GPRS && !DeviceManager.getInstance().isInnerDiffSupported()
                    || linkMode == EnumDataLinkMode.InnerUHF && !DeviceManager.getInstance().isRadioDiffSupported()
                    || linkMode == EnumDataLinkMode.OuterDataLink) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // A ZHD server over GPRS or HpcNetwork needs isRtkEnabled for account type 0 and
            // isManufacturerSupported for account type 1; other account types pass this check.
            if ((linkMode == EnumDataLinkMode.GPRS || linkMode == EnumDataLinkMode.HpcNetwork)
                    && serverInfo.getServerType() == EnumDiffServerType.ZHD && (serverInfo.getAccountType() == 0 && !DeviceManager.getInstance().isRtkEnabled() || serverInfo.getAccountType() == 1 && !DeviceManager.getInstance().isManufacturerSupported())) {
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            if (DeviceManager.getInstance().isSatelliteReady()) {
                return EnumCommResult.DEVICE_OVERDUE;
            }
            if (linkMode == EnumDataLinkMode.GPRS && !DeviceManager.getInstance().isInnerDiffSupported()) {
                linkMode = EnumDataLinkMode.HpcNetwork;
            }
            // Cleared here so a cancel left from an earlier run does not abort this one; a cancel
            // arriving from now on is honoured.
            cancelOperation = false;
            // Before Android 11 the serial port may be occupied by another link
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (linkMode == EnumDataLinkMode.HpcNetwork && !SerialStateMonitor.getInstance().canSetDifferential()) {
                    CommFileLogger.debugLog("serial helper>>>", "串口被占用，无法设置差分");
                    return EnumCommResult.ROVER_SERIAL_CONFLICT;
                }
            }
            // From here on every failure resets the status to NO_CONNECT through restoreRover,
            // either in this method or inside connectDiffServer.
            CommManager.setDiffStatus(EnumConnectStatus.CONNECTING);

            // Stored globally so progress messages, including those from listeners installed
            // later, reach this caller's handler.
            CommManager.secondaryHandler = secondaryHandler;
            // A SYSTEM device with an active, flagged static collection has it stopped before the
            // link is set up.
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM && StaticCollector.getInstance().getStaticStatus() != null && StaticCollector.getInstance().getStaticStatus().isFlagged()) {
                StaticCollector.getInstance().stopStaticCollection();
            }

            // Radio path: CommManager.linkInfo is cloned before connecting and written back
            // afterwards, so any change made during the radio setup is rolled back.
            if (DeviceManager.getInstance().isRadioDiffSupported() && linkMode == EnumDataLinkMode.InnerUHF) {
                LinkSettings rtcmSave = (LinkSettings) CommManager.linkInfo.clone();
                EnumCommResult result;
                currentServer = serverInfo;
                result = connectRadioServer(serverInfo);
                if (result == EnumCommResult.OK) {
                    CommFileLogger.debug("diff connected server");
                } else {
                    CommFileLogger.debug("diff connect server failed");
                    restoreRover(device);
                    return result;
                }
                // After a successful radio connect, non-legacy non-SYSTEM devices are still
                // refused, so this path completes only for legacy or SYSTEM devices.
                if (!CommManager.isLegacyDevice(device.deviceType) && CommManager.getCommDevice().deviceType != EnumDeviceType.SYSTEM) {
                    restoreRover(device);
                    return EnumCommResult.DEVICE_NOT_SUPPORT;
                }
                status.setWorkMode(EnumWorkMode.RoverStation);
                if (cancelOperation) {
                    restoreRover(device);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                CommManager.linkInfo = (LinkSettings) rtcmSave.clone();
                // The radio transmission gets the device as its RTK engine before start so
                // received corrections have a destination.
                if (CommManager.radioDiffTransmission != null) {
                    CommManager.radioDiffTransmission.setRtkEngine(device);
                    CommManager.radioDiffTransmission.start();
                }
                CommFileLogger.debug("diff set rover success");
                CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
                currentServer = serverInfo;
                return EnumCommResult.OK;
            }
            if (linkMode == EnumDataLinkMode.InnerUHF) {
                restoreRover(device);
                return EnumCommResult.DEVICE_NOT_SUPPORT;
            }
            // Internal GPRS path: the receiver's own modem connects, so only network parameters
            // and the work mode are sent. Code 30106 is sent empty before the parameter write and
            // then with its outcome; 30104 true follows a successful mode change.
            if (DeviceManager.getInstance().isInnerDiffSupported() && linkMode == EnumDataLinkMode.GPRS) {
                if (cancelOperation) {
                    restoreRover(device);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                sendHandlerMessage(30106, null);
                if (!CommManager.getCommDevice().getZhdProtocol().setNetworkParams(new ValueHolder2<Boolean>(false), serverInfo)) {
                    CommFileLogger.debug("set network parameters failed");
                    sendHandlerMessage(30106, false);
                    restoreRover(device);
                    return EnumCommResult.SET_NETWORK_PARAM_FAILED;
                }
                sendHandlerMessage(30106, true);
                if (cancelOperation) {
                    restoreRover(device);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                status.setWorkMode(EnumWorkMode.RoverStation);
                CommFileLogger.debug("start set work mode");
                // QBOXS30 skips the work-mode command and counts as success.
                if (EnumDeviceType.QBOXS30 != DeviceManager.getInstance().getDeviceType()
                        && !CommManager.getCommDevice().getZhdProtocol().setWorkMode2(new ValueHolder2<>((byte) 1), 1)) {
                    CommFileLogger.debug("set work mode status failed");
                    restoreRover(device);
                    return EnumCommResult.SET_ROVER_FAILED;
                }
                sendHandlerMessage(30104, true);
                CommFileLogger.debug("diff set rover success");
                CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
                currentServer = serverInfo;
                return EnumCommResult.OK;
            }

            // Remaining path, chiefly HpcNetwork, where this side connects to the server and
            // forwards corrections. The link settings are built on a copy and committed to
            // CommManager.linkInfo only after every step succeeded.
            LinkSettings rtcmSave = (LinkSettings) CommManager.linkInfo.clone();
            rtcmSave.dataLinkMode = linkMode;
            // The numeric device id later becomes the server password and, for ZHD servers, the
            // prefix of the user name.
            rtcmSave.deviceId = CommonUtils.parseLong(DeviceManager.getInstance().getIdentifier());
            EnumDiffServerType serverType = serverInfo.getServerType();
            rtcmSave.wirelessSetting.setServerTypeOnly(serverType);
            // CORS copies address, port, user, password and mount point; ZHD address, port, user
            // group and work group; QIANXUN address, port and mount point; CMCC and Dynamic only
            // address and port, since connectDiffServer reads their further settings from
            // currentServer.
            switch (serverType) {
                case CORS:
                    rtcmSave.wirelessSetting.setAddress(serverInfo.getAddress());
                    rtcmSave.wirelessSetting.setPort(serverInfo.getPort());
                    rtcmSave.wirelessSetting.setCredentialsPair(serverInfo.getUserName(), serverInfo.getPassword());
                    rtcmSave.wirelessSetting.setAccount(serverInfo.getMountPoint());
                    break;

                case ZHD:
                    rtcmSave.wirelessSetting.setAddress(serverInfo.getAddress());
                    rtcmSave.wirelessSetting.setPort(serverInfo.getPort());
                    rtcmSave.wirelessSetting.setNumberParts(serverInfo.getUserGroup());
                    rtcmSave.wirelessSetting.setIndex(serverInfo.getWorkGroup());
                    break;

                case QIANXUN:
                    rtcmSave.wirelessSetting.setAddress(serverInfo.getAddress());
                    rtcmSave.wirelessSetting.setPort(serverInfo.getPort());
                    rtcmSave.wirelessSetting.setAccount(serverInfo.getMountPoint());
                    break;

                case CMCC:
                case Dynamic:
                    rtcmSave.wirelessSetting.setAddress(serverInfo.getAddress());
                    rtcmSave.wirelessSetting.setPort(serverInfo.getPort());
                    break;

                default:
                    break;
            }
            // On HpcNetwork a GSM network type is stored as GPRS.
            if (rtcmSave.dataLinkMode == EnumDataLinkMode.HpcNetwork && rtcmSave.wirelessSetting.networkType == WirelessSetting.WirelessType.GSM) {
                rtcmSave.wirelessSetting.networkType = WirelessSetting.WirelessType.GPRS;
            }
            // Legacy devices talking to a ZHD server get profile auto start off and reference type
            // RTCM30 for RTCM_3X or RTCM23 for any other format, pushed at once with
            // sendGpsSetting.
            if (serverType == EnumDiffServerType.ZHD && CommManager.isLegacyDevice(device.deviceType)) {
                status.getProfile().setAutoStart(false);
                if (serverInfo.getRtcmFormat() == EnumRtcmFormat.RTCM_3X) {
                    status.getProfile().setRefType(EnumRefType.RTCM30);
                } else {
                    status.getProfile().setRefType(EnumRefType.RTCM23);
                }
                device.getZhdProtocol().sendGpsSetting();
            }
            CommFileLogger.debug(String.format("diff connect server %s", rtcmSave.describe()));
            // currentServer must be set before connectDiffServer, which reads CMCC and Dynamic
            // parameters from it and prints it on failure. A failure result is returned directly
            // because connectDiffServer has already called restoreRover.
            if (linkMode == EnumDataLinkMode.HpcNetwork) {
                currentServer = serverInfo;
                EnumCommResult result = connectDiffServer(context, rtcmSave);
                if (result == EnumCommResult.OK) {
                    CommFileLogger.debug("diff connected server");
                } else {
                    CommFileLogger.debug("diff connect server failed");
                    return result;
                }
            }

            // Filled only inside the next branch; the same device-type condition guards their
            // later use, so data and rtcmSave1 are set whenever they are read.
            GpsData data = null;
            SerialConfig rtcmSave1 = null;
            BaseConfig baseConfig = null;
            boolean oldReconnect = true;
            // Non-legacy devices other than SYSTEM, QBOXS30 and QBOXS10 get their correction input
            // reconfigured; the others only get the rover work mode.
            if (!CommManager.isLegacyDevice(device.deviceType) && CommManager.getCommDevice().deviceType != EnumDeviceType.SYSTEM && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXS30 && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXS10) {
                data = device.getProtocol().getData();
                rtcmSave1 = (SerialConfig) CommManager.rtcmInfo.clone();
                // The RTCM filter below is asked for by the server info's 1021/1025 and 1023 options.
                rtcmSave1.flagQ = serverInfo.isUseRTCM1021() || serverInfo.isUseRTCM1025();
                rtcmSave1.flagR = serverInfo.isUseRTCM1023();
                // Correction port by model: COM2 at 115200 baud for the QBOX8 group and V100, COM2
                // at 19200 for the A12 group; other models keep the cloned port values.
                if (device.deviceType == EnumDeviceType.QBOX8 || device.deviceType == EnumDeviceType.QBOX8_U || device.deviceType == EnumDeviceType.QBOX10 || device.deviceType == EnumDeviceType.QBOX20 || device.deviceType == EnumDeviceType.QBOXM20 || device.deviceType == EnumDeviceType.V100) {
                    rtcmSave1.portName = "COM2";
                    rtcmSave1.baudRate = 115200;
                } else if (device.deviceType == EnumDeviceType.A12 || device.deviceType == EnumDeviceType.A20 || device.deviceType == EnumDeviceType.IRTK2 || device.deviceType == EnumDeviceType.IRTK3 || device.deviceType == EnumDeviceType.V90 || device.deviceType == EnumDeviceType.V90_PLUS || device.deviceType == EnumDeviceType.V30 || device.deviceType == EnumDeviceType.V60 || device.deviceType == EnumDeviceType.H32) {
                    rtcmSave1.portName = "COM2";
                    rtcmSave1.baudRate = 19200;
                }
                // Network links to a non-ZHD server get reconnect on with stopBits 1; all other
                // combinations get reconnect off.
                if ((rtcmSave.dataLinkMode == EnumDataLinkMode.HpcNetwork || rtcmSave.dataLinkMode == EnumDataLinkMode.GPRS || rtcmSave.dataLinkMode == EnumDataLinkMode.ThirdGeneration) && rtcmSave.wirelessSetting.getServerType2() != EnumDiffServerType.ZHD) {
                    rtcmSave1.reconnect = true;
                    rtcmSave1.stopBits = 1;
                } else {
                    rtcmSave1.reconnect = false;
                }
                // The GPS protocol is active, with logging on, only for HpcNetwork, where
                // corrections arrive through this side; every other mode turns both off.
                if (rtcmSave.dataLinkMode != EnumDataLinkMode.HpcNetwork) {
                    ProtocolGps protocol = (ProtocolGps) device.getProtocol();
                    protocol.active = false;
                    rtcmSave1.logging = false;
                } else {
                    ProtocolGps protocol = (ProtocolGps) device.getProtocol();
                    protocol.active = true;
                    rtcmSave1.logging = true;
                }
                // reconnect is forced off only while applyConfig runs and restored on both
                // outcomes. Example: CORS over HpcNetwork saves true, applies with false, restores
                // true, and baseConfig then takes output mode stopBits 1.
                oldReconnect = rtcmSave1.reconnect;
                rtcmSave1.reconnect = false;
                // Reading is paused for the reconfiguration; resumeReading below or in
                // restoreRover resumes it.
                device.pauseAndWait();
                // QBOX8_U, QBOX10, QBOX20 and QBOXM20 skip applyConfig and count as success.
                if (CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX8_U && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX10 && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOX20 && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXM20 && !device.applyConfig(rtcmSave1, rtcmSave)) {
                    rtcmSave1.reconnect = oldReconnect;
                    restoreRover(device);
                    // Checked after the restore so a cancelled run reports CANCEL_OPERATOR instead
                    // of SET_ROVER_FAILED and sends no 30104 failure message.
                    if (cancelOperation) {
                        return EnumCommResult.CANCEL_OPERATOR;
                    }
                    sendHandlerMessage(30104, false);
                    return EnumCommResult.SET_ROVER_FAILED;
                }
                rtcmSave1.reconnect = oldReconnect;
                if (cancelOperation) {
                    restoreRover(device);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                sendHandlerMessage(30104, true);
                if (rtcmSave.dataLinkMode == EnumDataLinkMode.HpcNetwork) {
                    // With neither send nor receive filtering, all filters are cleared. Otherwise
                    // the filter takes RTCM 1021/1023/1025 frames out of the stream and has the protocol
                    // decode them whenever a complete one was found.
                    if (!rtcmSave1.flagQ && !rtcmSave1.flagR) {
                        CommManager.diffTransmission.clearMsgFilters();
                    } else {
                        CommManager.diffTransmission.addMsgFilter(new HpcDiffTransmission.IDifMsgFilter() {
                            @Override
                            public void filterDifMsg(ArrayList<Byte> sendmsg, ArrayList<Byte> recvmsg) {
                                ProtocolGps netProtocol = (ProtocolGps) device.getProtocol();
                                if (netProtocol.parseRtcmBuffer(sendmsg, recvmsg)) {
                                    netProtocol.parseRtcmCorrections();
                                }
                            }
                        });
                    }
                }
                // The base profile is derived from the receiver profile clone with RTK base type
                // and fields copied from rtcmSave1: interval from timeout, filter from checksum,
                // output from autoOpen, output mode from stopBits when reconnect is on and 0
                // otherwise.
                if ((status.getProfile() != null)) {
                    baseConfig = (BaseConfig) status.getProfile().clone();
                    baseConfig.setAutoStart(false);
                    baseConfig.setBaseType(EnumBaseType.RTK);
                    baseConfig.setRefType(rtcmSave1.refType);
                    baseConfig.setInterval(rtcmSave1.timeout);
                    baseConfig.setFilterEnabled(rtcmSave1.checksum);
                    baseConfig.setOutputEnabled(rtcmSave1.autoOpen);
                    if (rtcmSave1.reconnect) {
                        baseConfig.setOutputMode(rtcmSave1.stopBits);
                    } else {
                        baseConfig.setOutputMode(0);
                    }
                    GpsInformation info = (GpsInformation) data.getInformation().value;
                    // The protocol's flags are reconfigured from rtcmSave1 only when the receiver
                    // information reports flagH or flagL.
                    if (info.flagH || info.flagL) {
                        device.getProtocol().configure(rtcmSave1.autoOpen, rtcmSave1.checksum, rtcmSave1.echo, rtcmSave1.debug);
                    }

                    try {
                        device.getProtocol().handleData(baseConfig, status.getAccount());
                    } catch (Exception e) {
                        // a failed base configuration does not stop the rover setup
                    }
                }
            } else {
                status.setWorkMode(EnumWorkMode.RoverStation);
            }
            // For HpcNetwork the transmission gets its output flags, RTK bytes are forwarded to
            // the handler with code 30105 and HPC bytes are ignored. The network listener adds the
            // transmission's dataReceiver as a CommManager data listener on connect and removes it
            // on disconnect; an error runs stopDiff, which ends the link and sets NO_CONNECT.
            if (rtcmSave.dataLinkMode == EnumDataLinkMode.HpcNetwork) {
                CommManager.diffTransmission.setOutputFlags(serverInfo.isRtkOutput(), serverInfo.isHpcOutput(), serverInfo.isRawOutput());
                CommManager.diffTransmission.addDataTransmitListener(new HpcDiffTransmission.OnDataTransmitListener() {
                    @Override
                    public void onRTKReceive(byte[] data, boolean isContinue) {
                        notifyStatus(30105, data);
                    }

                    @Override
                    public void onHPCReceive(byte[] data, boolean isContinue) {
                    }
                });
                CommManager.diffTransmission.addNetListener(new IHpcNetDiffListener() {
                    @Override
                    public void onConnected() {
                        CommManager.addDataListener(CommManager.diffTransmission.dataReceiver);
                    }

                    @Override
                    public void onError() {
                        stopDiff();
                    }

                    @Override
                    public void onDisConnected() {
                        CommManager.removeDataListener(CommManager.diffTransmission.dataReceiver);
                    }

                    @Override
                    public void onConnecting(HpcNetConnectState hpcDataState) {
                    }

                    @Override
                    public void onReceive(byte[] hpcData) {
                    }
                });
            }
            // Last cancel check before shared configuration is committed, so a cancel here leaves
            // CommManager.rtcmInfo and linkInfo as they were.
            if (cancelOperation) {
                restoreRover(device);
                return EnumCommResult.CANCEL_OPERATOR;
            }
            // Same device condition as above. Reading resumes, rtcmSave1 becomes the global RTCM
            // configuration, its fields are mirrored into the receiver information, and the
            // profile is replaced by baseConfig when one was built.
            if (!CommManager.isLegacyDevice(device.deviceType) && CommManager.getCommDevice().deviceType != EnumDeviceType.SYSTEM && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXS30 && CommManager.getCommDevice().deviceType != EnumDeviceType.QBOXS10) {
                device.getZhdProtocol().setDiffForwardEnabled(false);
                device.resumeReading();
                if (cancelOperation) {
                    restoreRover(device);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                CommManager.rtcmInfo = (SerialConfig) rtcmSave1.clone();
                GpsInformation gpsInfo = (GpsInformation) data.getInformation().value;
                gpsInfo.baudRate = rtcmSave1.baudRate;
                gpsInfo.inputRefType = rtcmSave1.refType;
                gpsInfo.mode = rtcmSave1.timeout;
                gpsInfo.flagM = rtcmSave1.autoOpen;
                gpsInfo.flagP = rtcmSave1.checksum;
                gpsInfo.flagQ = rtcmSave1.keepAlive;
                gpsInfo.flagN = rtcmSave1.echo;
                gpsInfo.flagO = rtcmSave1.debug;
                if ((status.getProfile() != null)) {
                    status.setProfile((BaseConfig) baseConfig.clone());
                }
            }
            // Committed for every device type that reaches this point.
            CommManager.linkInfo = (LinkSettings) rtcmSave.clone();

            // The transmission starts only after listeners, filters and configuration are in
            // place, with the device as the engine that receives corrections.
            if (linkMode == EnumDataLinkMode.HpcNetwork) {
                if (CommManager.diffTransmission != null) {
                    CommManager.diffTransmission.setEngine(device);
                    CommManager.diffTransmission.start2();
                }
            }
            // Receivers with internal diff are switched to rover with value 1 and second argument
            // 0.
            if (DeviceManager.getInstance().isInnerDiffSupported()) {
                status.setWorkMode(EnumWorkMode.RoverStation);
                ValueHolder2<Byte> workMode1 = new ValueHolder2<>((byte) 1);
                CommManager.getCommDevice().getZhdProtocol().setWorkMode2(workMode1, 0);
            }
            CommFileLogger.debug("diff set rover success");
            CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
            currentServer = serverInfo;
            return EnumCommResult.OK;
        } catch (Exception e) {
            restoreRover(device);
            return EnumCommResult.OTHER_ERROR;
        } finally {
            if (device.deviceType != EnumDeviceType.QBOX8_U && device.deviceType != EnumDeviceType.QBOX10 && device.deviceType != EnumDeviceType.QBOX20 && device.deviceType != EnumDeviceType.QBOXM20) {
                DeviceManager.getInstance().restartReceiver();
            }
        }
    }

    /**
     * Opens the network correction link. Any existing transmission is stopped first; then come
     * cancel, argument and network checks, construction of a transmission with the transport for
     * the server type, a connection check, credentials and a login check. Codes 30101, 30102 and
     * 30103 report each stage with true or false, and every failure path calls restoreRover(null)
     * before returning.
     */
    public final EnumCommResult connectDiffServer(Context context, LinkSettings linkSettings) {
        if (CommManager.diffTransmission != null) {
            CommManager.diffTransmission.stop();
            CommManager.diffTransmission = null;
        }
        if (cancelOperation) {
            restoreRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }
        if (linkSettings == null) {
            restoreRover(null);
            return EnumCommResult.PARAM_WRONG;
        }
        WirelessSetting wirelessSetting = linkSettings.wirelessSetting;
        if (wirelessSetting == null) {
            restoreRover(null);
            return EnumCommResult.PARAM_WRONG;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            restoreRover(null);
            sendHandlerMessage(30101, false);
            return EnumCommResult.NETWORK_NOT_AVAILABLE;
        }
        if (cancelOperation) {
            restoreRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }
        sendHandlerMessage(30101, true);
        int retryCount = 2;
        switch (wirelessSetting.getServerType2()) {
            case CORS:
                // CORS uses TCP, ZHD uses UDP, QIANXUN its own protocol type, and CMCC and Dynamic
                // pass server-specific info from currentServer.
                CommManager.diffTransmission = new HpcDiffTransmission(context, wirelessSetting.getAddress2(), wirelessSetting.getPort(), NetWorkComm.ProtocolType.TCP);
                break;

            case ZHD:
                CommManager.diffTransmission = new HpcDiffTransmission(context, wirelessSetting.getAddress2(), wirelessSetting.getPort(), NetWorkComm.ProtocolType.UDP);
                break;

            case QIANXUN:
                CommManager.diffTransmission = new HpcDiffTransmission(context, wirelessSetting.getAddress2(), wirelessSetting.getPort(), NetWorkComm.ProtocolType.QIANXUN);
                break;

            case CMCC:
                CommManager.diffTransmission = new HpcDiffTransmission(context, wirelessSetting.getAddress2(), wirelessSetting.getPort(), currentServer.getCmccServerInfo());
                break;

            case Dynamic:
                CommManager.diffTransmission = new HpcDiffTransmission(context, wirelessSetting.getAddress2(), wirelessSetting.getPort(), currentServer.getDynamicServerInfo());
                break;

            default:
                break;
        }
        boolean result = false;
        // isConnected is polled at most twice with no delay in between; for example false then
        // true succeeds with retryCount ending at 0, and false twice fails.
        while (!result && retryCount > 0) {
            result = CommManager.diffTransmission.isConnected();
            Log.e("HpcDiffManager", "Connect server result: " + result + ", retry count: " + retryCount + ".");
            retryCount--;
        }
        if (!result) {
            Log.e("HpcDiffManager", "Connect server failed." + currentServer.toString());
            restoreRover(null);
            sendHandlerMessage(30102, false);
            return EnumCommResult.CONNECT_SERVER_FAILED;
        }
        if (cancelOperation) {
            restoreRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }
        sendHandlerMessage(30102, true);
        // CORS sets the decoded credentials and mount point; ZHD builds the user name as device
        // id, colon and number parts, for example 12345 and "7" giving "12345:7", with the index
        // string as account. Every type then gets the device id as password.
        if (wirelessSetting.getServerType2() == EnumDiffServerType.CORS) {
            CommManager.diffTransmission.setServerAddress(wirelessSetting.getDecodedCredentials());
            CommManager.diffTransmission.setMountPoint(wirelessSetting.getAccount());
        }
        else if (wirelessSetting.getServerType2() == EnumDiffServerType.ZHD) {
            String userName = linkSettings.deviceId + ":" + wirelessSetting.getNumberParts();
            CommManager.diffTransmission.setUserName(userName);
            CommManager.diffTransmission.setAccount(wirelessSetting.getIndexString());
        }
        CommManager.diffTransmission.setPassword(String.valueOf(linkSettings.deviceId));

        // The login outcome is read through isNetConnected; the restore happens before the cancel
        // check, so a cancelled login reports CANCEL_OPERATOR without a 30103 message.
        if (!CommManager.diffTransmission.isNetConnected()) {
            restoreRover(null);
            if (cancelOperation) {
                return EnumCommResult.CANCEL_OPERATOR;
            }
            sendHandlerMessage(30103, false);
            return EnumCommResult.LOGIN_SERVER_FAILED;
        }
        if (cancelOperation) {
            restoreRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }
        sendHandlerMessage(30103, true);
        return EnumCommResult.OK;
    }

    /**
     * Creates the radio transmission and stores it globally before configuring it, so the field
     * holds the new object even when configureRadio fails and CONNECT_SERVER_FAILED is returned.
     */
    public final EnumCommResult connectRadioServer(DiffServerInfo serverInfo) {
        CommManager.radioDiffTransmission = new HpcRadioDiffTransmission(null);
        if (!CommManager.radioDiffTransmission.configureRadio(serverInfo)) {
            return EnumCommResult.CONNECT_SERVER_FAILED;
        }

        return EnumCommResult.OK;
    }
}
