/*
 * Exposes the SDK's public operations through one process-wide manager that sends most calls to
 * native code on a single worker thread, while the calling thread blocks for the result. Each
 * worker-bound method checks its arguments and packs them into a Message, using the object slot,
 * arg1 or a Bundle. It posts the Message to the RtcmService handler and waits on a lock object
 * kept for that operation. The handler makes the matching JNIWrapper call, stores the return code
 * in that lock and notifies the waiting caller. User callbacks are wrapped together with
 * mCallbackHandler, which is built from the looper in SDKConfig. The worker exists only between
 * init creating it and a successful cleanup; outside that window, most methods return -4.
 */
package com.melvelia.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melvelia.sdk.configs.AccountInfo;
import com.melvelia.sdk.configs.LogConfig;
import com.melvelia.sdk.configs.OssConfig;
import com.melvelia.sdk.configs.SDKConfig;
import com.melvelia.sdk.configs.ServerInfo;
import com.melvelia.sdk.core.wrapper.RtcmSDKActivateCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKApplyAECallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKAuditDSKCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKDevStateCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKDownloadFileCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKEncConfigCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKFileUploadCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGeoFenceCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetCoordSysCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetDevCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetLssrBeamCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetNosrEpochConfigCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetNssrEpochConfigCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKGetOnlineCapInfoCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKNotifyDemoStartupCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKQueryCapabilitiesCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKQueryDemoCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKQueryExecStrategyCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKQueryResPackCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKResolveTaskResultCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKResolveTaskStatusCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKResolveTaskSubCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKResumeDSKCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKSetCoordCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKSetNosrEpochConfigCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKSetNssrEpochConfigCallback;
import com.melvelia.sdk.core.wrapper.RtcmSDKStarXConfigCallback;
import com.melvelia.sdk.model.DownloadFileInfo;
import com.melvelia.sdk.model.LssrCapInfo;
import com.melvelia.sdk.model.NosrCoordEpochConfig;
import com.melvelia.sdk.model.NssrCoordEpochConfig;
import com.melvelia.sdk.model.ResolveTaskQueryInfo;
import com.melvelia.sdk.model.ResolveTaskSubInfo;
import com.melvelia.sdk.types.BdsFormat;
import com.melvelia.sdk.types.LogType;
import com.melvelia.sdk.util.LogUtil;
import com.melvelia.sdk.util.RuntimeUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Instances come only from getInstance. The worker handler, its thread and the callback handler
 * are per-instance state: init creates them and a successful cleanup discards all but the callback
 * handler.
 */
public class RtcmSDKManager implements IRtcmSDKManager {
    /**
     * Message codes read by RtcmService.handleMessage. Each worker-bound method posts one of
     * these. The switch must have a matching case, or the default branch drops the message and the
     * caller waits out the full timeout in invokeNativeMethodSync.
     */
    private static final int MSG_INIT = 0;
    private static final int MSG_AUTH = 1;
    private static final int MSG_START = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_SEND_GGA = 4;
    private static final int MSG_CLEAN_UP = 5;
    private static final int MSG_ACTIVATE = 6;
    private static final int MSG_SET_COORD = 7;
    private static final int MSG_GET_COORD = 8;
    private static final int MSG_AUDIT_DSK = 10;
    private static final int MSG_ENC_CONFIG = 11;
    private static final int MSG_UPLOAD_FILE = 12;
    private static final int MSG_START_PARAMS = 13;
    private static final int MSG_UPLOAD_GGA_CAP_ID = 14;
    private static final int MSG_RES_PACK = 15;
    private static final int MSG_STAR_X_CFG = 16;
    private static final int MSG_DEC_STAR_X_CFG = 17;
    private static final int MSG_REGISTER_DC = 18;
    private static final int MSG_APPLY_AE = 19;
    private static final int MSG_UPLOAD_OBS = 20;
    private static final int MSG_UPLOAD_RES_STATUS = 21;
    private static final int MSG_UPDATE_CAPS_CFG = 22;
    private static final int MSG_GET_ONLINE_CAP_INFO = 23;
    private static final int MSG_QUERY_DEMO = 24;
    private static final int MSG_NOTIFY_DEMO_STARTUP = 25;
    private static final int MSG_ENCODE_SIDIFF_DATA = 26;
    private static final int MSG_UPDATE_LSSR_KEY = 27;
    private static final int MSG_UPDATE_LSSR_REG_CODE = 28;
    private static final int MSG_EPH_INFO = 29;
    private static final int MSG_GET_LSSR_BEAM = 30;
    private static final int MSG_GET_NSSR_COORD_EPOCH_CONFIG = 31;
    private static final int MSG_SET_NSSR_COORD_EPOCH_CONFIG = 32;
    private static final int MSG_GET_NOSR_COORD_EPOCH_CONFIG = 33;
    private static final int MSG_SET_NOSR_COORD_EPOCH_CONFIG = 34;
    private static final int MSG_GEOFENCE_QUERY = 35;
    private static final int MSG_DOWNLOAD_FILE = 36;
    private static final int MSG_QUERY_CAPABILITIES = 37;
    private static final int MSG_RESOLVE_TASK_SUBMIT = 38;
    private static final int MSG_RESOLVE_QUERY_TASK_STATUS = 39;
    private static final int MSG_RESOLVE_QUERY_TASK_RESULT = 40;
    private static final int MSG_QUERY_EXEC_STRATEGY = 41;
    private static final int MSG_RESUME_DSK = 42;

    /**
     * Bundle keys shared by the methods that post a message and the handler cases that read it.
     * The writer and reader must use the same key. With a wrong key, the Bundle getter returns its
     * default (0 for ints, null for objects) rather than failing, so the mistake shows up only as
     * a wrong native argument.
     */
    private static final String KEY_CAP_ID = "capId";
    private static final String KEY_CONFIG = "config";
    private static final String DEC_BUFFER = "decBuffer";
    private static final String RANDOM_SEED = "randomSeed";
    private static final String DOWNLOAD_FILE = "downloadFile";
    private static final String NSSR_COORD_EPOCH_CONFIG = "nssrCoordEpochConfig";
    private static final String NOSR_COORD_EPOCH_CONFIG = "nosrCoordEpochConfig";
    private static final String RESOLVE_TASK_SUBMIT = "resolveTaskSubmit";
    private static final String RESOLVE_QUERY_TASK_STATUS = "resolveQueryTaskStatus";
    private static final String RESOLVE_QUERY_TASK_RESULT = "resolveQueryTaskResult";

    /**
     * One monitor per operation. The caller waits on it, the worker notifies it, and its ret field
     * carries the native return code back. Keeping one per operation means a notify for one
     * operation never wakes a caller waiting on a different one.
     */
    private final RtcmLock initLock = new RtcmLock("init");
    private final RtcmLock authLock = new RtcmLock("auth");
    private final RtcmLock startLock = new RtcmLock("start");
    private final RtcmLock stopLock = new RtcmLock("stop");
    private final RtcmLock sendGgaLock = new RtcmLock("sendGga");
    private final RtcmLock cleanupLock = new RtcmLock("cleanup");
    private final RtcmLock activateLock = new RtcmLock("activate");
    private final RtcmLock setCoordLock = new RtcmLock("setcoord");
    private final RtcmLock getCoordLock = new RtcmLock("getcoord");
    private final RtcmLock auditDSKLock = new RtcmLock("auditDSK");
    private final RtcmLock encConfigDSKLock = new RtcmLock("encConfig");
    private final RtcmLock uploadFileLock = new RtcmLock("fileUpload");
    private final RtcmLock startWithParamsLock = new RtcmLock("startWithParams");
    private final RtcmLock uploadGGALock = new RtcmLock("uploadGGA");
    private final RtcmLock requestEPHLock = new RtcmLock("requestEPH");
    private final RtcmLock resPackLock = new RtcmLock("resPack");
    private final RtcmLock starXCfgLock = new RtcmLock("starXCfg");
    private final RtcmLock decStarXCfgLock = new RtcmLock("decStarXCfg");
    private final RtcmLock registerDCLock = new RtcmLock("registerDC");
    private final RtcmLock applyAELock = new RtcmLock("applyAE");
    private final RtcmLock uploadOBSLock = new RtcmLock("uploadOBS");
    private final RtcmLock uploadResStatusLock = new RtcmLock("uploadResStatus");
    private final RtcmLock updateCapsCfgLock = new RtcmLock("updateCapsCfg");
    private final RtcmLock getOnlineCapInfoLock = new RtcmLock("getOnlineCapInfo");
    private final RtcmLock queryDemoLock = new RtcmLock("queryDemoLock");
    private final RtcmLock notifyDemoStartupLock = new RtcmLock("notifyDemoStartupLock");
    private final RtcmLock encodeSidiffDataLock = new RtcmLock("encodeSidiffDataLock");
    private final RtcmLock updateLssrKeyLock = new RtcmLock("updateLssrKeyLock");
    private final RtcmLock updateLssrRegCodeLock = new RtcmLock("updateLssrRegCodeLock");
    private final RtcmLock getLssrBeamLock = new RtcmLock("getLssrBeamLock");
    private final RtcmLock getNssrCoordEpochConfigLock = new RtcmLock("getNssrCoordEpochConfig");
    private final RtcmLock setNssrCoordEpochConfigLock = new RtcmLock("setNssrCoordEpochConfig");
    private final RtcmLock getNosrCoordEpochConfigLock = new RtcmLock("getNosrCoordEpochConfig");
    private final RtcmLock setNosrCoordEpochConfigLock = new RtcmLock("setNosrCoordEpochConfig");
    private final RtcmLock geofenceQueryLock = new RtcmLock("geofenceQueryLock");
    private final RtcmLock downloadFileLock = new RtcmLock("downloadFileLock");
    private final RtcmLock queryCapabilitiesLock = new RtcmLock("queryCapabilitiesLocks");
    private final RtcmLock resolveTaskSubLock = new RtcmLock("resolveTaskSubLock");
    private final RtcmLock resolveQueryTaskStatusLock = new RtcmLock("resolveQueryTaskStatusLock");
    private final RtcmLock resolveQueryTaskResultLock = new RtcmLock("resolveQueryTaskResultLock");
    private final RtcmLock queryExecStrategyLock = new RtcmLock("queryExecStrategyLock");
    private final RtcmLock resumeDSKLock = new RtcmLock("resumeDSKLock");

    /**
     * Non-null only from the point init builds the worker until cleanup succeeds. Nearly every
     * public method tests it and returns -4 when it is null. Messages obtained from it are
     * delivered on the worker thread.
     */
    private Handler rtcmService;//worker thread
    /**
     * Built in init from SDKConfig's looper, but only in the branch that also creates the worker.
     * Every callback wrapper, whether built in a public method or in handleMessage, is given this
     * handler.
     */
    private Handler mCallbackHandler;//call back thread
    /**
     * Created lazily by getInstance, whose static synchronized modifier keeps concurrent first
     * calls from building two managers.
     */
    private static RtcmSDKManager sRtcmSDKManager;
    /**
     * Its looper drives rtcmService. Cleanup quits it after a successful native cleanup, and the
     * next init starts a fresh one with the same thread name.
     */
    private HandlerThread workerThread;

    /**
     * Private, so the only way in is getInstance. LogUtil debugging is switched on as soon as the
     * single instance is built.
     */
    private RtcmSDKManager() {
        LogUtil.setDebugable(true);
    }

    /**
     * Requires a non-null context on every call, not just the first. It passes that context to
     * RuntimeUtil each time before returning the shared instance, so a null context throws even
     * after the manager exists.
     */
    public synchronized static RtcmSDKManager getInstance(Context context) {
        if (context == null)
            throw new RuntimeException("context must be not NULL");
        RuntimeUtil.setContext(context);
        if (sRtcmSDKManager == null)
            sRtcmSDKManager = new RtcmSDKManager();
        return sRtcmSDKManager;
    }

    /**
     * Runs in two phases. Only when no worker exists does it first push the config's log, server,
     * OSS, BDS, DNS and StarX key settings to native code, stopping at the first negative return,
     * and then start the worker. On every call it registers the global callback and runs MSG_INIT
     * synchronously, returning that code. So a second init while the worker is alive skips all
     * native configuration and keeps the earlier mCallbackHandler, even if the new config names a
     * different looper.
     */
    @Override
    public final int init(SDKConfig config) {
        LogUtil.i("invoke init");
        // A null config is thrown as an exception, unlike the other methods, which return -2 for
        // bad arguments.
        if (config == null)
            throw new RuntimeException("SDK config can not be null.");

        // Every early return in this block happens before the worker is built, so rtcmService
        // stays null. The next init then repeats the whole configuration from the start.
        if (rtcmService == null) {
            ServerInfo serverInfo = config.getServerInfo();
            OssConfig ossConfig = config.getOssConfig();
            BdsFormat bdsFormat = config.getBdsFormat();
            String dnsConfig = config.getDnsServer();
            String starxPublicKey = config.getStarxPublicKey();
            LogConfig logConfig = config.getLogConfig();
            // Assigned before any of the checks below, so a configuration that later fails has
            // still replaced this handler.
            mCallbackHandler = new Handler(config.getLooper());

            if (logConfig != null) {
                // Only a log type above the NONE value sets up file logging. NONE or lower skips
                // configLog and LogUtil.setLogConfig, but the config is still logged below.
                if (logConfig.getLogType() > LogType.QXWZ_SDK_LOG_TYPE_NONE.getValue()) {
                    // File logging needs a file count of zero or more and a file size above zero.
                    // For example, fileNum 3 with fileSize 0 returns -2 before any native call.
                    if (logConfig.getFileNum() < 0 || logConfig.getFileSize() <= 0)
                        return -2;
                    // LogUtil takes the config only after native code accepts it, so a config that
                    // configLog rejects is not applied on the Java side either.
                    int ret = JNIWrapper.configLog(logConfig);
                    if (ret < 0)
                        return ret;
                    else
                        LogUtil.setLogConfig(logConfig);
                }
                // Logged whenever a LogConfig is present, including when its type turned file
                // logging off.
                LogUtil.i("invoke updateLogConfig, logConfig is " + logConfig.toString());
            }

            // Each of the following settings is optional. A null value skips its native call, and
            // a negative native return ends init right away with that code.
            if (serverInfo != null) {
                LogUtil.i("server info, open api host:" + serverInfo.getOpenApiHost() +
                        ",port:" + serverInfo.getOpenApiPort() +
                        ";oss host:" + serverInfo.getOssHost() +
                        ",port:" + serverInfo.getOssPort());
                int ret = JNIWrapper.setServerConfig(
                        serverInfo.getOpenApiHost(),
                        serverInfo.getOpenApiPort(),
                        serverInfo.getOssHost(),
                        serverInfo.getOssPort());
                if (ret < 0)
                    return ret;
            }
            if (ossConfig != null) {
                LogUtil.i("oss config, heart interval:" + ossConfig.getHeartbeatInterval() +
                        ",retry interval:" + ossConfig.getRetryInterval());
                int ret = JNIWrapper.setOssConfig(ossConfig.getHeartbeatInterval(), ossConfig.getRetryInterval());
                if (ret < 0)
                    return ret;
            }
            if (bdsFormat != null) {
                LogUtil.i("bds config:" + bdsFormat.getValue());
                int ret = JNIWrapper.setBdsFormat(bdsFormat.getValue());
                if (ret < 0)
                    return ret;
            }
            // Only null skips this step. A non-null but empty DNS string is still logged and
            // passed to native code.
            if (dnsConfig != null) {
                LogUtil.i("dns server:" + dnsConfig);
                int ret = JNIWrapper.setDnsServer(dnsConfig);
                if (ret < 0)
                    return ret;
            }
            if (starxPublicKey != null) {
                LogUtil.i("startx public key is :" + starxPublicKey);
                int ret = JNIWrapper.configStarxPublibKey(starxPublicKey);
                if (ret < 0)
                    return ret;
            }
            // Tells native code the caller name and the getSDKVersion string just before the
            // worker starts, so this runs once for each worker lifetime rather than on every init.
            JNIWrapper.setCallerInfo("QXWZ_AndroidSDK", RtcmSDKManager.this.getSDKVersion());
            // The thread is started before the Handler is built because HandlerThread.getLooper
            // returns a looper only for a thread that has been started.
            workerThread = new HandlerThread("rtcm_service");
            workerThread.start();
            rtcmService = new RtcmService(workerThread.getLooper());
        }

        // Runs on every init, so a repeated init registers a new global callback built around the
        // current mCallbackHandler.
        JNIWrapper.registerCallback(new RtcmSDKCallback(mCallbackHandler, config.getRtcmSDKCallback()));
        AccountInfo accountInfo = config.getAccountInfo();
        // Logging is skipped for a null AccountInfo, but the MSG_INIT message below is sent either
        // way.
        if (accountInfo != null) {
            LogUtil.i("account info, key type:" + accountInfo.getKeyType().getValue() +
                    ",key:" + accountInfo.getKey() +
                    ",dev id" + accountInfo.getDeviceId() +
                    ",dev type" + accountInfo.getDeviceType());
        }
        // Obtained from rtcmService, so the message is delivered on the worker.
        // invokeNativeMethodSync then blocks until the MSG_INIT case fills in initLock.ret.
        Message msg = rtcmService.obtainMessage(MSG_INIT, accountInfo);
        return invokeNativeMethodSync(msg, initLock);
    }

    /**
     * 授权
     *
     * @return >=0成功，<0错误码
     */
    @Override
    public int auth() {
        LogUtil.i("invoke auth");
        // There is no argument to check here. The only early return is -4, when init has not yet
        // built the worker or cleanup has removed it.
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_AUTH);
        return invokeNativeMethodSync(msg, authLock);
    }

    /**
     * 开启算法能力
     *
     * @param capId 能力ID
     * @return 返回码
     */
    @Override
    public int start(int capId) {
        LogUtil.i("invoke start, cap id:" + capId);
        if (rtcmService == null)
            return -4;
        // capId is autoboxed into msg.obj. The MSG_START case casts it back to Integer, which
        // unboxes it for the native call.
        Message msg = rtcmService.obtainMessage(MSG_START, capId);
        return invokeNativeMethodSync(msg, startLock);
    }

    /**
     * 开启算法能力(自定义参数)
     *
     * @param capId 能力ID
     * @param param 能力启动参数
     * @return 返回码
     */
    @Override
    public int startWithParams(int capId, StartCapParam param) {
        LogUtil.i("invoke startWithParams");
        if (rtcmService == null)
            return -4;
        // param goes in msg.obj and capId in the Bundle under KEY_CAP_ID, because the object slot
        // is already in use. param itself is passed on without a null check.
        Message msg = rtcmService.obtainMessage(MSG_START_PARAMS, param);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CAP_ID, capId);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, startWithParamsLock);
    }

    /**
     * Shared by every worker-bound operation. The caller takes the lock before posting, and the
     * worker's case synchronizes on the same lock. So the worker can only store ret and notify
     * after the caller has entered wait and released the monitor, and a notify cannot arrive
     * before the wait begins. Calling this on the worker thread itself would block that thread's
     * own queue, so the posted message would only run after the wait ends.
     */
    private int invokeNativeMethodSync(Message msg, RtcmLock lock) {
        synchronized (lock) {
            rtcmService.sendMessage(msg);
            try {
                // Bounded at 30000 ms. If no notify comes in that time, wait returns anyway and
                // the method returns whatever lock.ret holds at that moment.
                lock.wait(30000L);
            } catch (InterruptedException e) {
                LogUtil.e("Error on waiting init, e:" + e);
                // An interrupt is reported as -1, and the thread's interrupt flag is restored so
                // code further up the caller's stack can still see it.
                lock.ret = -1;
                Thread.currentThread().interrupt();
            }
            return lock.ret;
        }
    }

    /**
     * 关闭算法能力
     *
     * @param capId 能力ID
     * @return 返回码
     */
    @Override
    public int stop(int capId) {
        LogUtil.i("invoke stop, cap id:" + capId);
        if (rtcmService == null)
            return -4;
        // Same boxing as start: capId travels in msg.obj and the MSG_STOP case unboxes it.
        Message msg = rtcmService.obtainMessage(MSG_STOP, capId);
        return invokeNativeMethodSync(msg, stopLock);
    }

    /**
     * 发送位置信息
     *
     * @param gga 标准GGA字符串
     * @return 返回码
     */
    @Override
    public int sendGga(String gga) {
        LogUtil.i("invoke sendGga");
        if (rtcmService == null)
            return -4;
        // A null or empty GGA string gets -202, checked after the -4 test. uploadGGAByCapId
        // rejects the same input with -2, checked before its -4 test.
        if (TextUtils.isEmpty(gga))
            return -202;
        Message msg = rtcmService.obtainMessage(MSG_SEND_GGA, gga);
        return invokeNativeMethodSync(msg, sendGgaLock);
    }

    /**
     * 清理接口
     *
     * @return 返回码
     */
    @Override
    public int cleanup() {
        LogUtil.i("invoke cleanup");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_CLEAN_UP);
        // The tear-down below runs only when native cleanup returns 0. Any other code leaves the
        // worker running, so cleanup can be retried and other calls still reach native code.
        int ret = invokeNativeMethodSync(msg, cleanupLock);
        if (ret == 0) {
            // Drops messages still queued for the worker and then quits its looper. With
            // rtcmService set to null afterwards, later calls return -4 until init builds a new
            // worker.
            rtcmService.removeCallbacksAndMessages(null);
            workerThread.quit();
            rtcmService = null;
            workerThread = null;
            // Clears the log config that LogUtil took on during init, so a later init starts from
            // whatever its new config says.
            LogUtil.clearLogConfig();
        }
        return ret;
    }

    /**
     * 账号/设备激活
     *
     * @param caps     能力码
     * @param callback 结果回调函数
     * @return 返回码
     */
    @Override
    public int activate(int[] caps, IRtcmSDKActivateCallback callback) {
        LogUtil.i("invoke activate");
        // Arguments are checked before the worker, so a null caps or callback returns -2 even when
        // the SDK is not initialized. caps is logged only once it is known to be non-null.
        if (caps == null || callback == null)
            return -2;
        LogUtil.i("caps:" + Arrays.toString(caps));
        if (rtcmService == null)
            return -4;
        // The callback goes in msg.obj and caps in the Bundle under the literal key "caps", which
        // the MSG_ACTIVATE case reads back. The callback itself is wrapped later, on the worker.
        Message msg = rtcmService.obtainMessage(MSG_ACTIVATE, callback);
        Bundle bundle = new Bundle();
        bundle.putIntArray("caps", caps);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, activateLock);
    }

    /**
     * 设置坐标系接口
     *
     * @param coordSys 坐标系类型
     * @param callback 结果回调函数 {@link IRtcmSDKSetCoordCallback}
     * @return 返回码
     */
    @Override
    public int setCoordSys(int coordSys, IRtcmSDKSetCoordCallback callback) {
        LogUtil.i("invoke setCoordSys:" + coordSys);
        if (callback == null)
            return -2;
        if (rtcmService == null)
            return -4;
        // coordSys goes in arg1 instead of a boxed object, so no Bundle is needed. msg.obj holds
        // the callback, which MSG_SET_COORD wraps.
        Message msg = rtcmService.obtainMessage(MSG_SET_COORD);
        msg.arg1 = coordSys;
        msg.obj = callback;
        return invokeNativeMethodSync(msg, setCoordLock);
    }

    /**
     * 获取坐标系接口
     *
     * @param callback 结果回调函数 {@link IRtcmSDKGetCoordSysCallback}
     * @return 返回码
     */
    @Override
    public int getCoordSys(IRtcmSDKGetCoordSysCallback callback) {
        LogUtil.i("invoke getCoordSys");
        if (callback == null)
            return -2;
        if (rtcmService == null)
            return -4;
        // Only the callback travels with this message. MSG_GET_COORD pairs it with
        // mCallbackHandler before the native call.
        Message msg = rtcmService.obtainMessage(MSG_GET_COORD);
        msg.obj = callback;
        return invokeNativeMethodSync(msg, getCoordLock);
    }

    /**
     * 审核动态密钥
     *
     * @param name     名称，不超过255字节
     * @param id       ID，不超过18字节
     * @param callback 结果回调函数 {@link IRtcmSDKAuditDSKCallback}
     * @return 返回码
     */
    @Override
    public int auditDSK(String name, String id, IRtcmSDKAuditDSKCallback callback) {
        LogUtil.i("invoke auditDSK, name:" + name + ",id:" + id);
        // Only emptiness is checked here. The 255-byte and 18-byte limits are checked later on the
        // worker, which also answers -2 when they are exceeded. So an over-long name still needs a
        // running worker to be rejected.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || callback == null) {
            return -2;
        }
        if (rtcmService == null)
            return -4;

        // name and id are stored under the literal keys "name" and "id". They must match the keys
        // the MSG_AUDIT_DSK case reads.
        Message msg = rtcmService.obtainMessage(MSG_AUDIT_DSK, callback);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", id);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, auditDSKLock);
    }

    /**
     * 发送指令
     *
     * @param type     指令类型
     * @param data     指令数据
     * @param callback 结果回调函数 {@link IRtcmSDKEncConfigCallback}
     * @return 返回码
     */
    @Override
    public int sendCmd(int type, byte[] data, IRtcmSDKEncConfigCallback callback) {
        StringBuilder msg = new StringBuilder("invoke sendCmd,type:" + type);
        // data may be null. Its length is logged only when present, and a null array is stored in
        // the Bundle and reaches native code as null.
        if (data != null)
            msg.append(",data len:").append(data.length);
        LogUtil.i(msg.toString());
        if (callback == null)
            return -2;
        if (rtcmService == null)
            return -4;

        Message message = rtcmService.obtainMessage(MSG_ENC_CONFIG, callback);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putByteArray("data", data);
        message.setData(bundle);
        return invokeNativeMethodSync(message, encConfigDSKLock);
    }

    /**
     * 解密StarX配置文件
     *
     * @param configInfo StarX配置文件内容
     * @param seed       解密的随机种子
     * @param buffer     保存解密结果的缓存，长度不小于2048
     * @return 返回码
     */
    @Override
    public int decryptStarXConfig(String configInfo, long seed, byte[] buffer) {
        // configInfo must be non-empty and buffer must hold at least 2048 bytes. For example, a
        // 1024-byte buffer logs an error and returns -2 before the worker is even checked.
        if (TextUtils.isEmpty(configInfo) || buffer == null)
            return -2;
        if (buffer.length < 2048) {
            LogUtil.e("buffer is not enough, make sure buffer length >= 2048.");
            return -2;
        }
        LogUtil.i("invoke decryptStarXConfig, buffer length:" + buffer.length);
        if (rtcmService == null)
            return -4;

        // The encrypted text goes in msg.obj, and the seed and buffer go in the Bundle.
        // MSG_DEC_STAR_X_CFG passes the buffer's full length to native code, so a larger buffer
        // makes all of its capacity available.
        Message message = rtcmService.obtainMessage(MSG_DEC_STAR_X_CFG, configInfo);
        Bundle bundle = new Bundle();
        bundle.putLong(RANDOM_SEED, seed);
        bundle.putByteArray(DEC_BUFFER, buffer);
        message.setData(bundle);
        return invokeNativeMethodSync(message, decStarXCfgLock);
    }

    /**
     * 上传文件请求接口
     *
     * @param fileConfig 文件上传信息
     * @param callback   回调结果 {@link IRtcmSDKFileUploadCallback}
     * @return 返回码
     */
    @Override
    public int uploadFile(FileConfig fileConfig, IRtcmSDKFileUploadCallback callback) {
        if (fileConfig == null || callback == null)
            return -2;

        // The config is logged only after the null check, since toString is called on it.
        LogUtil.i("invoke uploadFile, config:" + fileConfig.toString());
        if (rtcmService == null)
            return -4;

        Message msg = rtcmService.obtainMessage(MSG_UPLOAD_FILE, callback);
        Bundle bundle = new Bundle();
        // FileConfig is stored as a Parcelable under KEY_CONFIG. The MSG_UPLOAD_FILE case splits
        // its fields into separate native arguments.
        bundle.putParcelable(KEY_CONFIG, fileConfig);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, uploadFileLock);
    }

    /**
     * 上传GGA
     *
     * @param capId 能力ID
     * @param gga   标准GGA字符串
     * @return 返回码
     */
    @Override
    public int uploadGGAByCapId(int capId, String gga) {
        if (TextUtils.isEmpty(gga)) {
            return -2;
        }
        LogUtil.i("invoke uploadGGAByCapId");
        if (rtcmService == null)
            return -4;
        // gga goes in msg.obj and capId in the Bundle under KEY_CAP_ID, the same key used by
        // startWithParams and getStarXConfig.
        Message msg = rtcmService.obtainMessage(MSG_UPLOAD_GGA_CAP_ID, gga);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CAP_ID, capId);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, uploadGGALock);
    }

    /**
     * 请求星历
     *
     * @param cmd 请求类型
     * @return 返回码
     */
    @Override
    public int requestEPH(int cmd) {
        LogUtil.i("invoke requestEPH");
        if (rtcmService == null)
            return -4;
        // cmd is autoboxed into msg.obj. The MSG_EPH_INFO case unboxes it again with an (int)
        // cast.
        Message msg = rtcmService.obtainMessage(MSG_EPH_INFO, cmd);
        return invokeNativeMethodSync(msg, requestEPHLock);
    }

    /**
     * 获取能力资源包信息
     *
     * @param serCode       服务代码，不超过128个字符
     * @param cloudObjectId 商品代码，不超过100个字符
     * @param pageNum       页码
     * @param callback      结果回调函数 {@link IRtcmSDKQueryResPackCallback}
     * @return 返回码
     */
    @Override
    public int queryResPackRequest(String serCode, String cloudObjectId, int pageNum, IRtcmSDKQueryResPackCallback callback) {
        // serCode must be non-empty and at most 128 chars, and cloudObjectId at most 100 chars.
        // These are String lengths in chars, unlike the byte limits in auditDSK: a 128-char
        // serCode passes and a 129-char one returns -2. pageNum has no range check.
        if (TextUtils.isEmpty(serCode) || serCode.length() > 128
                || cloudObjectId.length() > 100 || callback == null)
            return -2;

        LogUtil.i("invoke queryResPackRequest");
        if (rtcmService == null)
            return -4;

        // cloudObjectId is stored under "goods_code", and the MSG_RES_PACK case reads it back as
        // goodsCode. The three literal keys here must match the ones that case reads.
        Message msg = rtcmService.obtainMessage(MSG_RES_PACK, callback);
        Bundle bundle = new Bundle();
        bundle.putString("ser_code", serCode);
        bundle.putString("goods_code", cloudObjectId);
        bundle.putInt("page_num", pageNum);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, resPackLock);
    }

    /**
     * 获取StarX配置
     *
     * @param capId    能力ID
     * @param callback 结果回调函数 {@link IRtcmSDKStarXConfigCallback}
     * @return 返回码
     */
    @Override
    public int getStarXConfig(int capId, IRtcmSDKStarXConfigCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke getStarXConfig");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_STAR_X_CFG, callback);
        Bundle bundle = new Bundle();
        // capId goes in the Bundle because msg.obj holds the callback. MSG_STAR_X_CFG reads it
        // back with KEY_CAP_ID.
        bundle.putInt(KEY_CAP_ID, capId);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, starXCfgLock);
    }

    /**
     * 获取SDK版本
     *
     * @return 版本号
     */
    @Override
    public final String getSDKVersion() {
        // A fixed string that init also passes to setCallerInfo, so changing it also changes what
        // native code is told about the caller.
        return "1.7.1";
    }

    /**
     * 注册DC回调
     *
     * @param devCallback      消息回调接口 {@link IRtcmSDKGetDevCallback}
     * @param devStateCallback 设备状态回调接口 {@link IRtcmSDKDevStateCallback}
     * @return 返回码
     */
    @Override
    public int registerDcCallback(IRtcmSDKGetDevCallback devCallback, IRtcmSDKDevStateCallback devStateCallback) {
        if (devCallback == null || devStateCallback == null)
            return -2;
        LogUtil.i("invoke registerDcCallback");

        if (rtcmService == null)
            return -4;

        // Both callbacks are wrapped with mCallbackHandler here, on the caller's thread, and
        // carried together in one RegisterDCCallbackInfo, because msg.obj holds only one object.
        RegisterDCCallbackInfo registerDCCallbackInfo = new RegisterDCCallbackInfo(
                new RtcmSDKGetDevCallback(mCallbackHandler, devCallback),
                new RtcmSDKDevStateCallback(mCallbackHandler, devStateCallback));
        Message msg = rtcmService.obtainMessage(MSG_REGISTER_DC, registerDCCallbackInfo);
        return invokeNativeMethodSync(msg, registerDCLock);
    }

    /**
     * 申请精度增强
     *
     * @param callback 结果回调函数 {@link IRtcmSDKApplyAECallback}
     * @return 返回码
     */
    @Override
    public int applyAccuracyEnhancement(IRtcmSDKApplyAECallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke applyAccuracyEnhancement");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_APPLY_AE, callback);
        return invokeNativeMethodSync(msg, applyAELock);
    }

    /**
     * 上传观测值
     *
     * @param obs 观测值
     * @return 返回码
     */
    @Override
    public int uploadObservation(ObservationInfo obs) {
        // Only null is rejected, for either the ObservationInfo or its observations. Their
        // contents are not inspected before they go to native code.
        if (obs == null || obs.getObservations() == null)
            return -2;

        LogUtil.i("invoke uploadObservation");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_UPLOAD_OBS, obs);
        return invokeNativeMethodSync(msg, uploadOBSLock);
    }

    /**
     * 上传固定解状态
     *
     * @param resStatus 固定解状态
     * @return 返回码
     */
    @Override
    public int uploadResolveStatus(ResolveStatusInfo resStatus) {
        // Only a null status is rejected. The object is sent as-is in msg.obj to the
        // MSG_UPLOAD_RES_STATUS case.
        if (resStatus == null)
            return -2;
        LogUtil.i("invoke uploadResolveStatus");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_UPLOAD_RES_STATUS, resStatus);
        return invokeNativeMethodSync(msg, uploadResStatusLock);
    }

    /**
     * 将服务端配置的能力信息同步至本地
     *
     * @return 返回码
     */
    @Override
    public int updateCapsConfig() {
        LogUtil.i("invoke updateCapsConfig");
        if (rtcmService == null)
            return -4;
        // Runs on the worker like the other calls. getCapsInfo, by contrast, reads on the caller's
        // thread.
        Message msg = rtcmService.obtainMessage(MSG_UPDATE_CAPS_CFG);
        return invokeNativeMethodSync(msg, updateCapsCfgLock);
    }

    /**
     * 获取本地的能力信息
     *
     * @return 能力信息列表
     */
    @Override
    public List<CapInfo> getCapsInfo() {
        LogUtil.i("invoke getCapsInfo");
        // Calls native code directly on the caller's thread. It skips both the worker and the
        // rtcmService check, so it still runs before init or after cleanup, and what it returns
        // then is up to native code.
        return JNIWrapper.getCapsInfo();
    }

    /**
     * 获取当前帐号的信息
     *
     * @return 账号信息
     */
    @Override
    public Account getAccount() {
        LogUtil.i("invoke getAccount");
        Account account;
        // Before init or after cleanup it returns a new Account with error code -4 without asking
        // native code. Otherwise it reads on the caller's thread, as getCapsInfo does.
        if (rtcmService == null) {
            account = new Account();
            account.setErrorCode(-4);
            return account;
        }
        return JNIWrapper.getAccount();
    }

    /**
     * 下载文件
     *
     * @param fileInfo 文件信息结构
     * @param callback 结果回调函数 {@link IRtcmSDKDownloadFileCallback}
     * @return 返回码
     */
    @Override
    public int downloadFile(DownloadFileInfo fileInfo, IRtcmSDKDownloadFileCallback callback) {
        if (fileInfo == null || callback == null)
            return -2;
        LogUtil.i("invoke downloadFile");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_DOWNLOAD_FILE, callback);
        Bundle bundle = new Bundle();
        // DownloadFileInfo goes in the Bundle under DOWNLOAD_FILE and the callback in msg.obj. The
        // resolve-task methods and the epoch-config setters split their arguments the same way.
        bundle.putParcelable(DOWNLOAD_FILE, fileInfo);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, downloadFileLock);
    }

    /**
     * 查询demo信息
     *
     * @param callback 结果回调函数 {@link IRtcmSDKQueryDemoCallback}
     * @return 返回码
     */
    @Override
    public int queryDemo(IRtcmSDKQueryDemoCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke queryDemo");
        if (rtcmService == null)
            return -4;

        // Only the callback is needed. MSG_QUERY_DEMO wraps it with mCallbackHandler before the
        // native call.
        Message msg = rtcmService.obtainMessage(MSG_QUERY_DEMO, callback);
        return invokeNativeMethodSync(msg, queryDemoLock);
    }

    /**
     * 获取在线服务信息
     *
     * @param callback 结果回调函数 {@link IRtcmSDKGetOnlineCapInfoCallback}
     * @return 返回码
     */
    @Override
    public int getOnlineCapInfo(IRtcmSDKGetOnlineCapInfoCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke getOnlineCapInfo");
        if (rtcmService == null)
            return -4;

        // Like the other callback-only operations, the return code here comes from the native
        // request made by the MSG_GET_ONLINE_CAP_INFO case.
        Message msg = rtcmService.obtainMessage(MSG_GET_ONLINE_CAP_INFO, callback);
        return invokeNativeMethodSync(msg, getOnlineCapInfoLock);
    }

    /**
     * 获取能力信息
     *
     * @param callback 结果回调函数 {@link IRtcmSDKQueryCapabilitiesCallback}
     * @return 返回码
     */
    @Override
    public int queryCapabilities(IRtcmSDKQueryCapabilitiesCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke queryCapabilities");
        if (rtcmService == null)
            return -4;
        Message msg = rtcmService.obtainMessage(MSG_QUERY_CAPABILITIES, callback);
        return invokeNativeMethodSync(msg, queryCapabilitiesLock);
    }

    /**
     * 提交解算任务
     *
     * @param subInfo   任务基本信息
     * @param mcallback 结果回调函数 {@link IRtcmSDKResolveTaskSubCallback}
     * @return 返回码
     */
    @Override
    public int resolveTaskSubmit(ResolveTaskSubInfo subInfo, IRtcmSDKResolveTaskSubCallback mcallback) {
        if (null == subInfo || null == mcallback) {
            return -2;
        }
        LogUtil.i("invoke resloveTaskSubmit");
        if (rtcmService == null) {
            return -4;
        }
        Message msg = rtcmService.obtainMessage(MSG_RESOLVE_TASK_SUBMIT, mcallback);
        Bundle bundle = new Bundle();
        // subInfo is stored as a Parcelable under RESOLVE_TASK_SUBMIT, which only the
        // MSG_RESOLVE_TASK_SUBMIT case reads.
        bundle.putParcelable(RESOLVE_TASK_SUBMIT, subInfo);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, resolveTaskSubLock);
    }

    /**
     * 查询解算任务状态
     *
     * @param queryInfo 查询服务基本信息
     * @param mcallback 结果回调函数 {@link IRtcmSDKResolveTaskStatusCallback}
     * @return 返回码
     */
    @Override
    public int resolveQueryTaskStatus(ResolveTaskQueryInfo queryInfo, IRtcmSDKResolveTaskStatusCallback mcallback) {
        if (null == queryInfo || null == mcallback) {
            return -2;
        }
        LogUtil.i("invoke resolveQueryTaskStatus");
        if (rtcmService == null) {
            return -4;
        }
        Message msg = rtcmService.obtainMessage(MSG_RESOLVE_QUERY_TASK_STATUS, mcallback);
        Bundle bundle = new Bundle();
        // The status and result queries take the same ResolveTaskQueryInfo type but store it under
        // different keys, each read only by its own handler case.
        bundle.putParcelable(RESOLVE_QUERY_TASK_STATUS, queryInfo);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, resolveQueryTaskStatusLock);
    }

    /**
     * 查询解算任务结果
     *
     * @param queryInfo 查询服务基本信息
     * @param mcallback 结果回调函数 {@link IRtcmSDKResolveTaskResultCallback}
     * @return 返回码
     */
    @Override
    public int resolveQueryTaskResult(ResolveTaskQueryInfo queryInfo, IRtcmSDKResolveTaskResultCallback mcallback) {
        if (null == queryInfo || null == mcallback) {
            return -2;
        }
        LogUtil.i("invoke resolveQueryTaskResult");
        if (rtcmService == null) {
            return -4;
        }
        Message msg = rtcmService.obtainMessage(MSG_RESOLVE_QUERY_TASK_RESULT, mcallback);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESOLVE_QUERY_TASK_RESULT, queryInfo);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, resolveQueryTaskResultLock);
    }

    /**
     * 地理围栏查询服务
     *
     * @param callback 结果回调函数 {@link IRtcmSDKGeoFenceCallback}
     * @return 返回码
     */
    @Override
    public int geoGenceQuery(IRtcmSDKGeoFenceCallback callback) {
        if (null == callback)
            return -2;
        LogUtil.i("invoke geoGenceQuery");
        if (rtcmService == null) {
            return -4;
        }
        // Only the callback is checked. Like the other callback-only operations, it still returns
        // -4 when no worker exists.
        Message msg = rtcmService.obtainMessage(MSG_GEOFENCE_QUERY, callback);
        return invokeNativeMethodSync(msg, geofenceQueryLock);
    }

    /**
     * 查询执行策略
     *
     * @param callback 结果回调函数 {@link IRtcmSDKQueryExecStrategyCallback}
     * @return 返回码
     */
    @Override
    public int queryExecStrategy(IRtcmSDKQueryExecStrategyCallback callback) {
        if (null == callback)
            return -2;
        LogUtil.i("invoke queryExecStrategy");
        if (rtcmService == null) {
            return -4;
        }
        // The callback travels alone in msg.obj and is wrapped on the worker by the
        // MSG_QUERY_EXEC_STRATEGY case.
        Message msg = rtcmService.obtainMessage(MSG_QUERY_EXEC_STRATEGY, callback);
        return invokeNativeMethodSync(msg, queryExecStrategyLock);
    }

    /**
     * 通知demo程序已启动
     *
     * @param callback 结果回调函数 {@link IRtcmSDKNotifyDemoStartupCallback}
     * @return 返回码
     */
    @Override
    public int notifyDemoStartup(IRtcmSDKNotifyDemoStartupCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke notifyDemoStartup");
        if (rtcmService == null)
            return -4;

        // As with queryDemo, the callback is wrapped on the worker rather than here.
        Message msg = rtcmService.obtainMessage(MSG_NOTIFY_DEMO_STARTUP, callback);
        return invokeNativeMethodSync(msg, notifyDemoStartupLock);
    }

    /**
     * 数据编码
     *
     * @param dataType 数据类型
     * @param data     需要编码的数据
     * @param encData  保存编码后的数据
     * @return 返回码
     */
    @Override
    public int encodeSidiffData(int dataType, byte[] data, byte[] encData) {
        if (data == null || encData == null)
            return -2;
        LogUtil.i("invoke encodeSidiffData");
        if (rtcmService == null)
            return -4;

        // Here msg.obj carries the output array encData, while the input data goes in the Bundle
        // under the literal key "data". Neither array's length is checked before native code gets
        // them.
        Message message = rtcmService.obtainMessage(MSG_ENCODE_SIDIFF_DATA, encData);
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        bundle.putByteArray("data", data);
        message.setData(bundle);
        return invokeNativeMethodSync(message, encodeSidiffDataLock);
    }

    /**
     * 当前版本不支持该接口
     *
     * @param regCode 注册码
     * @param result  {@link UpdateLssrRegCodeResult}结果回调
     * @return 返回码
     */
    @Override
    public int updateOfflineLssrRegCode(String regCode, UpdateLssrRegCodeResult result) {
        LogUtil.i("This version does not support this interface, please check.");
        // Returns -31 immediately without posting anything and without using regCode or result.
        // This happens whether or not init has run.
        return -31;
    }

    /**
     * 当前版本不支持该接口
     *
     * @param key offline key
     * @return 返回码
     */
    @Override
    public int updateOfflineLssrKey(String key) {
        LogUtil.i("This version does not support this interface,please check.");
        // Returns the same fixed -31 as the registration-code method and ignores key.
        return -31;
    }

    /**
     * 获取LSSR服务信息
     *
     * @return LSSR服务信息
     */
    @Override
    public LssrCapInfo getLssrCapInfo() {
        LogUtil.i("invoke getLssrCapInfo");
        // Like getCapsInfo, a direct native read on the caller's thread with no rtcmService check.
        return JNIWrapper.getLssrCapInfo();
    }

    /**
     * 请求LSSR波束
     *
     * @param callback 结果回调函数 {@link IRtcmSDKGetLssrBeamCallback}
     * @return 返回码
     */
    @Override
    public int lssrBeamRequest(IRtcmSDKGetLssrBeamCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke lssrBeamRequest");
        if (rtcmService == null)
            return -4;

        // Callback-only, like geoGenceQuery. The MSG_GET_LSSR_BEAM case does the wrapping.
        Message msg = rtcmService.obtainMessage(MSG_GET_LSSR_BEAM, callback);
        return invokeNativeMethodSync(msg, getLssrBeamLock);
    }

    /**
     * 获取NSSR坐标参考历元配置
     *
     * @param callback 结果回调函数 {@link IRtcmSDKGetNssrCoordEpochConfigCallback}
     * @return 返回码
     */
    @Override
    public int getNssrCoordEpochConfig(IRtcmSDKGetNssrCoordEpochConfigCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke getNssrCoordEpochConfig");
        if (rtcmService == null)
            return -4;

        // The callback is wrapped on the worker in a RtcmSDKGetNssrEpochConfigCallback.
        Message msg = rtcmService.obtainMessage(MSG_GET_NSSR_COORD_EPOCH_CONFIG, callback);
        return invokeNativeMethodSync(msg, getNssrCoordEpochConfigLock);
    }

    /**
     * 设置NSSR坐标参考历元配置
     *
     * @param nssrCoordEpochConfig 参考历元信息
     * @param callback             结果回调函数 {@link IRtcmSDKSetNssrCoordEpochConfigCallback}
     * @return 返回码
     */
    @Override
    public int setNssrCoordEpochConfig(NssrCoordEpochConfig nssrCoordEpochConfig,
                                       IRtcmSDKSetNssrCoordEpochConfigCallback callback) {
        if (nssrCoordEpochConfig == null || callback == null)
            return -2;

        LogUtil.i("invoke setNssrCoordEpochConfig");
        if (rtcmService == null)
            return -4;

        Message msg = rtcmService.obtainMessage(MSG_SET_NSSR_COORD_EPOCH_CONFIG, callback);
        Bundle bundle = new Bundle();
        // The config is stored as a Parcelable under the NSSR key. The NOSR setter uses a separate
        // key, and each handler case reads only its own.
        bundle.putParcelable(NSSR_COORD_EPOCH_CONFIG, nssrCoordEpochConfig);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, setNssrCoordEpochConfigLock);
    }

    /**
     * 获取NOSR坐标参考历元配置
     *
     * @param callback 结果回调函数 {@link IRtcmSDKGetNosrCoordEpochConfigCallback}
     * @return 返回码
     */
    @Override
    public int getNosrCoordEpochConfig(IRtcmSDKGetNosrCoordEpochConfigCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke getNosrCoordEpochConfig");
        if (rtcmService == null)
            return -4;

        Message msg = rtcmService.obtainMessage(MSG_GET_NOSR_COORD_EPOCH_CONFIG, callback);
        // Mirrors getNssrCoordEpochConfig but posts the NOSR message code, which selects the NOSR
        // wrapper on the worker.
        return invokeNativeMethodSync(msg, getNosrCoordEpochConfigLock);
    }

    /**
     * 设置NOSR坐标参考历元配置
     *
     * @param nosrCoordEpochConfig 参考历元信息
     * @param callback             结果回调函数 {@link IRtcmSDKSetNosrCoordEpochConfigCallback}
     * @return 返回码
     */
    @Override
    public int setNosrCoordEpochConfig(NosrCoordEpochConfig nosrCoordEpochConfig,
                                       IRtcmSDKSetNosrCoordEpochConfigCallback callback) {
        if (nosrCoordEpochConfig == null || callback == null)
            return -2;

        LogUtil.i("invoke setNosrCoordEpochConfig");
        if (rtcmService == null)
            return -4;

        Message msg = rtcmService.obtainMessage(MSG_SET_NOSR_COORD_EPOCH_CONFIG, callback);
        Bundle bundle = new Bundle();
        // Stored under NOSR_COORD_EPOCH_CONFIG. Its handler case must read that same key back, or
        // it gets null.
        bundle.putParcelable(NOSR_COORD_EPOCH_CONFIG, nosrCoordEpochConfig);
        msg.setData(bundle);
        return invokeNativeMethodSync(msg, setNosrCoordEpochConfigLock);
    }

    /**
     * 恢复动态密钥
     *
     * @param callback 结果回调函数 {@link IRtcmSDKResumeDSKCallback}
     * @return 返回码
     */
    @Override
    public int resumeDsk(IRtcmSDKResumeDSKCallback callback) {
        if (callback == null)
            return -2;

        LogUtil.i("invoke resumeDsk");
        if (rtcmService == null)
            return -4;

        // Callback-only, like the other query methods. MSG_RESUME_DSK does the wrapping.
        Message msg = rtcmService.obtainMessage(MSG_RESUME_DSK, callback);
        return invokeNativeMethodSync(msg, resumeDSKLock);
    }

    /**
     * Runs on the worker thread. As an inner class it uses the outer locks and mCallbackHandler
     * directly. Each case except the default has the same shape: take the operation's lock, call
     * native code, store the code in lock.ret and notify the caller waiting in
     * invokeNativeMethodSync.
     */
    public class RtcmService extends Handler {
        /**
         * Tied to the worker's looper, so handleMessage runs on that thread and not on the thread
         * that posted the message.
         */
        public RtcmService(Looper looper) {
            super(looper);
        }

        /**
         * Messages are handled one at a time in the order they were posted. Native calls made
         * through this path therefore never overlap, but a slow native call delays every operation
         * queued after it.
         */
        @Override
        public void handleMessage(Message msg) {
            int ret;
            switch (msg.what) {
                case MSG_INIT:
                    // The MSG_INIT case takes every init parameter from this one AccountInfo;
                    // without one (init allows a config without it) it reports -2.
                    AccountInfo accountInfo = (AccountInfo) msg.obj;
                    synchronized (initLock) {
                        ret = accountInfo == null ? -2 : JNIWrapper.initSDK(accountInfo.getKeyType().getValue(),
                                accountInfo.getKey(),
                                accountInfo.getSecret(),
                                accountInfo.getDeviceId(),
                                accountInfo.getDeviceType());
                        initLock.ret = ret;
                        // ret is stored before notify, and the woken caller cannot continue until
                        // this synchronized block ends, so it reads the value just written.
                        initLock.notify();
                    }
                    break;
                case MSG_AUTH:
                    synchronized (authLock) {
                        ret = JNIWrapper.auth();
                        authLock.ret = ret;
                        authLock.notify();
                    }
                    break;
                case MSG_START:
                    synchronized (startLock) {
                        // Unboxes the Integer that start autoboxed into msg.obj.
                        ret = JNIWrapper.start((Integer) msg.obj);
                        startLock.ret = ret;
                        startLock.notify();
                    }
                    break;
                case MSG_STOP:
                    synchronized (stopLock) {
                        ret = JNIWrapper.stop((Integer) msg.obj);
                        stopLock.ret = ret;
                        stopLock.notify();
                    }
                    break;
                case MSG_SEND_GGA:
                    synchronized (sendGgaLock) {
                        ret = JNIWrapper.sendGga((String) msg.obj);
                        sendGgaLock.ret = ret;
                        sendGgaLock.notify();
                    }
                    break;
                case MSG_CLEAN_UP:
                    synchronized (cleanupLock) {
                        ret = JNIWrapper.cleanUpSDK();
                        cleanupLock.ret = ret;
                        cleanupLock.notify();
                    }
                    break;
                case MSG_ACTIVATE:
                    synchronized (activateLock) {
                        Bundle bundle = msg.getData();
                        // Reads caps from the literal key that activate wrote. The user callback
                        // is wrapped here, on the worker, with whatever mCallbackHandler is
                        // current at handling time.
                        int[] caps = bundle.getIntArray("caps");
                        IRtcmSDKActivateCallback callback = (IRtcmSDKActivateCallback) msg.obj;
                        ret = JNIWrapper.activate(caps, new RtcmSDKActivateCallback(mCallbackHandler, callback));
                        activateLock.ret = ret;
                        activateLock.notify();
                    }
                    break;
                case MSG_SET_COORD:
                    synchronized (setCoordLock) {
                        IRtcmSDKSetCoordCallback callback = (IRtcmSDKSetCoordCallback) msg.obj;
                        // arg1 holds the coordinate-system value that setCoordSys set.
                        ret = JNIWrapper.setCoordSys(msg.arg1, new RtcmSDKSetCoordCallback(mCallbackHandler, callback));
                        setCoordLock.ret = ret;
                        setCoordLock.notify();
                    }
                    break;
                case MSG_GET_COORD:
                    synchronized (getCoordLock) {
                        IRtcmSDKGetCoordSysCallback callback = (IRtcmSDKGetCoordSysCallback) msg.obj;
                        ret = JNIWrapper.getCoordSys(new RtcmSDKGetCoordSysCallback(mCallbackHandler, callback));
                        getCoordLock.ret = ret;
                        getCoordLock.notify();
                    }
                    break;
                case MSG_AUDIT_DSK:
                    synchronized (auditDSKLock) {
                        Bundle bundle = msg.getData();
                        String name = bundle.getString("name");
                        String id = bundle.getString("id");
                        // The limits count bytes in the platform default charset, which is UTF-8
                        // on Android, not characters. A name of 100 Chinese characters is 300
                        // bytes, so it gets -2 without any native call. getBytes is called again
                        // to build the native arguments.
                        if (name.getBytes().length > 255 || id.getBytes().length > 18) {
                            auditDSKLock.ret = -2;
                        } else {
                            ret = JNIWrapper.auditDSK(name.getBytes(), id.getBytes(),
                                    new RtcmSDKAuditDSKCallback(mCallbackHandler, (IRtcmSDKAuditDSKCallback) msg.obj));
                            auditDSKLock.ret = ret;
                        }
                        // notify runs on both branches, so a rejected name or id still wakes the
                        // caller straight away instead of leaving it to the timeout.
                        auditDSKLock.notify();
                    }
                    break;
                case MSG_ENC_CONFIG:
                    synchronized (encConfigDSKLock) {
                        Bundle bundle = msg.getData();
                        int type = bundle.getInt("type");
                        byte[] cnfBytes = bundle.getByteArray("data");
                        // cnfBytes is null when sendCmd was given null data. It is passed on
                        // unchanged.
                        ret = JNIWrapper.sendCmd(type, cnfBytes, new RtcmSDKEncConfigCallback(mCallbackHandler, (IRtcmSDKEncConfigCallback) msg.obj));
                        encConfigDSKLock.ret = ret;
                        encConfigDSKLock.notify();
                    }
                    break;
                case MSG_UPLOAD_FILE:
                    synchronized (uploadFileLock) {
                        // getParcelable returns the FileConfig that uploadFile stored under
                        // KEY_CONFIG. Its getters supply the seven native arguments that come
                        // before the wrapped callback.
                        FileConfig fileConfig = msg.getData().getParcelable(KEY_CONFIG);
                        ret = JNIWrapper.uploadFile(fileConfig.getName(), fileConfig.getSize(), fileConfig.getType(),
                                fileConfig.getBeginTime(), fileConfig.getEndTime(), fileConfig.getFlag(), fileConfig.getFileKey(),
                                new RtcmSDKFileUploadCallback(mCallbackHandler, (IRtcmSDKFileUploadCallback) msg.obj));
                        uploadFileLock.ret = ret;
                        uploadFileLock.notify();
                    }
                    break;
                case MSG_START_PARAMS:
                    synchronized (startWithParamsLock) {
                        // capId comes from the Bundle because msg.obj holds the StartCapParam.
                        int capId = msg.getData().getInt(KEY_CAP_ID);
                        ret = JNIWrapper.startWithParams(capId, (StartCapParam) msg.obj);
                        startWithParamsLock.ret = ret;
                        startWithParamsLock.notify();
                    }

                    break;
                case MSG_UPLOAD_GGA_CAP_ID:
                    synchronized (uploadGGALock) {
                        int capId = msg.getData().getInt(KEY_CAP_ID);
                        ret = JNIWrapper.uploadGGAByCapId(capId, (String) msg.obj);
                        uploadGGALock.ret = ret;
                        uploadGGALock.notify();
                    }
                    break;
                case MSG_EPH_INFO:
                    synchronized (requestEPHLock) {
                        // The (int) cast unboxes the Integer that requestEPH placed in msg.obj.
                        int cmd = (int) msg.obj;
                        ret = JNIWrapper.requestEPH(cmd);
                        requestEPHLock.ret = ret;
                        requestEPHLock.notify();
                    }
                    break;
                case MSG_RES_PACK:
                    synchronized (resPackLock) {
                        Bundle bundle = msg.getData();
                        // The literal keys must match those written by queryResPackRequest. A
                        // mismatch would give null strings or page 0 rather than an error.
                        String serCode = bundle.getString("ser_code");
                        String goodsCode = bundle.getString("goods_code");
                        int pageNum = bundle.getInt("page_num");
                        ret = JNIWrapper.queryResPackRequest(serCode, goodsCode, pageNum,
                                new RtcmSDKQueryResPackCallback(mCallbackHandler, (IRtcmSDKQueryResPackCallback) msg.obj));
                        resPackLock.ret = ret;
                        resPackLock.notify();
                    }
                    break;
                case MSG_STAR_X_CFG:
                    synchronized (starXCfgLock) {
                        int capId = msg.getData().getInt(KEY_CAP_ID);
                        ret = JNIWrapper.getStarXConfig(capId,
                                new RtcmSDKStarXConfigCallback(mCallbackHandler, (IRtcmSDKStarXConfigCallback) msg.obj));
                        starXCfgLock.ret = ret;
                        starXCfgLock.notify();
                    }
                    break;
                case MSG_DEC_STAR_X_CFG:
                    synchronized (decStarXCfgLock) {
                        Bundle bundle = msg.getData();
                        long seed = bundle.getLong(RANDOM_SEED);
                        byte[] decBuffer = bundle.getByteArray(DEC_BUFFER);
                        // decBuffer.length is the size native code is told it may write into, at
                        // least 2048 because of the check in decryptStarXConfig.
                        ret = JNIWrapper.decryptStarXConfig((String) msg.obj, seed, decBuffer, decBuffer.length);
                        decStarXCfgLock.ret = ret;
                        decStarXCfgLock.notify();
                    }
                    break;
                case MSG_REGISTER_DC:
                    synchronized (registerDCLock) {
                        RegisterDCCallbackInfo registerDCCallbackInfo = (RegisterDCCallbackInfo) msg.obj;
                        // Both wrappers were built on the caller's thread, so this case only
                        // unpacks them.
                        ret = JNIWrapper.registerDcCallback(registerDCCallbackInfo.getDevCallBack(),
                                registerDCCallbackInfo.getDevStateCallback());
                        registerDCLock.ret = ret;
                        registerDCLock.notify();
                    }
                    break;
                case MSG_APPLY_AE:
                    synchronized (applyAELock) {
                        ret = JNIWrapper.applyAccuracyEnhancement(
                                new RtcmSDKApplyAECallback(mCallbackHandler, (IRtcmSDKApplyAECallback) msg.obj));
                        applyAELock.ret = ret;
                        applyAELock.notify();
                    }
                    break;
                case MSG_UPLOAD_OBS:
                    synchronized (uploadOBSLock) {
                        ObservationInfo obs = (ObservationInfo) msg.obj;
                        // The ObservationInfo is handed over whole. Its observations were checked
                        // only for null.
                        ret = JNIWrapper.uploadObservation(obs);
                        uploadOBSLock.ret = ret;
                        uploadOBSLock.notify();
                    }
                    break;
                case MSG_UPLOAD_RES_STATUS:
                    synchronized (uploadResStatusLock) {
                        ResolveStatusInfo resolveStatusInfo = (ResolveStatusInfo) msg.obj;
                        ret = JNIWrapper.uploadResolveStatus(resolveStatusInfo);
                        uploadResStatusLock.ret = ret;
                        uploadResStatusLock.notify();
                    }
                    break;
                case MSG_UPDATE_CAPS_CFG:
                    synchronized (updateCapsCfgLock) {
                        ret = JNIWrapper.updateCapsConfig();
                        updateCapsCfgLock.ret = ret;
                        updateCapsCfgLock.notify();
                    }
                    break;
                case MSG_GET_ONLINE_CAP_INFO:
                    synchronized (getOnlineCapInfoLock) {
                        // The wrapper pairs the user callback with the current mCallbackHandler.
                        ret = JNIWrapper.getOnlineCapInfo(new RtcmSDKGetOnlineCapInfoCallback(mCallbackHandler,
                                (IRtcmSDKGetOnlineCapInfoCallback) msg.obj));
                        getOnlineCapInfoLock.ret = ret;
                        getOnlineCapInfoLock.notify();
                    }
                    break;
                case MSG_QUERY_DEMO:
                    synchronized (queryDemoLock) {
                        ret = JNIWrapper.queryDemo(
                                new RtcmSDKQueryDemoCallback(mCallbackHandler, (IRtcmSDKQueryDemoCallback) msg.obj));
                        queryDemoLock.ret = ret;
                        queryDemoLock.notify();
                    }
                    break;
                case MSG_NOTIFY_DEMO_STARTUP:
                    synchronized (notifyDemoStartupLock) {
                        ret = JNIWrapper.notifyDemoStartup(
                                new RtcmSDKNotifyDemoStartupCallback(mCallbackHandler, (IRtcmSDKNotifyDemoStartupCallback) msg.obj));
                        notifyDemoStartupLock.ret = ret;
                        notifyDemoStartupLock.notify();
                    }
                    break;
                case MSG_ENCODE_SIDIFF_DATA:
                    synchronized (encodeSidiffDataLock) {
                        Bundle bundle = msg.getData();
                        int dataType = bundle.getInt("dataType");
                        byte[] data = bundle.getByteArray("data");
                        // msg.obj is the output array encData, and data is the input read from the
                        // Bundle.
                        ret = JNIWrapper.encodeSidiffData(dataType, data, (byte[]) msg.obj);
                        encodeSidiffDataLock.ret = ret;
                        encodeSidiffDataLock.notify();
                    }
                    break;
                case MSG_UPDATE_LSSR_KEY:
                    synchronized (updateLssrKeyLock) {
                        ret = JNIWrapper.updateOfflineLssrKey((String) msg.obj);
                        updateLssrKeyLock.ret = ret;
                        updateLssrKeyLock.notify();
                    }
                    break;
                case MSG_UPDATE_LSSR_REG_CODE:
                    synchronized (updateLssrRegCodeLock) {
                        Bundle bundle = msg.getData();
                        String regCode = bundle.getString("regCode");
                        UpdateLssrRegCodeResult result = (UpdateLssrRegCodeResult) msg.obj;
                        ret = JNIWrapper.updateOfflineLssrRegCode(regCode, result);
                        updateLssrRegCodeLock.ret = ret;
                        updateLssrRegCodeLock.notify();
                    }
                    break;
                case MSG_GET_LSSR_BEAM:
                    synchronized (getLssrBeamLock) {
                        ret = JNIWrapper.lssrBeamRequest(
                                new RtcmSDKGetLssrBeamCallback(mCallbackHandler, (IRtcmSDKGetLssrBeamCallback) msg.obj));
                        getLssrBeamLock.ret = ret;
                        getLssrBeamLock.notify();
                    }
                    break;
                case MSG_GET_NSSR_COORD_EPOCH_CONFIG:
                    synchronized (getNssrCoordEpochConfigLock) {
                        ret = JNIWrapper.getNssrCoordEpochConfig(
                                new RtcmSDKGetNssrEpochConfigCallback(mCallbackHandler,
                                        (IRtcmSDKGetNssrCoordEpochConfigCallback) msg.obj));
                        getNssrCoordEpochConfigLock.ret = ret;
                        getNssrCoordEpochConfigLock.notify();
                    }
                    break;
                case MSG_SET_NSSR_COORD_EPOCH_CONFIG:
                    synchronized (setNssrCoordEpochConfigLock) {
                        // Reads back the config stored under the NSSR key. With the NOSR key it
                        // would get null.
                        NssrCoordEpochConfig nssrCoordEpochConfig = msg.getData().getParcelable(NSSR_COORD_EPOCH_CONFIG);
                        ret = JNIWrapper.setNssrCoordEpochConfig(nssrCoordEpochConfig,
                                new RtcmSDKSetNssrEpochConfigCallback(mCallbackHandler,
                                        (IRtcmSDKSetNssrCoordEpochConfigCallback) msg.obj));
                        setNssrCoordEpochConfigLock.ret = ret;
                        setNssrCoordEpochConfigLock.notify();
                    }
                    break;
                case MSG_GET_NOSR_COORD_EPOCH_CONFIG:
                    synchronized (getNosrCoordEpochConfigLock) {
                        ret = JNIWrapper.getNosrCoordEpochConfig(
                                new RtcmSDKGetNosrEpochConfigCallback(mCallbackHandler,
                                        (IRtcmSDKGetNosrCoordEpochConfigCallback) msg.obj));
                        getNosrCoordEpochConfigLock.ret = ret;
                        getNosrCoordEpochConfigLock.notify();
                    }
                    break;
                case MSG_SET_NOSR_COORD_EPOCH_CONFIG:
                    synchronized (setNosrCoordEpochConfigLock) {
                        NosrCoordEpochConfig nosrCoordEpochConfig = msg.getData().getParcelable(NOSR_COORD_EPOCH_CONFIG);
                        ret = JNIWrapper.setNosrCoordEpochConfig(nosrCoordEpochConfig,
                                new RtcmSDKSetNosrEpochConfigCallback(mCallbackHandler,
                                        (IRtcmSDKSetNosrCoordEpochConfigCallback) msg.obj));
                        setNosrCoordEpochConfigLock.ret = ret;
                        setNosrCoordEpochConfigLock.notify();
                    }
                    break;
                case MSG_GEOFENCE_QUERY:
                    synchronized (geofenceQueryLock) {
                        ret = JNIWrapper.geofenceQuery(
                                new RtcmSDKGeoFenceCallback(mCallbackHandler, (IRtcmSDKGeoFenceCallback) msg.obj));
                        geofenceQueryLock.ret = ret;
                        geofenceQueryLock.notify();
                    }
                    break;
                case MSG_DOWNLOAD_FILE:
                    synchronized (downloadFileLock) {
                        // Unpacks the DownloadFileInfo that downloadFile stored under
                        // DOWNLOAD_FILE.
                        DownloadFileInfo downloadFileInfo = msg.getData().getParcelable(DOWNLOAD_FILE);
                        ret = JNIWrapper.downloadFile(downloadFileInfo,
                                new RtcmSDKDownloadFileCallback(mCallbackHandler, (IRtcmSDKDownloadFileCallback) msg.obj));
                        downloadFileLock.ret = ret;
                        downloadFileLock.notify();
                    }
                    break;
                case MSG_QUERY_CAPABILITIES:
                    synchronized (queryCapabilitiesLock) {
                        ret = JNIWrapper.queryCapabilities(
                                new RtcmSDKQueryCapabilitiesCallback(mCallbackHandler, (IRtcmSDKQueryCapabilitiesCallback) msg.obj));
                        queryCapabilitiesLock.ret = ret;
                        queryCapabilitiesLock.notify();
                    }
                    break;
                case MSG_RESOLVE_TASK_SUBMIT:
                    synchronized (resolveTaskSubLock) {
                        // Unpacks the ResolveTaskSubInfo stored under RESOLVE_TASK_SUBMIT.
                        ResolveTaskSubInfo subInfo = msg.getData().getParcelable(RESOLVE_TASK_SUBMIT);
                        ret = JNIWrapper.resolveTaskSubmit(subInfo,
                                new RtcmSDKResolveTaskSubCallback(mCallbackHandler, (IRtcmSDKResolveTaskSubCallback) msg.obj));
                        resolveTaskSubLock.ret = ret;
                        resolveTaskSubLock.notify();
                    }
                    break;
                case MSG_RESOLVE_QUERY_TASK_STATUS:
                    synchronized (resolveQueryTaskStatusLock) {
                        // Reads with the status key. The result case below reads the same type
                        // under a different key.
                        ResolveTaskQueryInfo queryInfo = msg.getData().getParcelable(RESOLVE_QUERY_TASK_STATUS);
                        ret = JNIWrapper.resolveQueryTaskStatus(queryInfo,
                                new RtcmSDKResolveTaskStatusCallback(mCallbackHandler, (IRtcmSDKResolveTaskStatusCallback) msg.obj));
                        resolveQueryTaskStatusLock.ret = ret;
                        resolveQueryTaskStatusLock.notify();
                    }
                    break;
                case MSG_RESOLVE_QUERY_TASK_RESULT:
                    synchronized (resolveQueryTaskResultLock) {
                        // Reads with the result key written by resolveQueryTaskResult.
                        ResolveTaskQueryInfo queryInfo = msg.getData().getParcelable(RESOLVE_QUERY_TASK_RESULT);
                        ret = JNIWrapper.resolveQueryTaskResult(queryInfo,
                                new RtcmSDKResolveTaskResultCallback(mCallbackHandler, (IRtcmSDKResolveTaskResultCallback) msg.obj));
                        resolveQueryTaskResultLock.ret = ret;
                        resolveQueryTaskResultLock.notify();
                    }
                    break;
                case MSG_QUERY_EXEC_STRATEGY:
                    synchronized (queryExecStrategyLock) {
                        ret = JNIWrapper.queryExecStrategy(
                                new RtcmSDKQueryExecStrategyCallback(mCallbackHandler, (IRtcmSDKQueryExecStrategyCallback) msg.obj));
                        queryExecStrategyLock.ret = ret;
                        queryExecStrategyLock.notify();
                    }
                    break;
                case MSG_RESUME_DSK:
                    synchronized (resumeDSKLock) {
                        // The wrapper pairs the resumeDsk callback with mCallbackHandler.
                        ret = JNIWrapper.resumeDSK(
                                new RtcmSDKResumeDSKCallback(mCallbackHandler, (IRtcmSDKResumeDSKCallback) msg.obj));
                        resumeDSKLock.ret = ret;
                        resumeDSKLock.notify();
                    }
                    break;
                // An unknown code is ignored without any notify, so a caller that posted one waits
                // until its 30-second timeout runs out.
                default:
                    break;
            }
        }
    }
}
