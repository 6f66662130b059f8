/*
 * Asks a server session for an assigned CORS account, using the device's current position, and
 * then gets correction data in one of two ways. For SDK-type accounts it starts the CMCC SDK with
 * a device ID or with user credentials. For Ntrip-type accounts it opens an inner NtripClient. SDK
 * packets pass through sdkCallback into dispatchData, which shows hint or error toasts and then
 * either feeds diffDataListeners and reports Connected status or disconnects. corsTypeCode, set by
 * isStreamOpen, decides which path isConnected, sendGga and dispatchData take, so isStreamOpen
 * must run before GGA sentences are sent. closeResources stops both paths and reports the account
 * that was used back through the session.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcc.sy.hap.nav.OooO0O0;
import com.cmcc.sy.hap.sdk.ICallback;
import com.cmcc.sy.hap.sdk.JniLib;
import com.cmcc.sy.hap.sdk.SdkLogType;
import com.cmcc.sy.hap.sdk.ServerPortEnum;
import com.cmcc.sy.hap.sdk.SourceNodeEnum;
import com.meldara.communication.DeviceManager;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.ToastHelper;
import com.meldara.communication.ntrip.EnumConnStatus;
import com.meldara.communication.ntrip.client.cmcc.CmccParameters;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccMountPoint;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;
import com.meldara.communication.ntrip.client.cmcc.ICmccDiffDataListener;
import com.meldara.communication.ntrip.server.EnumZhdServerCorsType;
import com.meldara.communication.ntrip.server.ZhdServerCorsQueryResult;
import com.meldara.communication.object.GpsPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CMCC差分客户端：向服务器查询分配的CORS账号，再通过CMCC SDK或NTRIP获取差分数据
 */
public class CmccNtripClient extends AbstractCorsClient {

    /**
     * Taken from the parameters in the constructor; it is empty when no parameters are given.
     */
    public String accessKey = "";

    // CMCC坐标系
    public EnumCmccCoordinate coordinate = EnumCmccCoordinate.CGCS2000;
    // CMCC挂载点
    public EnumCmccMountPoint mountPoint = EnumCmccMountPoint.RTCM_HAP1;
    // CMCC传输节点
    public EnumCmccSourceNode cmccSourceNode = EnumCmccSourceNode.NODE3;
    /**
     * Derived from coordinate in the constructor and handed to the SDK on start; the default
     * matches the default CGCS2000 coordinate.
     */
    public ServerPortEnum serverPort = ServerPortEnum.CMCC_PORT_A;
    /**
     * The SDK's own node type, mapped from cmccSourceNode at the end of the constructor and passed
     * to setSourceNode on start.
     */
    public SourceNodeEnum sourceNode = SourceNodeEnum.NODE3;


    /**
     * A plain ArrayList that dispatchData walks for every packet that is not an error.
     */
    public final List<ICmccDiffDataListener> diffDataListeners = new ArrayList<>();

    /**
     * Same as the full constructor but with a null network.
     */
    public CmccNtripClient(@NonNull Context context, @Nullable String server, int port,
                           CmccParameters parameters) {
        this(context, server, port, null, parameters);
    }

    public CmccNtripClient(@NonNull Context context, @Nullable String server, int port,
                           @Nullable Network network, CmccParameters parameters) {
        super(context, server, port, network);
        this.logTag = "CmccClient";
        this.context = context;
        // With null parameters, only description and accessKey are reset; coordinate, mount point
        // and source node keep their field defaults.
        if (parameters == null) {
            this.description = "";
            this.accessKey = "";
        } else {
            this.description = parameters.getDescription();
            this.accessKey = parameters.getAccessKey();
            this.coordinate = parameters.getCoordinate();
            this.mountPoint = parameters.getMountPoint();
            this.cmccSourceNode = parameters.getSourceNode();
        }
        // Picks the SDK port from the coordinate, for example WGS84 gives CMCC_PORT_B; any other
        // value keeps the current port.
        switch (this.coordinate) {
            case CGCS2000:
                this.serverPort = ServerPortEnum.CMCC_PORT_A;
                break;
            case WGS84:
                this.serverPort = ServerPortEnum.CMCC_PORT_B;
                break;
            case ITRF2008:
                this.serverPort = ServerPortEnum.CMCC_PORT_C;
                break;
            default:
                break;
        }
        // Runs after the parameters are applied, so the mapped node follows the configured
        // cmccSourceNode.
        this.sourceNode = SourceNodeMapper.toSourceNode(cmccSourceNode);
    }

    /**
     * Show-once flags for the expiry hint and the error toast; closeResources clears both.
     */
    public volatile boolean hintShown = false;
    public volatile boolean errorShown = false;
    /**
     * Registered through OooO0O0.startSdk. Null packets are ignored, and each packet goes to
     * dispatchData with the current expireDate before the raw bytes reach dataListener. Exceptions
     * are printed and not rethrown to the SDK.
     */
    public final ICallback sdkCallback = new ICallback() {
        /**
         * SDK回调中返回RTCM差分数据
         */
        @Override
        public void rtcmConsumer(byte[] rtcm, Integer count, Integer code) {
            if (null != rtcm) {
                try {
                    dispatchData(rtcm, count, code, expireDate);
                    if (dataListener != null) {
                        dataListener.onReceived(rtcm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * sdkRunning is true only when the SDK reported status 2000 after setup, while sdkLaunched is
     * true as soon as startSdk was called. stopSdk checks both.
     */
    public volatile boolean sdkRunning;
    public volatile boolean sdkLaunched;
    /**
     * Comes from the query result, or is fetched from the SDK in sendGga while empty; stopSdk
     * clears it.
     */
    public volatile String expireDate = "";
    /**
     * Cors type from the last positive query answer, starting at 0; isCmccMode reads it.
     */
    public final AtomicInteger corsTypeCode = new AtomicInteger(0);
    /**
     * Opened by openSession and closed, then nulled, by submitQueryResult through closeSession.
     */
    public ZhdServerComm session;
    /**
     * Atomic because closeResources may clear it from a background task while isStreamOpen stores
     * a new result.
     */
    public final AtomicReference<ZhdServerCorsQueryResult> queryResult = new AtomicReference<>(null);
    /**
     * Set only on the Ntrip branch of isStreamOpen, and replaced there each time.
     */
    public NtripClient ntripClient;

    @Override
    public boolean isStreamOpen() {
        // If the session cannot be opened, no query is made and the client disconnects with code
        // 404.
        if (!openSession()) {
            disconnect(404);
            return false;
        }
        boolean loggedIn = false;
        ZhdServerCorsQueryResult result;
        try {
            // The position copy holds radians, so each angle is converted to degrees for the
            // query.
            GpsPoint gpsPoint = DeviceManager.getInstance().getPositionCopy();
            result = session.queryCors(description,
                    Math.toDegrees(gpsPoint.longitude),
                    Math.toDegrees(gpsPoint.latitude),
                    gpsPoint.height,
                    coordinate.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        // Stored before the null check so a later submitQueryResult reports whatever this attempt
        // produced.
        queryResult.set(result);
        if (result == null) {
            disconnect(404);
            return false;
        }
        int code = result.getCode();
        // A code of zero or less is a refusal. Only -1, -2 and -4 have a toast, and only when a
        // context exists; loggedIn stays false, so the call ends in disconnect(401).
        if (code <= 0) {
            if (context != null) {
                String errorMessage = "";
                switch (code) {
                    case -1:
                        errorMessage = context.getString(
                                RtkTypeStrings.zhd_server_login_error_unbound_service);
                        break;
                    case -2:
                        errorMessage = context.getString(
                                RtkTypeStrings.zhd_server_login_error_service_expired);
                        break;
                    case -4:
                        errorMessage = context.getString(
                                RtkTypeStrings.zhd_server_login_error_cors_inventory_shortage);
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(errorMessage)) {
                    String finalErrorMessage = errorMessage;
                    // Toast needs a looper thread, so it is posted to the UI thread because this
                    // method may run elsewhere.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, finalErrorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } else {
            int corsType = result.getCorsType();
            String serverHost = result.getServerHost();
            String deviceId = result.getDeviceId();
            String user = result.getUsername();
            String pwd = result.getPassword();
            String mountPointName = result.getMountPoint();
            // Set before the branch so isCmccMode, and with it isLoggedIn and sendGga, already
            // follow the new type.
            expireDate = result.getExpireDate();
            corsTypeCode.set(corsType);
            EnumZhdServerCorsType type = EnumZhdServerCorsType.fromValue(corsType);
            switch (type) {
                case CmccMark:
                case CmccAccount:
                    // A device ID is required. A type code of 0, or a missing username or
                    // password, selects the device-ID start; otherwise the SDK signs in with the
                    // user info.
                    if (!TextUtils.isEmpty(deviceId)) {
                        if (corsType == 0 || TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                            startSdkWithDeviceId(deviceId);
                        } else {
                            startSdkWithUserInfo(user, pwd, deviceId);
                        }
                        // In CMCC mode this means sdkRunning and loginSucceeded, both set by the
                        // start method just called.
                        loggedIn = isLoggedIn();
                    }
                    break;
                case Ntrip:
                    if (!TextUtils.isEmpty(serverHost)
                            && !TextUtils.isEmpty(user)
                            && !TextUtils.isEmpty(pwd)) {
                        // Any earlier inner client is torn down before it is replaced.
                        closeNtripClient();
                        try {
                            // serverHost must look like host:port. Without a colon, vector[1]
                            // throws, the catch below handles it, and loggedIn stays false.
                            String[] vector = serverHost.split(":");
                            // An empty mount point from the server falls back to AUTO.
                            String targetMountPointName = "AUTO";
                            if (!mountPointName.isEmpty()) {
                                targetMountPointName = mountPointName;
                            }
                            ntripClient = new NtripClient(context,
                                    vector[0],
                                    Integer.parseInt(vector[1]),
                                    user,
                                    pwd,
                                    targetMountPointName);
                            ntripClient.setCorsDataListener(dataListener);
                            // Connects synchronously; its return value is ignored because the
                            // inner client's login state is read on the next line.
                            ntripClient.isStreamOpen();
                            // loginSucceeded carries the login result here; isLoggedIn() requires
                            // it to be true.
                            loginSucceeded.set(ntripClient.isLoggedIn());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Not in CMCC mode here, so this needs the inner client connected and
                        // loginSucceeded true.
                        loggedIn = isLoggedIn();
                        if (loggedIn) {
                            // Code 2001 with null data takes dispatchData's hint branch. It shows
                            // the expiry hint once, then passes null data to listeners and reports
                            // Connected.
                            dispatchData(null, 0, 2001, expireDate);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every path that reaches here without a login ends with code 401.
        if (!loggedIn) {
            disconnect(401);
        }
        return loggedIn;
    }

    @Override
    public boolean isConnected() {
        // SDK accounts report sdkRunning; Ntrip accounts report the inner client's state; with
        // neither, only the stored login flag remains.
        if (isCmccMode()) {
            return sdkRunning;
        }
        if (ntripClient != null) {
            return ntripClient.isConnected();
        }
        return loginSucceeded.get();
    }

    @Override
    public boolean isLoggedIn() {
        return isConnected() && loginSucceeded.get();
    }

    @Override
    public void closeResources() {
        // Both paths are stopped whichever one was used, since each stop method tolerates having
        // nothing to stop.
        stopSdk();
        closeNtripClient();
        // On the main thread the session report runs as a DeviceManager task. compareAndSet clears
        // the result only if it is still the one seen here, so a newer result stored meanwhile
        // survives.
        if (ThreadUtils.isMainThread()) {
            final ZhdServerCorsQueryResult pending = queryResult.get();
            DeviceManager.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    submitQueryResult();
                    queryResult.compareAndSet(pending, null);
                }
            });
        } else {
            submitQueryResult();
            queryResult.set(null);
        }
        // Resetting the flags lets the next session show the hint and error toasts again.
        hintShown = false;
        errorShown = false;
    }

    @Override
    public void sendGga(String nmea) {
        if (isCmccMode()) {
            try {
                OooO0O0.sendGGA(nmea);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed SDK send disconnects with code 50002.
                disconnect(50002);
            } finally {
                // Runs even after a failure, so the expiry date is filled from the SDK as soon as
                // it is missing.
                if (TextUtils.isEmpty(expireDate)) {
                    expireDate = OooO0O0.getExpireDate();
                }
                Log.d(logTag, "[CMCC] Expire date: " + expireDate);
            }
        } else {
            // In Ntrip mode without an inner client, the sentence is dropped.
            if (ntripClient != null) {
                ntripClient.sendGga(nmea);
            }
        }
    }

    @Override
    public void sendGga(String nmea, GpsPoint gpsPoint) {
        if (isCmccMode()) {
            if (gpsPoint == null) {
                sendGga(nmea);
            } else {
                // In CMCC mode the GGA is rebuilt from the given position in degrees, and CRLF is
                // added when missing. A null or empty result is passed on unchanged.
                String newGga = constructGgaSentence(nmea,
                        true,
                        Math.toDegrees(gpsPoint.longitude),
                        Math.toDegrees(gpsPoint.latitude),
                        gpsPoint.height);
                if ((newGga != null) && !newGga.isEmpty() && !newGga.endsWith("\r\n")) {
                    newGga += "\r\n";
                }
                sendGga(newGga);
            }
        } else {
            if (ntripClient != null) {
                // Ntrip mode forwards both arguments and lets the inner client do any rebuilding.
                ntripClient.sendGga(nmea, gpsPoint);
            }
        }
    }

    public final boolean openSession() {
        // With no address, or with port 0, the session is built from the network alone; otherwise
        // the given address and port are used.
        if ((serverAddress == null) || (serverAddress.isEmpty()) || port == 0) {
            session = new ZhdServerComm(getNetwork());
        } else {
            session = new ZhdServerComm(serverAddress, port, getNetwork());
        }
        return session.open();
    }

    public final void closeSession() {
        if (session != null) {
            session.close();
            // Nulling it makes later submitQueryResult calls skip the report.
            session = null;
        }
    }

    public final boolean isCmccMode() {
        return EnumZhdServerCorsType.isCmccType(corsTypeCode.get());
    }

    /**
     * The callback is registered by startSdk before credentials and routing are set. Only status
     * 2000 counts as running, and loginSucceeded mirrors that result for isLoggedIn().
     */
    public final void startSdkWithUserInfo(String user, String pwd, String deviceId) {
        String sdkVersion = OooO0O0.getSdkVersion();
        Log.d(logTag, "[CMCC] Current sdk version: " + sdkVersion);
        OooO0O0.startSdk(sdkCallback);
        sdkLaunched = true;
        JniLib.logChange(SdkLogType.WARNING);
        OooO0O0.setEtprUserInfo(user, pwd, deviceId);
        OooO0O0.setServerPort(serverPort);
        OooO0O0.setMountPoint(mountPoint.name());
        OooO0O0.setSourceNode(sourceNode);
        int status = OooO0O0.getRtcmStatus();
        sdkRunning = (status == 2000);
        loginSucceeded.set(sdkRunning);
    }

    /**
     * Same sequence as startSdkWithUserInfo, but the SDK is identified only by the device ID.
     */
    public final void startSdkWithDeviceId(String deviceId) {
        String sdkVersion = OooO0O0.getSdkVersion();
        Log.d(logTag, "[CMCC] Current sdk version: " + sdkVersion);
        OooO0O0.startSdk(sdkCallback);
        sdkLaunched = true;
        JniLib.logChange(SdkLogType.WARNING);
        OooO0O0.setDeviceID(deviceId);
        OooO0O0.setServerPort(serverPort);
        OooO0O0.setMountPoint(mountPoint.name());
        OooO0O0.setSourceNode(sourceNode);
        int status = OooO0O0.getRtcmStatus();
        sdkRunning = (status == 2000);
        loginSucceeded.set(sdkRunning);
    }

    /**
     * Only a started SDK is told to stop, signed in or not. finally clears the state even if
     * stopping throws, so the next sendGga fetches a new expiry date.
     */
    public final void stopSdk() {
        try {
            if (sdkRunning || sdkLaunched) {
                OooO0O0.stopSdk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sdkRunning = false;
            sdkLaunched = false;
            expireDate = "";
        }
    }

    /**
     * Cancels the connect and receive tasks, closes the client and detaches the listener. finally
     * nulls the field even if a step throws, so isConnected stops consulting the old client.
     */
    public final void closeNtripClient() {
        if (ntripClient != null) {
            try {
                ntripClient.cancelConnectTask();
                ntripClient.cancelReceiveTask();
                ntripClient.closeResources();
                ntripClient.setCorsDataListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ntripClient = null;
            }
        }
    }

    /**
     * Code 2001 only prepares the expiry hint. Any other code is looked up as an error resource,
     * and a lookup result of -1 means the packet is treated as data.
     */
    public final void dispatchData(byte[] data, int count, int code, String expire) {
        boolean errorOccurred = false;
        int errorId = -1;
        String errorMsg = "";
        String hint = "";
        if (code == 2001) {
            // The hint needs a context, a non-empty expiry date, and no earlier hint in this
            // session.
            if (context != null && !hintShown && !TextUtils.isEmpty(expire)) {
                hint = String.format(context.getString(
                        RtkTypeStrings.zhd_cors_server_expiration_time_hint), expire);
            }
        } else {
            errorId = CorsErrorCodes.getErrorResId(code);
            if (errorId != -1) {
                errorOccurred = true;
            }
        }
        // hintShown becomes true once a non-empty hint has been shown, so the hint appears at most
        // once per session.
        if (!hintShown && !TextUtils.isEmpty(hint)) {
            ToastHelper.getInstance().show(hint);
            hintShown = true;
        }
        // The message prefix depends on the mode. The toast appears once per session, but every
        // error code still disconnects with that code.
        if (errorOccurred) {
            if (context != null) {
                if (isCmccMode()) {
                    errorMsg = context.getString(RtkTypeStrings.cmcc_error)
                            + context.getString(errorId);
                } else {
                    errorMsg = context.getString(RtkTypeStrings.cors_error)
                            + context.getString(errorId);
                }
            }
            if (!errorShown) {
                ToastHelper.getInstance().show(errorMsg);
                errorShown = true;
            }
            disconnect(code);
        } else {
            // The data path passes the same expiry string to each listener, then reports Connected
            // with the packet's code.
            for (ICmccDiffDataListener listener : diffDataListeners) {
                listener.onDataChanged(data, count, code, expire);
            }
            notifyStatus(EnumConnStatus.Connected, code);
        }
    }

    /**
     * Reports the account that was used (username for Ntrip, device ID for SDK types, empty
     * otherwise). It reports only when both an open session and a query result exist, and closes an
     * open session afterwards in either case.
     */
    public final void submitQueryResult() {
        if (session != null && session.isOpen()) {
            ZhdServerCorsQueryResult result = queryResult.get();
            if (result != null) {
                String corsAccount = "";
                switch (EnumZhdServerCorsType.fromValue(result.getCorsType())) {
                    case Ntrip:
                        corsAccount = result.getUsername();
                        break;
                    case CmccMark:
                    case CmccAccount:
                        corsAccount = result.getDeviceId();
                        break;
                    default:
                        break;
                }
                // Reports description, type and account together with the fixed values 0 and 2.
                session.changeState(description,
                        result.getCorsType(),
                        corsAccount, 0, 2);
            }
            closeSession();
        }
    }

}
