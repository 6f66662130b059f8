/*
 * Holds the settings for one differential-correction source and carries them between Android
 * components as a Parcelable. A source can be a network server of one of the EnumDiffServerType
 * kinds, a radio link (channel, baud rate, power) or a radio base id. Most constructors set
 * serverType and fill only the fields for their kind, so every other field keeps its declared
 * default. writeToParcel and the Parcel constructor move every field in one fixed order, and
 * CREATOR builds new instances through that constructor. The nested CmccServerInfo and
 * DynamicServerInfo objects stay null unless set, as the CMCC and Dynamic constructors do.
 */
package com.meldara.communication.object;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.meldara.communication.EnumRadioProtocolType;

import unnamed.ZhdServerComm;

/**
 * All fields are public and mutable, so the getters and direct field access read the same state.
 */
public class DiffServerInfo implements Parcelable {
    /**
     * Stays ZHD for the radio and base-id constructors, which do not assign it; when read from a
     * Parcel, an unknown code becomes CORS through fromCode.
     */
    public EnumDiffServerType serverType = EnumDiffServerType.ZHD;

    /**
     * These strings start empty rather than null, unlike addressCode, targetAddress and
     * networkAddress further down.
     */
    public String address = "";
    public int port = 0;
    public String userName = "";
    public String password = "";
    public String mountPoint = "";
    /**
     * setGgaUploadInterval keeps this at 1 or more, but the Parcel constructor copies the written
     * value as it is.
     */
    public int ggaUploadInterval = 1;
    public boolean useDebugServer;

    public String radioBaseId = "";
    /**
     * Set only by the eight-argument CORS constructor, to true when all three single flags are
     * true; it is stored rather than recomputed, so later changes to those flags leave it as it
     * was.
     */
    public boolean isUseRTCM1021_1027;
    public boolean isUseRTCM1021;
    public boolean isUseRTCM1023;
    public boolean isUseRTCM1025;
    /**
     * 1 in the constructor that takes zhdBaseId, 0 in the constructors that take userGroup and
     * workGroup.
     */
    public int groupType = 0;
    public String userGroup = "";
    public int workGroup = 0;
    public String zhdBaseId = "";
    /**
     * Only the five-argument ZHD constructor replaces this default.
     */
    public EnumRtcmFormat rtcmFormat = EnumRtcmFormat.RTCM_3X;
    public CmccServerInfo cmccServerInfo = null;
    public DynamicServerInfo dynamicServerInfo = null;

    public void setUseDebugServer(boolean useDebugServer) {
        this.useDebugServer = useDebugServer;
    }

    public String getAddress() {
        return address;
    }

    public int getChannel() {
        return channel;
    }

    public CmccServerInfo getCmccServerInfo() {
        return cmccServerInfo;
    }

    public DynamicServerInfo getDynamicServerInfo() {
        return dynamicServerInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGgaUploadInterval() {
        return ggaUploadInterval;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    /**
     * Falls back to High when power is unset, so this getter never returns null, unlike
     * getProtocolType.
     */
    public EnumRadioPower getPower() {
        return power == null ? EnumRadioPower.High : power;
    }

    public EnumRadioProtocolType getProtocolType() {
        return protocolType;
    }

    public String getRadioBaseId() {
        return radioBaseId;
    }

    public EnumRtcmFormat getRtcmFormat() {
        return rtcmFormat;
    }

    public EnumDiffServerType getServerType() {
        return serverType;
    }

    public int getSkyBaudRate() {
        return skyBaudRate;
    }

    public boolean isUseDebugServer() {
        return useDebugServer;
    }

    public String getUserGroup() {
        return userGroup;
    }


    public String getUserName() {
        return userName;
    }

    public int getWorkGroup() {
        return workGroup;
    }

    public String getZhdBaseId() {
        return zhdBaseId;
    }

    /**
     * Clamps zero and negative input to 1, e.g. 0 or -5 store 1, while 10 stores 10.
     */
    public void setGgaUploadInterval(int ggaUploadInterval) {
        if (ggaUploadInterval <= 0) {
            this.ggaUploadInterval = 1;
        } else {
            this.ggaUploadInterval = ggaUploadInterval;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Null strings and null nested objects print as "null" through string concatenation.
        return "DiffServerInfo{" +
                "serverType=" + serverType +
                ", address='" + address + '\'' +
                ", port=" + port +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", mountPoint='" + mountPoint + '\'' +
                ", ggaUploadInterval=" + ggaUploadInterval +
                ", useDebugServer=" + useDebugServer +
                ", radioBaseId='" + radioBaseId + '\'' +
                ", isUseRTCM1021_1027=" + isUseRTCM1021_1027 +
                ", isUseRTCM1021=" + isUseRTCM1021 +
                ", isUseRTCM1023=" + isUseRTCM1023 +
                ", isUseRTCM1025=" + isUseRTCM1025 +
                ", groupType=" + groupType +
                ", userGroup='" + userGroup + '\'' +
                ", workGroup=" + workGroup +
                ", zhdBaseId='" + zhdBaseId + '\'' +
                ", rtcmFormat=" + rtcmFormat +
                ", cmccServerInfo=" + cmccServerInfo +
                ", dynamicServerInfo=" + dynamicServerInfo +
                ", channel=" + channel +
                ", protocolType=" + protocolType +
                ", skyBaudRate=" + skyBaudRate +
                ", power=" + power +
                ", radioRelayOn=" + radioRelayOn +
                ", radioRelayChannel=" + radioRelayChannel +
                ", addressCode='" + addressCode + '\'' +
                ", targetAddress='" + targetAddress + '\'' +
                ", networkAddress='" + networkAddress + '\'' +
                ", isOPenInnerDiffDefaultSetting=" + isOPenInnerDiffDefaultSetting +
                '}';
    }

    public boolean isOPenInnerDiffDefaultSetting() {
        return isOPenInnerDiffDefaultSetting;
    }

    public boolean isUseRTCM1021() {
        return isUseRTCM1021;
    }

    public boolean isUseRTCM1023() {
        return isUseRTCM1023;
    }

    /**
     * The write order here is the parcel format: the Parcel constructor must read the same fields
     * in the same order and widths, so adding, removing or moving a field in one method without
     * the other shifts every later read.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // serverType goes out as its ordinal through getCode, so reordering the EnumDiffServerType
        // constants changes the number written for each kind.
        dest.writeInt(this.serverType.getCode());
        dest.writeString(this.address);
        dest.writeInt(this.port);
        dest.writeString(this.userName);
        dest.writeString(this.password);
        dest.writeString(this.mountPoint);
        // Flags go out as one byte each, 1 or 0, and are read back as true for any non-zero byte.
        dest.writeByte((byte) (this.isUseRTCM1021_1027 ? 1 : 0));
        dest.writeByte((byte) (this.isUseRTCM1021 ? 1 : 0));
        dest.writeByte((byte) (this.isUseRTCM1023 ? 1 : 0));
        dest.writeByte((byte) (this.isUseRTCM1025 ? 1 : 0));
        dest.writeString(this.userGroup);
        dest.writeInt(this.workGroup);
        dest.writeInt(this.rtcmFormat.getCode());
        // Each nested object writes its own fields here; a null one is written as null and read
        // back as null.
        dest.writeParcelable(this.cmccServerInfo, flags);
        dest.writeParcelable(this.dynamicServerInfo, flags);
        dest.writeInt(this.ggaUploadInterval);
        dest.writeByte((byte) (this.useDebugServer ? 1 : 0));
        dest.writeString(this.radioBaseId);
        dest.writeInt(this.groupType);
        dest.writeString(this.zhdBaseId);
        dest.writeInt(this.channel);
        // A null protocolType is written as TorbeTra and a null power as High. After a round trip
        // these fields are non-null.
        dest.writeInt(this.protocolType == null ? EnumRadioProtocolType.TorbeTra.getCode() : this.protocolType.getCode());
        dest.writeInt(this.skyBaudRate);
        dest.writeInt(this.power == null ? EnumRadioPower.High.getCode() : this.power.getCode());
        // Unlike the other flags this one is an int, and the reader compares it with 1.
        dest.writeInt(this.radioRelayOn ? 1 : 0);
        dest.writeInt(this.radioRelayChannel);
        dest.writeString(this.addressCode);
        dest.writeString(this.targetAddress);
        dest.writeString(this.networkAddress);
        dest.writeByte((byte) (this.isOPenInnerDiffDefaultSetting ? 1 : 0));
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeByte((byte) (this.authenticated ? 1 : 0));
        dest.writeByte((byte) (this.autoSwitch ? 1 : 0));
        dest.writeInt(this.protocolIndex);
        dest.writeInt(this.accountType);
        dest.writeByte((byte) (this.rtkOutput ? 1 : 0));
        dest.writeByte((byte) (this.hpcOutput ? 1 : 0));
        dest.writeByte((byte) (this.rawOutput ? 1 : 0));
    }

    public boolean isUseRTCM1025() {
        return isUseRTCM1025;
    }

    /**
     * Returns this so calls can be chained, as setEnabled also allows.
     */
    public DiffServerInfo setOPenInnerDiffDefaultSetting(boolean OPenInnerDiffDefaultSetting) {
        isOPenInnerDiffDefaultSetting = OPenInnerDiffDefaultSetting;
        return this;
    }

    /**
     * ZHD server reached by base id; groupType 1 marks this form.
     */
    public DiffServerInfo(String address, int port, String zhdBaseId) {
        this.serverType = EnumDiffServerType.ZHD;
        this.groupType = 1;
        this.address = address;
        this.port = port;
        this.zhdBaseId = zhdBaseId;
    }

    /**
     * ZHD server reached by user group and work group, with groupType 0; rtcmFormat keeps RTCM_3X.
     */
    public DiffServerInfo(String address, int port, String userGroup, int workGroup) {
        this.serverType = EnumDiffServerType.ZHD;
        this.groupType = 0;
        this.address = address;
        this.port = port;
        this.userGroup = userGroup;
        this.workGroup = workGroup;
    }

    /**
     * Same as the four-argument form, but also replaces the RTCM format.
     */
    public DiffServerInfo(String address, int port, String userGroup, int workGroup, EnumRtcmFormat rtcmFormat) {
        this.serverType = EnumDiffServerType.ZHD;
        this.groupType = 0;
        this.address = address;
        this.port = port;
        this.userGroup = userGroup;
        this.workGroup = workGroup;
        this.rtcmFormat = rtcmFormat;
    }

    /**
     * CORS login with mount point; all four RTCM flags are false, the same as their field
     * defaults.
     */
    public DiffServerInfo(String address, int port, String userName, String password, String mountPoint) {
        serverType = EnumDiffServerType.CORS;
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.mountPoint = mountPoint;
        this.isUseRTCM1021_1027 = false;
        this.isUseRTCM1021 = false;
        this.isUseRTCM1023 = false;
        this.isUseRTCM1025 = false;
    }

    /**
     * The combined flag is the AND of the three, e.g. (true, true, true) gives true, while (true,
     * false, true) gives false.
     */
    public DiffServerInfo(String address, int port, String userName, String password, String mountPoint,
                          boolean isUseRTCM1021, boolean isUseRTCM1023, boolean isUseRTCM1025) {
        serverType = EnumDiffServerType.CORS;
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.mountPoint = mountPoint;
        this.isUseRTCM1021_1027 = (isUseRTCM1021 && isUseRTCM1023 && isUseRTCM1025);
        this.isUseRTCM1021 = isUseRTCM1021;
        this.isUseRTCM1023 = isUseRTCM1023;
        this.isUseRTCM1025 = isUseRTCM1025;
    }

    /**
     * Has no default and no constructor sets it, so getProtocolType can return null.
     */
    public EnumRadioProtocolType protocolType;

    /**
     * Set only by the radio constructors or a Parcel; other constructors leave 0.
     */
    public int channel = 0;

    public int skyBaudRate = 0;

    /**
     * Null unless the three-argument radio constructor or a Parcel sets it.
     */
    public EnumRadioPower power;

    public boolean radioRelayOn;
    public int radioRelayChannel;
    /**
     * These three strings default to null, not empty.
     */
    public String addressCode;
    public String targetAddress;
    public String networkAddress;
    public boolean isOPenInnerDiffDefaultSetting;
    /**
     * Whether the receiver's own differential link to this server is switched on ($$ server
     * setting byte 184); new entries are on.
     */
    public boolean enabled = true;
    /** Set when the receiver reports the account as authenticated. */
    public boolean authenticated;
    /** Whether the receiver may switch to another server on its own (sent with CMCC/dynamic). */
    public boolean autoSwitch;
    /** The receiver's index of the data format of this entry. */
    public int protocolIndex;
    /** 0: account that needs RTK enabled on the receiver, 1: manufacturer account. */
    public int accountType;
    /** Which streams the HPC network link passes on: RTK corrections, HPC data, raw data. */
    public boolean rtkOutput = true;
    /**
     * Off by default, while rtkOutput starts on.
     */
    public boolean hpcOutput;
    public boolean rawOutput;

    public boolean isEnabled() {
        return enabled;
    }

    public DiffServerInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public void setProtocolIndex(int protocolIndex) {
        this.protocolIndex = protocolIndex;
    }

    public int getAccountType() {
        return accountType;
    }

    public boolean isRtkOutput() {
        return rtkOutput;
    }

    public boolean isHpcOutput() {
        return hpcOutput;
    }

    public boolean isRawOutput() {
        return rawOutput;
    }

    /**
     * Radio link: serverType keeps its ZHD default and power stays null, so getPower reports High.
     */
    public DiffServerInfo(int channel, int skyBaudRate) {
        this.channel = channel;
        this.skyBaudRate = skyBaudRate;
    }

    /**
     * Radio link with an explicit power level.
     */
    public DiffServerInfo(int channel, int skyBaudRate, EnumRadioPower power) {
        this.channel = channel;
        this.skyBaudRate = skyBaudRate;
        this.power = power;
    }

    /**
     * Only radioBaseId is set; every other field keeps its default.
     */
    public DiffServerInfo(@NonNull String radioBaseId) {
        this.radioBaseId = radioBaseId;
    }

    /**
     * An empty address or negative port makes both host and port fall back together, e.g. ("",
     * 2101) gives the default host and default port, not port 2101; port 0 passes the check, and a
     * null address throws on isEmpty.
     */
    public DiffServerInfo(@NonNull String address, int port, CmccServerInfo cmccServerInfo) {
        this.address = (address.isEmpty() || port < 0) ? ZhdServerComm.DEFAULT_HOST : address;
        this.port = (address.isEmpty() || port < 0) ? ZhdServerComm.DEFAULT_PORT : port;
        this.serverType = EnumDiffServerType.CMCC;
        this.cmccServerInfo = cmccServerInfo;
    }
    /**
     * Delegates with ZhdServerComm's default host and port.
     */
    public DiffServerInfo(CmccServerInfo cmccServerInfo) {
        this(ZhdServerComm.DEFAULT_HOST, ZhdServerComm.DEFAULT_PORT, cmccServerInfo);
    }

    /**
     * Same fallback rule as the CMCC form, but the type is Dynamic and the nested object is a
     * DynamicServerInfo.
     */
    public DiffServerInfo(@NonNull String address, int port, DynamicServerInfo dynamicServerInfo) {
        this.address = (address.isEmpty() || port < 0) ? ZhdServerComm.DEFAULT_HOST : address;
        this.port = (address.isEmpty() || port < 0) ? ZhdServerComm.DEFAULT_PORT : port;
        this.serverType = EnumDiffServerType.Dynamic;
        this.dynamicServerInfo = dynamicServerInfo;
    }

    public DiffServerInfo(DynamicServerInfo dynamicServerInfo) {
        this(ZhdServerComm.DEFAULT_HOST, ZhdServerComm.DEFAULT_PORT, dynamicServerInfo);
    }

    /**
     * QIANXUN preset with a fixed host, port 8001 and a fixed mount point; the Parcel constructor
     * does not call this one, so these values never mix into a decoded object.
     */
    public DiffServerInfo() {
        serverType = EnumDiffServerType.QIANXUN;
        this.address = "rtk.ntrip.melvelia.com";
        this.port = 8001;
        this.mountPoint = "RTCM32_GGB";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; see the note there before
     * changing either method.
     */
    public DiffServerInfo(Parcel in) {
        this.serverType = EnumDiffServerType.fromCode(in.readInt());
        this.address = in.readString();
        this.port = in.readInt();
        this.userName = in.readString();
        this.password = in.readString();
        this.mountPoint = in.readString();
        this.isUseRTCM1021_1027 = in.readByte() != 0;
        this.isUseRTCM1021 = in.readByte() != 0;
        this.isUseRTCM1023 = in.readByte() != 0;
        this.isUseRTCM1025 = in.readByte() != 0;
        this.userGroup = in.readString();
        this.workGroup = in.readInt();
        this.rtcmFormat = EnumRtcmFormat.fromCode(in.readInt());
        // The class-typed readParcelable overload exists only from API 33 (TIRAMISU), so older
        // systems use the loader-only form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.cmccServerInfo = in.readParcelable(CmccServerInfo.class.getClassLoader(), CmccServerInfo.class);
            this.dynamicServerInfo = in.readParcelable(DynamicServerInfo.class.getClassLoader(), DynamicServerInfo.class);
        } else {
            this.cmccServerInfo = in.readParcelable(CmccServerInfo.class.getClassLoader());
            this.dynamicServerInfo = in.readParcelable(DynamicServerInfo.class.getClassLoader());
        }
        this.ggaUploadInterval = in.readInt();
        this.useDebugServer = in.readByte() != 0;
        this.radioBaseId = in.readString();
        this.groupType = in.readInt();
        this.zhdBaseId = in.readString();
        this.channel = in.readInt();
        this.protocolType = EnumRadioProtocolType.fromCode(in.readInt());
        this.skyBaudRate = in.readInt();
        this.power = EnumRadioPower.fromCode(in.readInt());
        // Matches the int written for radioRelayOn: only 1 reads as true.
        this.radioRelayOn = in.readInt() == 1;
        this.radioRelayChannel = in.readInt();
        this.addressCode = in.readString();
        this.targetAddress = in.readString();
        this.networkAddress = in.readString();
        this.isOPenInnerDiffDefaultSetting = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.authenticated = in.readByte() != 0;
        this.autoSwitch = in.readByte() != 0;
        this.protocolIndex = in.readInt();
        this.accountType = in.readInt();
        this.rtkOutput = in.readByte() != 0;
        this.hpcOutput = in.readByte() != 0;
        this.rawOutput = in.readByte() != 0;
    }

    /**
     * The Parcelable framework finds this static CREATOR field by name to rebuild instances;
     * newArray returns an array of nulls.
     */
    public static final Creator<DiffServerInfo> CREATOR = new Creator<DiffServerInfo>() {
        @Override
        public DiffServerInfo createFromParcel(Parcel in) {
            return new DiffServerInfo(in);
        }

        @Override
        public DiffServerInfo[] newArray(int size) {
            return new DiffServerInfo[size];
        }
    };

}
