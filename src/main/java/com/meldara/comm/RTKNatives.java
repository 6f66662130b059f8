/*
 * Declares native receiver-control calls covering station role, data links, satellite and
 * elevation settings, static recording and its files, radio tables, relays, data output requests
 * and many capability probes. Every method is static and takes a long handle as its first
 * parameter. This is the reverse of ConnectDeviceNatives, where the handle comes last, so argument
 * order needs care when wiring calls across the two classes. The class holds no Java state;
 * results come back as return values or through objects the caller passes in.
 */
package com.meldara.comm;

import android.util.Pair;

import com.meldara.comm.device.IGetDeviceInfoListener;
import com.meldara.comm.setting.Antenna;
import com.meldara.comm.setting.CorsNode;
import com.meldara.comm.setting.FileInfo;
import com.meldara.comm.setting.GpsSetting;
import com.meldara.comm.setting.RadioFre;
import com.meldara.comm.setting.RadioProtocolType;
import com.meldara.comm.setting.RefType;
import com.meldara.comm.setting.RtkSetting;
import com.meldara.comm.setting.ServerSetting;
import com.meldara.comm.setting.SkyBaudrate;
import com.meldara.comm.setting.StaticInfo;

import java.util.Date;
import java.util.List;

public class RTKNatives {
    static {
        // Loading the library here as well lets this class be used without first touching
        // ConnectDeviceNatives.
        System.loadLibrary("zhdcomm");
    }

    /**
     * Native methods bind by class name, method name and signature, so renaming a method, changing
     * a parameter type or moving the class to another package breaks the link, and the call throws
     * UnsatisfiedLinkError.
     */
    public static native int rtkMethod(long ptr);

    public static native String getRegisterCode(long ptr);

    public static native int setRegisterCode(long ptr, String registerCode);

    /**
     * antennaHeight is an int while the coordinates are doubles, so a caller holding a double
     * height needs an explicit cast, which drops the fraction.
     */
    public static native int setBase(long ptr, double latitude, double longitude, double height, int antennaType, int antennaHeight, int heightType);

    public static native int setRover(long ptr, int radioDataLink);

    public static native int setAntenna(long ptr, Antenna antenna);

    /**
     * The getter takes an Antenna instance from the caller rather than returning one, so the
     * caller creates and owns the object.
     */
    public static native int getAntenna(long ptr, Antenna antenna);

    public static native int setDataLink(long ptr, int dataLinkType);

    public static native int setDataLinkOfNetwork(long ptr, ServerSetting serverSetting);

    /**
     * The five inner-radio settings travel as separate arguments, four ints and a boolean, rather
     * than as one settings object like setDataLinkOfNetwork takes.
     */
    public static native int setDataLinkOfInnerUHF(long ptr, int protocol, int frequency, int bandWidth, int sendPowerLevel, boolean radioOnOff);

    public static native int setDataLinkOfSatelliteDiff(long ptr, int diffDataType);

    public static native int setDataLinkOfHpcDif(long ptr);

    public static native int setDataLinkOfOuterData(long ptr);

    public static native int setAutoRequestMode(long ptr, int autoRequestMode);

    public static native int setEcutoff(long ptr, int elevationMask);

    /**
     * One int per constellation in the fixed order GPS, GLONASS, BDS, Galileo, QZSS, SBAS;
     * swapping two arguments still compiles because all six share a type.
     */
    public static native int setSatelliteSwitch(long ptr, int gpsSwitch, int glonassSwitch, int bdsSwitch, int galileoSwitch, int qzssSwitch, int sbasSwitch);

    public static native int setStaticMode(long ptr);

    public static native int startStatic(long ptr, int dataRate, int staticInterval, long staticDuration, String filename);

    public static native int stopStaticRecording(long ptr);

    public static native int getBatteryPercentage(long ptr, Double batteryPercent);

    public static native int setStaticInfo(long ptr, int dataRate, int minutes);

    public static native int getStaticInfo(long ptr, Integer staticInterval, Integer maxStaticInterval);

    public static native int getStaticFileList(long ptr, int startIndex, int count, List<FileInfo> staticFileList);

    public static native int getStaticFileInfo(long ptr, StaticInfo staticInfo);

    public static native int deleteStaticFile(long ptr, List<String> filenameList);

    public static native int deleteAllStaticFile(long ptr);

    public static native int setIRTKSetting(long ptr, RtkSetting rtkSetting);

    public static native int getIRTKSettingByCommand(long ptr, RtkSetting rtkSetting);

    /**
     * Two forms exist for GpsSetting: this one takes a caller's GpsSetting and returns nothing,
     * while getMainInfo below returns a GpsSetting.
     */
    public static native void getMainInfoByParam(long ptr, GpsSetting gpsSetting);

    public static native GpsSetting getMainInfo(long ptr);

    public static native Date getExpiredTime(long ptr);

    /**
     * type is a boxed Integer here but a primitive int in setSmallFiveCore, so passing null for
     * type compiles for this call only.
     */
    public static native int getSmallFiveCoreByCommand(long ptr, Integer type, List<Integer> value);

    public static native int setSmallFiveCoreSwitch(long ptr, int switchValue);

    public static native int setSmallFiveCore(long ptr, int type, List<Integer> values);

    /**
     * Each request method from here on takes one frequency int after the handle and returns an
     * int; no range check on frequency happens on the Java side.
     */
    public static native int requestGSA(long ptr, int frequency);

    public static native int requestGST(long ptr, int frequency);

    public static native int requestGSV(long ptr, int frequency);

    /**
     * The capability probes return int rather than boolean, so callers interpret the value
     * themselves; Java imposes no 0/1 range on it.
     */
    public static native int isSupportSound(long ptr);

    public static native int isSupportGoAndStop(long ptr);

    public static native int requestUbloxNavPvt(long ptr, int frequency);

    public static native int requestUbloxNavDop(long ptr, int frequency);

    public static native int requestTrimbleGsof48(long ptr, int frequency);

    public static native int isSupportUHF(long ptr);

    public static native int isSupportDurationStop(long ptr);

    public static native int isSupportToSdcard(long ptr);

    public static native int getStaticPathToSdcardByCommand(long ptr, Boolean state);

    public static native int setSaveStaticPathToSdcard(long ptr, int saveToSdcard);

    public static native int isSupportPowerSaveMode(long ptr);

    public static native int setSound(long ptr, int soundValue);

    public static native int isSupportNetWork(long ptr);

    public static native int isSupportNetType(long ptr);

    public static native int setGoAndStop(long ptr, int goAndStopState);

    public static native int clearComAllData(long ptr);

    public static native int requestGGK(long ptr, int frequency);

    public static native int requestRangeCmp(long ptr, int frequency);

    public static native int isSupportGetStaticStartTime(long ptr);

    public static native int requestGGA(long ptr, int frequency);

    public static native int requestBESTPOSB(long ptr, int frequency);

    public static native int requestLongGGA(long ptr, int frequency);

    /**
     * The frequency table has a getter and a setter that both take a List of RadioFre, plus a
     * reset that takes only the handle.
     */
    public static native int getRadioFreqTableCmd(long ptr, List<RadioFre> radioFreqList);

    public static native int setRadioFrequencyTable(long ptr, List<RadioFre> radioFreqList);

    public static native int resetRadioFreqList(long ptr);

    public static native int getReftypes(long ptr, List<RefType> refTypeList);

    public static native int isSupportHPCDif(long ptr);

    /**
     * Same parameters as ServerNatives.getSourceTableByCommand; the two are separate Java entry
     * points, each bound on its own.
     */
    public static native int getSourceTableByCommand(long ptr, String baseIp, int port, List<CorsNode> corsNodeList);

    public static native int requestZDA(long ptr, int frequency);

    public static native int isSupportFEC(long ptr);

    public static native int setFecSwitch(long ptr, int fecSwitch);

    /**
     * Each of these two probes asks about a combination of a link type and a protocol, both passed
     * as plain ints.
     */
    public static native int isProtocolSupportRadioRelay(long ptr, int radioType, int protocol);

    public static native int isProtocolSupportNetRelay(long ptr, int netType, int protocol);

    public static native int setRadioRelay(long ptr, int mode, int radioType);

    public static native int setNetWorkRelay(long ptr, int host, int port, int mountPointName, int protocol);

    public static native int closeRadioRelay(long ptr);

    public static native int closeNetWorkRelay(long ptr);

    public static native int initDeviceInfoByCommand(long ptr);

    /**
     * Rover and base variants of each link probe are separate methods; none takes a parameter for
     * the role.
     */
    public static native int isSurpportRoverCorsInnerNetLink(long ptr);

    public static native int isSurpportRoverZhdGroupIdInnerNetLink(long ptr);

    public static native int isSurpportRoverZhdDeviceIdInnerNetLink(long ptr);

    public static native int isSurpportRoverGSMInnerNetLink(long ptr);

    public static native int isSurpportRoverCorsHpcDifDataLink(long ptr);

    public static native int isSurpportRoverZhdGroupIdHpcDifDataLink(long ptr);

    public static native int isSurpportRoverZhdDeviceIdHpcDifDataLink(long ptr);

    public static native int isSurpportBaseCorsInnerNetLink(long ptr);

    public static native int isSurpportBaseZhdGroupIdInnerNetLink(long ptr);

    public static native int isSurpportBaseZhdDeviceIdInnerNetLink(long ptr);

    public static native int isSurpportBaseGSMInnerNetLink(long ptr);

    public static native int isSurpportBaseHpcDifDataLink(long ptr);

    public static native int isSupportBaseZhdGroupIdHpcDifDataLink(long ptr);

    public static native int isSupportRTP(long ptr);

    public static native int isSurpportRTXSatellite(long ptr);

    public static native int isSurpportRTPSatellite(long ptr);

    public static native int isSatelRadio(long ptr);

    public static native int isSupportSmallFiveCore(long ptr);

    public static native int isSupportStaticMode(long ptr);

    public static native int isSupportNetworkRelay(long ptr);

    public static native int isSupportRadioRelay(long ptr);

    public static native int isSupportUSBToCOM(long ptr);

    public static native int setUSBToCOM(long ptr, int state);

    public static native int isSupportSetVolume(long ptr);

    public static native int isSupportGetStaticDuration(long ptr);

    public static native int getRadioSupportProtocol(long ptr, List<RadioProtocolType> radioTypeList);

    public static native int isSupportGetRadioProtocolList(long ptr);

    public static native int setVolume(long ptr, int volume);

    public static native int isSupportGetRadioFreqList(long ptr);

    public static native int setOneKeySetStation(long ptr, int isSet);

    public static native int isSupportOneKeySetStation(long ptr);

    public static native int isSupportFrequencyOfFiveDecimal(long ptr);

    public static native int isSupportSiteName(long ptr);

    public static native int isSupportStoreRenix(long ptr);

    public static native int setStoreRenix(long ptr, int state);

    public static native int isSupportSoundDIY(long ptr);

    public static native int isSupportGetReftypes(long ptr);

    /**
     * android.util.Pair ties this call to the Android platform, and because generics are erased
     * the native side sees only a List, so the Pair element types are not enforced until Java
     * reads them.
     */
    public static native int getRadioSupportProtocolAndSkyBaudrate(long ptr, List<Pair<RadioProtocolType, SkyBaudrate>> pairList);

    public static native int getStaticSupportIntervalList(long ptr, List<Integer> intervalList);

    /**
     * Seven positional ints named only value1 to value7; their order is the only contract visible
     * from Java.
     */
    public static native int setTransferRtcmDataSwitch(long ptr, int value1, int value2, int value3, int value4, int value5, int value6, int value7);

    /**
     * Unlike the listener setters in ConnectDeviceNatives, the handle comes before the listener
     * here.
     */
    public static native void setGetDeviceInfoListener(long ptr, IGetDeviceInfoListener listener);

    /**
     * Both the supported-list query and the setter use a List of Integer protocol codes.
     */
    public static native int getOutPutDataSupportList(long ptr, List<Integer> protocolList);

    public static native int setOutPutData(long ptr, List<Integer> protocolList);
}
