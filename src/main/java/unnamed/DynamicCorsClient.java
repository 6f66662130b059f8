/*
 * Connects to a correction service chosen at run time. isStreamOpen sends the device's current
 * position to a query server, which says what kind of CORS account to use. It then starts one of
 * three backends: the CMCC SDK through OooO0O0, an NtripClient, or a QxwzClient, and reports
 * whether login succeeded. corsType is set from that query result, and isCmccMode and isQxwzMode
 * read it, so sendGga, isConnected and closeResources go to whichever backend the last positive
 * query picked. CMCC data arrives through rtcmCallback into dispatchData, which shows expiry and
 * error toasts once per session and disconnects on mapped error codes. On close, all backends are
 * torn down and the query result is reported back while the query client is still open.
 */
package unnamed;

import android.content.Context;
import android.net.Network;
import android.os.SystemClock;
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
import com.melvelia.sdk.configs.AccountInfo;
import com.melvelia.sdk.core.CapInfo;
import com.melvelia.sdk.core.IRtcmSDKCallback;
import com.melvelia.sdk.types.KeyType;
import com.meldara.communication.DeviceManager;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.communication.ToastHelper;
import com.meldara.communication.ntrip.EnumConnStatus;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;
import com.meldara.communication.ntrip.client.cmcc.ICmccDiffDataListener;
import com.meldara.communication.ntrip.dynamic.DynamicParameters;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerCorsType;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;
import com.meldara.communication.ntrip.server.ZhdServerCorsQueryResult;
import com.meldara.communication.object.GpsPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class DynamicCorsClient extends AbstractCorsClient {

    /**
     * Passed to OooO0O0.startSdk by both login methods, so CMCC data and status codes arrive here.
     * A null buffer is dropped without calling dispatchData, and any exception is printed instead
     * of being thrown back to the caller of rtcmConsumer.
     */
    public final ICallback rtcmCallback = new ICallback() {
        @Override
        public void rtcmConsumer(byte[] bytes, Integer length, Integer code) {
            try {
                if (bytes != null) {
                    // dispatchData runs first, so an error code has already triggered disconnect
                    // by the time dataListener receives the same bytes.
                    dispatchData(bytes, length, code, expireDate);
                    if (dataListener != null) {
                        dataListener.onReceived(bytes);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 中国移动差分数据监听器
    public final List<ICmccDiffDataListener> diffListeners;

    // 过期信息展示标识
    public volatile boolean expireHintShown;
    // 错误信息展示标识
    public volatile boolean errorHintShown;

    // 是否已经启动
    public volatile boolean started;

    // 授权到期日期
    public volatile String expireDate;

    // Ntrip协议客户端
    public NtripClient ntripClient;
    // 千寻位置客户端
    public QxwzClient qxwzClient;

//#region 服务器配置
    // 查询客户端
    public ZhdServerComm queryClient;
    // 查询类型
    public final AtomicInteger corsType = new AtomicInteger(0);
    // 查询结果
    public final AtomicReference<ZhdServerCorsQueryResult> queryResult = new AtomicReference<>(null);
    // 坐标系
    public EnumZhdServerCoordinate coordinate = EnumZhdServerCoordinate.CGCS2000;
    // 源节点
    public EnumZhdServerSourceNode serverSourceNode = EnumZhdServerSourceNode.NODE3;

    // 中国移动
    // 端口
    public ServerPortEnum serverPort = ServerPortEnum.CMCC_PORT_A;
    // 源节点
    public SourceNodeEnum sourceNode = SourceNodeEnum.NODE3;
    // 坐标系
    public EnumCmccCoordinate cmccCoordinate = EnumCmccCoordinate.CGCS2000;
    // 源节点
    public EnumCmccSourceNode cmccSourceNode = EnumCmccSourceNode.NODE3;

    /**
     * Delegates with a null network, so the parent decides which network is used.
     */
    public DynamicCorsClient(@NonNull Context context, @Nullable String serverAddress, int port, DynamicParameters params) {
        this(context, serverAddress, port, null, params);
    }

    /**
     * Takes the mount point, coordinate system and source node from params. With null params,
     * description is empty and the defaults CGCS2000 and NODE3 remain, which selects CMCC_PORT_A.
     * serverPort and sourceNode are derived once here, so later changes to coordinate or
     * serverSourceNode do not update them.
     */
    public DynamicCorsClient(@NonNull Context context, @Nullable String serverAddress, int port, @Nullable Network network, DynamicParameters params) {
        super(context, serverAddress, port, network);
        // 初始化
        diffListeners = new ArrayList<>();
        expireDate = "";
        expireHintShown = false;
        errorHintShown = false;
        logTag = "DynamicCorsClient";
        this.context = context;
        // 初始化
        if (params == null) {
            description = "";
        } else {
            description = params.getMountPoint();
            coordinate = params.getCoordinate();
            serverSourceNode = params.getSourceNode();
        }
        // 根据坐标系选择中国移动端口
        switch (coordinate) {
            // Each coordinate system maps to its own CMCC port. Any other value leaves serverPort
            // at its default, CMCC_PORT_A.
            case CGCS2000: {
                serverPort = ServerPortEnum.CMCC_PORT_A;
                break;
            }
            case WGS84: {
                serverPort = ServerPortEnum.CMCC_PORT_B;
                break;
            }
            case ITRF2008: {
                serverPort = ServerPortEnum.CMCC_PORT_C;
                break;
            }
        }
        // 转换源节点
        sourceNode = SourceNodeMapper.toSourceNode(serverSourceNode);
    }
//#endregion

//#region 中国移动SDK
    public final void loginWithDeviceId(String deviceId) {
        // 获取 SDK版本号
        String sdkVersion = OooO0O0.getSdkVersion();
        // Both login methods run the same sequence: start the SDK with rtcmCallback, lower logging
        // to WARNING, set credentials, set the port, set the source node, and only then read the
        // status.
        Log.d(logTag, "[CMCC] Current sdk version: " + sdkVersion);
        // 启动SDK并设置rtcm数据回调
        OooO0O0.startSdk(rtcmCallback);
        // 设置SDK日志显示类型
        JniLib.logChange(SdkLogType.WARNING);
        // 使用设备id方式鉴权
        OooO0O0.setDeviceID(deviceId);
        // 设置rtcm服务器端口号
        OooO0O0.setServerPort(serverPort);
        // 设置sdk源节点
        OooO0O0.setSourceNode(sourceNode);
        // 判断sdk是否认证通过
        started = OooO0O0.getRtcmStatus() == 2000;
        // started is true only when getRtcmStatus returns 2000 right after setup, read once with
        // no wait. loginSucceeded mirrors it, and isLoggedIn needs both.
        loginSucceeded.set(started);
    }

    /**
     * Same sequence as loginWithDeviceId, but it authenticates with enterprise user credentials
     * instead of a device id. started and loginSucceeded are set the same way.
     */
    public final void loginWithEtprUser(String entrp, String username, String password) {
        // 获取 SDK版本号
        String sdkVersion = OooO0O0.getSdkVersion();
        Log.d(logTag, "[CMCC] Current sdk version: " + sdkVersion);
        // 启动SDK并设置rtcm数据回调
        OooO0O0.startSdk(rtcmCallback);
        // 设置SDK日志显示类型
        JniLib.logChange(SdkLogType.WARNING);
        // 使用企业用户和设备进行鉴权
        OooO0O0.setEtprUserInfo(entrp, username, password);
        // 设置rtcm服务器端口号
        OooO0O0.setServerPort(serverPort);
        // 设置sdk源节点
        OooO0O0.setSourceNode(sourceNode);
        // 判断sdk是否认证通过
        started = OooO0O0.getRtcmStatus() == 2000;
        loginSucceeded.set(started);
    }

    /**
     * stopSdk is called whenever the CMCC path was taken, even if login failed. started and
     * expireDate are cleared even if it throws, so sendGga reads the expiry again in the next session.
     */
    public final void stopSdk() {
        try {
            if (started || isCmccMode()) {
                OooO0O0.stopSdk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            started = false;
            expireDate = "";
        }
    }
//#endregion

//#region CORS客户端管理
    public final void disposeNtripClient() {
        // Cancels the connect and receive tasks before closing resources and detaching the
        // listener. The finally block clears the field even if one of these calls throws, so
        // isStreamOpen can still build a fresh client afterwards.
        try {
            if (ntripClient != null) {
                ntripClient.cancelConnectTask();
                ntripClient.cancelReceiveTask();
                ntripClient.closeResources();
                ntripClient.setCorsDataListener(null);
                ntripClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ntripClient = null;
        }
    }

    public final void disposeQxwzClient() {
        // Same teardown as disposeNtripClient, plus releaseSdk as the last step after the listener
        // is detached.
        try {
            if (qxwzClient != null) {
                qxwzClient.cancelConnectTask();
                qxwzClient.cancelReceiveTask();
                qxwzClient.closeResources();
                qxwzClient.setCorsDataListener(null);
                qxwzClient.releaseSdk();
                qxwzClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            qxwzClient = null;
        }
    }
//#endregion

//#region implements inherited methods

    /** {@inheritDoc} */
    @Override
    public boolean isStreamOpen() {
        // 打开查询客户端
        if (!openQueryClient()) {
            // 否则返回错误码并退出
            disconnect(404);
            return false;
        }

        // state is the only result. It stays false unless a branch below ends with isLoggedIn
        // true, and a false state leads to disconnect(401) at the end.
        boolean state = false;

        // 查询CORS
        ZhdServerCorsQueryResult result = null;
        try {
            // The position copy is in radians and is converted to degrees, longitude first. Height
            // passes through unchanged. Any exception, including one from the query, leaves result
            // null and is handled as a failed query.
            GpsPoint point = DeviceManager.getInstance().getPositionCopy();
            result = queryClient.queryCorsExtended(description, Math.toDegrees(point.longitude), Math.toDegrees(point.latitude), point.height, coordinate.getValue(), serverSourceNode.getValue(), 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored even when null, so that sendQueryResult, called from closeResources, reports this
        // query or, when it is null, nothing.
        queryResult.set(result);

        // 查询失败
        if (result == null) {
            // This is the only path where this method closes the query client. Otherwise it stays
            // open, so sendQueryResult can report back later and then close it.
            closeQueryClient();
            // 返回错误码并退出
            disconnect(404);
            return false;
        }

        // 查询的Cors类型
        int qType = result.getResultCode();

        // Only positive result codes carry account data. Zero and negative codes go to the toast
        // branch below and leave corsType and expireDate at their previous values.
        if (qType > 0) {
            // 保存授权账号
            int type = result.getCorsType();
            String ntripServer = result.getNtripServer();
            String ntripMountPoint = result.getNtripMountPoint();
            String ntripTable = result.getNtripTable();
            String ntripUsername = result.getNtripUsername();
            String ntripPassword = result.getNtripPassword();
            String qxwzAccessKey = result.getQxwzAccessKey();
            String qxwzAccessSecret = result.getQxwzAccessSecret();
            // The server's expiry is kept here. In CMCC mode, sendGga asks the SDK for the date
            // only while this is empty.
            expireDate = result.getExpireDate();
            // Set before any backend starts, so isCmccMode and isQxwzMode already reflect the new
            // mode inside the login calls and in dispatchData.
            corsType.set(type);
            EnumZhdServerCorsType cType = EnumZhdServerCorsType.fromValue(type);
            //#region 启动Cors服务
            switch (cType) {
                case CmccAccount:
                case CmccMark: {
                    // An empty mount point skips login, and state stays false. For the CMCC
                    // device-id login, the mount point value is used as the device id.
                    if (!TextUtils.isEmpty(ntripMountPoint)) {
                        if (type == 0 || TextUtils.isEmpty(ntripUsername) || TextUtils.isEmpty(ntripPassword)) {
                            loginWithDeviceId(ntripMountPoint);
                        } else {
                            loginWithEtprUser(ntripUsername, ntripPassword, ntripMountPoint);
                        }
                        // In CMCC mode isConnected returns started, so this reduces to started &&
                        // loginSucceeded, both taken from the single status read.
                        state = isLoggedIn();
                    }
                    break;
                }
                case Ntrip: {
                    if (!(
                        TextUtils.isEmpty(ntripServer) ||
                        TextUtils.isEmpty(ntripUsername) ||
                        TextUtils.isEmpty(ntripPassword)
                    )) {
                        // Any previous NTRIP client is disposed first, so repeated isStreamOpen
                        // calls do not leave a second client attached to dataListener.
                        disposeNtripClient();
                        try {
                            // ntripServer is split as host:port: "caster:2101" gives host "caster"
                            // and port 2101. A missing or non-numeric port throws, and the catch
                            // below turns that into a failed login.
                            String[] arr = ntripServer.split(":");
                            if (ntripTable.isEmpty()) {
                                ntripClient = new NtripClient(context, arr[0], Integer.parseInt(arr[1]), getNetwork(), ntripUsername, ntripPassword, "AUTO");
                            } else {
                                ntripClient = new NtripClient(context, arr[0], Integer.parseInt(arr[1]), getNetwork(), ntripUsername, ntripPassword, ntripTable);
                            }
                            ntripClient.setCorsDataListener(dataListener);
                            ntripClient.isStreamOpen();
                            // The return value of isStreamOpen is ignored. The client's own login
                            // state is copied into loginSucceeded instead.
                            loginSucceeded.set(ntripClient.isLoggedIn());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Code 2001 with a null buffer only drives the expiry hint and the
                        // Connected status in dispatchData. The diffListeners loop there runs only
                        // in CMCC mode.
                        state = isLoggedIn();
                        if (state) {
                            dispatchData(null, 0, 2001, expireDate);
                        }
                    }
                    break;
                }
                case Qxwz: {
                    if (!(
                        TextUtils.isEmpty(qxwzAccessKey) ||
                        TextUtils.isEmpty(qxwzAccessSecret)
                    )) {
                        disposeQxwzClient();
                        try {
                            // The address again comes from ntripServer. Anything other than
                            // exactly two parts uses the QxwzClient constructor that takes no
                            // explicit address.
                            String[] arr = ntripServer.split(":");
                            // Authenticates with an access key and secret. description, the mount
                            // point given to the constructor, is sent as the device id.
                            AccountInfo qxwzAccount = AccountInfo
                                    .builder()
                                    .setKeyType(KeyType.QXWZ_SDK_KEY_TYPE_AK)
                                    .setKey(qxwzAccessKey)
                                    .setSecret(qxwzAccessSecret)
                                    .setDeviceId(description)
                                    .setDeviceType("RTK")
                                    .build();
                            if (arr.length == 2) {
                                qxwzClient = new QxwzClient(context, arr[0], Integer.parseInt(arr[1]), getNetwork(), qxwzAccount);
                            } else {
                                qxwzClient = new QxwzClient(context, getNetwork(), qxwzAccount);
                            }
                            // initSdk must come before the readiness poll below. Readiness and
                            // login are observed by polling, not through sdkCallback.
                            qxwzClient.initSdk(logTag, sdkCallback);
                            qxwzClient.setCorsDataListener(dataListener);

                            // Polls isSdkReady every 500 ms for up to 10 s, measured on the
                            // monotonic elapsedRealtime clock. An interrupted sleep is printed and
                            // polling continues. On timeout, disconnect(408) is called, and the
                            // login attempt below still runs if qxwzClient is non-null.
                            long t = SystemClock.elapsedRealtime();
                            while (true) {
                                if (SystemClock.elapsedRealtime() - t > 10000) {
                                    disconnect(408);
                                    break;
                                }
                                if (qxwzClient.isSdkReady()) {
                                    break;
                                }
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (qxwzClient != null) {
                                qxwzClient.isStreamOpen();
                                t = SystemClock.elapsedRealtime();
                                // A second 10 s window with the same polling, this time for login.
                                // Only success sets loginSucceeded, so a timeout leaves isLoggedIn
                                // false. The two windows together can block the caller for about
                                // 20 s.
                                while (true) {
                                    if (SystemClock.elapsedRealtime() - t > 10000) {
                                        disconnect(408);
                                        break;
                                    }
                                    if (qxwzClient.isLoggedIn()) {
                                        loginSucceeded.set(true);
                                        break;
                                    }
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        state = isLoggedIn();
                        if (state) {
                            dispatchData(null, 0, 2001, expireDate);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            //#endregion
        } else {
            // Non-positive codes only produce a toast. Codes 0, -3 and any unlisted code show
            // nothing.
            if (context != null) {
                String msg = "";
                switch (qType) {
                    case 0: {
                        break;
                    }
                    case -1: {
                        // 服务未绑定，无CORS可用
                        msg = context.getString(R.string.zhd_server_login_error_unbound_service);
                        break;
                    }
                    case -2: {
                        // 服务已过期，无CORS可用
                        msg = context.getString(R.string.zhd_server_login_error_service_expired);
                        break;
                    }
                    case -4: {
                        // 用户CORS余量不足无法获取CORS账号
                        msg = context.getString(R.string.zhd_server_login_error_cors_inventory_shortage);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    // msg is reassigned above, so it cannot be captured by the Runnable; this
                    // effectively final copy can. The toast is posted because Toast must be shown
                    // from the UI thread.
                    String text = msg;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

        // 如果Cors服务没有开启成功则断开连接
        if (!state) {
            // Every failure that gets this far ends here with code 401. This includes codes 0 or
            // below and positive codes whose backend did not log in; the two early returns above
            // use 404 instead.
            disconnect(401);
        }
        return state;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isConnected() {
        // CMCC mode reports only the login flag. The other modes ask their client, and fall back
        // to loginSucceeded when no client exists.
        if (isCmccMode()) {
            return started;
        }
        if (isQxwzMode()) {
            if (qxwzClient != null) {
                return qxwzClient.isConnected();
            }
        } else {
            if (ntripClient != null) {
                return ntripClient.isConnected();
            }
        }
        // Also reached in NTRIP mode with no client, for example after closeResources.
        // closeResources in this class does not reset loginSucceeded.
        return loginSucceeded.get();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLoggedIn() {
        // Requires both a live backend connection and the stored login flag.
        return isConnected() && loginSucceeded.get();
    }

    /** {@inheritDoc} */
    @Override
    public void closeResources() {
        // 停止SDK
        stopSdk();
        // 释放Ntrip客户端
        disposeNtripClient();
        // 释放千寻客户端
        disposeQxwzClient();
        // 切换Cors状态
        if (ThreadUtils.isMainThread()) {
            // From the main thread, sendQueryResult is handed to DeviceManager.submitTask, and
            // queryResult is cleared only after it has run.
            final ZhdServerCorsQueryResult pending = queryResult.get();
            DeviceManager.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    sendQueryResult();
                    // compareAndSet clears only the result captured at submission, so a newer
                    // result stored by a later isStreamOpen before the task runs is kept.
                    queryResult.compareAndSet(pending, null);
                }
            });
        } else {
            // Runs inline before the clear, because sendQueryResult reads queryResult.
            sendQueryResult();
            queryResult.set(null);
        }
        // 清除状态
        expireHintShown = false;
        // Resetting both flags lets the next session show its expiry hint and first error again.
        errorHintShown = false;
    }

    /** {@inheritDoc} */
    @Override
    public void sendGga(String gga) {
        // Routing follows corsType from the last positive query. In the non-CMCC modes, a missing
        // client makes this a no-op.
        if (isCmccMode()) {
            try {
                OooO0O0.sendGGA(gga);
            } catch (Exception e) {
                e.printStackTrace();
                // A send failure disconnects with code 50002, and the finally block still tries to
                // fill expireDate.
                disconnect(50002);
            } finally {
                // The SDK is asked only while expireDate is empty, that is after stopSdk or when
                // the query returned none. The value is then kept until stopSdk clears it.
                if (TextUtils.isEmpty(expireDate)) {
                    expireDate = OooO0O0.getExpireDate();
                }
                Log.d(logTag, "[CMCC] Expire date: " + expireDate);
            }
        } else if (isQxwzMode()) {
            if (qxwzClient != null) {
                qxwzClient.sendGga(gga);
            }
        } else {
            if (ntripClient != null) {
                ntripClient.sendGga(gga);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void sendGga(String gga, GpsPoint coord) {
        // Only CMCC mode rebuilds the sentence here. The other modes pass gga and coord to their
        // client unchanged, and a null coord sends gga as given.
        if (isCmccMode()) {
            if (coord == null) {
                sendGga(gga);
            } else {
                gga = constructGgaSentence(gga, true, coord.longitude, coord.latitude, coord.height);

                // Appends CRLF when it is missing, so "$GPGGA,...*hh" becomes "$GPGGA,...*hh\r\n".
                // Null or empty results are passed on unchanged.
                if (gga != null && !gga.isEmpty() && !gga.endsWith("\r\n")) {
                    gga = gga + "\r\n";
                }

                sendGga(gga);
            }
        } else if (isQxwzMode()) {
            if (qxwzClient != null) {
                qxwzClient.sendGga(gga, coord);
            }
        } else {
            if (ntripClient != null) {
                ntripClient.sendGga(gga, coord);
            }
        }
    }
//#endregion

//#region 查询客户端

    /**
     * 打开查询客户端
     */
    public final boolean openQueryClient() {
        // Any previous query client is closed first, so at most one is held. With no address or a
        // zero port, the ZhdServerComm constructor without an address is used.
        closeQueryClient();
        if (serverAddress == null || serverAddress.isEmpty() || port == 0) {
            queryClient = new ZhdServerComm(getNetwork());
        } else {
            queryClient = new ZhdServerComm(serverAddress, port, getNetwork());
        }
        return queryClient.open();
    }

    /**
     * 关闭查询客户端
     */
    public final void closeQueryClient() {
        if (queryClient != null) {
            queryClient.close();
            queryClient = null;
        }
    }

    /**
     * 是否是中国移动模式
     */
    public final boolean isCmccMode() {
        // corsType starts at 0 and changes only when a query returns a positive result code.
        return EnumZhdServerCorsType.isCmccType(corsType.get());
    }
//#endregion

//#region 千寻SDK
    /**
     * 是否是千寻位置模式
     */
    public final boolean isQxwzMode() {
        return EnumZhdServerCorsType.isQxwzType(corsType.get());
    }

    /**
     * Passed to QxwzClient.initSdk in isStreamOpen.
     */
    public final IRtcmSDKCallback sdkCallback = new IRtcmSDKCallback() {
        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onAuth(int code, List<CapInfo> list) {

        }

        @Override
        public void onStart(int code, int accStatus) {

        }

        @Override
        public void onData(int mountStatus, byte[] buffer) {

        }

        @Override
        public void onCapStatus(int mountStatus, int status) {

        }
    };
//#endregion

//#region private methods
    /**
     * 分发Cors数据
     */
    public final void dispatchData(byte[] bytes, int length, int code, String expireDate) {
        // 错误信息资源及错误标识
        int errorCode = -1;
        // There are three outcomes by code. 200 is plain data, 2001 may show a one-time expiry
        // toast, and any other code is looked up in CorsErrorCodes. A code with no resource (-1)
        // is treated as data, not as an error.
        boolean hasError = false;
        String msg = "";
        String errorMsg = "";

        // 本地化上报的Cors信息
        switch (code) {
            case 200: {
                break;
            }
            case 2001: {
                if (context != null && !expireHintShown && !TextUtils.isEmpty(expireDate)) {
                    msg = String.format(context.getString(R.string.zhd_cors_server_expiration_time_hint), expireDate);
                } else {
                    msg = "";
                }
                break;
            }
            default: {
                // errorCode holds a string resource id, read later with context.getString. -1
                // means the code is not an error.
                errorCode = CorsErrorCodes.getErrorResId(code);
                if (errorCode != -1) {
                    hasError = true;
                }
            }
        }

        // 有效期展示
        if (!expireHintShown && !TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().show(msg);
            expireHintShown = true;
        }

        // 在出现错误的情况下启动关闭流程
        if (hasError) {
            // 错误信息展示
            if (context != null) {
                if (isCmccMode()) {
                    errorMsg = context.getString(R.string.cmcc_error) + context.getString(errorCode);
                } else if (isQxwzMode()) {
                    errorMsg = context.getString(R.string.qx_error) + context.getString(errorCode);
                } else {
                    errorMsg = context.getString(R.string.cors_error) + context.getString(errorCode);
                }
            }
            // Only the first error of a session is shown, while every later error still
            // disconnects. closeResources resets the flag.
            if (!errorHintShown) {
                ToastHelper.getInstance().show(errorMsg);
                errorHintShown = true;
            }
            // Disconnects with the incoming code itself, so the caller sees the original error.
            disconnect(code);
        } else {
            // 分发中国移动数据
            if (isCmccMode()) {
                // In CMCC mode, each listener receives the bytes, length, code and current expiry
                // of every non-error callback.
                for (ICmccDiffDataListener listener : diffListeners) {
                    listener.onDataChanged(bytes, length, code, expireDate);
                }
            }
            // 更新连接状态
            notifyStatus(EnumConnStatus.Connected, code);
        }
    }

    /**
     * 上报登录结果
     */
    public final void sendQueryResult() {
        // Acts only while the query client from the last isStreamOpen is still open. The reported
        // account is the mount point for CMCC types, the NTRIP username for NTRIP, and empty for
        // anything else, such as Qxwz.
        if (queryClient != null && queryClient.isOpen()) {
            ZhdServerCorsQueryResult result = queryResult.get();
            if (result != null) {
                String account = "";
                switch (EnumZhdServerCorsType.fromValue(result.getCorsType())) {
                    case CmccAccount:
                    case CmccMark: {
                        account = result.getNtripMountPoint();
                        break;
                    }
                    case Ntrip: {
                        account = result.getNtripUsername();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // The last two arguments are fixed at 0 and 2. The client is closed right after
                // reporting, so a second call does nothing.
                queryClient.changeState(description, result.getCorsType(), account, 0, 2);
                closeQueryClient();
            }
        }
    }
//#endregion
}
