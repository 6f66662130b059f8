/*
 * Bridges a native communication library, loaded as znetsocket, with Java listeners for receiver
 * NMEA data and cloud connection events. The constructor hands this object to two native startup
 * calls and keeps the returned handles, which the static native format, packet and client methods
 * take as their first argument. The public on methods take decoded values, turn them into model
 * objects or store them in the shared CommandStructure, and then pass them to registered listener
 * lists or to single read, write, update and cloud callbacks. Instances come from
 * getTorbetraService, and mCommandStructure must be set by the constructor before any on handler
 * that writes to it runs. GSV parsing uses isFirst, mLastUpdateTime and mTimeDelay to run at most
 * about once per 50 ms window.
 */
package com.torbetra.network;

import com.torbetra.cloud.CloudClient;
import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.command.OnGetGSAListener;
import com.torbetra.command.OnGetGSTListener;
import com.torbetra.command.OnGetZDAListener;
import com.torbetra.command.OnNmeaRawListener;
import com.torbetra.command.ReadCommandCallback;
import com.torbetra.command.UpdateCmdCallback;
import com.torbetra.command.WriteCommandCallback;
import com.torbetra.listener.OnSatelliteListener;
import com.torbetra.model.Dop;
import com.torbetra.model.GGAData;
import com.torbetra.model.GST;
import com.torbetra.model.ParamSetting;
import com.torbetra.model.RawNmea;
import com.torbetra.model.Satellite;
import com.torbetra.model.ZDA;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.U;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one process-wide instance, lazily created, with listener lists that each ignore null and
 * duplicate registrations.
 */
public class TorbetraService {

    /**
     * Handle returned by startup(this) in the constructor; it stays 0 until construction finishes.
     */
    public long mDelegate = 0L;
    /**
     * Handle returned by startupYun(this), kept separately from mDelegate.
     */
    public long mDelegateYun = 0L;
    /**
     * Last connection id seen; onReceive and onConnect always set it, while onResults sets it only
     * when a cloud listener is present.
     */
    public int mConnid = 0;
    private UpdateCmdCallback mUpdateCmdCallback;
    private ReadCommandCallback mReadCmdCallback = null;
    private WriteCommandCallback mWriteCmdCallback;

    /**
     * 加载本地通信库
     */
    static {
        // Runs once at class initialisation, so the native methods below can be resolved before
        // any instance exists; if the library cannot be loaded, the JVM throws
        // UnsatisfiedLinkError here.
        System.loadLibrary("znetsocket");
    }

    /**
     * 云端连接的监听类
     */
    private OnCloudListener mOnCloudListener;
    /**
     * 每种nmea信息存储类，可以实时获取原始的nmea信息。
     */
    private List<OnNmeaRawListener> onNmeaRawListeners = new ArrayList<>();
    /**
     * 检查实时获取GGA信息。
     */
    private List<OnGetGGAListener> onGetGGAListeners = new ArrayList<>();
    /**
     * 检查实时获取GGA原始信息。
     */
    private List<OnGGARawListener> mOnGGARawListeners = new ArrayList<>();
    /**
     * 检查实时获取GST信息。
     */
    private List<OnGetGSTListener> mOnGetGSTListeners = new ArrayList<>();
    /**
     * 检查实时获取GSA信息。
     */
    private List<OnGetGSAListener> mOnGetGSAListeners = new ArrayList<>();
    /**
     * 检查实时获取ZDA信息。
     */
    private List<OnGetZDAListener> mOnGetZDAListeners = new ArrayList<>();
    /**
     * 检查实时获取卫星状态。
     */
    private List<OnSatelliteListener> mOnSatelliteListeners = new ArrayList<>();

    /**
     * Starts both native handles before fetching the CommandStructure. The constructor is public,
     * so calling it directly creates another pair of native handles alongside the singleton's.
     */
    public TorbetraService() {
        super();
        mDelegate = startup(this);
        mDelegateYun = startupYun(this);
        mCommandStructure = CommandStructure.getCommandStructure();
    }

    /**
     * Singleton instance filled on the first getTorbetraService call.
     */
    private static TorbetraService mTorbetraService;

    /**
     * 获取通信管理类实例。
     *
     * @return TorbetraService
     */
    public static TorbetraService getTorbetraService() {
        // The first call constructs the instance, which also runs both native startup calls; later
        // calls return the same object.
        if (mTorbetraService == null) {
            mTorbetraService = new TorbetraService();
        }
        return mTorbetraService;
    }

    public static native int cleanup(long delegate);

    public static native int cleanupYun(long delegate);

    public static native int formatCaster(long delegate, String host, int port, String user, String pwd, String node,
                                          int type, int format, int password, int radioChannel, String cc);

    public static native int formatDiffData(long delegate, int flag, byte[] data, int length);

    public static native int formatLocation(long delegate, double baseB, double baseL, double baseH, double antH, double refT, int cutangle, int ggaSetTime, int Coord);

    public static native int formatMainframe(long delegate, int workMode, int linkMode, int value);

    public static native int formatUpdataFm(long delegate, int flag, String fileType, int largeFileID, String fm_version, int fileLength, int seq, byte[] data, int length);

    public static native int formatRegistDev(long delegate, String registstring);

    public static native int formatStationNumber(long delegate, String baseID);

    public static native int getStatus(long delegate, int stateid);

    public static native int packetProtocol(long delegate, int flag, int connid, int type, byte[] Buf, int bufLen);

    public static native byte[] packetCommand(long delegate, String command);

    public static native int removeClient(long delegate, int connid);

    public static native int appendClient(long delegate, String Host, int Port, String User, String Pwd, String Node, int Type, int Format);

    public static native int unpackCommand(long delegate, byte[] data, int len);

    /**
     * Receives this service as DriverInfo and returns the long handle stored in mDelegate.
     */
    public static native long startup(Object DriverInfo);

    /**
     * Same contract as startup, and its result is stored in mDelegateYun.
     */
    public static native long startupYun(Object DriverInfo);

    public static native int updateReceive(long delegate, int headid, int length);

    /**
     * 添加每种Nmea信息的监听类
     *
     * @param listener 每种Nmea信息的监听类
     */
    public void addOnNmeaRawListener(OnNmeaRawListener listener) {
        // A null listener is ignored instead of being stored, so notification loops never meet a
        // null entry.
        if (listener == null) {
            return;
        }
        // List.contains uses equals, so registering the same listener twice still gives one
        // notification per message.
        if (!onNmeaRawListeners.contains(listener)) {
            onNmeaRawListeners.add(listener);
        }
    }

    /**
     * 移除每种Nmea信息的监听列表中的某个监听类
     *
     * @param listener 每种Nmea信息的监听类
     */
    public void removeOnNmeaRawListener(OnNmeaRawListener listener) {
        if (listener == null) {
            return;
        }
        // Removes the first equal entry; a listener that is absent leaves the list unchanged.
        onNmeaRawListeners.remove(listener);
    }

    /**
     * 清除每种Nmea信息的监听类列表
     */
    public void clearOnNmeaRawListener() {
        onNmeaRawListeners.clear();
    }

    /**
     * 添加GGA信息的监听类
     *
     * @param listener GGA信息的监听类
     */
    public void addGetGGAListener(OnGetGGAListener listener) {
        if (listener == null) {
            return;
        }
        if (!onGetGGAListeners.contains(listener)) {
            onGetGGAListeners.add(listener);
        }
    }

    /**
     * 移除GGA信息的监听类
     *
     * @param listener GGA信息的监听类
     */
    public void removeGetGGAListener(OnGetGGAListener listener) {
        if (listener == null) {
            return;
        }
        onGetGGAListeners.remove(listener);
    }

    /**
     * 清除GGA信息的监听类
     */
    public void clearGetGGAListener() {
        onGetGGAListeners.clear();
    }

    /**
     * 添加GGA原始信息的监听类
     *
     * @param listener GGA原始信息的监听类
     */
    public void addOnGGARawListener(OnGGARawListener listener) {
        if (listener == null) {
            return;
        }
        if (!mOnGGARawListeners.contains(listener)) {
            mOnGGARawListeners.add(listener);
        }
    }

    /**
     * 移除GGA原始信息的监听类
     *
     * @param listener GGA原始信息的监听类
     */
    public void removeOnGGARawListener(OnGGARawListener listener) {
        if (listener == null) {
            return;
        }
        mOnGGARawListeners.remove(listener);
    }

    /**
     * 清除GGA信息的监听类
     */
    public void clearOnGGARawListener() {
        mOnGGARawListeners.clear();
        // Also resets isFirst, so the next onRawGSV call starts a fresh throttle window from its
        // own arrival time.
        this.isFirst = true;
    }

    /**
     * 添加GST信息的监听类
     *
     * @param listener GST信息的监听类
     */
    public void addOnGetGSTListener(OnGetGSTListener listener) {
        if (listener == null) {
            return;
        }
        if (!mOnGetGSTListeners.contains(listener)) {
            mOnGetGSTListeners.add(listener);
        }
    }

    /**
     * 移除GST信息的监听类
     *
     * @param listener GST信息的监听类
     */
    public void removeOnGetGSTListener(OnGetGSTListener listener) {
        if (listener == null) {
            return;
        }
        mOnGetGSTListeners.remove(listener);
    }

    /**
     * 清除GST信息的监听类
     */
    public void clearOnGetGSTListener() {
        mOnGetGSTListeners.clear();
    }

    /**
     * 添加GSA信息的监听类
     *
     * @param listener GSA信息的监听类
     */
    public void addOnGetGSAListener(OnGetGSAListener listener) {
        if (listener == null) {
            return;
        }
        if (!mOnGetGSAListeners.contains(listener)) {
            mOnGetGSAListeners.add(listener);
        }
    }

    /**
     * 移除GSA信息的监听类
     *
     * @param listener GSA信息的监听类
     */
    public void removeOnGetGSAListener(OnGetGSAListener listener) {
        if (listener == null) {
            return;
        }
        mOnGetGSAListeners.remove(listener);
    }

    /**
     * 清除GSA信息的监听类
     */
    public void clearOnGetGSAListener() {
        mOnGetGSAListeners.clear();
    }

    /**
     * 添加ZDA信息的监听类
     *
     * @param listener ZDA信息的监听类
     */
    public void addOnGetZDAListener(OnGetZDAListener listener) {
        if (listener == null) {
            return;
        }
        if (!mOnGetZDAListeners.contains(listener)) {
            mOnGetZDAListeners.add(listener);
        }
    }

    /**
     * 移除ZDA信息的监听类
     *
     * @param listener ZDA信息的监听类
     */
    public void removeOnGetZDAListener(OnGetZDAListener listener) {
        if (listener == null) {
            return;
        }
        mOnGetZDAListeners.remove(listener);
    }

    /**
     * 清除ZDA信息的监听类
     */
    public void clearOnGetZDAListener() {
        mOnGetZDAListeners.clear();
    }

    /**
     * 添加卫星信息的监听类
     *
     * @param listener 卫星信息的监听类
     */
    public void addSatelliteListener(OnSatelliteListener listener) {
        if (listener == null) {
            return;
        }
        if (!mOnSatelliteListeners.contains(listener)) {
            mOnSatelliteListeners.add(listener);
        }
    }

    /**
     * 移除卫星信息的监听类
     *
     * @param listener 卫星信息的监听类
     */
    public void removeSatelliteListener(OnSatelliteListener listener) {
        if (listener == null) {
            return;
        }
        // The contains check only guards the removal; an absent listener leaves the list as it
        // was.
        if (mOnSatelliteListeners.contains(listener)) {
            mOnSatelliteListeners.remove(listener);
        }
    }

    /**
     * 清除卫星信息的监听类
     */
    public void clearSatelliteListener() {
        mOnSatelliteListeners.clear();
    }

    /**
     * 设置与基准板连接的事件监听类。
     *
     * @param listener Cloud的监听类
     */
    public void setOnCloudListener(OnCloudListener listener) {
        // Only one cloud listener is kept; setting null stops both the forwarding in onReceive and
        // the CloudClient dispatch there.
        mOnCloudListener = listener;
    }

    /**
     * Wall-clock time in milliseconds of the last GSV analysis, or of the first GSV sentence after
     * a reset.
     */
    private long mLastUpdateTime = 0;

    /**
     * Minimum gap in milliseconds between two GSV analyses in onRawGSV.
     */
    private long mTimeDelay = 50;

    /**
     * True until the first GSV sentence sets the timer baseline.
     */
    private boolean isFirst = true;

    /**
     * Shared device-state object that onGGA, onMainframe, onLocation, onStationNumber and onCaster
     * write into.
     */
    public CommandStructure mCommandStructure = null;

    /**
     * 获取请求仪器设置和功能信息的命令。
     *
     * @return CommandStructure对象
     */
    public CommandStructure getCommandStructure() {
        // Gives the structure obtained in the constructor; either branch returns the current field
        // value.
        if (mCommandStructure != null) {
            return mCommandStructure;
        }
        return null;
    }

    ////////////////////回调函数////////////////////////////
    /**
     * [外部接口回调函数]返回的流动站GGA信息
     */
    public void onGGA(String TimeUTC, double CoordB, String LatitudeStr, double CoordL, String LongitudeStr, int QualityFactor,
                      int SatelliteNumber, float PrecisionFactor, double CoordH, double EllipsoidalHeight, int DiffAge,
                      int BaseNumber) {
        // Builds a fresh GGAData per sentence. Besides notifying listeners, it copies the UTC time
        // into CommandStructure and the ellipsoidal height into ParamSetting as base UH.
        GGAData ggaData = new GGAData();
        ggaData.setTimeUTC(TimeUTC);
        mCommandStructure.setTimeUTC(TimeUTC);
        ggaData.setCoordB(CoordB);
        ggaData.setLatitudeStr(LatitudeStr);
        ggaData.setCoordL(CoordL);
        ggaData.setLongitudeStr(LongitudeStr);
        ggaData.setQualityFactor(QualityFactor);
        ggaData.setSatelliteNumber(SatelliteNumber);
        ggaData.setPrecisionFactor(PrecisionFactor);
        ggaData.setCoordH(CoordH);
        ggaData.setEllipsoidalHeight(EllipsoidalHeight);
        ggaData.setDiffAge(DiffAge);
        ggaData.setBaseNumber(BaseNumber);
        ParamSetting.getParamSetting().setBaseUH(EllipsoidalHeight);

        // Listeners are called on a snapshot copy, so a listener that adds or removes listeners
        // during the loop does not upset iteration. Exceptions are swallowed so that one failing
        // listener does not stop the rest.
        if (onGetGGAListeners != null && onGetGGAListeners.size() > 0) {
            int count = onGetGGAListeners.size();
            List<OnGetGGAListener> onGetGGAListenersTemp = new ArrayList<>();
            for (OnGetGGAListener onGetGGAListener : onGetGGAListeners) {
                onGetGGAListenersTemp.add(onGetGGAListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onGetGGAListenersTemp.get(ii).onGetNew(ggaData);
                } catch (Exception e) {
                }
            }
            onGetGGAListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]返回的GSA信息
     */
    public void onGSA(String ModeSA, String TypeSA, int PRNSA1, int PRNSA2, int PRNSA3, int PRNSA4, int PRNSA5,
                      int PRNSA6, int PRNSA7, int PRNSA8, int PRNSA9, int PRNSA10, int PRNSA11, int PRNSA12, double PDOPS,
                      double HDOPS, double VDOPS) {
        // Only PDOP, HDOP and VDOP reach listeners; the mode, type and twelve PRN values are not
        // used here.
        Dop gsaData = new Dop(PDOPS, HDOPS, VDOPS);
        if (mOnGetGSAListeners != null && mOnGetGSAListeners.size() > 0) {
            int count = mOnGetGSAListeners.size();
            List<OnGetGSAListener> onGetGSAListenersTemp = new ArrayList<>();
            for (OnGetGSAListener onGetGSAListener : mOnGetGSAListeners) {
                onGetGSAListenersTemp.add(onGetGSAListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onGetGSAListenersTemp.get(ii).onGetNew(gsaData);
                } catch (Exception e) {
                }
            }
            onGetGSAListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]返回的GST信息
     */
    public void onGST(double LatStd, double LongStd, double HeightStd) {
        // Standard deviations for latitude, longitude and height are wrapped as one GST object
        // shared by all GST listeners.
        GST gstData = new GST(LatStd, LongStd, HeightStd);

        if (mOnGetGSTListeners != null && mOnGetGSTListeners.size() > 0) {
            int count = mOnGetGSTListeners.size();
            List<OnGetGSTListener> onGetGSTListenersTemp = new ArrayList<>();
            for (OnGetGSTListener onGetGSTListener : mOnGetGSTListeners) {
                onGetGSTListenersTemp.add(onGetGSTListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onGetGSTListenersTemp.get(ii).onGetNew(gstData);
                } catch (Exception e) {
                }
            }
            onGetGSTListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]请求GPS工作模式
     */
    public void onMainframe(int Station, int LinkMode, String Sn, boolean RegInfoError, int FmVer, int DeviceType, int CPUfreq,
                            String RegDate, double batteryVoltage, double batteryPercentage, int MemorySize, int CardSize) {
        // Copies the device reply into CommandStructure. The firmware number is divided by 10, so
        // 23 is stored as 2.3.
        mCommandStructure.setDataLinkMode(LinkMode);
        mCommandStructure.setWorkMode(Station);
        mCommandStructure.setSn(Sn);
        mCommandStructure.setHardwareVersion(DeviceType);
        mCommandStructure.setFirmwareVersion(FmVer / 10.0);
        mCommandStructure.setProductTypeSub(CPUfreq);
        mCommandStructure.setOEMBoardStyle(MemorySize);
        mCommandStructure.setBoardType(CardSize);
        mCommandStructure.setOverdue(RegInfoError);
        // Eight characters are read as a four-digit year, two-digit month and two-digit day. A
        // year outside 1970 to 2999 becomes 1970, and a month or day outside its range becomes 1.
        if (RegDate.length() == 8) {
            int year = Integer.parseInt(RegDate.substring(0, 4));
            int month = Integer.parseInt(RegDate.substring(4, 6));
            int day = Integer.parseInt(RegDate.substring(6, 8));
            if (year < 1970 || year > 2999) {
                year = 1970;
            }
            if (month < 1 || month > 12) {
                month = 1;
            }
            if (day < 1 || day > 31) {
                day = 1;
            }
            try {
                // The Date constructor takes the year minus 1900 and a zero-based month, and the
                // time is set to 23:59:59 of that day. Date is lenient, so day 31 in a shorter
                // month rolls forward into the next month. Any exception from building the date or
                // from U.getTime falls back to the epoch.
                mCommandStructure.setRegistedDate(new Date(year - 1900, month - 1, day, 23, 59, 59));
                U.getTime(mCommandStructure.getRegistedDate());
            } catch (Exception e) {
                mCommandStructure.setRegistedDate(new Date(0));
            }
        } else {
            // Any length other than eight, including empty, stores the epoch as the registration
            // date.
            mCommandStructure.setRegistedDate(new Date(0));
        }
        mCommandStructure.setVoltageValue(batteryVoltage);
        mCommandStructure.setBatteryPresent(batteryPercentage);
        // The read callback gets only Station and LinkMode, after the structure is fully updated,
        // so the other values are read from CommandStructure.
        if (mReadCmdCallback != null) {
            mReadCmdCallback.onMainframe(Station, LinkMode);
        }
    }

    /**
     * [外部接口回调函数]请求原始GGA信息
     */
    public void onRawGGA(byte[] buf) {
        if (mOnGGARawListeners != null && mOnGGARawListeners.size() > 0) {
            int count = mOnGGARawListeners.size();
            List<OnGGARawListener> onGGARawListenersTemp = new ArrayList<>();
            for (OnGGARawListener onGGARawListener : mOnGGARawListeners) {
                onGGARawListenersTemp.add(onGGARawListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onGGARawListenersTemp.get(ii).onGetNew(buf);
                } catch (Exception e) {
                }
            }
            onGGARawListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]请求原始GSV信息
     */
    public void onRawGSV(byte[] buf, boolean need) {
        String gsvStr = new String(buf);
        // Each sentence is appended to the shared GSV list in NmeaUtil, and need records whether
        // the current group of sentences is complete.
        NmeaUtil.setNmeaGsvComplete(need);
        NmeaUtil.getNmeaGsvList().add(buf);
        // The first sentence sets the baseline time, so analysis cannot run on it.
        if (isFirst) {
            mLastUpdateTime = System.currentTimeMillis();
            isFirst = false;
        }
        //每隔时间解析卫星信息
        if (System.currentTimeMillis() - mLastUpdateTime > mTimeDelay) {
            if (need) {
                mLastUpdateTime = System.currentTimeMillis();
                NmeaUtil.analyzeGSV();
            }
        }
        // Satellite listeners receive the ephemeris map on every GSV sentence, even when no
        // analysis ran, so they may get the same contents several times.
        HashMap<Integer, Satellite> hashMap = NmeaUtil.getEphemeris();
        if (mOnSatelliteListeners != null && mOnSatelliteListeners.size() > 0) {
            int count = mOnSatelliteListeners.size();
            List<OnSatelliteListener> onSatelliteListenersTemp = new ArrayList<>();
            for (OnSatelliteListener onSatelliteListener : mOnSatelliteListeners) {
                onSatelliteListenersTemp.add(onSatelliteListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onSatelliteListenersTemp.get(ii).onGetNew(hashMap);
                } catch (Exception e) {
                    // Unlike the GGA, GSA and GST loops, failures here are logged through Logger
                    // instead of being dropped.
                    Logger.append(e);
                }
            }
            onSatelliteListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]请求原始的nmea信息
     */
    public void onRawNmea(String TypeSA, byte[] buf) {
        // The sentence type string travels with the raw bytes, so one listener can sort every kind
        // of NMEA sentence.
        RawNmea rawNmeaData = new RawNmea(TypeSA, buf);

        if (onNmeaRawListeners != null && onNmeaRawListeners.size() > 0) {
            int count = onNmeaRawListeners.size();
            List<OnNmeaRawListener> onNmeaRawListenersTemp = new ArrayList<>();
            for (OnNmeaRawListener onNmeaRawListener : onNmeaRawListeners) {
                onNmeaRawListenersTemp.add(onNmeaRawListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onNmeaRawListenersTemp.get(ii).onGetNew(rawNmeaData);
                } catch (Exception e) {
                    Logger.append(e);
                }
            }
            onNmeaRawListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]接收云端数据
     */
    public void onReceive(int mHead, int nEventid, int nNumber, byte[] pData, int nLength) {
        // The connection id is updated even without a listener, but forwarding and CloudClient
        // command dispatch happen only when a cloud listener is set.
        mConnid = mHead;
        if (mOnCloudListener != null) {
            mOnCloudListener.onReceive(mHead, nEventid, nNumber, pData, nLength);
            CloudClient.getInstance().dispatchCommand(nNumber, pData);
        }
    }

    /**
     * [外部接口回调函数]请求基站设置信息
     */
    public void onLocation(double BaseB, double BaseL, double BaseH, double BaseUH, double AntennaH, int AngleCutting, int SamplingGGA,
                           int RefType, String gpsState) {
        // All nine values go into CommandStructure, while the read callback receives only the
        // first seven, without RefType or gpsState.
        L.i("TorbetraService onLocation:baseB:" + BaseB + "==baseL:" + BaseL + "==baseH:" + BaseH + "==AntennaH:" + AntennaH + "==refType:" + RefType);
        mCommandStructure.setBaseB(BaseB);
        mCommandStructure.setBaseL(BaseL);
        mCommandStructure.setBaseH(BaseH);
        mCommandStructure.setBaseUH(BaseUH);
        mCommandStructure.setBaseAntH(AntennaH);
        mCommandStructure.setEcutOff(AngleCutting);
        mCommandStructure.setGGAHz(SamplingGGA);
        mCommandStructure.setRefType(RefType);
        mCommandStructure.setGpsFirmWare(gpsState);
        L.i("TorbetraService onLocation mainVer:" + gpsState);
        if (mReadCmdCallback != null) {
            mReadCmdCallback.onLocation(BaseB, BaseL, BaseH, BaseUH, AntennaH, AngleCutting, SamplingGGA);
        }
    }

    public void onStationNumber(String baseID) {
        L.i("TorbetraService onStationNumber baseID:" + baseID + "-len:" + baseID.length());
        // A blank or whitespace-only id is not stored. When the device does not support reading
        // the radio base id, it is reported to the write callback as setStationNumber with result
        // 0, and the method returns in either case.
        if (baseID.trim().equals("")) {
            if (!getCommandStructure().isSupportReadRadioBaseId()) {
                if (mWriteCmdCallback != null) {
                    mWriteCmdCallback.onWriteResults("setStationNumber", 0);
                }
            }
            return;
        }
        mCommandStructure.setUhfBaseID(baseID);
        if (mReadCmdCallback != null) {
            mReadCmdCallback.onStationNumber(baseID);
        }
    }

    /**
     * [外部接口回调函数]请求数据连接方式
     */
    public void onCaster(String cHost, int port, String cUser, String cPwd, String cNode, int mode, int pwd, int radio, int enable, String cc) {
        // Parameters are stored under other names: pwd as group type, radio as base SN and enable
        // as work group. The read callback receives only host, port, user, password, node and
        // mode.
        L.i("TorbetraService onCaster :Hostname:" + cHost + "==Port:" + port + "==Username:" + cUser + "==Mountpoint:" + cNode + "==ServerType:" + mode + "==groupType:" + pwd + "==baseSN:" + radio + "==WorkGroup:" + enable + "==CityNumber:" + cc);
        mCommandStructure.setIP(cHost);
        mCommandStructure.setUser(cUser);
        mCommandStructure.setPort(port);
        mCommandStructure.setPwd(cPwd);
        mCommandStructure.setNode(cNode);
        mCommandStructure.setGprsServerType(mode);
        mCommandStructure.setGroupType(pwd);
        mCommandStructure.setBaseSN(radio);
        mCommandStructure.setWorkGroup(enable);
        mCommandStructure.setCityNumber(cc);
        if (mReadCmdCallback != null) {
            mReadCmdCallback.onCaster(cHost, port, cUser, cPwd, cNode, mode);
        }
    }

    /**
     * [外部接口回调函数]请求原始的ZDA时间信息
     */
    public void onZDA(int year, int month, int day, String timeStr) {
        // timeStr is read as hhmmss with any fraction after the sixth character, e.g. "123045.5"
        // gives 12, 30 and 45.5. Values shorter than four characters carry no time and are skipped.
        if (timeStr.length() < 4) {
            return;
        }
        String hour = timeStr.substring(0, 2);
        String minute = timeStr.substring(2, 4);
        String second = timeStr.substring(4);
        Date date = updateTime(year, month, day, (int) U.toDouble(hour), (int) U.toDouble(minute),
                U.toDouble(second));
        ZDA zdaData = new ZDA(date);
        if (mOnGetZDAListeners != null && mOnGetZDAListeners.size() > 0) {
            int count = mOnGetZDAListeners.size();
            List<OnGetZDAListener> onGetZDAListenersTemp = new ArrayList<>();
            for (OnGetZDAListener onGetZDAListener : mOnGetZDAListeners) {
                onGetZDAListenersTemp.add(onGetZDAListener);
            }
            for (int ii = 0; ii < count; ii++) {
                try {
                    onGetZDAListenersTemp.get(ii).onGetNew(zdaData);
                } catch (Exception e) {
                    Logger.append(e);
                }
            }
            onGetZDAListenersTemp.clear();
        }
    }

    /**
     * [外部接口回调函数]请求返回发送结果，如果是GetUpdateFm则返回结果则进行升级流程，其他命令回调写数据
     */
    public void onResults(int mHead, String type, int result) {
        // Every result goes to the cloud listener first, if one is set. Reply types starting with
        // Get are then mapped to the matching set name for the write callback: four types are
        // forwarded only when the result is 0, GetRegistDev is forwarded whatever the result, and
        // GetUpdateFm goes to the update callback. Other types reach only the cloud listener.
        L.i("-=onResults===>connid : " + mHead + "==message : " + type + "==result : " + result);
        if (mOnCloudListener != null) {
            mConnid = mHead;
            mOnCloudListener.onResults(mHead, type, result);
        }
        if (type.equals("GetDeviceParam")) {
            if (result == 0) {
                if (mWriteCmdCallback != null) {
                    mWriteCmdCallback.onWriteResults("setMainframe", result);
                }
            }
        } else if (type.equals("GetBaseStation")) {
            if (result == 0) {
                if (mWriteCmdCallback != null) {
                    mWriteCmdCallback.onWriteResults("setLocation", result);
                }
            }
        } else if (type.equals("GetDataLink")) {
            if (result == 0) {
                if (mWriteCmdCallback != null) {
                    mWriteCmdCallback.onWriteResults("setCaster", result);
                }
            }
        } else if (type.equals("GetCustomMade")) {
            if (result == 0) {
                if (mWriteCmdCallback != null) {
                    mWriteCmdCallback.onWriteResults("setStationNumber", result);
                }
            }
        } else if (type.equals("GetRegistDev")) {
            if (mWriteCmdCallback != null) {
                mWriteCmdCallback.onWriteResults("SetRegistDev", result);
            }
        } else if (type.equals("GetUpdateFm")) {
            if (mUpdateCmdCallback != null) {
                mUpdateCmdCallback.onUpdateCmd("SetUpdateFm", result);
            }
        }
    }

    /**
     * [外部接口回调函数]请求连接成功
     */
    public void onConnect(int mHead, String address, int iserver, int isocket) {
        L.i("-=onConnect===>connId : " + mHead +
                "==remoteHost : " + address +
                "==remotePort : " + iserver +
                "==localPort:" + isocket);
        // Records the connection, marks CloudClient as logged in and then tells its cloud
        // implementation that the server is connected.
        mConnid = mHead;
        CloudClient.getInstance().loggedIn = true;
        CloudClient.getInstance().getCloudImp().onConnectServer();
    }

    /**
     * [外部接口回调函数]云端事件
     */
    public void onCloud(String eventStr, int eventId, String address, String detail, int errorCode, int iserver) {
        // Only prints the event text and address to standard output; no listener is notified.
        System.out.println("------onResults:" + eventStr + ":" + address);
    }

    /**
     * 过滤收到广播信息时间，并生成{@link Date}对象
     *
     * @param year    年
     * @param month   月
     * @param day     日
     * @param hour    时
     * @param minute  分
     * @param second  秒
     * @return {@link Date}对象
     */
    public Date updateTime(int year, int month, int day, int hour, int minute, double second) {
        // Each field is forced into a fixed range before the Date is built. A year goes into 1981
        // to 2100, a month into 1 to 12, and negative values become 0 or 1. A day above 31 becomes
        // 20, as do an hour above 24 and a minute or second above 60.
        if (year < 1981) {
            year = 1981;
        }
        if (year > 2100) {
            year = 2100;
        }
        if (month < 1) {
            month = 1;
        }
        if (month > 12) {
            month = 12;
        }
        if (day < 1) {
            day = 1;
        }
        if (day > 31) {
            day = 20;
        }
        if (hour < 0) {
            hour = 0;
        }
        if (hour > 24) {
            hour = 20;
        }
        if (minute < 0) {
            minute = 0;
        }
        if (minute > 60) {
            minute = 20;
        }
        if (second < 0) {
            second = 0;
        }
        if (second > 60) {
            second = 20;
        }

        // A value of exactly 60 carries upward: 23:59:60 becomes second 0 with minute 60, then
        // minute 0 with hour 24, then hour 0 with one day added below, giving 00:00:00 of the next
        // day.
        if (second == 60) {
            second = 0;
            minute++;
        }
        if (minute == 60) {
            minute = 0;
            hour++;
        }
        boolean dayChange = false;
        if (hour == 24) {
            hour = 0;
            dayChange = true;
        }
        // Built in the local time zone using the year minus 1900 and a zero-based month. Only
        // tenths of a second are kept: for 45.56, (0.56 + 0.0005) * 10 truncates to 5, adding 500
        // ms. The 0.0005 keeps a fraction stored as 0.2999… from truncating to 2.
        Date date = new Date(year - 1900, month - 1, day, hour, minute, (int) second);
        if ((int) second < second) {
            date.setTime(date.getTime() + ((int) ((second - (int) second + 0.0005) * 10)) * 100);
        }
        if (dayChange) {
            // Adding the day after construction lets Date's lenient rollover carry past the month
            // end, so the last day of a month becomes the first of the next.
            date.setDate(date.getDate() + 1);
        }
        return date;
    }

    /**
     * Each of these setters keeps one callback and replaces any earlier one; passing null stops
     * the matching notifications in the handlers above.
     */
    public void setUpdateCmdCallback(UpdateCmdCallback updateCmdCallback) {
        mUpdateCmdCallback = updateCmdCallback;
    }

    public void setReadCmdCallback(ReadCommandCallback sendCmdCallback) {
        mReadCmdCallback = sendCmdCallback;
    }

    public void setWriteCmdCallback(WriteCommandCallback writeCmdCallback) {
        mWriteCmdCallback = writeCmdCallback;
    }

}
