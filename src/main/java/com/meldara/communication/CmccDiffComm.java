/*
 * Bridges a CMCC differential-correction SDK to a caller that polls for RTCM correction bytes.
 * initSession or reinit opens a ZhdServerComm session, and login asks that server for CORS
 * credentials at the device's current position, closes the session, and then starts the SDK with
 * either a device id or an account. The SDK pushes RTCM chunks into callback, which notifies
 * listeners and stores each chunk in a bounded queue; readRtcm drains that queue, while sendGga
 * forwards positions and fills in expireDate. stop closes any open session and then stops the SDK,
 * clearing the started flags and the expiry date.
 */
package com.meldara.communication;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.sy.hap.nav.OooO0O0;
import com.cmcc.sy.hap.sdk.ICallback;
import com.cmcc.sy.hap.sdk.JniLib;
import com.cmcc.sy.hap.sdk.SdkLogType;
import com.cmcc.sy.hap.sdk.ServerPortEnum;
import com.cmcc.sy.hap.sdk.SourceNodeEnum;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccMountPoint;
import com.meldara.communication.object.EnumCmccRtcmStatus;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.meldara.communication.ntrip.server.ZhdServerCorsQueryResult;
import com.meldara.communication.object.GpsPoint;
import unnamed.ZhdServerComm;
import unnamed.DateFormatUtils;
import unnamed.HexUtils;
import unnamed.LogUtils;
import unnamed.StringRes;
import com.meldara.tools.utils.ThreadUtils;

public class CmccDiffComm {
    private final static String TAG = "CmccDiffComm";
    public Context context = null;
    public SourceNodeEnum sourceNode;//组节点ID
    public ServerPortEnum serverPort;//服务器端口
    public String deviceId = "";//设备ID
    public String token = "";//密钥
    public EnumCmccCoordinate coordinate = EnumCmccCoordinate.CGCS2000;//默认的国家标准
    public EnumCmccMountPoint mountPoint = EnumCmccMountPoint.RTCM_HAP1;//默认挂载点
    public EnumCmccSourceNode sourceNodeConfig = EnumCmccSourceNode.NODE3;//默认用组3节点
    /**
     * Holds at most 20 chunks; when full, the callback drops the oldest chunk, so readers always
     * see the newest corrections.
     */
    public final BlockingQueue<byte[]> rtcmQueue = new LinkedBlockingQueue<>(20);

    /**
     * Gates the hex and GGA file logs written by the callback and by sendGga.
     */
    public final AtomicBoolean debugLogEnabled = new AtomicBoolean(false);
    public ZhdServerComm cmccSession;
    /**
     * True only if the SDK status read right after start equals StartedSuccessfully; login returns
     * this value.
     */
    public volatile boolean sdkStarted;
    /**
     * Set as soon as startSdk has been called, so stopSdkSafely still stops the SDK when the
     * status check left sdkStarted false.
     */
    private volatile boolean sdkLaunched;

    public final ICallback callback = new ICallback() {
        @Override
        public void rtcmConsumer(byte[] bytes, Integer byteCount, Integer status) {
            try {
                Log.d(TAG, "[CMCC] Received rtcm length: " + byteCount + ", status: " + status);
                if (bytes != null) {
                    for (ICmccDiffDataListener listener : listeners) {
                        listener.onDataChanged(bytes, byteCount, status,
                                toRtcmStatus(status), expireDate);
                    }

                    // offer fails only when all 20 slots are full; then poll removes the oldest
                    // chunk and the new one takes its place.
                    if (!rtcmQueue.offer(bytes)) {
                        rtcmQueue.poll();
                        rtcmQueue.offer(bytes);
                    }
                    if (debugLogEnabled.get()) {
                        LogUtils.writeBytesLog("CMCC_RTCM_DATA", ".txt", bytes);
                        LogUtils.writeLog("CMCC_RTCM_LOG", ".txt", new StringBuilder().append(DateFormatUtils.format(
                                new Date(), "yyyy-MM-dd HH:mm:ss.SSS")).append(": ").append(HexUtils.toHex(bytes)).append("\n"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set from the login result, filled in by sendGga from the SDK while empty, and reset to empty
     * by stopSdkSafely; listeners receive its current value with each chunk.
     */
    public volatile String expireDate = "";

    //将配置的节点映射为SDK的节点枚举
    public static SourceNodeEnum toSourceNodeEnum(EnumCmccSourceNode sourceNode) {
        switch (sourceNode) {
            case NODE1:
                return SourceNodeEnum.NODE1;
            case NODE2:
                return SourceNodeEnum.NODE2;
            case NODE4:
                return SourceNodeEnum.NODE4;
            case NODE5:
                return SourceNodeEnum.NODE5;
            case NODE6:
                return SourceNodeEnum.NODE6;
            case NODE7:
                return SourceNodeEnum.NODE7;
            case NODE8:
                return SourceNodeEnum.NODE8;
            case NODE9:
                return SourceNodeEnum.NODE9;
            case NODE10:
                return SourceNodeEnum.NODE10;
            case NODE11:
                return SourceNodeEnum.NODE11;
            case NODE3:
            default:
                return SourceNodeEnum.NODE3;
        }
    }

    /**
     * With null info, deviceId and token stay empty and the field defaults (CGCS2000, RTCM_HAP1,
     * NODE3) decide the port and node; the assignments just below are overwritten by the switch
     * and the node mapping.
     */
    public CmccDiffComm(Context context, CmccServerInfo cmccServerInfo) {
        serverPort = ServerPortEnum.CMCC_PORT_A;
        sourceNode = SourceNodeEnum.NODE3;
        this.context = context;
        if (cmccServerInfo == null) {
            this.deviceId = "";
            this.token = "";
        } else {
            // The screen builds the info with the device id as host and the binding code as
            // mount point text; the mount point type is the enum.
            this.deviceId = cmccServerInfo.getHost();
            this.token = cmccServerInfo.getMountPoint();
            this.coordinate = cmccServerInfo.getCoordinate();
            this.mountPoint = cmccServerInfo.getMountPointType();
            this.sourceNodeConfig = cmccServerInfo.getSourceNode();
        }

        // The port follows the coordinate system: WGS84 gives port B, ITRF2008 gives port C, and
        // CGCS2000 or anything else gives port A.
        switch (coordinate) {
            case WGS84:
                serverPort = ServerPortEnum.CMCC_PORT_B;
                break;
            case ITRF2008:
                serverPort = ServerPortEnum.CMCC_PORT_C;
                break;
            case CGCS2000:
            default:
                serverPort = ServerPortEnum.CMCC_PORT_A;
                break;
        }

        //组节点ID
        sourceNode = toSourceNodeEnum(sourceNodeConfig);
    }

    public interface ICmccDiffDataListener {
        void onDataChanged(byte[] newData, int size, int status, EnumCmccRtcmStatus rtcmStatus, String expireDate);
    }

    public final List<ICmccDiffDataListener> listeners = new ArrayList<>();

    /**
     * contains uses equals, so adding the same listener twice keeps a single entry.
     */
    public void addDataListener(ICmccDiffDataListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    /**
     * The session is closed before the SDK is stopped; both calls tolerate nothing having been
     * started.
     */
    public void stop() {
        releaseSession();
        stopSdkSafely();
    }

    /**
     * Returns the result of open(); login needs this session and returns false if none exists.
     */
    public final boolean initSession() {
        cmccSession = new ZhdServerComm();
        return cmccSession.open();
    }

    public final void releaseSession() {
        if (cmccSession != null) {
            cmccSession.close();
            cmccSession = null;
        }
    }

    /**
     * Reads the SDK's live status code and maps it through EnumCmccRtcmStatus.fromCode.
     */
    public EnumCmccRtcmStatus getRtcmStatus() {
        int status = OooO0O0.getRtcmStatus();
        return toRtcmStatus(status);
    }

    public static EnumCmccRtcmStatus toRtcmStatus(int status) {
        return EnumCmccRtcmStatus.fromCode(status);
    }

    //登录至服务器，返回登录结果。true 成功，false 失败。
    public boolean login() {
        if (cmccSession == null) {
            return false;
        }
        // The server answers for the device's current position (degrees) and the coordinate kind.
        GpsPoint position = DeviceManager.getInstance().getPositionCopy();
        ZhdServerCorsQueryResult cmccLoginResult = cmccSession.queryCors(deviceId, Math.toDegrees(position.longitude),
                Math.toDegrees(position.latitude), position.height, coordinate.getValue());
        if (cmccLoginResult == null) return false;
        int status = cmccLoginResult.getCode();
        if (status > 0) {
            // The CORS type: 0 CMCC by device id, 1 CMCC with an account.
            int loginType = cmccLoginResult.getCorsType();
            String deviceId = cmccLoginResult.getDeviceId();
            String account = cmccLoginResult.getUsername();
            String password = cmccLoginResult.getPassword();
            expireDate = cmccLoginResult.getExpireDate();
            // An empty device id in the result returns false, and the session stays open.
            if (TextUtils.isEmpty(deviceId))
                return false;
            // The session is closed before the SDK starts, whatever the outcome, so a later login
            // needs initSession or reinit first.
            releaseSession();
            // The account path is used only when loginType is not 0 and both account and password
            // are non-empty; for example, loginType 1 with an empty password falls back to the
            // device id.
            if (loginType == 0 || TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
                startWithDeviceId(deviceId);
            else
                startWithUserInfo(account, password, deviceId);
            return sdkStarted;
        }

        if (context != null) {
            String errorMsg = "";
            switch (status) {
                case -1:
                    errorMsg = context.getString(StringRes.zhd_server_login_error_unbound_redemption_code);
                    break;
                case -2:
                    errorMsg = context.getString(StringRes.zhd_server_login_error_redemption_code_expired);
                    break;
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                String message = errorMsg;
                // The toast is posted through ThreadUtils.runOnUiThread so that it is shown on the
                // main thread wherever login was called.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        return false;

    }

    //重新初始化信息，返回值 true 成功，false 失败。
    public boolean reinit() {
        releaseSession();
        return initSession();
    }

    //连接成功后读取 rtcm 数据，buffer 为读取的 rtcm 数据，返回读取到的 rtcm 数据长度。
    public int readRtcm(byte[] buffer) {
        try {
            byte[] bytes = rtcmQueue.poll(2, TimeUnit.SECONDS);
            if (bytes != null) {
                int count = bytes.length;
                if (count > buffer.length) {
                    LogUtils.logDebug("diff clear cmcc buffer : " + count);
                    return 0;
                }
                System.arraycopy(bytes, 0, buffer, 0, count);
                return count;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    //发送 gga 报文。
    public void sendGga(String gga) {
        try {
            OooO0O0.sendGGA(gga);
            Log.d(TAG, "[CMCC] Send gga: " + gga);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The SDK is asked only while the date is empty, so a date supplied by login is kept
            // until stopSdkSafely clears it.
            if (TextUtils.isEmpty(expireDate)) {
                String date = OooO0O0.getExpireDate();
                expireDate = date;
            }
            Log.d(TAG, "[CMCC] Expire date: " + expireDate);
            if (debugLogEnabled.get()) {
                LogUtils.writeLog("CMCC_GGA", ".txt", new StringBuilder().append(DateFormatUtils.format(
                        new Date(), "yyyy-MM-dd HH:mm:ss.SSS")).append(": ").append(gga).append("\n"));
            }
        }
    }

    //直接使用设备ID启动移动SDK
    public final void startWithDeviceId(String deviceId) {
        Log.d(TAG, "[CMCC] Current sdk version: " + OooO0O0.getSdkVersion());
        OooO0O0.startSdk(callback);
        sdkLaunched = true;
        JniLib.logChange(SdkLogType.WARNING);
        OooO0O0.setDeviceID(deviceId);
        OooO0O0.setServerPort(serverPort);
        OooO0O0.setSourceNode(sourceNode);
        sdkStarted = getRtcmStatus() == EnumCmccRtcmStatus.StartedSuccessfully;
    }

    //直接使用账号信息启动移动SDK
    public final void startWithUserInfo(String account, String password, String deviceId) {
        Log.d(TAG, "[CMCC] Current sdk version: " + OooO0O0.getSdkVersion());
        OooO0O0.startSdk(callback);
        sdkLaunched = true;
        JniLib.logChange(SdkLogType.WARNING);
        OooO0O0.setEtprUserInfo(account, password, deviceId);
        OooO0O0.setServerPort(serverPort);
        OooO0O0.setSourceNode(sourceNode);
        sdkStarted = getRtcmStatus() == EnumCmccRtcmStatus.StartedSuccessfully;
    }

    //停止移动SDK服务
    public final void stopSdkSafely() {
        try {
            // stopSdk is called only after the SDK was started. The flags are cleared in finally,
            // even if stopSdk throws.
            if (sdkStarted || sdkLaunched) {
                OooO0O0.stopSdk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sdkStarted = false;
            sdkLaunched = false;
            // Clearing the date makes the next login or sendGga fetch it again.
            expireDate = "";
        }
    }
}
