/*
 * Holds the settings and live state of one RTK receiver as public mutable fields. The fields cover
 * identity, firmware and hardware versions, work and data-link modes, server account, modem and
 * Wi-Fi readings, and the setting bytes of status replies, each with plain accessors. The
 * capability checks first match firmwareVersion exactly against a known release, then compare
 * hardwareVersion with a minimum for that release. supportsCommandD and isSpecialDevice also
 * consult the device type held by CommManager. reset() restores the identity, version, mode and
 * capability fields but leaves the connection, account and network fields untouched. Only started
 * is volatile, so it is the only field whose writes are guaranteed to be seen by other threads.
 */
package com.meldara.communication;

import android.util.Range;

import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumNetworkType;
import com.meldara.communication.object.EnumWorkMode;

import java.util.ArrayList;
import java.util.Date;

import unnamed.DataStore;
import unnamed.PositioningConfig;
import unnamed.ReceiverStatus;
import unnamed.RtkSettings;
import unnamed.TwoChannelNetParam;

/**
 * 接收机配置类
 * 功能描述：存放RTK接收机的关键配置参数
 */
public class ReceiverSettings {
    /**
     * Raw link flags written through setConnected, setPending and setRunning; of the three, only
     * running has a reader here (isRunning).
     */
    public boolean connected;
    public boolean pending;
    public boolean running;
    /**
     * Null until setLinkInfo is called; the same holds for config, rtkDevice and receiverConfig,
     * so their getters can return null on a fresh instance.
     */
    public ReceiverStatus linkInfo;
    public TwoChannelNetParam config;
    public EnumGPSBordType gpsBoardType = EnumGPSBordType.NovAtel;
    /**
     * Kept non-null: setDeviceName turns null into "", and reset() also writes "".
     */
    public String deviceName = "";
    public int deviceIndex = -1;
    /**
     * With the -1.0 defaults, no isFirmwareXX check matches and isFirmwareAtLeast80/90 are false,
     * so every supportsCommandX returns false. The one exception is supportsCommandD, which falls
     * through to its device-type check.
     */
    public double firmwareVersion = -1.0;
    public double hardwareVersion = -1.0;
    public Date updateTime = new Date();
    public EnumWorkMode workMode = EnumWorkMode.RoverStation;
    /**
     * A new instance starts in HpcNetwork, but reset() sets InnerUHF, so a reset object and a
     * freshly built one differ here.
     */
    public EnumDataLinkMode dataLinkMode = EnumDataLinkMode.HpcNetwork;
    public int dataInterval = 1;
    public int baudIndex = 0;
    public int subType = 0;
    public double antennaHeight = 0.0;
    public double altitude = 0.0;
    public double heading = 0.0;
    public EnumSkyBaudrate skyBaudrate = EnumSkyBaudrate.HIGH;
    public ArrayList<Double> valueList = new ArrayList<>();
    public int brcIndex = -1;
    public double brcValue = -1.0;
    public EnumBRCReturnStatus brcStatus = EnumBRCReturnStatus.NO_MODUEL;
    /**
     * Starts at the epoch (time 0), and reset() puts it back there.
     */
    public Date lastTime = new Date(0L);
    /**
     * Volatile, so a value written by setStarted is visible to other threads reading isStarted or
     * isLoggingActive.
     */
    public volatile boolean started = false;
    public RtkSettings rtkDevice = null;
    public PositioningConfig receiverConfig = null;
    /**
     * Carries the command-group bit masks; supportsGiCommand tests groupThreeCode, and reset()
     * zeroes groups zero to two.
     */
    public SupportCommand commandSupport = new SupportCommand();
    public boolean ready = false;
    public int maxRetries = 2;
    /**
     * -1 means no mode has been stored; setModeIndex keeps this value when passed -1 and otherwise
     * stores 0..10.
     */
    public byte modeIndex = -1;
    public EnumFirmLanguage firmwareLanguage = EnumFirmLanguage.Chinese;
    public V30Module deviceModule = new V30Module();
    public IRTKServiceInfo serviceInfo = new IRTKServiceInfo();
    public EnumVoiceType voiceType = EnumVoiceType.Chinese;
    public boolean voiceEnabled = false;
    public boolean autoReconnect = true;
    public boolean loggingEnabled = false;
    public boolean dataValid = false;
    public BaseConfig profile = new BaseConfig();
    public boolean rtcmEnabled = false;
    public DataStore dataStore = new DataStore();
    /**
     * Default server endpoint; setServerHost and setServerPort overwrite it, and reset() does not
     * restore it.
     */
    public String serverHost = "www.gnss-service.example";
    public int serverPort = 3800;
    public String account = "";
    public String password = "";
    public String deviceCode = "";
    public boolean registered = false;
    public EnumNetworkType networkType = EnumNetworkType.UNKNOWN;
    public boolean gpsReady = false;
    public String phone = "";
    public String simCard = "";
    public String apn = "";
    public String stationName = "";
    public int satelliteCount = 0;
    public boolean rebooting = false;
    public int satelliteUsed = 0;
    public int dataRate = 2;
    /**
     * Unlike the other string fields, this one starts as null rather than "", so readers of
     * getMountName must handle null.
     */
    public String mountName = null;
    public String deviceRegion = "";
    public int outputRate = 0;
    public int gainLevel = 0;
    public boolean openSession = false;
    public int channelIndex = -1;
    public int slot = -1;
    public String remark = "";
    public String note = "";

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this object's
     * lastTime.
     */
    public Date getLastTime() {
        return this.lastTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public IRTKServiceInfo getServiceInfo() {
        return this.serviceInfo;
    }

    public void setProfile(BaseConfig profile) {
        this.profile = profile;
    }

    public EnumSkyBaudrate getSkyBaudrate() {
        return this.skyBaudrate;
    }

    public void setFirmwareVersion(double firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getBaudIndex() {
        return this.baudIndex;
    }

    /**
     * Maps null to "" so deviceName and getDeviceName never yield null through this path.
     */
    public void setDeviceName(String value) {
        if (value == null) {
            this.deviceName = "";
        } else {
            this.deviceName = value;
        }
    }

    public SupportCommand getCommandSupport() {
        return this.commandSupport;
    }

    // 注释：设置连接状态
    public void setConnected(boolean value) {
        connected = value;
    }

    public TwoChannelNetParam getConfig() {
        return config;
    }

    public void setDataValid(boolean value) {
        dataValid = value;
    }

    public DataStore getDataStore() {
        return this.dataStore;
    }

    public void setRtcmEnabled(boolean value) {
        rtcmEnabled = value;
    }

    public V30Module getDeviceModule() {
        return deviceModule;
    }

    public void setLoggingEnabled(boolean value) {
        loggingEnabled = value;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public void setAutoReconnect(boolean value) {
        autoReconnect = value;
    }

    public int getGainLevel() {
        return this.gainLevel;
    }

    public void setVoiceEnabled(boolean value) {
        voiceEnabled = value;
    }

    public int getDataRate() {
        return this.dataRate;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getOutputRate() {
        return this.outputRate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDeviceRegion() {
        return this.deviceRegion;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    public String getMountName() {
        return this.mountName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getSatelliteUsed() {
        return this.satelliteUsed;
    }

    public void setGpsReady(boolean value) {
        gpsReady = value;
    }

    public EnumWorkMode getWorkMode() {
        return workMode;
    }

    public void setRegistered(boolean value) {
        registered = value;
    }

    /**
     * Exact double equality: matches only when firmwareVersion holds the same double as the
     * literal 8.1, so 8.10001 does not count. The other isFirmwareXX checks follow the same rule.
     */
    public boolean isFirmware81() {
        return getFirmwareVersion() == 8.1d;
    }

    public void setSatelliteCount(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public boolean isFirmware92() {
        return getFirmwareVersion() == 9.2d;
    }

    public void setNetworkType(EnumNetworkType networkType) {
        this.networkType = networkType;
    }

    public boolean isRunning() {
        return running;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public boolean isFirmware93() {
        return getFirmwareVersion() == 9.3d;
    }

    public void setStarted(boolean value) {
        this.started = value;
    }

    /**
     * 判断是否为新协议设备
     * @return true表示新协议设备，false表示旧协议设备
     */
    public boolean supportsNewProtocol() {
        // Firmware 9.0 to 9.3 and 8.1/8.2 need hardware 3.4, while 8.0 needs 3.3. For example,
        // firmware 8.0 with hardware 3.3 gives true, but firmware 8.1 with hardware 3.3 gives
        // false. Any other firmware, including 5.x and the -1.0 default, gives false.
        if (isFirmware90()) {
            return getHardwareVersion() >= 3.4;
        }
        if (isFirmware91() || isFirmware92() || isFirmware93()) {
            return getHardwareVersion() >= 3.4;
        }
        if (isFirmware80()) {
            return getHardwareVersion() >= 3.3;
        }
        if (isFirmware81() || isFirmware82()) {
            return getHardwareVersion() >= 3.4;
        }
        return false;
    }

    public void setLinkInfo(ReceiverStatus value) {
        this.linkInfo = value;
    }

    public boolean isFirmware80() {
        return getFirmwareVersion() == 8.0d;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public boolean isFirmware90() {
        return getFirmwareVersion() == 9.0d;
    }

    public void setRtkDevice(RtkSettings value) {
        this.rtkDevice = value;
    }

    public void setReceiverConfig(PositioningConfig value) {
        this.receiverConfig = value;
    }

    /**
     * True for 9.0 and anything above it (9.1, 10.0, ...), not only the listed 9.x releases; the
     * default -1.0 gives false.
     */
    public boolean isFirmwareAtLeast90() {
        return getFirmwareVersion() >= 9.0d;
    }

    public void setSubType(int value) {
        this.subType = value;
    }

    /**
     * Same rule with an 8.0 floor, so any 9.x also passes.
     */
    public boolean isFirmwareAtLeast80() {
        return getFirmwareVersion() >= 8.0d;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public void setHeading(double heading) {
        this.heading = heading;
    }

    public EnumDataLinkMode getDataLinkMode() {
        return this.dataLinkMode;
    }

    /**
     * 判断是否支持A命令
     * @return true表示支持A命令，false表示不支持
     */
    public boolean supportsCommandA() {
        // 9.0固件：3.6
        if (isFirmware90()) {
            // Example: firmware 9.0 with hardware 3.5 gives false and with 3.6 gives true.
            // Branches are tried in order, and the first firmware match decides the result.
            return getHardwareVersion() >= 3.6;
        }
        // 9.1，9.2，9.3固件：3.6
        if (isFirmware92() || isFirmware91() || isFirmware93()) {
            return getHardwareVersion() >= 3.6;
        }
        // 8.0固件：3.3
        if (isFirmware80()) {
            return getHardwareVersion() >= 3.3;
        }
        // 8.1，8.2固件：3.5
        if (isFirmware81() || isFirmware82()) {
            return getHardwareVersion() >= 3.5;
        }
        // 5.2～5.6固件：1.0
        if (isFirmware52To56()) {
            // The 1.0 floor rejects the -1.0 default hardwareVersion even when a 5.x firmware has
            // been set.
            return getHardwareVersion() >= 1.0;
        }
        return false;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public double getHardwareVersion() {
        return this.hardwareVersion;
    }

    /**
     * Matches exactly 5.2, 5.3, 5.4 and 5.6; firmware 5.5 is not among the tested values, so it
     * returns false.
     */
    public boolean isFirmware52To56() {
        return getFirmwareVersion() == 5.2d
                || getFirmwareVersion() == 5.3d
                    || getFirmwareVersion() == 5.4d
                || getFirmwareVersion() == 5.6d;
    }

    public void setLastTime(Date time) {
        this.lastTime = time;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * Reads flagQ of the current serviceInfo object; isServiceAvailable and isServiceOEnabled read
     * flagR and flagO of the same object.
     */
    public boolean isServiceEnabled() {
        return this.serviceInfo.flagQ;
    }

    public void setServerHost(String host) {
        serverHost = host;
    }

    public EnumGPSBordType getGpsBoardType() {
        return this.gpsBoardType;
    }

    public boolean supportsCommandB() {
        // Compared with supportsCommandA, the thresholds are higher for 9.x (3.7) and 8.1/8.2
        // (3.6) but lower for 8.0 (3.2), and there is no 5.x branch. For example, firmware 8.0
        // with hardware 3.2 gives true here but false in supportsCommandA.
        if (isFirmware90()) {
            return getHardwareVersion() >= 3.7;
        }
        if (isFirmware92() || isFirmware91() || isFirmware93()) {
            return getHardwareVersion() >= 3.7;
        }
        if (isFirmware81() || isFirmware82()) {
            return getHardwareVersion() >= 3.6;
        }
        if (isFirmware80()) {
            return getHardwareVersion() >= 3.2;
        }
        return false;
    }

    public void setServerPort(int port) {
        serverPort = port;
    }

    public String getAccount() {
        return this.account;
    }

    public boolean supportsGiCommand() {
        // Bit test on group three: true if the GI_COMMAND bit is set in groupThreeCode. reset()
        // does not clear group three, so this answer survives a reset.
        return (getCommandSupport().groupThreeCode & SupportCommand.SCL3.GI_COMMAND.getCode()) != 0;
    }

    public void setSkyBaudrate(EnumSkyBaudrate skyBaudrate) {
        this.skyBaudrate = skyBaudrate;
    }

    public String getNote() {
        return this.note;
    }

    public boolean isSpecialDevice() {
        // Returns false when CommManager has no current device; otherwise true for QBOXS30,
        // QBOXS10, JW7137A or any type that DeviceManager counts in the Qbox15 family. The
        // parentheses group all the type tests after the null check.
        return (CommManager.getCommDevice() != null) && (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOXS30
                || CommManager.getCommDevice().deviceType == EnumDeviceType.QBOXS10
                || DeviceManager.getInstance().isQbox15Family(CommManager.getCommDevice().deviceType) || CommManager.getCommDevice().deviceType == EnumDeviceType.JW7137A);
    }

    public void setBaudIndex(int baudIndex) {
        this.baudIndex = baudIndex;
    }

    public BaseConfig getProfile() {
        return this.profile;
    }

    public boolean supportsCommandC() {
        // Uses the lowest 9.x threshold of the command checks (3.3). It is the only check with a
        // branch for 5.1 and 6.0.
        if (isFirmware90()) {
            return getHardwareVersion() >= 3.3;
        }
        if (isFirmware91() || isFirmware92() || isFirmware93()) {
            return getHardwareVersion() >= 3.3;
        }
        if (isFirmware81() || isFirmware82()) {
            return getHardwareVersion() >= 3.4;
        }
        if (isFirmware80()) {
            return getHardwareVersion() >= 3.3;
        }
        // Firmware 5.1 or 6.0 needs hardware 5.1 or higher; for example, firmware 6.0 with
        // hardware 3.6 gives false.
        if (isFirmware51() || isFirmware60()) {
            return getHardwareVersion() >= 5.1;
        }
        if (isFirmware52To56()) {
            return getHardwareVersion() >= 1.0;
        }
        return false;
    }

    public void setOpenSession(boolean openSession) {
        this.openSession = openSession;
    }

    public double getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public boolean supportsCommandD() {
        // For 9.0 the floor is 3.5, but for 9.1 to 9.3 it is 3.6. Firmware 8.0 to 8.2 share a 3.3
        // floor, and 5.x needs 1.0.
        if (isFirmware90()) {
            return getHardwareVersion() >= 3.5;
        }
        if (isFirmware92() || isFirmware91() || isFirmware93()) {
            return getHardwareVersion() >= 3.6;
        }
        if (isFirmware80() || isFirmware81() || isFirmware82()) {
            return getHardwareVersion() >= 3.3;
        }
        if (isFirmware52To56()) {
            return getHardwareVersion() >= 1.0;
        }
        // 其它固件按设备型号判断
        return (CommManager.getCommDevice() != null ) &&
                (CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX8_U
                        || CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX10
                        || CommManager.getCommDevice().deviceType == EnumDeviceType.QBOX20
                        || CommManager.getCommDevice().deviceType == EnumDeviceType.QBOXM20
                );
    }

    public void setConfig(TwoChannelNetParam config) {
        this.config = config;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public boolean isOpenSession() {
        return this.openSession;
    }

    public void setPending(boolean value) {
        pending = value;
    }

    public boolean isRtcmEnabled() {
        return rtcmEnabled;
    }

    public boolean isServiceAvailable() {
        return this.serviceInfo.flagR;
    }

    public boolean isServiceOEnabled() {
        return this.serviceInfo.flagO;
    }

    /** The overdue state that ProtocolZhdGps.setRecording stored (the receiver's authorization has run out). */
    public boolean isLoggingActive() {
        // Returns the same volatile started flag as isStarted, so setStarted drives both readers.
        return started;
    }

    public void setVoiceType(EnumVoiceType type) {
        voiceType = type;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean supportsCommandE() {
        // Thresholds match supportsCommandA for 9.x, 8.0 and 8.1/8.2, but there is no 5.x branch.
        // For example, firmware 5.3 with hardware 2.0 gives true there and false here.
        if (isFirmware90()) {
            return getHardwareVersion() >= 3.6;
        }
        if (isFirmware92() || isFirmware91() || isFirmware93()) {
            return getHardwareVersion() >= 3.6;
        }
        if (isFirmware80()) {
            return getHardwareVersion() >= 3.3;
        }
        if (isFirmware81() || isFirmware82()) {
            return getHardwareVersion() >= 3.5;
        }
        return false;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFirmware60() {
        return getFirmwareVersion() == 6.0d;
    }

    public void setAntennaHeight(double antennaHeight) {
        this.antennaHeight = antennaHeight;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isFirmware82() {
        return getFirmwareVersion() == 8.2d;
    }

    /**
     * @param modeIndex 0~10 直接保存，0xFF 表示不修改，其它值按 10 处理
     */
    public void setModeIndex(byte modeIndex) {
        // As a signed byte, 0xFF is -1. So 0..10 are stored as given, -1 leaves the current value
        // unchanged, and anything else (for example 11, 127 or -5) is stored as 10.
        if (modeIndex >= 0 && modeIndex <= 10) {
            this.modeIndex = modeIndex;
        } else if (modeIndex != -1) {
            this.modeIndex = 10;
        }
    }

    public String getSimCard() {
        return simCard;
    }

    public boolean isFirmware51() {
        return getFirmwareVersion() == 5.1d;
    }

    /**
     * @param gainValue 新的增益值，范围 0~5
     */
    public void setGainLevel(int gainValue) {
        // Clamps into 0..5 with android.util.Range: 9 is stored as 5, -2 as 0, and 3 as 3.
        this.gainLevel = Range.create(0, 5).clamp(gainValue);
    }

    public String getStationName() {
        return stationName;
    }

    public boolean isFirmware91() {
        return getFirmwareVersion() == 9.1d;
    }

    public void setRebooting(boolean rebooting) {
        this.rebooting = rebooting;
    }

    public boolean isGpsReady() {
        return gpsReady;
    }

    public boolean isRebooting() {
        return rebooting;
    }

    public void setDataRate(int dataRate) {
        this.dataRate = dataRate;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    // 恢复默认参数（数据链模式恢复为内置电台）
    public void reset() {
        // Clears identity and versions back to the defaults, which makes every firmware-gated
        // capability check false until new versions are set.
        deviceName = "";
        firmwareVersion = -1.0;
        hardwareVersion = -1.0;
        workMode = EnumWorkMode.RoverStation;
        // InnerUHF is used here rather than the field initializer's HpcNetwork.
        dataLinkMode = EnumDataLinkMode.InnerUHF;
        baudIndex = 0;
        subType = 0;
        antennaHeight = 0.0;
        altitude = 0.0;
        heading = 0.0;
        // A fresh epoch Date is assigned, so a Date handed out earlier by getLastTime is no longer
        // tied to this field.
        lastTime = new Date(0L);
        new WirelessSetting();
        ready = false;
        // Only groups zero to two are zeroed, in place on the existing SupportCommand object, so
        // references held elsewhere see the cleared masks.
        SupportCommand support = this.commandSupport;
        support.groupZeroCode = 0;
        support.groupOneCode = 0;
        support.groupTwoCode = 0;
        // The module object is reset in place rather than replaced, so holders of getDeviceModule
        // keep a valid reference.
        deviceModule.reset();
    }

    public void setOutputRate(int outputRate) {
        this.outputRate = outputRate;
    }

    public EnumNetworkType getNetworkType() {
        return networkType;
    }

    public void setRunning(boolean value) {
        running = value;
    }

    public void setDeviceRegion(String deviceRegion) {
        this.deviceRegion = deviceRegion;
    }

    public String getApn() {
        return apn;
    }

    public void setDataLinkMode(EnumDataLinkMode dataLinkMode) {
        this.dataLinkMode = dataLinkMode;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    public ReceiverStatus getLinkInfo() {
        return linkInfo;
    }

    public void setFirmLanguage(EnumFirmLanguage language) {
        this.firmwareLanguage = language;
    }

    public void setSatelliteUsed(int satelliteUsed) {
        this.satelliteUsed = satelliteUsed;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public void setUpdateTime(Date date) {
        this.updateTime = date;
    }

    public void setWorkMode(EnumWorkMode workMode) {
        this.workMode = workMode;
    }

    public RtkSettings getRtkDevice() {
        return rtkDevice;
    }

    public PositioningConfig getReceiverConfig() {
        return receiverConfig;
    }

    public void setHardwareVersion(double hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public int getSubType() {
        return subType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSlot() {
        return this.slot;
    }

    public void setGpsBoardType(EnumGPSBordType boardType) {
        this.gpsBoardType = boardType;
    }

    public int getChannelIndex() {
        return this.channelIndex;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Network state of the receiver's modem/Wi-Fi ($$HN and the work-info queries): signal
     * strength, network (SSID or carrier) name, server link and module state.
     */
    public int rssi;
    public String ssid = "";
    /**
     * Written through setServerConnected and setNetworkState; no reader for either is defined
     * here, so other code reads the public fields directly.
     */
    public boolean serverConnected;
    public int networkState;
    public boolean wifiEnabled;
    public int frequency;
    public String ipAddress = "";
    public String serialNumber = "";
    public String carrierName = "";
    public String macAddress = "";
    public String simOperator = "";
    public String bssid = "";
    /** Signal levels as last reported, before any scaling for the listeners. */
    public int netSignal;
    public int wifiSignal;
    /** Result of the receiver's position check: whether it ran, its state and its outcome. */
    public boolean locationChecked;
    public int locationStatus;
    public int locationResult;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getBssid() {
        return bssid;
    }

    public void setNetSignal(int netSignal) {
        this.netSignal = netSignal;
    }

    /**
     * Returns netSignal as stored by setNetSignal, without any scaling; getWifiSignalLevel does
     * the same for wifiSignal.
     */
    public int getSignalLevel() {
        return netSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public int getWifiSignalLevel() {
        return wifiSignal;
    }

    public boolean isLocationChecked() {
        return locationChecked;
    }

    public void setLocationChecked(boolean locationChecked) {
        this.locationChecked = locationChecked;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getLocationResult() {
        return locationResult;
    }

    public void setLocationResult(int locationResult) {
        this.locationResult = locationResult;
    }

    /**
     * The five setting bytes the receiver reports after its work mode and link mode ($$SR bytes
     * 33-37, $$VC bytes 31-35), in the order $$SI/$$VC send them back with the work mode.
     */
    public int systemType;
    public int printType;
    public int displayType;
    public int radioProtocol;
    public int outputType;
    /** SD card state and mode from $$SD, and the radio firmware version from the status reply. */
    public byte sdState;
    public byte sdMode;
    public String radioVersion = "";
    /** The four module status bytes of $$MS; loaded once the query has answered. */
    public final ModuleStatus moduleStatus = new ModuleStatus();
    /**
     * Starts false; setModuleStatusLoaded marks when the four values in moduleStatus can be read
     * as filled.
     */
    public boolean moduleStatusLoaded = false;

    /**
     * Plain holder for four status ints. The enclosing class keeps a single final instance, so it
     * is filled in place rather than replaced.
     */
    public static class ModuleStatus {
        public int statusA;
        public int statusB;
        public int statusC;
        public int statusD;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getRadioProtocol() {
        return radioProtocol;
    }

    public void setRadioProtocol(int radioProtocol) {
        this.radioProtocol = radioProtocol;
    }

    public int getOutputType() {
        return outputType;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public void setDeviceCode(int code) {
        // Stores the code as a decimal string, so 42 becomes "42" and -7 becomes "-7"; deviceCode
        // otherwise starts as "".
        this.deviceCode = String.valueOf(code);
    }

    /**
     * Both SD values are stored as raw bytes with no range check.
     */
    public void setSdState(byte sdState) {
        this.sdState = sdState;
    }

    public void setSdMode(byte sdMode) {
        this.sdMode = sdMode;
    }

    public void setRadioVersion(String radioVersion) {
        this.radioVersion = radioVersion;
    }

    public ModuleStatus getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatusLoaded(boolean loaded) {
        this.moduleStatusLoaded = loaded;
    }
}
