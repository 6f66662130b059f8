/*
 * Declares the Java side of the native SDK core as static native methods, and loads the native
 * library once in a static initializer before any of them can run. None of the methods has a Java
 * body. Their arguments, including model objects such as ObservationInfo, ResolveStatusInfo and
 * UpdateLssrRegCodeResult, pass straight to native code, and most return an int whose meaning is
 * decided there. Many methods also take a callback object from the wrapper package along with the
 * request. The class has no fields and keeps no state, and nothing here enforces an order between
 * calls such as initSDK, auth, start and stop.
 */
package com.melvelia.sdk.core;

import com.melvelia.sdk.configs.LogConfig;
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

import java.util.List;

/**
 * native方法的封包。
 */
public class JNIWrapper {

    /**
     * 加载native库；
     */
    static {
        // Runs once, when the class is first initialized. If the library cannot be found, the
        // UnsatisfiedLinkError propagates from that first use and later uses of JNIWrapper fail
        // with NoClassDefFoundError, so no native method can be reached.
        System.loadLibrary("sdk_core_jni");
    }

    /**
     * Takes the config URL, the DNS URL, a custom id and an app key in one call; the DNS URL can
     * also be changed later through setDnsServer. Java does not check any of these strings.
     */
    public static native int initSDK(int version, String capsConfigUrl, String dnsUrl,
                                     String customId, String appKey);

    public static native int auth();

    public static native int cleanUpSDK();

    public static native int configLog(LogConfig config);

    public static native int setCallerInfo(String appPackageName, String appVersion);

    public static native int setOssConfig(int ossClientEnabled, int ossUploadEnabled);

    public static native int setServerConfig(String ip, int tcpPort, String streamUrl, int streamPort);

    public static native int setBdsFormat(int bdsFormat);

    public static native int setDnsServer(String dnsUrl);

    /**
     * Both start variants are keyed by the same capId that stop takes; this one also hands a
     * StartCapParam object to native code.
     */
    public static native int startWithParams(int capId, StartCapParam param);

    public static native int start(int capId);

    public static native int stop(int capId);

    /**
     * The list is built and returned by native code in one synchronous call, unlike the
     * callback-based queries further down.
     */
    public static native List<CapInfo> getCapsInfo();

    public static native int updateCapsConfig();

    /**
     * Returns void, so unlike registerDcCallback there is no result code to check after
     * registering.
     */
    public static native void registerCallback(RtcmSDKCallback callback);

    /**
     * The command payload is passed as raw bytes keyed by cmdId, together with the callback
     * object.
     */
    public static native int sendCmd(int cmdId, byte[] content, RtcmSDKEncConfigCallback callback);

    public static native int auditDSK(byte[] dsk, byte[] devInfo, RtcmSDKAuditDSKCallback callback);
    public static native int resumeDSK(RtcmSDKResumeDSKCallback callback);
    public static native String getBuildInfo();
    /**
     * Takes the capId and two caller-supplied byte arrays; Java does not check their sizes against
     * each other.
     */
    public static native int encodeSidiffData(int capId, byte[] srcData, byte[] sendData);
    public static native int applyAccuracyEnhancement(RtcmSDKApplyAECallback callback);
    public static native String getSDKVersion();
    public static native int uploadGGAByCapId(int devId, String ggaStr);
    public static native int sendGga(String ggaStr);
    public static native int requestEPH(int constellationId);

    public static native int getStarXConfig(int capId, RtcmSDKStarXConfigCallback callback);
    /**
     * The encrypted config goes in as bytes with a separate configLen, so the length passed need
     * not equal the array length; the Java side does not reconcile the two.
     */
    public static native int decryptStarXConfig(String pk, long randomSeed, byte[] configEnc, int configLen);
    /**
     * Takes a key string under the same parameter name pk that decryptStarXConfig uses.
     */
    public static native int configStarxPublibKey(String pk);

    public static native int geofenceQuery(RtcmSDKGeoFenceCallback callback);

    public static native int getOnlineCapInfo(RtcmSDKGetOnlineCapInfoCallback callback);

    public static native int lssrBeamRequest(RtcmSDKGetLssrBeamCallback callback);

    /**
     * Returns its result object synchronously rather than through a callback.
     */
    public static native LssrCapInfo getLssrCapInfo();

    public static native int getNosrCoordEpochConfig(RtcmSDKGetNosrEpochConfigCallback getNosrEpochConfigCallback);

    public static native int setNosrCoordEpochConfig(NosrCoordEpochConfig nosrCoordEpochConfig, RtcmSDKSetNosrEpochConfigCallback setNosrEpochConfigCallback);

    public static native int queryDemo(RtcmSDKQueryDemoCallback queryDemoCallback);

    public static native int notifyDemoStartup(RtcmSDKNotifyDemoStartupCallback notifyDemoStartupCallback);

    public static native int queryCapabilities(RtcmSDKQueryCapabilitiesCallback capabilitiesCallback);

    public static native int getNssrCoordEpochConfig(RtcmSDKGetNssrEpochConfigCallback getNssrEpochConfigCallback);

    public static native int setNssrCoordEpochConfig(NssrCoordEpochConfig nssrCoordEpochConfig, RtcmSDKSetNssrEpochConfigCallback setNssrEpochConfigCallback);

    /////////基线结算相关接口//////////////
    public static native int queryResPackRequest(String instanceId, String resItem, int pageNum, RtcmSDKQueryResPackCallback resPackCallback);

    public static native int queryExecStrategy(RtcmSDKQueryExecStrategyCallback execStrategyCallback);

    /**
     * The ObservationInfo passed here holds its arrays and list by reference, so any change the
     * caller makes during this call is visible to native code.
     */
    public static native int uploadObservation(ObservationInfo obs);

    /**
     * Takes a ResolveStatusInfo whose position array is held by reference, in the same way
     * uploadObservation takes its argument.
     */
    public static native int uploadResolveStatus(ResolveStatusInfo result);

    public static native int resolveTaskSubmit(ResolveTaskSubInfo info, RtcmSDKResolveTaskSubCallback callback);

    /**
     * The status query and the result query below take the same ResolveTaskQueryInfo type, named
     * jobId, and differ only in the callback type.
     */
    public static native int resolveQueryTaskStatus(ResolveTaskQueryInfo jobId, RtcmSDKResolveTaskStatusCallback callback);

    public static native int resolveQueryTaskResult(ResolveTaskQueryInfo jobId, RtcmSDKResolveTaskResultCallback callback);

    /**
     * Registers two callback objects in one call and returns a single int for both.
     */
    public static native int registerDcCallback(RtcmSDKGetDevCallback getDevInfoCallback, RtcmSDKDevStateCallback devStateCallback);

    /**
     * Activates several cap ids in one call through an int array.
     */
    public static native int activate(int[] capIds, RtcmSDKActivateCallback activateCallback);

    /**
     * Every part of the upload target is passed as a separate argument: the instance id, bucket
     * settings, object key, upload id, part id and local file path.
     */
    public static native int uploadFile(String instanceId, int bucketNameUse, String bucketName, String objectKey,
                                        String uploadId, int partId, String localFilePath, RtcmSDKFileUploadCallback fileUploadCallback);

    public static native int downloadFile(DownloadFileInfo fileInfo, RtcmSDKDownloadFileCallback fileDownloadCallback);

    /**
     * setCoordSys here and getCoordSys below form a set/get pair, each with its own callback type.
     */
    public static native int setCoordSys(int newCoordSys, RtcmSDKSetCoordCallback setCoordCallback);

    /**
     * Passes an UpdateLssrRegCodeResult object along with the instance id.
     */
    public static native int updateOfflineLssrRegCode(String instanceId, UpdateLssrRegCodeResult result);

    public static native int updateOfflineLssrKey(String instanceId);

    public static native int getCoordSys(RtcmSDKGetCoordSysCallback getCoordCallback);

    /**
     * Returns an Account object synchronously.
     */
    public static native Account getAccount();
}
