package com.meldara.communication;

import android.os.SystemClock;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumUpgradeStatus;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import unnamed.ByteUtils;
import unnamed.CommonUtils;
import unnamed.ConfigEntry;
import unnamed.DiffServerConfig;
import unnamed.CommFileLogger;
import unnamed.GpsDataParser;
import unnamed.UpgradeInfo;
import unnamed.UpgradeServerParam;
import unnamed.ValueHolder2;
import unnamed.DeviceInfo;
import com.meldara.communication.object.EnumDeviceGGARecordStatus;
import com.meldara.communication.object.FileInfo;
import unnamed.VideoParam;
import unnamed.FlagHolder;
import android.text.TextUtils;
import android.util.Log;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.EnumDeviceType;
import java.util.List;
import unnamed.NativeOrderByteUtils;
import unnamed.IntercomSettingParam;
import unnamed.MqttServerConfig;
import unnamed.QboxS15LSettingParam;
import unnamed.RtcmMountConfig;
import com.meldara.communication.object.EnumNetworkType;
import com.meldara.communication.object.EnumOtaOperationType;
import com.meldara.communication.object.EnumOtaUpgradeStatus;
import com.meldara.communication.object.NatServerConfig;
import unnamed.DeviceLinkStatus;
import unnamed.MqttAddressConfig;
import unnamed.OtaInfo;
import unnamed.PictureParam;
import unnamed.SensorParam;
import unnamed.TextMessage;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.ServerInfo;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import unnamed.ApnConfig;
import unnamed.ReceiverStatus;
import unnamed.RtkSettings;
import unnamed.TwoChannelNetParam;
import com.meldara.communication.ext.ByteArrayExtKt;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.object.DynamicServerInfo;
import unnamed.AGnssParam;
import unnamed.DateFormatUtils;
import unnamed.HexUtils;
import java.util.regex.Matcher;
import unnamed.AlarmSettings;
import unnamed.ApnSettings;
import com.meldara.communication.object.BusinessWorkModeParam;
import com.meldara.communication.object.TrackManagerInfo;
import unnamed.BraceletParam;
import unnamed.BusinessServerConfig;
import unnamed.CompressedResponse;
import unnamed.ReportIntervalParam;
import unnamed.ServerEndpoint;
import unnamed.StatusFlagParam;

/**
 * Command channel to the receiver. Each request is built with constructCommand, the first four
 * bytes being the command text, and sent through sendCommand2. Reply fields are read from offset 6
 * onward; offsets 4..5 carry the length.
 */
/**
 * @ClassName: ProtocolZhdGps
 * @Description: 硬件协议
 */
/**
 * Every exchange sends a constructCommand frame and reads reply fields from offset 6 of a
 * 1024-byte buffer.
 */
public class ProtocolZhdGps extends Protocol<GpsDataParser> {
    // Fields
    public static boolean connected;
    public static boolean debugEnabled;

    public boolean stopped = false;
    public boolean busy = false;
    public boolean autoReconnect = true;
    public boolean busy2 = false;
    /**
     * Selects the serial number form in validateSerialNumber; 7 is the default.
     */
    public int snLength = 7;

    // Nested classes
    public static enum SNLength {
        Seven(7),
        Eight(8);

        public final int length;
        public static HashMap<Integer, ProtocolZhdGps.SNLength> valueMap;

        // Constructors
        private SNLength(final int length) {
            this.length = length;
            getLookup().put(Integer.valueOf(length), this);
        }

        // Methods
        public synchronized static HashMap<Integer, ProtocolZhdGps.SNLength> getLookup() {
            if (ProtocolZhdGps.SNLength.valueMap == null) {
                ProtocolZhdGps.SNLength.valueMap = new HashMap<Integer, ProtocolZhdGps.SNLength>();
            }
            return ProtocolZhdGps.SNLength.valueMap;
        }

        public int getLength() {
            return this.length;
        }
    }

    public ProtocolZhdGps(final Communication communication) {
        super(new GpsDataParser(), communication);
    }

    // Methods
    public static int getFrameLength(final ArrayList<Byte> list, final int start) {
        final int multiplier = 256;
        // Little-endian payload length plus 7 (4 command bytes, 2 length bytes, 1 checksum), so
        // bytes 0x2C, 0x01 give 300 + 7 = 307. The CR LF that follows is not counted.
        return (list.get(start + 4).byteValue() & 0xFF) + ((list.get(start + 5).byteValue() & 0xFF) * multiplier) + 7;
    }

    public static int getFrameLength(final byte[] frame, final int start) {
        final int multiplier = 256;
        return (frame[start + 4] & 0xFF) + ((frame[start + 5] & 0xFF) * multiplier) + 7;
    }

    public static int writeChecksum(final byte[] frame) {
        int result = 0;
        int frameLength = ProtocolZhdGps.getFrameLength(frame, 0);
        int checksumIndex = frameLength - 1;
        // Returns the frame length when a checksum was written, otherwise 0.
        if (checksumIndex >= 0 && checksumIndex <= frame.length) {
            frame[checksumIndex] = ProtocolZhdGps.computeChecksum(frame);
            result = frameLength;
        }
        return result;
    }

    /**
     * Sets busy and returns the value it was given.
     */
    public static boolean setPaused(final ProtocolZhdGps protocol, final boolean value) {
        protocol.busy = value;
        return value;
    }

    public final boolean connect() {
        boolean result = false;
        // Firmware 5.0 and capability A return on the first pass. The Y/W branch runs once;
        // otherwise the loop repeats only while readSignalStatus succeeds, at most twice, and
        // result is left false on that path.
        for (int attempt = 0; attempt < 2; attempt++) {
            if (this.getSettings().getFirmwareVersion() == 5.0) {
                return this.confirmReady();
            }
            if (this.isCapabilityA()) {
                return this.writeSettings();
            }
            if (this.isCapabilityY() || this.isCapabilityW()) {
                result = this.setGpsSetting();
                if (this.getWirelessSetting().networkType == WirelessSetting.WirelessType.WIFI && result) {
                    // Connected is marked before the Wi-Fi settings are sent, and only after
                    // setGpsSetting succeeded.
                    this.getSettings().setConnected(true);
                    result = this.sendWirelessSetting();
                }
                break;
            }
            if (!this.readSignalStatus()) {
                break;
            }
        }
        return result;
    }

    // Frame: 4-byte command, 2-byte payload length, payload, checksum, CR LF
    public static byte[] constructCommand(String command, final byte[] payload) {
        int payloadLength;
        if (payload == null) {
            payloadLength = 0;
        } else {
            payloadLength = payload.length;
        }

        // Frames are payload + 9 bytes, so command must encode to exactly 4 bytes for the offsets
        // below to hold.
        byte[] frame = new byte[payloadLength + 9];
        byte[] header;
        try {
            header = command.getBytes(CommonUtils.ASCII_NAME);
        } catch (Exception e) {
            CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> constructCommand");
            header = null;
        }

        System.arraycopy(header, 0, frame, 0, header.length);
        if (payloadLength > 0) {
            // Subtracting 256 leaves the low byte unchanged, so this stores payloadLength & 0xFF
            // (300 gives 44 here and 1 in the next byte).
            frame[header.length] = (byte) (payloadLength - 256);
            frame[header.length + 1] = (byte) (payloadLength / 256);
            System.arraycopy(payload, 0, frame, header.length + 2, payloadLength);
        } else {
            int headerLength = header.length;
            frame[header.length + 1] = (byte) 0;
            frame[headerLength] = (byte) 0;
        }

        // The length bytes must already be in place, because writeChecksum finds the checksum slot
        // from bytes 4 and 5; the checksum goes at payloadLength + 6, just before CR LF.
        ProtocolZhdGps.writeChecksum(frame);
        frame[payloadLength + 7] = (byte) 13;
        frame[payloadLength + 8] = (byte) 10;
        return frame;
    }

    // XOR of the frame bytes from index 2 up to the checksum position
    public static byte computeChecksum(final byte[] frame) {
        byte checksum = 0;
        int end = getFrameLength(frame, 0) - 1;
        int lastIndex = end - 1;
        if (lastIndex >= 0 && lastIndex <= frame.length) {
            for (int index = 2; index < end; index++) {
                checksum ^= frame[index];
            }
        }
        return checksum;
    }

    public final boolean readIdentity() {
        // Receivers without capability W skip the query and count as success.
        if (!this.isCapabilityW()) {
            return true;
        }

        byte[] response = new byte[1024];
        if (this.sendCommand2(ProtocolZhdGps.constructCommand("$$IU", new byte[0]), response, 3000, 2000)) {
            if (response[6] != 0) {
                return false;
            }
            int length = (response[4] & 255) + (response[5] & 255) * 256;
            // The text starts at byte 11, five bytes into the payload, so the payload must be at
            // least 5 bytes and the text is length - 5 bytes long.
            if (length < 5 || length + 6 > response.length) {
                return false;
            }
            String[] parts = new String(response, 11, length - 5).split("&");
            // The reply needs exactly three '&'-separated fields, or the stored values are left as
            // they were.
            if (parts.length != 3) {
                return false;
            }

            this.getSettings().getDataStore().httpUpm = parts[0];
            this.getSettings().getDataStore().httpDpm = parts[1];
            this.getSettings().getDataStore().tcpUpm = parts[2];
            return true;
        }

        return false;
    }

    public boolean setWorkModeAndStatus(final ValueHolder2<Byte> channel, final int mode) {
        byte[] request = new byte[3];
        switch (this.getSettings().getWorkMode().getCode()) {
            case 0:
                request[0] = 0;
                break;
            case 1:
                request[0] = 1;
                break;
            case 2:
                request[0] = 2;
                break;
            case 3:
                request[0] = 3;
                break;
            default:
                return false;
        }

        // Any mode other than 0 or 1 leaves request[1] at 0.
        if (mode == 0) {
            request[1] = 0;
        } else if (mode == 1) {
            request[1] = 1;
        }

        request[2] = channel.value.byteValue();
        byte[] response = new byte[1024];
        // This variant waits longer (5000 and 4000) than setWorkMode.
        if (this.sendCommand2(ProtocolZhdGps.constructCommand("$$SW", request), response, 5000, 4000)) {
            EnumWorkMode workMode;
            boolean diffConnected;
            // Reply layout is byte 6 for work mode, byte 7 for data link, and byte 8 for the
            // differential link flag, which is read only in rover mode.
            switch (response[6]) {
                case 0: {
                    workMode = EnumWorkMode.BaseStation;
                    diffConnected = false;
                    break;
                }
                case 1: {
                    workMode = EnumWorkMode.RoverStation;
                    if (response[8] == 1) {
                        CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
                        diffConnected = true;
                    } else {
                        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                        diffConnected = false;
                    }
                    break;
                }
                case 2: {
                    workMode = EnumWorkMode.StaticStation;
                    diffConnected = false;
                    break;
                }
                case 3: {
                    workMode = EnumWorkMode.RoverStaticStation;
                    diffConnected = false;
                    break;
                }
                default: {
                    return false;
                }
            }

            EnumDataLinkMode dataLinkMode;
            switch (response[7]) {
                case 0: {
                    dataLinkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                }
                case 1: {
                    dataLinkMode = EnumDataLinkMode.GPRS;
                    break;
                }
                default: {
                    return false;
                }
            }

            this.getSettings().setWorkMode(workMode);
            this.getSettings().setDataLinkMode(dataLinkMode);
            // True only for a rover reply whose byte 8 is 1. A false result can still follow a
            // successful exchange, and the settings have already been updated by then.
            return diffConnected;
        }

        return false;
    }

    public UpgradeInfo queryUpgradeInfo(final int type, final int channel) {
        byte[] response = new byte[1024];
        byte[] payload = new byte[]{(byte) channel};
        byte[] command;
        if (type == 1) {
            command = ProtocolZhdGps.constructCommand("$$Hu", payload);
        } else if (type == 2) {
            command = ProtocolZhdGps.constructCommand("$$HF", payload);
        } else {
            if (type != 3) {
                return null;
            }
            command = ProtocolZhdGps.constructCommand("$$Hv", payload);
        }

        if (this.sendCommand2(command, response, 4000, 2000)) {
            final UpgradeInfo info = new UpgradeInfo();
            // Types 1 and 3 use a one-byte name length at offset 23 with the name from 24. Type 2
            // uses a four-byte length at 23 with the name from 27, so every later offset is
            // shifted by 3. Both versions arrive as raw float bits.
            if (type != 1 && type != 3) {
                if (type == 2) {
                    info.setCurrentVersion((response[6] & 255) + "." + (response[7] & 255) + "." + (response[8] & 255) + "." + (response[9] & 255));
                    info.setCurrentBuild(ByteUtils.readInt(response, 10));
                    info.setNewVersion((response[14] & 255) > 0);
                    info.setLatestVersion((response[15] & 255) + "." + (response[16] & 255) + "." + (response[17] & 255) + "." + (response[18] & 255));
                    info.setLatestBuild(ByteUtils.readInt(response, 19));
                    int nameLength = ByteUtils.readInt(response, 23);
                    // The limit keeps the status byte at nameLength + 35 inside the buffer: 1024 -
                    // 36 = 988, and 988 + 35 = 1023.
                    if (nameLength < 0 || nameLength > response.length - 36) {
                        return null;
                    }
                    info.setReleaseNote(new String(response, 27, nameLength));
                    info.setDownloadedSize(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 27)));
                    info.setTotalSize(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 31)));
                    info.setUpgradeStatus(EnumUpgradeStatus.fromCode(response[nameLength + 35] & 255));
                }
            } else {
                info.setCurrentVersion((response[6] & 255) + "." + (response[7] & 255) + "." + (response[8] & 255) + "." + (response[9] & 255));
                info.setCurrentBuild(ByteUtils.readInt(response, 10));
                info.setNewVersion((response[14] & 255) > 0);
                info.setLatestVersion((response[15] & 255) + "." + (response[16] & 255) + "." + (response[17] & 255) + "." + (response[18] & 255));
                info.setLatestBuild(ByteUtils.readInt(response, 19));
                int nameLength = response[23] & 255;
                info.setReleaseNote(new String(response, 24, nameLength));
                info.setDownloadedSize(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 24)));
                info.setTotalSize(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 28)));
                info.setUpgradeStatus(EnumUpgradeStatus.fromCode(response[nameLength + 32] & 255));
            }
            return info;
        }

        return null;
    }

    public boolean uploadDiffConfig(final DiffServerConfig config) {
        if (config == null) {
            return false;
        }

        byte[] addressBytes = config.address.getBytes();
        byte[] mountPointBytes = config.mountPoint.getBytes();
        byte[] userNameBytes = config.userName.getBytes();
        byte[] passwordBytes = config.password.getBytes();
        byte[] apnBytes = config.apn.getBytes();
        byte[] apnUserBytes = config.apnUser.getBytes();
        int addrLen = addressBytes.length;
        int mountLen = mountPointBytes.length;
        int userLen = userNameBytes.length;
        int passLen = passwordBytes.length;
        int apnLen = apnBytes.length;
        int apnUserLen = apnUserBytes.length;
        // The fixed part is 18 bytes: six length bytes, a 4-byte port, five flag bytes, the
        // interval, the RTCM format and the server type. With every string empty the payload is 18
        // bytes and the server type sits at index 17.
        int lastIndex = addrLen + 17 + mountLen + userLen + passLen + apnLen + apnUserLen;
        byte[] payload = new byte[lastIndex + 1];
        // Each string is preceded by a one-byte length, so each field must encode to at most 255
        // bytes. The strings use the platform default charset.
        payload[0] = (byte) addrLen;
        System.arraycopy(addressBytes, 0, payload, 1, addrLen);
        System.arraycopy(ByteUtils.intToBytes(config.port, -1), 0, payload, 1 + addrLen, 4);
        payload[5 + addrLen] = (byte) mountLen;
        System.arraycopy(mountPointBytes, 0, payload, 6 + addrLen, mountLen);
        payload[6 + addrLen + mountLen] = (byte) userLen;
        System.arraycopy(userNameBytes, 0, payload, 7 + addrLen + mountLen, userLen);
        payload[7 + addrLen + mountLen + userLen] = (byte) passLen;
        System.arraycopy(passwordBytes, 0, payload, 8 + addrLen + mountLen + userLen, passLen);
        payload[8 + addrLen + mountLen + userLen + passLen] = (byte) (config.autoConnect ? 1 : 0);
        payload[9 + addrLen + mountLen + userLen + passLen] = (byte) (config.uploadGga ? 1 : 0);
        payload[10 + addrLen + mountLen + userLen + passLen] = (byte) (config.relayEnabled ? 1 : 0);
        payload[11 + addrLen + mountLen + userLen + passLen] = (byte) (config.recordEnabled ? 1 : 0);
        payload[12 + addrLen + mountLen + userLen + passLen] = (byte) (config.recordEnabled ? 1 : 0);
        payload[13 + addrLen + mountLen + userLen + passLen] = (byte) apnLen;
        System.arraycopy(apnBytes, 0, payload, 14 + addrLen + mountLen + userLen + passLen, apnLen);
        payload[14 + addrLen + mountLen + userLen + passLen + apnLen] = (byte) config.reportInterval;
        payload[15 + addrLen + mountLen + userLen + passLen + apnLen] = (byte) apnUserLen;
        System.arraycopy(apnUserBytes, 0, payload, 16 + addrLen + mountLen + userLen + passLen + apnLen, apnUserLen);
        payload[16 + addrLen + mountLen + userLen + passLen + apnLen + apnUserLen] = (byte) (config.rtcmFormat == EnumRtcmFormat.RTCM_2X ? 0 : 1);
        // The RTCM 2.x format and CORS server type each send 0; any other value sends 1.
        payload[lastIndex] = (byte) (config.serverType == EnumDiffServerType.CORS ? 0 : 1);
        byte[] response = new byte[1024];
        return this.sendCommand2(ProtocolZhdGps.constructCommand("$$HD", payload), response, 4000, 2000) && (response[6] & 255) > 0;
    }

    public boolean setWorkMode(final ValueHolder2<Byte> channel, final int mode) {
        byte[] request = new byte[3];
        switch (this.getSettings().getWorkMode().getCode()) {
            case 0:
                request[0] = 0;
                break;
            case 1:
                request[0] = 1;
                break;
            case 2:
                request[0] = 2;
                break;
            case 3:
                request[0] = 3;
                break;
            default:
                return false;
        }

        if (mode == 0) {
            request[1] = 0;
        } else if (mode == 1) {
            request[1] = 1;
        }

        request[2] = channel.value.byteValue();
        byte[] response = new byte[1024];
        if (this.sendCommand2(ProtocolZhdGps.constructCommand("$$SW", request), response, 4000, 2000)) {
            EnumWorkMode workMode;
            switch (response[6]) {
                case 0: {
                    workMode = EnumWorkMode.BaseStation;
                    break;
                }
                case 1: {
                    workMode = EnumWorkMode.RoverStation;
                    if (response[8] == 1) {
                        CommManager.setDiffStatus(EnumConnectStatus.CONNECTED);
                    } else {
                        CommManager.setDiffStatus(EnumConnectStatus.NO_CONNECT);
                    }
                    break;
                }
                case 2: {
                    workMode = EnumWorkMode.StaticStation;
                    break;
                }
                case 3: {
                    workMode = EnumWorkMode.RoverStaticStation;
                    break;
                }
                default:
                    return false;
            }

            EnumDataLinkMode dataLinkMode;
            switch (response[7]) {
                case 0: {
                    dataLinkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                }
                case 1: {
                    dataLinkMode = EnumDataLinkMode.GPRS;
                    break;
                }
                default:
                    return false;
            }

            this.getSettings().setWorkMode(workMode);
            this.getSettings().setDataLinkMode(dataLinkMode);
            return true;
        }

        return false;
    }

    public ConfigEntry getLogConfig() {
        byte[] response = new byte[1024];
        if (this.sendCommand2(constructCommand("$$ED", new byte[0]), response, 6000, 4000)) {
            int nameLength = response[6] & 255;
            // An empty name gives an empty ConfigEntry rather than null; null means the exchange
            // itself failed.
            if (nameLength == 0) {
                return new ConfigEntry();
            }
            int offset = 7 + nameLength;
            String name = new String(response, 7, nameLength);
            boolean enabled = (response[offset] & 255) == 1;
            int firstCode = response[offset + 1] & 255;
            int secondCode = response[offset + 2] & 255;
            offset += 3;
            int count = 1;
            try {
                count = response[offset] & 255;
            } catch (Exception ignored) {
            }
            return new ConfigEntry(true, name, enabled, firstCode, secondCode, count);
        }
        return null;
    }

    public UpgradeServerParam getUpgradeServerParam() {
        byte[] response = new byte[1024];
        if (this.sendCommand2(ProtocolZhdGps.constructCommand("$$HU", new byte[0]), response, 4000, 2000)) {
            // The host name has a one-byte length and is followed by two 4-byte integers.
            int hostLength = response[6] & 255;
            String host = new String(response, 7, hostLength);
            int firstValue = ByteUtils.readInt(response, hostLength + 7);
            int secondValue = ByteUtils.readInt(response, hostLength + 11);
            return new UpgradeServerParam(host, firstValue, secondValue);
        }

        return null;
    }

    public final void sendInitHandshake() {
        if (!this.isCapabilityW()) {
            return;
        }

        // This prebuilt frame is written raw, with no reply awaited, and only for capability W
        // receivers.
        byte[] handshake = new byte[]{36, 36, 73, 72, 1, 0, 5, 5, 13, 10};
        this.writeBytes(handshake, 0, handshake.length);
    }

    public boolean verifyWorkMode(final ValueHolder2<Byte> channel, final int mode) {
        byte[] request = new byte[3];
        switch (this.getSettings().getWorkMode().getCode()) {
            case 0:
                request[0] = 0;
                break;
            case 1:
                request[0] = 1;
                break;
            case 2:
                request[0] = 2;
                break;
            case 3:
                request[0] = 3;
                break;
            default:
                return false;
        }

        if (mode == 0) {
            request[1] = 0;
        } else if (mode == 1) {
            request[1] = 1;
        }

        request[2] = channel.value.byteValue();
        byte[] response = new byte[1024];
        if (this.sendCommand2(ProtocolZhdGps.constructCommand("$$SW", request), response, 4000, 2000)) {
            EnumWorkMode workMode;
            switch (response[6]) {
                case 0: {
                    workMode = EnumWorkMode.BaseStation;
                    break;
                }
                case 1: {
                    workMode = EnumWorkMode.RoverStation;
                    break;
                }
                case 2: {
                    workMode = EnumWorkMode.StaticStation;
                    break;
                }
                case 3: {
                    workMode = EnumWorkMode.RoverStaticStation;
                    break;
                }
                default: {
                    return false;
                }
            }

            EnumDataLinkMode dataLinkMode;
            switch (response[7]) {
                case 0: {
                    dataLinkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                }
                case 1: {
                    dataLinkMode = EnumDataLinkMode.GPRS;
                    break;
                }
                default: {
                    return false;
                }
            }

            // This returns true only when the reply matches the stored work mode, data link and
            // channel. When it differs, the settings are overwritten with the reply and false is
            // returned.
            if (workMode == this.getSettings().getWorkMode() && dataLinkMode == this.getSettings().getDataLinkMode() && response[8] == channel.value.byteValue()) {
                if (workMode == this.getSettings().getWorkMode() && dataLinkMode == this.getSettings().getDataLinkMode() && response[8] == channel.value.byteValue()) {
                    this.getSettings().setWorkMode(workMode);
                    this.getSettings().setDataLinkMode(dataLinkMode);
                    return true;
                }

                return false;
            }

            this.getSettings().setWorkMode(workMode);
            this.getSettings().setDataLinkMode(dataLinkMode);
        }

        return false;
    }

    public final boolean connectWithFallback() {
        boolean result = false;
        for (int attempt = 0; attempt < 2; attempt++) {
            if (this.getSettings().getFirmwareVersion() == 5.0) {
                return this.isSupported();
            }
            if (this.isCapabilityA()) {
                return this.loadSettingsQuick();
            }
            if (this.isCapabilityY() || this.isCapabilityW()) {
                result = this.loadSettings();
                // The Wi-Fi settings are read only when loadSettings succeeded.
                if (this.getWirelessSetting().networkType == WirelessSetting.WirelessType.WIFI && result) {
                    result = this.readWifiSettings();
                }
                break;
            }
            if (!this.readSignalStatus()) {
                break;
            }
        }
        return result;
    }

    public boolean fillUserInfoList(final ArrayList<UserInfo> users) {
        try {
            // Nothing is sent while the static connected flag is false.
            if (!ProtocolZhdGps.connected) {
                return false;
            }

            ArrayList<Byte> received = new ArrayList<>(4096);
            byte[] readBuffer = new byte[1024];
            byte[] request = new byte[1024];
            request[0] = 2;
            request[1] = 0;
            SystemClock.elapsedRealtime();
            byte[] command = ProtocolZhdGps.constructCommand("$$SR", request);
            byte[] response = new byte[1024];
            if (this.sendCommand2(command, response, 4000, 2000)) {
                // Only a status of 0 in byte 7 returns false. A failed send still yields true.
                byte status = response[7];
                if (status == 0) {
                    return false;
                }
                if (status == 1) {
                    int count = this.getCommunication().readBytes(readBuffer, 0, 1024);
                    if (count > 0) {
                        CommonUtils.addAllBytes(received, Arrays.copyOfRange(readBuffer, 0, count));
                    }
                    new String(CommonUtils.toByteArray(received), CommonUtils.ASCII_NAME).split(" ");
                }
            }

            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Error codes are -2 for wrong length, -3 for a failed weighted check, -4 for a failed XOR
     * check, an exception or a rejecting reply, and -5 for a bad device name. The value stays -1
     * on success.
     */
    public final boolean validateSerialNumber(final String serialNumber, final ValueHolder2<Integer> errorCode) {
        errorCode.value = -1;
        String serial = serialNumber.replace(" ", "");
        int currentLength = this.snLength;
        int eightLength = SNLength.Eight.getLength();
        Integer formatError = -2;
        Integer checkError = -4;
        boolean result = false;
        byte[] payload;
        if (currentLength != eightLength) {
            // The seven-byte form is 21 digits with spaces removed, read as seven 3-digit groups,
            // each masked to one byte.
            if (serial.length() != 21) {
                errorCode.value = formatError;
                return false;
            }

            try {
                byte[] code = new byte[7];
                for (int index = 0; index < 7; index++) {
                    int start = index * 3;
                    code[index] = (byte) (CommonUtils.parseInt(serial.substring(start, start + 3)) & 255);
                }

                byte[] digits = new byte[7];
                for (int index = 0; index < 7; index++) {
                    // The device name must be digits. A name shorter than 7 characters throws here
                    // and reports -4, so -5 below is reached only for longer names.
                    String deviceName = this.getSettings().getDeviceName();
                    digits[index] = Byte.parseByte(deviceName.substring(index, index + 1));
                }

                if (code[0] != (digits[0] & 255) + (digits[2] & 255) * 3 + (digits[4] & 255) * 5 + (digits[6] & 255) * 7) {
                    errorCode.value = -3;
                    return false;
                }

                if (code[1] != (digits[1] & 255) * 2 + (digits[3] & 255) * 4 + (digits[5] & 255) * 6) {
                    errorCode.value = -3;
                    return false;
                }

                int xor = 0;
                for (int index = 0; index < 6; index++) {
                    xor ^= code[index];
                }

                if (code[6] != (xor ^ 0xa)) {
                    errorCode.value = checkError;
                    return false;
                }

                // The expiry date is encoded in the serial digits
                int year = ((code[2] ^ code[0]) & 255) / 18 * 256 + ((code[3] ^ code[1]) & 255);
                int month = ((code[0] ^ code[4]) & 255) / 19;
                int day = ((code[5] ^ code[1]) & 255) / 8;
                // Out-of-range date fields fall back to 1970, January and day 1. The time 23:59:59
                // makes the whole last day count.
                if (year < 1970 || year > 2999) {
                    year = 1970;
                }

                if (month < 1 || month > 12) {
                    month = 1;
                }

                if (day < 1 || day > 31) {
                    day = 1;
                }

                this.getSettings().setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
                payload = new byte[20];
                if (!this.isCapabilityA() && !this.isCapabilityY() && !this.isCapabilityW()) {
                    payload[0] = 82;
                } else {
                    payload[0] = 0;
                }

                if (this.getSettings().getDeviceName().length() != 7) {
                    errorCode.value = -5;
                    return false;
                }

                byte[] nameBytes = this.getSettings().getDeviceName().getBytes(CommonUtils.ASCII_NAME);
                System.arraycopy(nameBytes, 0, payload, 1, nameBytes.length);
                // Year is big-endian, so 2030 becomes 7 and 238.
                payload[8] = (byte) (year / 256);
                payload[9] = (byte) (year % 256);
                payload[10] = (byte) month;
                payload[11] = (byte) day;
                payload[12] = 0;
                // Byte 12 holds the XOR of bytes 1 to 11, and bytes 13 and 14 hold their unsigned
                // sum, high byte first.
                int sum = 0;
                for (int index = 1; index <= 11; index++) {
                    payload[12] ^= payload[index];
                    sum += payload[index] & 255;
                }

                payload[13] = (byte) (sum >> 8);
                payload[14] = (byte) (sum & 255);
                for (int index = 15; index <= 19; index++) {
                    payload[index] = -86;
                }

                for (int index = 1; index <= 19; index++) {
                    // Bytes 1 to 19 are masked with 0xAA while byte 0 stays plain. The filler -86
                    // is 0xAA, so those five bytes go out as 0.
                    payload[index] ^= 0xaa;
                }
            } catch (Exception e) {
                errorCode.value = checkError;
                return false;
            }
        } else {
            // The eight-length form is 24 characters sent as they are.
            if (serial.length() != 24) {
                errorCode.value = formatError;
                return false;
            }

            try {
                payload = serial.getBytes(CommonUtils.ASCII_NAME);
            } catch (Exception e) {
                errorCode.value = checkError;
                return false;
            }
        }

        byte[] response = new byte[1024];
        boolean sent = this.sendCommand2(ProtocolZhdGps.constructCommand("$$Wx", payload), response, 4000, 2000);
        // Only the eight-length form inspects the reply: zero payload length or a positive byte 6
        // counts as rejection. The seven-length form succeeds whenever the exchange does.
        if (this.snLength == SNLength.Eight.getLength() && sent) {
            int length = ByteUtils.readUnsignedShort(response, 4);
            if (length == 0 || length > 0 && response[6] > 0) {
                errorCode.value = checkError;
                return result;
            }
        }

        result = sent;
        return result;
    }

    public final void registerCallback(final ReceiverSettings settings) {
        this.getData().register(settings);
    }


    public DeviceInfo queryDeviceInfo() {
        byte[] bytes = constructCommand("$$HD", new byte[0]);
        byte[] buffer = new byte[1024];
        DeviceInfo deviceInfo;
        if (sendCommand2(bytes, buffer, 4000, 2000)) {
            deviceInfo = new DeviceInfo();
            int nameLen = buffer[6] & 255;
            deviceInfo.name = new String(buffer, 7, nameLen);
            deviceInfo.code = ByteUtils.readInt(buffer, nameLen + 7);
            int versionLen = buffer[nameLen + 11] & 255;
            deviceInfo.version = new String(buffer, nameLen + 12, versionLen);
            int detailLen = buffer[nameLen + 12 + versionLen] & 255;
            deviceInfo.detail = new String(buffer, nameLen + 13 + versionLen, detailLen);
            int extraPos = versionLen + nameLen + 13 + detailLen;
            int extraLen = buffer[extraPos] & 255;
            deviceInfo.extra = new String(buffer, extraPos + 1, extraLen);
            deviceInfo.enabled = (buffer[extraPos + 1 + extraLen] & 255) == 1;
            deviceInfo.active = (buffer[nameLen + 15 + versionLen + detailLen + extraLen] & 255) == 1;
            deviceInfo.available = (buffer[nameLen + 16 + versionLen + detailLen + extraLen] & 255) == 1;
            deviceInfo.supported = (buffer[nameLen + 17 + versionLen + detailLen + extraLen] & 255) == 1 ? true : false;
            deviceInfo.level = buffer[nameLen + 18 + versionLen + detailLen + extraLen] & 255;
            int descriptionLen = buffer[nameLen + 19 + versionLen + detailLen + extraLen] & 255;
            deviceInfo.description = new String(buffer, nameLen + 20 + versionLen + detailLen + extraLen, descriptionLen);
            deviceInfo.mode = buffer[nameLen + 20 + versionLen + detailLen + extraLen + descriptionLen] & 255;
            int remarkLen = buffer[nameLen + 21 + versionLen + detailLen + extraLen + descriptionLen] & 255;
            deviceInfo.remark = new String(buffer, nameLen + 22 + versionLen + detailLen + extraLen + descriptionLen, remarkLen);
            deviceInfo.rtcmFormat = (buffer[nameLen + 22 + versionLen + detailLen + extraLen + descriptionLen + remarkLen] & 255) == 0 ? EnumRtcmFormat.RTCM_2X : EnumRtcmFormat.RTCM_3X;
            deviceInfo.diffServerType = (buffer[nameLen + 23 + versionLen + detailLen + extraLen + descriptionLen + remarkLen] & 255) == 0 ? EnumDiffServerType.CORS : EnumDiffServerType.ZHD;
        } else {
            deviceInfo = null;
        }
        return deviceInfo;
    }


    public final boolean loadSettings() {
        byte[] bytes = constructCommand("$$GC", new byte[0]);
        byte[] buffer = new byte[1024];
        if (sendCommand2(bytes, buffer, 4000, 2000)) {
            int length = ByteUtils.readUnsignedShort(buffer, 4);
            getWirelessSetting().setServerTypeOnly(CommManager.getDiffServerType(buffer[6] & 255));
            getWirelessSetting().networkType = WirelessSetting.WirelessType.fromCode(buffer[7] & 255);
            byte[] tmp = new byte[2];
            tmp[0] = buffer[9];
            tmp[1] = buffer[8];
            getWirelessSetting().numberParts[0] = ByteUtils.readUnsignedShort(tmp, 0);
            getWirelessSetting().numberParts[1] = buffer[10] & 255;
            getWirelessSetting().setIndex(buffer[11] & 255);
            System.arraycopy(buffer, 12, getWirelessSetting().ipBytes, 0, 4);
            tmp[0] = buffer[17];
            tmp[1] = buffer[16];
            getWirelessSetting().setPort(ByteUtils.readUnsignedShort(tmp, 0));
            getWirelessSetting().enabled = buffer[18] == 1;
            for (int i = 0; i < 16; ++i) {
                getWirelessSetting().deviceName[i] = (char) (buffer[i + 19] & 255);
            }
            Arrays.fill(getWirelessSetting().password, 0, 30, '\u0000');
            char[] credentials = new char[30];
            for (int i = 0; i < 30; ++i) {
                getWirelessSetting().password[i] = (char) (buffer[i + 35] & 255);
                credentials[i] = (char) (buffer[i + 65] & 255);
                getWirelessSetting().account[i] = (char) (buffer[i + 95] & 255);
            }
            ProtocolZhdGps.debugEnabled = (length > 160);
            if (credentials[28] == 0 && credentials[29] == 170) {
                getWirelessSetting().encodedCredentials = new char[58];
                System.arraycopy(credentials, 0, getWirelessSetting().encodedCredentials, 0, 30);
                for (int i = 0; i < 30; ++i) {
                    getWirelessSetting().encodedCredentials[i + 28] = (char) (buffer[i + 166] & 255);
                }
            } else {
                getWirelessSetting().encodedCredentials = new char[30];
                System.arraycopy(credentials, 0, getWirelessSetting().encodedCredentials, 0, 30);
            }
            if (length > 125) {
                getWirelessSetting().useHostName = buffer[125] == 1;
                char[] host = new char[40];
                for (int i = 126; i < 166; ++i) {
                    host[i - 126] = (char) (buffer[i] & 255);
                }
                getWirelessSetting().setHost(new String(host));
            }
            return true;
        }
        return false;
    }


    /**
     * Whether the receiver reports that it is recording, as setRecording stored it.
     */
    public boolean isRecording() {
        return getSettings().isStarted();
    }

    public final void setRecording(boolean z) {
        ReceiverSettings settings = getSettings();
        if (settings != null) {
            settings.setStarted(z);
        }
        GpsCommunicator cd = CommManager.getCommDevice();
        if (cd != null) {
            cd.setConnecting(z);
        }
    }


    public final void resendStatus() {
        byte[] result;
        if (getSettings().getFirmwareVersion() < 0.0) {
            result = constructCommand("@@Wc", new byte[0]);
        } else {
            result = constructCommand("$$SG", new byte[0]);
        }

        for (int i = 0; i < 3; i++) {
            writeBytes(result, 0, result.length);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                CommFileLogger.ignore(e);
            }
        }

    }


    public final boolean readEndDate() {
        byte[] buffer = new byte[1024];
        if (this.snLength == ProtocolZhdGps.SNLength.Eight.getLength()) {
            if (sendCommand2(constructCommand("$$VC", new byte[0]), buffer, 4000, 2000)) {
                getSettings().setDeviceName("");
                for (int i = 6; i < 6 + this.snLength; ++i) {
                    getSettings().setDeviceName(getSettings().getDeviceName() + (char) (buffer[i] & 255));
                }
                int year = (buffer[6 + this.snLength] & 255) * 100 + (buffer[6 + this.snLength + 1] & 255);
                int month = buffer[6 + this.snLength + 2] & 255;
                int day = buffer[6 + this.snLength + 3] & 255;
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
                    getSettings().setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
                } catch (Exception e) {
                    CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getEndDay");
                    getSettings().setLastTime(new Date(0L));
                }

                CommManager.zdaDate = getSettings().getLastTime();
                return true;
            }
        } else if (sendCommand2(constructCommand("$$Wr", new byte[0]), buffer, 4000, 2000)) {
            int i;
            for (i = 7; i < 26; ++i) {
                buffer[i] = (byte) (buffer[i] ^ 170);
            }

            char[] sn = new char[7];
            sn[0] = (char) (buffer[7] & 255);
            if (sn[0] == 170) {
                sn[0] = 48;
            }

            sn[1] = (char) (buffer[8] & 255);
            sn[2] = (char) (buffer[9] & 255);
            sn[3] = (char) (buffer[10] & 255);
            sn[4] = (char) (buffer[11] & 255);
            sn[5] = (char) (buffer[12] & 255);
            sn[6] = (char) (buffer[13] & 255);
            getSettings().setDeviceName(new String(sn));
            byte checkSum1 = 0;
            int checkSum2 = 0;

            for (i = 7; i < 18; ++i) {
                checkSum1 = (byte) (checkSum1 ^ buffer[i]);
                checkSum2 += buffer[i] & 255;
            }

            int checkSumBytes2 = (buffer[19] & 255) * 256 + (buffer[20] & 255);
            if (checkSum1 == buffer[18] && checkSum2 == checkSumBytes2) {
                int year = (buffer[14] & 255) * 256 + (buffer[15] & 255);
                byte month = buffer[16];
                byte day = buffer[17];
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
                    getSettings().setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
                } catch (Exception e) {
                    CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getEndDay");
                    getSettings().setLastTime(new Date(0L));
                }

                CommManager.zdaDate = getSettings().getLastTime();
                return true;
            }
        }

        return false;
    }


    public final boolean readDeviceSettings(boolean readDataLinkMode) {
        byte[] bytes = constructCommand("$$SI", new byte[0]);
        byte[] buffer = new byte[1024];
        if (sendCommand2(bytes, buffer, 4000, 2000)) {
            if (buffer[6] == 0) {
                this.snLength = SNLength.Eight.getLength();
                if (sendCommand2(constructCommand("$$VC", new byte[0]), buffer, 4000, 2000)) {
                    getSettings().setDeviceName("");
                    for (int i = 6; i < 6 + this.snLength; i++) {
                        getSettings().setDeviceName(getSettings().getDeviceName() + (char) (buffer[i] & 255));
                    }
                    getSettings().setHardwareVersion(((buffer[6 + this.snLength + 5] & 255)) / 10.0d);
                    getSettings().setFirmwareVersion(((buffer[6 + this.snLength + 6] & 255)) / 10.0d);
                    byte new1 = buffer[6 + this.snLength + 7];
                    if (new1 == 0) {
                        getSettings().setFirmLanguage(EnumFirmLanguage.English);
                    } else if (new1 == 1) {
                        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
                    } else {
                        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
                    }

                    getSettings().setChannelIndex(buffer[6 + this.snLength + 8] & 255);
                    getSettings().setGpsBoardType(EnumGPSBordType.fromCode(buffer[6 + this.snLength + 9] & 255));
                    getSettings().setWorkMode(EnumWorkMode.fromCode(buffer[6 + this.snLength + 15] & 255));
                    if (readDataLinkMode) {
                        getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(buffer[6 + this.snLength + 16] & 255));
                    }

                    getSettings().setBaudIndex(buffer[6 + this.snLength + 17] & 255);
                    getSettings().setSubType(buffer[6 + this.snLength + 18] & 255);
                    getSettings().setAntennaHeight(buffer[6 + this.snLength + 19] & 255);
                    getSettings().setAltitude(buffer[6 + this.snLength + 20] & 255);
                    getSettings().setHeading(buffer[6 + this.snLength + 21] & 255);
                    getSettings().getDeviceModule().errorMark = V30Module.ErrorMark.fromCode(buffer[6 + this.snLength + 33] & 255);
                    if (buffer[6 + this.snLength + 34] != 1 && buffer[6 + this.snLength + 34] != 2) {
                        getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
                    } else {
                        getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(buffer[6 + this.snLength + 34] & 255));
                    }

                    if (getSettings().getDeviceModule().errorMark != V30Module.ErrorMark.None) {
                        getSettings().getDeviceModule().name = "";
                        for (int i2 = 6 + this.snLength + 22; i2 < 6 + this.snLength + 29; i2++) {
                            V30Module deviceModule = getSettings().getDeviceModule();
                            deviceModule.name += (char) (buffer[i2] & 255);
                        }
                        getSettings().getDeviceModule().longitude = ((buffer[6 + this.snLength + 29] & 255)) / 10.0d;
                        getSettings().getDeviceModule().latitude = ((buffer[6 + this.snLength + 30] & 255)) / 10.0d;
                        getSettings().getDeviceModule().moduleType = V30Module.ModuleAllType.fromCode(buffer[6 + this.snLength + 31] & 255);
                        getSettings().getDeviceModule().radioPower = V30Module.RadioPower.fromCode(buffer[6 + this.snLength + 32] & 255);
                    } else {
                        getSettings().getDeviceModule().reset();
                    }
                    if (hasWifi()) {
                        int index36 = (6 + this.snLength) + 36;
                        int index37 = (6 + this.snLength) + 37;
                        int index38 = (6 + this.snLength) + 38;

                        getSettings().getServiceInfo().flagB = ((buffer[index38] >> 4) & 1) == 1;
                        getSettings().getServiceInfo().flagC = ((buffer[index38] >> 5) & 1) == 1;
                        getSettings().getServiceInfo().flagD = ((buffer[index38] >> 6) & 1) == 1;
                        getSettings().getServiceInfo().flagE = ((buffer[index38] >> 7) & 1) == 1;

                        getSettings().getServiceInfo().flagF = (buffer[index37] & 1) == 1;
                        getSettings().getServiceInfo().flagG = ((buffer[index37] >> 1) & 1) == 1;
                        getSettings().getServiceInfo().flagH = ((buffer[index37] >> 2) & 1) == 1;
                        getSettings().getServiceInfo().flagI = ((buffer[index37] >> 3) & 1) == 1;
                        getSettings().getServiceInfo().flagJ = ((buffer[index37] >> 4) & 1) == 1;
                        if (getSettings().supportsCommandA()) {
                            getSettings().getServiceInfo().flagN = ((buffer[index37] >> 5) & 1) == 1;
                            getSettings().getServiceInfo().flagO = ((buffer[index37] >> 6) & 1) == 1;
                            getSettings().getServiceInfo().flagP = ((buffer[index37] >> 7) & 1) == 1;
                            getSettings().getServiceInfo().flagM = (buffer[index36] & 1) == 1;
                            getSettings().getServiceInfo().flagL = ((buffer[index36] >> 1) & 1) == 1;
                            getSettings().getServiceInfo().flagK = ((buffer[index36] >> 2) & 1) == 1;
                            getSettings().getServiceInfo().flagQ = ((buffer[index36] >> 3) & 1) == 0;
                            getSettings().getServiceInfo().flagR = ((buffer[index36] >> 4) & 1) == 0;
                            getSettings().getServiceInfo().deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(buffer[6 + this.snLength + 8] & 255);
                        } else {
                            getSettings().getServiceInfo().flagN = isCapabilityU() || isCapabilityB();
                            getSettings().getServiceInfo().flagO = false;
                            getSettings().getServiceInfo().flagP = false;
                            getSettings().getServiceInfo().flagM = isCapabilityU() || isCapabilityB();
                            getSettings().getServiceInfo().flagL = isCapabilityV();
                            getSettings().getServiceInfo().flagK = !getSettings().isFirmware51() && !getSettings().isFirmware52To56();
                            getSettings().getServiceInfo().flagQ = true;
                            getSettings().getServiceInfo().flagR = true;
                            int iDeviceVersion = buffer[index38] & 15;
                            if (iDeviceVersion > 0 && iDeviceVersion < 7) {
                                iDeviceVersion += 9;
                            } else if (iDeviceVersion >= 7) {
                                iDeviceVersion += 13;
                            }
                            getSettings().getServiceInfo().deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(iDeviceVersion);
                        }
                    } else {
                        getSettings().getServiceInfo().reset();
                        getSettings().getServiceInfo().deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(buffer[(6 + this.snLength) + 8] & 255);
                    }
                    return true;
                }
            } else {
                this.snLength = SNLength.Seven.getLength();
                getSettings().setDeviceName("");
                for (int i3 = 6; i3 < 6 + this.snLength; i3++) {
                    getSettings().setDeviceName(getSettings().getDeviceName() + (char) (buffer[i3] & 255));
                }
                getSettings().setHardwareVersion(((buffer[6 + this.snLength] & 255)) / 10.0d);
                getSettings().setFirmwareVersion(((buffer[6 + this.snLength + 1] & 255)) / 10.0d);
                getSettings().setGpsBoardType(EnumGPSBordType.fromCode(buffer[6 + this.snLength + 2] & 255));
                getSettings().setWorkMode(EnumWorkMode.fromCode(buffer[6 + this.snLength + 3] & 255));
                if (readDataLinkMode) {
                    getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(buffer[6 + this.snLength + 4] & 255));
                }
                getSettings().setBaudIndex(buffer[6 + this.snLength + 5] & 255);
                getSettings().setSubType(buffer[6 + this.snLength + 6] & 255);
                getSettings().setAntennaHeight(buffer[6 + this.snLength + 7] & 255);
                getSettings().setAltitude(buffer[6 + this.snLength + 8] & 255);
                getSettings().setHeading(buffer[6 + this.snLength + 9] & 255);
                getSettings().getDeviceModule().errorMark = V30Module.ErrorMark.fromCode(buffer[6 + this.snLength + 21] & 255);
                if (buffer[6 + this.snLength + 22] != 1 && buffer[6 + this.snLength + 22] != 2) {
                    getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
                } else {
                    getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(buffer[6 + this.snLength + 22] & 255));
                }
                if (getSettings().getDeviceModule().errorMark != V30Module.ErrorMark.None) {
                    getSettings().getDeviceModule().name = "";
                    for (int i4 = 6 + this.snLength + 10; i4 < 6 + this.snLength + 17; i4++) {
                        V30Module deviceModule2 = getSettings().getDeviceModule();
                        deviceModule2.name += (char) (buffer[i4] & 255);
                    }
                    getSettings().getDeviceModule().longitude = ((buffer[6 + this.snLength + 17] & 255)) / 10.0d;
                    getSettings().getDeviceModule().latitude = ((buffer[6 + this.snLength + 18] & 255)) / 10.0d;
                    getSettings().getDeviceModule().moduleType = V30Module.ModuleAllType.fromCode(buffer[6 + this.snLength + 19] & 255);
                    getSettings().getDeviceModule().radioPower = V30Module.RadioPower.fromCode(buffer[6 + this.snLength + 20] & 255);
                } else {
                    getSettings().getDeviceModule().reset();
                }
                if (hasWifi()) {
                    int index25 = (6 + this.snLength) + 25;
                    int index26 = (6 + this.snLength) + 26;

                    getSettings().getServiceInfo().flagF = (buffer[index25] & 1) == 1;
                    getSettings().getServiceInfo().flagG = ((buffer[index25] >> 1) & 1) == 1;
                    getSettings().getServiceInfo().flagH = ((buffer[index25] >> 2) & 1) == 1;
                    getSettings().getServiceInfo().flagI = ((buffer[index25] >> 3) & 1) == 1;
                    getSettings().getServiceInfo().flagJ = ((buffer[index25] >> 4) & 1) == 1;
                    getSettings().getServiceInfo().deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(buffer[index26] & 15);

                    getSettings().getServiceInfo().flagB = ((buffer[index26] >> 4) & 1) == 1;
                    getSettings().getServiceInfo().flagC = ((buffer[index26] >> 5) & 1) == 1;
                    getSettings().getServiceInfo().flagD = ((buffer[index26] >> 6) & 1) == 1;
                    getSettings().getServiceInfo().flagE = ((buffer[index26] >> 7) & 1) == 1;

                }
                return true;
            }
        }
        return false;
    }


    public boolean setRegisterFlag(boolean z) {
        int i = 1;
        byte[] command = constructCommand("$$RG", new byte[]{2, (byte) (!z ? 0 : i)});
        byte[] buffer = new byte[1024];
        return sendCommand2(command, buffer, 4000, 2000) && buffer[6] == 1;
    }


    public final boolean deleteFiles(String[] file_names, ValueHolder2<Integer> holder2) {
        holder2.value = -1;
        byte[] data_payload = new byte[0];
        if (file_names != null && file_names.length > 0) {
            if (file_names.length > 8) {
                return false;
            } else {
                data_payload = new byte[file_names.length * 8];
            }
            int idx = 0;
            for (String file_name : file_names) {
                int char_cnt = Math.min(file_name.length(), 8);
                try {
                    byte[] ascii_bytes = file_name.getBytes(CommonUtils.ASCII_NAME);
                    for (int i2 = 0; i2 < char_cnt; i2++) {
                        data_payload[idx + i2] = ascii_bytes[i2];
                    }
                    // pad each name to 8 bytes with spaces
                    while (char_cnt < 8) {
                        data_payload[idx + char_cnt] = 32;
                        char_cnt++;
                    }
                    idx += 8;
                } catch (Exception ex) {
                    CommFileLogger.writeErrorReport(ex, "ProtocolZhdGps -> static_DeleteFile");
                }
            }
        }
        byte[] cmd = constructCommand("$$FD", data_payload);
        byte[] buffer = new byte[1024];
        if (sendCommand2(cmd, buffer, 60000, 60000)) {
            holder2.value = Integer.valueOf(buffer[6] & 255);
            return true;
        }
        return false;
    }


    public final boolean readVersionDate() {
        byte[] buffer = new byte[512];

        if (sendCommand2(constructCommand("$$Vc", new byte[0]), buffer, 4000, 2000)) {
            getSettings().setDeviceName("");

            for (int i = 6; i < 14; ++i) {
                getSettings().setDeviceName(getSettings().getDeviceName() + (char) (buffer[i] & 255));
            }

            int year = (buffer[14] & 255) * 100 + (buffer[15] & 255);
            int month = buffer[16] & 255;
            int day = buffer[17] & 255;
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
                getSettings().setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getEndDayByVc");
                getSettings().setLastTime(new Date(0L));
            }

            CommManager.zdaDate = getSettings().getLastTime();
            setRecording((buffer[18] & 255) == 1);
            return true;
        } else {
            return false;
        }
    }


    public final boolean loadSettingsQuick() {
        byte[] bytes = constructCommand("$$GC", new byte[0]);
        byte[] buffer = new byte[1024];
        if (sendCommand2(bytes, buffer, 1500, 500)) {
            int length = ByteUtils.readUnsignedShort(buffer, 4);
            getWirelessSetting().setServerTypeOnly(CommManager.getDiffServerType(buffer[6] & 255));
            getWirelessSetting().networkType = WirelessSetting.WirelessType.fromCode(buffer[7] & 255);
            byte[] tmp = new byte[2];
            tmp[0] = buffer[9];
            tmp[1] = buffer[8];
            getWirelessSetting().numberParts[0] = ByteUtils.readUnsignedShort(tmp, 0);
            getWirelessSetting().numberParts[1] = buffer[10] & 255;
            getWirelessSetting().setIndex(buffer[11] & 255);
            System.arraycopy(buffer, 12, getWirelessSetting().ipBytes, 0, 4);
            tmp[0] = buffer[17];
            tmp[1] = buffer[16];
            getWirelessSetting().setPort(ByteUtils.readUnsignedShort(tmp, 0));
            getWirelessSetting().enabled = buffer[18] == 1;
            for (int i = 0; i < 16; ++i) {
                getWirelessSetting().deviceName[i] = (char) (buffer[i + 19] & 255);
            }
            Arrays.fill(getWirelessSetting().password, 0, 30, '\u0000');
            char[] credentials = new char[30];
            for (int i = 0; i < 30; ++i) {
                getWirelessSetting().password[i] = (char) (buffer[i + 35] & 255);
                credentials[i] = (char) (buffer[i + 65] & 255);
                getWirelessSetting().account[i] = (char) (buffer[i + 95] & 255);
            }
            ProtocolZhdGps.debugEnabled = (length > 160);
            if (credentials[28] == 0 && credentials[29] == 170) {
                getWirelessSetting().encodedCredentials = new char[58];
                System.arraycopy(credentials, 0, getWirelessSetting().encodedCredentials, 0, 30);
                for (int i = 0; i < 30; ++i) {
                    getWirelessSetting().encodedCredentials[i + 28] = (char) (buffer[i + 166] & 255);
                }
            } else {
                getWirelessSetting().encodedCredentials = new char[30];
                System.arraycopy(credentials, 0, getWirelessSetting().encodedCredentials, 0, 30);
            }
            if (length > 125) {
                getWirelessSetting().useHostName = buffer[125] == 1;
                char[] host = new char[40];
                for (int i = 126; i < 166; ++i) {
                    host[i - 126] = (char) (buffer[i] & 255);
                }
                getWirelessSetting().setHost(new String(host));
            }
            return true;
        }
        return false;
    }

//SN长度位数


	public final boolean sendGpsSetting() {
		// Devices outside these capabilities take no $$IB write, and that counts as success.
		if (!isCapabilityW() && !isCapabilityX() && !CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType))
			return true;

		// Payload layout mirrors the $$IB reply parsed in readGpsSetting, offset by the 6 header
		// bytes: five 8-byte doubles at 6, 14, 22, 30 and 38, debug flag at 58, all other bytes
		// left zero.
		byte[] sendBytes = new byte[60];
		byte[] latByte = ByteUtils.doubleToBytes(getSettings().getProfile().getBasePosition().latitude);
		byte[] lonByte = ByteUtils.doubleToBytes(getSettings().getProfile().getBasePosition().longitude);
		byte[] hgtByte = ByteUtils.doubleToBytes(getSettings().getProfile().getBasePosition().height);
		byte[] antByte = ByteUtils.doubleToBytes(getSettings().getProfile().getAntennaHeight());
		byte[] altByte = ByteUtils.doubleToBytes(getSettings().getProfile().getAltitude());

		// Inverted flag: 0 means auto start, matching readGpsSetting, which treats a received 0 as
		// enabled.
		sendBytes[0] = (byte) (getSettings().getProfile().getAutoStart() ? 0 : 1);
		sendBytes[1] = (byte) getSettings().getProfile().getBaseType().getIndex();
		sendBytes[2] = (byte) getSettings().getProfile().getRefType().getIndex();
		sendBytes[3] = (byte) getSettings().getProfile().getInterval();
		// Bit 2 log, bit 1 filter, bit 0 output; log and output without filter give 5.
		sendBytes[4] = (byte) (((getSettings().getProfile().getLogEnabled() ? 1 : 0) << 2)
				+ ((getSettings().getProfile().getFilterEnabled() ? 1 : 0) << 1)
				+ (getSettings().getProfile().getOutputEnabled() ? 1 : 0));//status_5
		sendBytes[5] = (byte) getSettings().getProfile().getOutputMode();

		System.arraycopy(latByte, 0, sendBytes, 6, latByte.length);
		System.arraycopy(lonByte, 0, sendBytes, 14, lonByte.length);
		System.arraycopy(hgtByte, 0, sendBytes, 22, hgtByte.length);
		System.arraycopy(antByte, 0, sendBytes, 30, antByte.length);
		System.arraycopy(altByte, 0, sendBytes, 38, altByte.length);

		sendBytes[58] = (byte) (getSettings().getProfile().isDebugEnabled() ? 1 : 0);//status_6

		byte[] order = ProtocolZhdGps.constructCommand("$$IB", sendBytes);

		boolean response = sendCommand2(order, new byte[1024], 5000, 3000);
		CommFileLogger.debug("4: " + (response ? "iRTK setGPSSetting successfully" : "iRTK setGPSSetting failed"));

		return response;
	}


	public final boolean readFileList(int skip, int count0, ArrayList<FileInfo> dataList, ValueHolder2<Integer> count) {
		byte[] sendBytes = new byte[3];
		sendBytes[0] = (byte) count0;
		System.arraycopy(ByteUtils.intToBytesLittleEndian(skip), 0, sendBytes, 1, 2);

		byte[] order = ProtocolZhdGps.constructCommand("$$FM", sendBytes);

		char[] name_chars = new char[8];
		char[] ext_chars = new char[3];

		byte[] recvBytes = new byte[1024];
		if (sendCommand2(order, recvBytes, 5000, 3000)) {
			// Payload length, low byte first; each file entry is 32 bytes from offset 6, so a
			// length of 96 yields three entries; entries are appended to dataList, which is not
			// cleared.
			int RxLen = (recvBytes[5] & 0xff) * 256 + (recvBytes[4] & 0xff);

			count.value = RxLen / 32;

			for (int i = 0; i < count.value; ++i) {
				int year, month, day, hours, minutes, seconds;

				int winTime, winDate;
				int temp;

				// Within an entry: name in bytes 0-7, extension in 8-10, time word at 14, date
				// word at 16, size at 28.
				for (int j = 0; j < 8; ++j) {
					if (j < 3) ext_chars[j] = (char) (recvBytes[14 + i * 32 + j] & 0xff);
					name_chars[j] = (char) (recvBytes[6 + i * 32 + j] & 0xff);
				}

				String name = String.format("%1$s.%2$s", new String(name_chars).trim(), new String(ext_chars).trim());


				//Timestamp
				winTime = ByteUtils.readUnsignedShort(recvBytes, 20 + i * 32);
				winDate = ByteUtils.readUnsignedShort(recvBytes, 22 + i * 32);

				// Packed date: day in bits 0-4, month in bits 5-8, year since 1980 in bits 9-15;
				// Date counts years from 1900, hence 80 + year below.
				day = winDate & 0x001F;
				month = (winDate & 0x01E0) >> 5;
				year = (winDate & 0xFE00) >> 9;//0 is 1980y

				temp = (winTime & 0x001F) * 2;
				seconds = temp;
				temp = (winTime & 0x07E0) >> 5;
				minutes = temp;
				temp = (winTime & 0xF800) >> 11;
				hours = temp;

				// Out-of-range fields are replaced rather than rejected, so a corrupt entry still
				// yields a FileInfo.
				if (day < 1 || day > 31) day = 1;
				if (month < 1 || month > 12) month = 1;
				if (year < 0 || year > 127) year = 1;

				if (seconds < 0 || seconds > 58) seconds = 0;
				if (minutes < 0 || minutes > 59) minutes = 0;
				if (hours < 0 || hours > 23) hours = 0;
				Date date = new Date(80 + year, month - 1, day, hours, minutes, seconds);

				int size;
				size = (int) ByteUtils.readUnsignedInt(recvBytes, 34 + i * 32);
				dataList.add(new FileInfo(name, date, size));
			}

			return true;
		} else {
			return false;
		}
	}



	/**
	 * 读取收工日期（$$Vp）
	 *
	 * @return boolean
	 */
	public final boolean readEndDay() {
		byte[] recvBytes = new byte[512];
		int year, month, day;

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$Vp", new byte[0]), recvBytes, 4000, 2000)) {

			//DeviceSerialNO, Recv[6]~Recv[13]
			getSettings().setDeviceName("");
			for (int i = 6; i < 14; ++i) {
				getSettings().setDeviceName(getSettings().getDeviceName() + (char) (recvBytes[i] & 0xff));
			}

			// The year arrives as two bytes, the first counting hundreds.
			year = (recvBytes[14] & 0xff) * 100 + (recvBytes[15] & 0xff);
			month = (recvBytes[16] & 0xff);
			day = (recvBytes[17] & 0xff);
			if (year < 1970 || year > 2999) year = 1970;
			if (month < 1 || month > 12) month = 1;
			if (day < 1 || day > 31) day = 1;

			try {
				// 23:59:59 makes the whole end day count as valid.
				getSettings().setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
			} catch (Exception e) {
				CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getEndDayByVp");
				// If the Date cannot be built, the epoch is stored instead, and that value is
				// still copied to zdaDate.
				getSettings().setLastTime(new Date(0));
			}

			CommManager.zdaDate = getSettings().getLastTime();

			setRecording((recvBytes[18] & 0xff) == 1);

			return true;
		} else {
			return false;
		}
	}


	public final boolean readStationInfo(boolean needDataLinkMode) {
		byte[] sendBytes = new byte[0];
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SI", sendBytes), recvBytes, 1500, 500)) {

			// In the 8-digit case, $$SI only identifies the format; the fields come from a second
			// command, $$VC, which overwrites recvBytes, so every offset below is relative to
			// snLength + 6.
			if(recvBytes[6]==0){ //命令返回第7个字节为0，说明是8位SN
				snLength= SNLength.Eight.getLength();
				if(sendCommand2(ProtocolZhdGps.constructCommand("$$VC", sendBytes), recvBytes,4000,2000)){
					getSettings().setDeviceName("");
					for (int i = 6; i < snLength + 6; ++i) {
						getSettings().setDeviceName(getSettings().getDeviceName() + (char) (recvBytes[i] & 0xff));
					}

					getSettings().setHardwareVersion((recvBytes[snLength + 6 + 5] & 0xff) / 10.0);//HEX，值为10倍的硬件版本号
					getSettings().setFirmwareVersion((recvBytes[snLength + 6 + 6] & 0xff) / 10.0);//HEX，值为10倍的固件版本号
					getSettings().setChannelIndex(recvBytes[snLength + 6 + 8] & 0xff);
					getSettings().setGpsBoardType(EnumGPSBordType.fromCode(recvBytes[snLength + 6 + 9] & 0xff));
					getSettings().setWorkMode(EnumWorkMode.fromCode(recvBytes[snLength + 6 + 15] & 0xff));
					if (needDataLinkMode) getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(recvBytes[snLength + 6 + 16] & 0xff));
					getSettings().setBaudIndex(recvBytes[snLength + 6 + 17] & 0xff);
					getSettings().setSubType(recvBytes[snLength + 6 + 18] & 0xff);
					getSettings().setAntennaHeight(recvBytes[snLength + 6 + 19] & 0xff);
					getSettings().setAltitude(recvBytes[snLength + 6 + 20] & 0xff);
					getSettings().setHeading(recvBytes[snLength + 6 + 21] & 0xff);

					// Bytes 4-5 hold the payload length, low byte first; the sky baud byte at
					// snLength + 6 + 34 (48 for an 8-digit SN) is read only if the payload reaches
					// it, which needs at least snLength + 35 = 43.
					if ((recvBytes[4] & 0xff) + (recvBytes[5] & 0xff)*256 >= snLength+35) {
						if (recvBytes[snLength + 6 + 34] == 1 || recvBytes[snLength + 6 + 34] == 2)
							getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(recvBytes[snLength+ 6 + 34] & 0xff));
						else getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
					}
				}else{
					return false;
				}
			}else {
				snLength= SNLength.Seven.getLength();
				getSettings().setDeviceName("");
				for (int i = 6; i < snLength + 6; ++i) {
					getSettings().setDeviceName(getSettings().getDeviceName() + (char) (recvBytes[i] & 0xff));
				}

				getSettings().setHardwareVersion((recvBytes[snLength + 6] & 0xff) / 10.0);//HEX，值为10倍的硬件版本号
				getSettings().setFirmwareVersion((recvBytes[snLength + 6 + 1] & 0xff) / 10.0);//HEX，值为10倍的固件版本号
				getSettings().setGpsBoardType(EnumGPSBordType.fromCode(recvBytes[snLength + 6 + 2] & 0xff));
				getSettings().setWorkMode(EnumWorkMode.fromCode(recvBytes[snLength + 6 + 3] & 0xff));
				if (needDataLinkMode) getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(recvBytes[snLength + 6 + 4] & 0xff));
				getSettings().setBaudIndex(recvBytes[snLength + 6 + 5] & 0xff);
				getSettings().setSubType(recvBytes[snLength + 6 + 6] & 0xff);
				getSettings().setAntennaHeight(recvBytes[snLength + 6 + 7] & 0xff);
				getSettings().setAltitude(recvBytes[snLength + 6 + 8] & 0xff);
				getSettings().setHeading(recvBytes[snLength+ 6 + 9] & 0xff);

				int rxLen = (recvBytes[4] & 0xff) + (recvBytes[5] & 0xff) * 256;
				// The 7-digit layout uses a fixed offset of 35 for the sky baud byte; values other
				// than 1 or 2 fall back to HIGH, and a shorter reply leaves the setting unchanged.
				if (rxLen >= 30) {
					if (recvBytes[35] == 1 || recvBytes[35] == 2) getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(recvBytes[35]));
					else getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
				}
			}
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 设置工作状态（$$Wf），不等待应答
	 */
	public final boolean sendWorkStatus() {
		byte[] sendBytes = new byte[1];
		sendBytes[0] = (byte) getSettings().getSubType();
		byte[] order = ProtocolZhdGps.constructCommand("$$Wf", sendBytes);

		// Written without waiting for a reply, so the result is always true.
		writeBytes(order, 0, order.length);

		return true;
	}


	/**
	 * The same $$FJ command reads with an empty payload and writes with two bytes; the reply gives
	 * group at 6 and seconds at 7, while sendLimits sends timeout first.
	 */
	public final boolean readPairSettings(ValueHolder2<Integer> groupNumber, ValueHolder2<Integer> tranSecond) {
		byte[] recvBytes = new byte[1024];
		if (sendCommand2(ProtocolZhdGps.constructCommand("$$FJ", new byte[0]), recvBytes, 6000, 4000)) {
			groupNumber.value = recvBytes[6] & 0xff;
			tranSecond.value = recvBytes[7] & 0xff;
			return true;
		} else {
			return false;
		}
	}


	public EnumDeviceGGARecordStatus getGgaRecordStatus() {
		// Payload is the query code followed by a zero byte; a failed command and an unknown
		// status both map to NOT_SUPPORT.
		byte[] sendBytes = new byte[2];
		sendBytes[0] = (byte) 0x03;
		byte[] order = ProtocolZhdGps.constructCommand("$$RG", sendBytes);
		byte[] recvBytes = new byte[1024];
		byte ggaRecordStatus;

		if (sendCommand2(order, recvBytes, 4000, 2000)) {
			ggaRecordStatus = recvBytes[6];
			if (ggaRecordStatus == 1) {
				return EnumDeviceGGARecordStatus.OPEN;
			} else if (ggaRecordStatus == 0) {
				return EnumDeviceGGARecordStatus.CLOSE;
			} else {
				return EnumDeviceGGARecordStatus.NOT_SUPPORT;
			}
		} else {
			return EnumDeviceGGARecordStatus.NOT_SUPPORT;
		}
	}


	/**
	 * $$GA – 读取VPN连接参数
	 *
	 * @return boolean
	 */
	public final boolean readVpnLink() {

		byte[] recvBytes = new byte[1024];
		if (((isCapabilityA() || isCapabilityY()) && getSettings().getHardwareVersion() >= 3.7) || isCapabilityW()) {

			if (sendCommand2(ProtocolZhdGps.constructCommand("$$GA", new byte[0]), recvBytes, 4000, 2000)) {

				int rxLen = (recvBytes[5] & 0xff) * 256 + (recvBytes[4] & 0xff);

				// The two 50-character fields at 6 and 56 need at least 106 bytes of reply, and
				// 100 is the minimum accepted; the method returns false only for a short reply or
				// a copy error.
				if (rxLen < 100) return false;
				try {
					System.arraycopy(new String(recvBytes, 6, 50).toCharArray(), 0, getWirelessSetting().accessPointName, 0, 50); // AP接入点名称
					System.arraycopy(new String(recvBytes, 56, 50).toCharArray(), 0, getWirelessSetting().accessPointUser, 0, 50);  // AP接入点用户名
				} catch (Exception e) {
					CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getVPNLink");
					return false;
				}
			}
		}

		return true;
	}


	public final boolean confirmReady() {
		return true;
	}


	public final boolean readDeviceInfo(ValueHolder2<String> name, ValueHolder2<Date> lastIrtkTimeStamp,
																 ValueHolder2<Integer> free, ValueHolder2<Integer> index, ValueHolder2<Boolean> dirty) {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$FC", new byte[0]), recvBytes, 6000, 4000)) {
			int year, month, day, hours, minutes, seconds, winTime, winDate;

			char[] chars = new char[8];
			for (int i = 0; i < 8; ++i)
				chars[i] = (char) (recvBytes[6 + i] & 0xff);
			name.value = CommonUtils.trimTrailing(CommonUtils.trimTrailing(new String(chars), "\0".toCharArray()), " ".toCharArray());
			dirty.value = recvBytes[14] == 1;
			index.value = (recvBytes[18] & 0xff) + (recvBytes[17] & 0xff) * 256 + (recvBytes[16] & 0xff) * 256 * 256 + (recvBytes[15] & 0xff) * 256 * 256 * 256;
			// Here the date and time words come high byte first, so each pair is swapped before
			// reading.
			winDate = ByteUtils.readUnsignedShort(new byte[] { recvBytes[20], recvBytes[19] }, 0);
			winTime = ByteUtils.readUnsignedShort(new byte[] { recvBytes[22], recvBytes[21] }, 0);
			free.value = (recvBytes[26] & 0xff) + (recvBytes[25] & 0xff) * 256 + (recvBytes[24] & 0xff) * 256 * 256 + (recvBytes[23] & 0xff) * 256 * 256 * 256;

			//Timestamp
			day = winDate & 0x001F;
			month = (winDate & 0x01E0) >> 5;
			year = (winDate & 0xFE00) >> 9;//0 is 1980y

			// Seconds are stored in 2-second units: a field of 29 gives 58, the upper bound
			// checked below.
			seconds = (winTime & 0x001F) * 2;
			minutes = (winTime & 0x07E0) >> 5;
			hours = (winTime & 0xF800) >> 11;

			if (day < 1 || day > 31) day = 1;
			if (month < 1 || month > 12) month = 1;

			if (seconds < 0 || seconds > 58) seconds = 0;
			if (minutes < 0 || minutes > 59) minutes = 0;
			if (hours < 0 || hours > 23) hours = 0; //0~23
			if (year < 0 || year > 127)	year = 1;

			// Shifts the hour by eight and wraps at midnight: 20 becomes 4.
			hours = (hours + 8) % 24;

			lastIrtkTimeStamp.value = new Date(80 + year, month - 1, day, hours, minutes, seconds);

			return true;
		} else {
			return false;
		}
	}


	/**
	 * 读取GPS参数（$$IB）
	 *
	 * @return boolean
	 */
	public final boolean readGpsSetting() {
		if (!isCapabilityW()) return true;

		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$IB", new byte[0]), recvBytes, 4000, 2000)) {
			// A received 0 means auto start, the inverse of the flag byte.
			getSettings().getProfile().setAutoStart(recvBytes[6] == 0);
			try {
				getSettings().getProfile().setBaseType(EnumBaseType.fromIndex(recvBytes[7] & 0xff));
				getSettings().getProfile().setRefType(EnumRefType.fromIndex(recvBytes[8] & 0xff));
			} catch (Exception e) {
				// Only the ref type falls back to CMR; a base type already parsed is kept.
				getSettings().getProfile().setRefType(EnumRefType.CMR);
				CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getGPSSetting");
			}

			getSettings().getProfile().setInterval(recvBytes[9] & 0xff);
			getSettings().getProfile().setOutputEnabled((recvBytes[10] & 0x01) == 0x01);
			getSettings().getProfile().setFilterEnabled((recvBytes[10] & 0x02) == 0x02);
			getSettings().getProfile().setLogEnabled((recvBytes[10] & 0x04) == 0x04);
			getSettings().getProfile().setOutputMode(recvBytes[11] & 0xff);
			BLH blh = new BLH();
			blh.latitude = (ByteUtils.readDouble(recvBytes, 12));
			blh.longitude = (ByteUtils.readDouble(recvBytes, 20));
			blh.height = (ByteUtils.readDouble(recvBytes, 28));
			getSettings().getProfile().setBasePosition((BLH) blh.clone());
			getSettings().getProfile().setAntennaHeight(ByteUtils.readDouble(recvBytes, 36));
			getSettings().getProfile().setAltitude(ByteUtils.readDouble(recvBytes, 44));
			getSettings().setRtcmEnabled(recvBytes[52] == 1);
			try {
				String tempStr = new String(recvBytes, 53, 10, CommonUtils.ASCII_NAME).trim();
				// 账号为数字时按两位小数格式化，否则直接使用字符串
				if (tempStr.matches("^\\d*\\.?\\d*$")) {
					double tmpDbl = CommonUtils.parseDouble(tempStr);
					getSettings().setAccount(CommonUtils.formatFixed(2, tmpDbl));
				} else {
					getSettings().setAccount(tempStr);
				}
			} catch (Exception e) {
				CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getGPSSetting");
			}
			// Bit 0 enables NTRIP and bit 1 RTCM, separate from the RTCM flag byte at 52.
			getSettings().getProfile().setNtripEnabled((recvBytes[63] & 0x01) == 0x01);
			getSettings().getProfile().setRtcmEnabled((recvBytes[63] & 0x02) == 0x02);
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 读状态（$$SV），更新固件版本
	 *
	 * @return boolean
	 */
	public boolean readSignalStatus() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SV", new byte[0]), recvBytes, 4000, 2000)) {
			// The byte holds ten times the version, so 35 reads as 3.5; a zero version is treated
			// as failure, and version 5.0 also fixes the hardware version at 1.0.
			getSettings().setFirmwareVersion((recvBytes[7] & 0xff) / 10.0);
			if (getSettings().getFirmwareVersion() == 0) return false;

			if (getSettings().getFirmwareVersion() == 5) {
				getSettings().setHardwareVersion(1.0);
			}
			return true;
		} else {
			return false;
		}
	}



	/**
	 * @return boolean
	 */
	public final boolean isSupported() {
		return true;
	}


	/**
	 * 读取视频参数（$$HV）
	 *
	 * @return VideoParam (QBOXS30: picture size index, period, auto delete)
	 */
	public VideoParam getVideoParam() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$HV", new byte[0]), recvBytes, 4000, 2000)) {
			int major = recvBytes[6] & 0xff;
			int minor = recvBytes[7] & 0xff;
			boolean cut = (recvBytes[8] & 0xff) > 0;
			VideoParam param = new VideoParam();
			param.setPixel(major);
			param.setPeriod(minor);
			param.setAutoDelete(cut);
			return param;
		} else {
			// Callers must handle null when the command fails.
			return null;
		}
	}


	/**
	 * 查询 $$He 标志
	 *
	 * @return boolean
	 */
	public boolean isFeatureEnabled() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$He", ByteUtils.intToBytes(0, -1)), recvBytes, 4000, 2000))
			return (recvBytes[6] & 0xff) > 0;
		else
			return false;
	}


	public final boolean stopStaticSession() {
		return sendCommand2(ProtocolZhdGps.constructCommand("$$FS", new byte[0]), new byte[1024], 6000, 4000);
	}


	// 读状态（$$SV），解析工作模式与数据链
	public final boolean readWorkModes() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SV", new byte[0]), recvBytes, 1500, 500)) {
			// Status code table: 4 leaves the data link unchanged, while 6 and unknown codes leave
			// both settings unchanged; sendWorkMode writes the same codes.
			switch (recvBytes[6]) {
				case 0:
					getSettings().setDataLinkMode(EnumDataLinkMode.GPRS);
					getSettings().setWorkMode(EnumWorkMode.BaseStation);
					break;
				case 1:
					getSettings().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
					getSettings().setWorkMode(EnumWorkMode.BaseStation);
					break;
				case 2:
					getSettings().setDataLinkMode(EnumDataLinkMode.InnerUHF);
					getSettings().setWorkMode(EnumWorkMode.RoverStation);
					break;
				case 3:
					getSettings().setDataLinkMode(EnumDataLinkMode.GPRS);
					getSettings().setWorkMode(EnumWorkMode.RoverStation);
					break;
				case 4:
					getSettings().setWorkMode(EnumWorkMode.StaticStation);
					break;
				case 5:
					getSettings().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
					getSettings().setWorkMode(EnumWorkMode.RoverStation);
					break;
				case 7:
					getSettings().setDataLinkMode(EnumDataLinkMode.InnerUHF);
					getSettings().setWorkMode(EnumWorkMode.BaseStation);
					break;
				default:
					break;
			}
			// Only the low nibble carries the sub type.
			getSettings().setSubType(recvBytes[8] & 0x0f);
			getSettings().setFirmwareVersion((recvBytes[7] & 0xff) / 10.0);
			return true;
		} else {
			return false;
		}
	}


	// 设置工作模式（$$Ws）
	public final boolean sendWorkMode() {
		byte workMode = 0;
		byte[] sendBytes = new byte[1];
		byte[] recvBytes = new byte[1024];

		// Inverse of the readWorkModes table; combinations without a code, including base with
		// InnerUHF, send 0.
		switch (getSettings().getWorkMode()) {
			case BaseStation: {
				switch (getSettings().getDataLinkMode()) {
					case GPRS:
						workMode = 0;
						break;
					case OuterDataLink:
						workMode = 1;
						break;
				}
				break;
			}
			case RoverStation: {
				switch (getSettings().getDataLinkMode()) {
					case InnerUHF:
						workMode = 2;
						break;
					case GPRS:
						workMode = 3;
						break;
					case OuterDataLink:
						workMode = 5;
						break;
				}
				break;
			}
			case StaticStation:
				workMode = 4;
			default:
				break;
		}

		sendBytes[0] = workMode;

		return sendCommand2(ProtocolZhdGps.constructCommand("$$Ws", sendBytes), recvBytes, 1500, 500);
	}


	public final boolean sendLimits(int timeout, int groupNumber) {
		byte[] sendBytes = new byte[2];
		sendBytes[0] = (byte) timeout;
		sendBytes[1] = (byte) groupNumber;
		byte[] order = ProtocolZhdGps.constructCommand("$$FJ", sendBytes);
		byte[] recvBytes = new byte[1024];

		return sendCommand2(order, recvBytes, 6000, 3000);
	}



	/**
	 * 按设备类型刷新设备状态
	 *
	 * @return boolean
	 */
	public final boolean refreshStatus() {
		boolean result = false;

		// Runs at most two passes; the only path that loops is a device with none of the
		// capabilities whose $$SV read succeeds, so the firmware-5 and capability checks run again
		// with the refreshed versions; result stays false unless a capability branch runs.
		for (int i = 0; i < 2; ++i) {
			if (getSettings().getFirmwareVersion() == 5) return readSdState();
			else if (this.isCapabilityA()) {
				result = readStationInfo(false);
				break;
			} else if (this.isCapabilityY() || this.isCapabilityW()) {
				result = readDeviceSettings(false);
				break;
			}
			else if(this.isCapabilityX())
			{
				result = loadVersionInfo(false);
				break;
			}
			else if (readSignalStatus()) continue;
			break;
		}

		return result;
	}


	/**
	 * 读状态（$$SV）
	 *
	 * @return boolean
	 */
	public boolean readStatusFlag(ValueHolder2<Boolean> status) {
		byte[] recvBytes = new byte[1024];

		status.value = false;
		if (sendCommand2(ProtocolZhdGps.constructCommand("$$SV", new byte[0]), recvBytes, 4000, 2000)) {
			// Code 10 sets status but returns false, so callers must read status separately from
			// the result.
			if ((recvBytes[6] & 0xff) == 10)
			{
				status.value = true;
				return false;
			} else {

				getSettings().setFirmwareVersion((recvBytes[7] & 0xff) / 10.0);
				if (getSettings().getFirmwareVersion() == 0) return false;

				if (getSettings().getFirmwareVersion() == 5) {
					getSettings().setHardwareVersion(1.0);
				}
				return true;
			}
		} else {
			return false;
		}
	}


	/**
	 * 设置工作状态和工作模式
	 */
	public final boolean sendWorkConfig() {
		// Both commands are always sent, status first, then mode.
		boolean sentWorkStatus = sendWorkStatus();
		boolean sentWorkMode = sendWorkMode();

		return (sentWorkStatus && sentWorkMode);
	}


	public final boolean startStaticSession(short options, String stationName, ValueHolder2<Integer> mode) {
		// -1 stays in place when no reply arrives.
		mode.value = -1;

		byte[] stationData = new byte[10];

		// The name is cut or padded with spaces to 8 ASCII bytes; with no name the block is filled
		// with 0xFF, and bytes 8-9 are then overwritten by options in either case.
		if (stationName != null && !stationName.equals("")) {
			int i = 0;
			int length = Math.min(stationName.length(), 8);
			try {
				byte[] tempBytes = stationName.getBytes(CommonUtils.ASCII_NAME);

				while (i < length) {
					stationData[i] = tempBytes[i];
					++i;
				}
				while (i < 8) {
					stationData[i] = ' ';
					++i;
				}
			} catch (Exception ex) {
				CommFileLogger.writeErrorReport(ex, "ProtocolZhdGps -> static_Start");
			}
		} else
			for (int i = 0; i < 10; ++i) stationData[i] = (byte) 0xff;

		byte[] temp = ByteUtils.shortToBytesLittleEndian(options);

		stationData[8] = temp[0];
		stationData[9] = temp[1];
		byte[] order = ProtocolZhdGps.constructCommand("$$FC", stationData);
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(order, recvBytes, 5000, 5000)) {
			mode.value = recvBytes[6] & 0xff;

			return true;
		}
		return false;
	}


	/**
	 * 读硬件版本（$$HV）中的等级值
	 *
	 * @return boolean
	 */
	public boolean readHardwareVersionLevel() {
		boolean result = false;
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$HV", new byte[0]), recvBytes, 4000, 2000)) {
			result = true;
			getSettings().setGainLevel(recvBytes[6] & 0xff);
		}

		return result;
	}


	/**
	 * 查询 $$Hy 标志
	 */
	public FlagHolder getStatusConfig() {
		byte[] recvBytes = new byte[1024];

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$Hy", new byte[0]), recvBytes, 4000, 2000)) {
			FlagHolder flag = new FlagHolder();
			flag.setEnabled((recvBytes[6] & 0xff) > 0);
			return flag;
		} else {
			return null;
		}
	}


	/**
	 * 设置无线参数（$$GW）
	 *
	 * @return boolean
	 */
	public boolean sendWirelessSetting() {

		if (!hasWifi()) return true;
		// 1 encryption byte, then the first 30 characters of the wifi name and of the key, each
		// cut to its low byte; both arrays need at least 30 entries.
		byte[] tempBuffer = new byte[15 * 2 + 31];
		byte[] recvBytes = new byte[1024];
		Arrays.fill(recvBytes, (byte) 0x00);
		WirelessSetting wirelessSetting = getWirelessSetting();

		tempBuffer[0] = (byte) wirelessSetting.getEncryptType().getCode();

		for (int i = 0; i < 30; ++i) {
			tempBuffer[i + 1] = (byte) wirelessSetting.wifiName[i];
			tempBuffer[i + 30 + 1] = (byte) wirelessSetting.wifiKey[i];
		}

		if (sendCommand2(ProtocolZhdGps.constructCommand("$$GW", tempBuffer), recvBytes, 4000, 2000)) {
			// Byte 6 of the reply is 0 when the device accepts the settings.
			return recvBytes[6] == 0;
		}
		return false;


	}


	public final boolean checkWorkReady() {
		// Stops at the first failing read, so later settings keep their previous values.
		if (!readDeviceId()) return false;

		if (!readWorkModes()) return false;

		if (!readSdState()) return false;

		return true;
	}


    /**
     * Stopping also forces the shared transfer status back to Data mode and Idle, so a halted
     * command loop does not leave it in Command mode. Clearing the flag leaves the status as it
     * is.
     */
    public void setStopped(boolean value) {
        if (value) {
            CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
            CommManager.transStatus.runStatus = CommTransStatus.RunStatus.Idle;
        }
        this.stopped = value;
    }


    /**
     * Set by getGprsSourceNodes to whether the receiver acknowledged $$GB.
     */
    public final void setReceiving(boolean value) {

        this.busy2 = value;
    }


    public final boolean readSdState() {
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(constructCommand("$$SD", new byte[0]), readBytes, 1500, 500)) {
            getSettings().setSdState(readBytes[6]);
            getSettings().setSdMode(readBytes[7]);
            return true;
        }
        return false;
    }


    public final WirelessSetting getWirelessSetting() {
        return getData().getWireless();
    }


    public final ReceiverSettings getSettings() {
        return getData().getReceiver();
    }



    /**
     * An eight-character serial is read with $$VC as plain characters from offset 6. Otherwise
     * $$Wr returns 19 masked bytes from offset 7, and only the first 7 of them form the name.
     */
    public final boolean readDeviceId() {
        boolean result;
        if (snLength == SNLength.Eight.getLength()) {
            byte[] writeBytes = constructCommand("$$VC", new byte[0]);
            byte[] readBytes = new byte[1024];
            if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {

                // The loop below appends one character at a time, so the name must start empty.
                getSettings().setDeviceName("");
                for (int i = 6; i < 6 + snLength; i++) {
                    // Masking with 0xff keeps bytes above 0x7F as chars 128..255 instead of
                    // sign-extending them to 0xFFxx.
                    char temp = (char) (readBytes[i] & 0xff);
                    getSettings().setDeviceName(getSettings().getDeviceName() + temp);
                }

                result = true;
            } else {
                result = false;
            }
        } else {
            byte[] writeBytes = constructCommand("$$Wr", new byte[0]);
            byte[] readBytes = new byte[1024];
            if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {

                int eLen = 19;
                byte[] data = new byte[eLen];
                // the ID bytes are XOR-masked with 0xAA
                for (int i = 6 + 1; i < 6 + 1 + eLen; i++) {
                    data[i - 6 - 1] = (byte) (readBytes[i] ^ 0xAA);
                }

                try {
                    // A decoding failure is only logged, and the result below then depends on
                    // whatever name is stored.
                    getSettings().setDeviceName(new String(data, 0, 7, CommonUtils.ASCII_NAME));
                } catch (Exception e) {
                    CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getID");
                }
                result = !getSettings().getDeviceName().equals("");

            } else {
                result = false;
            }
        }

        return result;
    }


    /**
     * Reply byte 6 is the work mode and byte 7 the link mode. Byte 8, the differential link flag,
     * is read only for a rover. Any unknown code returns false before settings or diff status are
     * touched.
     */
    public boolean queryDiffState(ValueHolder2<Boolean> needLinkCheck) {
        byte[] writeBytes = constructCommand("$$SW", new byte[0]);
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {

            EnumWorkMode workMode;
            EnumDataLinkMode linkMode;
            EnumConnectStatus connectStatus = EnumConnectStatus.NO_CONNECT;

            switch (readBytes[6]) {
                case 0:
                    workMode = EnumWorkMode.BaseStation;
                    break;
                case 1:
                    workMode = EnumWorkMode.RoverStation;
                    if (readBytes[8] == 1) {
                        connectStatus = EnumConnectStatus.CONNECTED;
                    }
                    break;
                case 2:
                    workMode = EnumWorkMode.StaticStation;
                    break;
                case 3:
                    workMode = EnumWorkMode.RoverStaticStation;
                    break;
                default:
                    return false;
            }

            switch (readBytes[7]) {
                case 0:
                    linkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                case 1:
                    linkMode = EnumDataLinkMode.GPRS;
                    break;
                default:
                    return false;
            }

            // On an HpcNetwork link a reported connection counts only when the caller asks for a
            // link check. needLinkCheck.value is unboxed only when the first two conditions hold.
            if (EnumDataLinkMode.HpcNetwork == linkMode && connectStatus == EnumConnectStatus.CONNECTED && !needLinkCheck.value) {
                connectStatus = EnumConnectStatus.NO_CONNECT;
            }

            getSettings().setWorkMode(workMode);
            getSettings().setDataLinkMode(linkMode);

            // Published to CommManager, so it affects every user of the differential status, not
            // just these settings.
            CommManager.setDiffStatus(connectStatus);

            return true;
        } else {
            return false;
        }
    }


    /**
     * Byte 0 packs the type into the high nibble and the subtype into the low one; for example,
     * type 2 and subtype 5 give 0x25. Both must be 0..15. Bytes 2..13 are sent as zero.
     */
    public boolean setLdConfig(QboxS15LSettingParam val) {

        if (val == null) {
            return false;
        }

        byte[] buffer = new byte[14];
        buffer[0] = (byte) ((val.getHardwareId()) * 0x10 + val.getFirmwareId());
        buffer[1] = (byte) (val.getEquipmentType());

        byte[] writeBytes = constructCommand("$$LD",
                buffer);
        byte[] readBytes = new byte[1024];

        if (this.sendCommand2(writeBytes, readBytes, 6000, 4000)) {
            // A non-zero reply byte 6 means the receiver accepted the setting.
            return (readBytes[6] & 0xff) > 0;
        } else {
            return false;
        }
    }


    public final boolean readIrtkSetting() {
        // Firmware older than 8.0 is not queried and counts as success.
        if(!getSettings().isFirmwareAtLeast80()) return true;
        byte[] writeBytes = constructCommand("$$IK", new byte[0]);
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {
            getSettings().setVoiceType(EnumVoiceType.fromCode(readBytes[6] & 0xff));
            getSettings().setVoiceEnabled(readBytes[7] == 1);
            getSettings().setAutoReconnect(readBytes[8] == 1);
            getSettings().setLoggingEnabled(readBytes[9] == 1);
            getSettings().setDataValid(readBytes[10] == 1);
            String host=null;
            try {
                // Host is a 20-byte field at offsets 11..30, cut at the first NUL. A field of only
                // NULs makes split return an empty array; the index then throws, the catch logs
                // it, and the old host stays.
                host = new String(readBytes, 11, 20, CommonUtils.ASCII_NAME).split("\0")[0];
                getSettings().setServerHost(host);
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getIRTKSetting");
            }
            // The two port bytes at 31..32 are swapped before readUnsignedShort.
            byte[] buffer = new byte[2];
            buffer[1] = readBytes[31];
            buffer[0] = readBytes[32];
            int port = ByteUtils.readUnsignedShort(buffer, 0);
            getSettings().setServerPort(port);
            // Little-endian payload length; for example, bytes 0x20 0x00 give 32. Fields from
            // offset 34 are read only when it exceeds 30, and byte 38 only when it exceeds 31.
            int len = (readBytes[4] & 0xff) + (readBytes[5] & 0xff) * 256;
            if (len > 30) {
                getSettings().setConnected(readBytes[34] == 1);
                getSettings().setPending(readBytes[36] == 1);
                getSettings().setModeIndex((byte) (readBytes[37] & 0xff));
                if (len > 31) {
                    getSettings().setRunning(readBytes[38] == 1);
                }
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Devices without date support return false without sending.
     */
    public boolean readDateTime(ValueHolder2<Date> date) {
        boolean result;
        if (!getSettings().supportsCommandB()) {
            return false;
        } else {
            byte[] writeBytes = constructCommand("$$KB", new byte[0]);
            byte[] readBytes = new byte[1024];
            if (this.sendCommand2(writeBytes, readBytes, 3000, 2500)) {
                short year = ByteUtils.readShort(readBytes, 6);
                int moon = readBytes[8] & 0xff;
                int day = readBytes[9] & 0xff;
                int hour = readBytes[10] & 0xff;
                int minute = readBytes[11] & 0xff;
                int second = readBytes[12] & 0xff;

                // The reply holds a two-byte year at 6..7 and then one byte each for month, day,
                // hour, minute and second. Date wants year-1900 and a 0-based month, so year Y,
                // month M become Date(Y - 1900, M - 1, ...) in the default time zone.
                date.value = new Date(year - 1900, moon - 1, day, hour, minute, second);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }


    /**
     * Sends $$GB and first waits for an acknowledging frame. It then collects text from
     * "SOURCETABLE 200 OK" up to "ENDSOURCETABLE" and adds the parsed nodes to the list. Returns
     * true only when that table was parsed.
     */
    public final boolean getGprsSourceNodes(ArrayList<CorsNode> nodes) {

        if (!connected) {
            return true;
        }

        // Filled by the listener for every link. For links other than QboxS10, QboxS15 and
        // Bluetooth it is also filled by direct reads below.
        final ArrayList<Byte> buffer = new ArrayList<>(4096 * 2);
        IDataListener callback = new IDataListener() {
            @Override
            public void onReceived(byte[] data) {
                CommonUtils.addAllBytes(buffer, data);
            }
        };

        try {

            byte[] cmdBytes = new byte[1024 * 1];

            byte[] writeBytes = constructCommand("$$GB", new byte[0]);
            // If the wait times out, the previous run mode is restored. On every later exit the
            // mode is set to Data regardless of what it was before.
            if (!this.busy) {
                CommTransStatus status = CommManager.transStatus;
                CommTransStatus.RunMode mode = status.getRunMode();
                CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Command);
                if (!this.waitWhileReading(Protocol.defaultTimeout)) {
                    status.setRunMode(mode);
                    return false;
                }
            }

            // Removed in the finally block on every exit after this point.
            communication.addListener(callback);

            boolean dataQuit = false, cmdQuit = false;
            long startTime = SystemClock.elapsedRealtime();
            // The 30 s limit is checked only before each send. Each wait can last 15 s, or 20 s
            // once acknowledged, so a call can run past 30 s.
            outer:
            while (!stopped && SystemClock.elapsedRealtime() - startTime < 30 * 1000) {
                //清空缓冲区数据
                if (!(communication instanceof QboxS10Comm) && !(communication instanceof QboxS15Comm) && !(communication instanceof BluetoothComm)) {
                    // Links read directly drop stale bytes before each resend. Listener-fed links
                    // keep what has accumulated.
                    buffer.clear();
                }

                int cmdLen;

                //发送指令
                writeBytes(writeBytes, 0, writeBytes.length);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    CommFileLogger.ignore(e);
                }

                //等待数据
                long dataStart = SystemClock.elapsedRealtime();
                while (!stopped && SystemClock.elapsedRealtime() - dataStart < 15 * 1000) {

                    if (!(communication instanceof QboxS10Comm) && !(communication instanceof QboxS15Comm) && !(communication instanceof BluetoothComm)) {
                        byte[] buff = new byte[2048];
                        int len = communication.readBytes(buff, 0, buff.length);
                        if (len > 0) {
                            Log.d("temp", "read len: " + len + "--" + Thread.currentThread());
                            byte[] data = Arrays.copyOfRange(buff, 0, len);
                            CommonUtils.addAllBytes(buffer, data);
                            Log.d("temp", "$$GB Received->" + new String(data, "GB_2312"));
                        } else {
                            continue;
                        }
                    }


                    if (!cmdQuit) //验证指令
                    {

                        // A candidate frame needs its 4-byte header to match the sent command,
                        // plus two length bytes, before getFrameLength is called.
                        for (int i = 0; i < buffer.size(); i++) {
                            if (buffer.size() - i >= 6) {

                                boolean valid = true;
                                for (int j = 0; j < 4; j++) {
                                    if (buffer.get(i + j) != writeBytes[j]) {
                                        valid = false;
                                        break;
                                    }
                                }
                                if (valid) {

                                    cmdLen = getFrameLength(buffer, i);

                                    if (cmdLen > 666 && writeBytes[2] == 73 && writeBytes[3] == 85) {
                                        buffer.clear();
                                        break;
                                    }

                                    // An incomplete frame is left in the buffer and scanning moves
                                    // on to later positions.
                                    if (buffer.size() - i >= cmdLen) {
                                        // Zeroing first means bytes past cmdLen are always zero
                                        // when the checksum is computed.
                                        Arrays.fill(cmdBytes, 0, 1024, (byte) 0);
                                        CommonUtils.copyListToArray(buffer, i, cmdBytes, 0, cmdLen);
                                        byte checksum = computeChecksum(cmdBytes);
                                        if (checksum == cmdBytes[cmdLen - 1]) {
                                            // Reply byte 6 equal to 1 is acceptance. Everything up
                                            // to the end of the ack frame is discarded, and later
                                            // passes look only for the source table.
                                            if (cmdBytes[6] == 1) {
                                                dataStart += 5000; //延长等待时间
                                                CommonUtils.removeBytes(buffer, 0, i + cmdLen);
                                                cmdQuit = true;
                                                break;
                                            } else {
                                                // the receiver rejected the command
                                                break outer;
                                            }
                                        } else {
                                            // A checksum mismatch is not fatal; scanning continues
                                            // at the next position.
                                            Arrays.fill(cmdBytes, 0, 1024, (byte) 0);
                                        }
                                    }
                                }

                            } else {
                                break;
                            }
                        }

                    } else {
                        //check data
                        String strReceived = new String(CommonUtils.toByteArray(buffer), "GB_2312");
                        // The whole buffer is decoded again on each pass, so the table may arrive
                        // over many reads. Only text from the status line up to ENDSOURCETABLE is
                        // split on CRLF and parsed.
                        int pos = strReceived.indexOf("SOURCETABLE 200 OK");
                        if (pos != -1) //查找源节点
                        {
                            String nodesStr = strReceived.substring(pos);

                            int end = nodesStr.indexOf("ENDSOURCETABLE");
                            if (end != -1) {
                                String nodeStr = nodesStr.substring(0, end);
                                String[] lines = nodeStr.split("\r\n");
                                List<CorsNode> newNodes = CommonUtils.parseCorsNodes(lines);
                                if (nodes == null) {
                                    nodes = new ArrayList<>(newNodes);
                                } else {
                                    nodes.addAll(newNodes);
                                }

                                dataQuit = true;
                                break;
                            }
                        }
                    }

                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                }

                if (dataQuit) {
                    break;
                }
            }

            this.setReceiving(cmdQuit);

            CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);

            CommManager.getCommDevice().resumeReading();

            sendLine("");

            // An acknowledgement without a complete source table still returns false.
            return dataQuit;
        }
        catch (Exception e) {
            CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> gprs_GetSourcenodes");
            return false;
        } finally {
            communication.removeListener(callback);
            buffer.clear();
        }
    }



    /**
     * Devices without Wi-Fi are not queried and count as success.
     */
    public boolean readWifiSettings() {

        if (!hasWifi()) {
            return true;
        }

        byte[] writeBytes = constructCommand("$$GW",  new byte[0]);
        byte[] readBytes = new byte[1024];
        Arrays.fill(readBytes,(byte)0);
        if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {
            // Byte 6 is the encryption type. Name and key are full 30-byte fields at 7..36 and
            // 37..66, so any NUL padding stays in the strings.
            byte encodeType = readBytes[6];
            String wifiName = new String(readBytes,7,30);
            String wifiKey = new String(readBytes,37,30);
            getWirelessSetting().setEncryptType(WirelessSetting.WifiEncryptType.fromCode(encodeType));
            getWirelessSetting().setWifiName(wifiName);
            getWirelessSetting().setWifiKey(wifiKey);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sends only for the QBox15 family with service type MT_TYPE.second. Any other combination
     * returns true without sending.
     */
    public boolean writeMtConfig(EnumDeviceType series, MqttServerConfig ds) {

        if (ds == null) {
            return false;
        }
        if ((DeviceManager.getInstance().isQbox15Family(series)) && (ds.getServiceType() == MqttServerConfig.MT_TYPE.second.intValue())) {

            byte[] tmepB1 = ds.getMtHost().getBytes();
            byte[] tmepB2 = ds.getMtUser().getBytes();
            byte[] tmepB3 = ds.getMtPassword().getBytes();

            int b1len = tmepB1.length;
            int b2len = tmepB2.length;
            int b3len = tmepB3.length;

            // Host, user and password are each prefixed with a one-byte length, so each must be at
            // most 255 bytes. For example, "abc", "u" and "" give [3,a,b,c,1,u,0].
            byte[] buffter = new byte[b1len + 3 + b2len + b3len];

            buffter[0] = (byte) b1len;
            int a = 1;

            System.arraycopy(tmepB1, 0, buffter, a, b1len);
            a = 0 + 1 + b1len;

            buffter[a] = (byte) b2len;
            a++;

            System.arraycopy(tmepB2, 0, buffter, a, b2len);
            a = a + b2len;

            buffter[a] = (byte) b3len;
            a = a + 1;

            System.arraycopy(tmepB3, 0, buffter, a, b3len);
            byte[] writeBytes = constructCommand("$$Mt", buffter);
            byte[] readBytes = new byte[1024];


            if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {
                return (readBytes[6] & 0xff) > 0;
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * A null or empty string is sent as a zero-length field. The layout is [len][mount][4-byte
     * port][len][user][len][password][len][gga][gga unit][can flag], and each length is one byte.
     */
    public boolean writeMountSettings(RtcmMountConfig mount) {

        if (mount == null) {
            return false;
        }

        String mountpoint = mount.getMountPoint();
        String username = mount.getUsername();
        String password = mount.getPassword();
        String gga = mount.getAgent();

        byte[] buffer1 = TextUtils.isEmpty(mountpoint) ? new byte[0] : mountpoint.getBytes();//挂载点
        byte[] buffer2 = TextUtils.isEmpty(username) ? new byte[0] : username.getBytes();//用户名
        byte[] buffer3 = TextUtils.isEmpty(password) ? new byte[0] : password.getBytes();//密码
        byte[] buffer4 = TextUtils.isEmpty(gga) ? new byte[0] : gga.getBytes();//gga

        int mountPointLen = buffer1.length;
        int userNameLen = buffer2.length;
        int passWordLen = buffer3.length;
        int ggaLen = buffer4.length;

        byte[] buffter = new byte[1 + mountPointLen +
                4 + 1 + userNameLen + 1 + passWordLen + 1 + ggaLen + 1 + 1 + 1];

        buffter[0] = (byte) mountPointLen;
        int a = 1;

        //copy mountpoint
        System.arraycopy(buffer1, 0, buffter, a, mountPointLen);
        a = a + mountPointLen;

        //copy port
        byte[] portBytes = ByteUtils.intToBytes(mount.getPort(), -1);
        System.arraycopy(portBytes, 0, buffter, a, 4);
        a = a + 4;

        //copy username
        buffter[a] = (byte) userNameLen;
        a = a + 1;
        System.arraycopy(buffer2, 0, buffter, a, userNameLen);
        a = a + userNameLen;

        //copy password
        buffter[a] = (byte) passWordLen;
        a = a + 1;
        System.arraycopy(buffer3, 0, buffter, a, passWordLen);
        a = a + passWordLen;

        //copy gga
        buffter[a] = (byte) ggaLen;
        a = a + 1;
        System.arraycopy(buffer4, 0, buffter, a, ggaLen);
        a = a + ggaLen;

        //gga unit
        buffter[a] = (byte) mount.getProtocolType();
        a = a + 1;

        buffter[a] = (byte) (mount.isEnabled() ? 1 : 0);
        byte[] writeBytes = constructCommand("$$MD", buffter);
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(writeBytes, readBytes, 6000, 3000)) {
            return (readBytes[6] & 0xff) > 0;
        } else {
            return false;
        }

    }


    /**
     * Returns null when the receiver does not answer. Byte 6 is split into type and subtype
     * nibbles, the reverse of setLdConfig, and byte 7 becomes the value 0..255.
     */
    public QboxS15LSettingParam getLdConfig() {
        byte[] writeBytes = constructCommand("$$LD", new byte[0]);
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(writeBytes, readBytes, 6000, 4000)) {
            return new QboxS15LSettingParam(NativeOrderByteUtils.highNibble(readBytes[6]), NativeOrderByteUtils.lowNibble(readBytes[6]), readBytes[7] & 0xff);
        } else {
            return null;
        }
    }


    public boolean hasWifi(){
        return getSettings().isFirmware81();
    }


    public boolean hasDataLink(){
        return getSettings().isFirmwareAtLeast90();
    }


    public boolean writeLoSettings(IntercomSettingParam val) {

        if (val == null) {
            return false;
        }

        // Every field is truncated to one byte, in the order queryLoraConfig reads them. Byte 0
        // packs the two ids as in setLdConfig, and byte 13 is the enabled flag.
        byte[] buffer = new byte[14];

        buffer[0] = (byte) ((val.getHardwareId()) * 0x10 + val.getFirmwareId());
        buffer[1] = (byte) (val.getModuleId());
        buffer[2] = (byte) (val.getRoutingLevel());
        buffer[3] = (byte) (val.getChannel());
        buffer[4] = (byte) val.getMaxConcurrentNum();
        buffer[5] = (byte) val.getVoiceControlLevel();
        buffer[6] = (byte) val.getVolumeLevel();
        buffer[7] = (byte) val.getPriority();
        buffer[8] = (byte) val.getGroupId();
        buffer[9] = (byte) val.getTargetId();
        buffer[10] = (byte) val.getReceiverId();
        buffer[11] = (byte) val.getTransmitPowerLevel();
        buffer[12] = (byte) val.getWorkMode();
        buffer[13] = (byte) (val.isEnableStatus() ? (0x01 & 0xFF) : 0x00);

        byte[] writeBytes = constructCommand("$$LO", buffer);
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(writeBytes, readBytes, 6000, 4000)) {
            return (readBytes[6] & 0xff) > 0;
        } else {
            return false;
        }
    }


    /**
     * The head is always [len][userId][4-byte
     * group][len][parkId][len][serial][len][description][service type][service option], 10 fixed
     * bytes plus the strings. What follows depends on the series and service type.
     */
    public boolean writeDeviceInfo(EnumDeviceType series,MqttServerConfig ds)  {

        if (ds == null) {
            return false;
        }

        byte[] buffer1 = ds.getUserId().getBytes();
        byte[] buffer2 = ByteUtils.intToBytes(ds.getGroupId(), -1);
        byte[] buffer3 = ds.getParkId().getBytes();
        byte[] buffer4 = ds.getSerialNo().getBytes();

        byte[] buffer5 = ds.getDescription().getBytes();

        int bufferLength1 = buffer1.length;
        int bufferLength3 = buffer3.length;
        int bufferLength4 = buffer4.length;
        int bufferLength5 = buffer5.length;

        byte[] buffer6 = ds.getCertificate().getBytes();
        byte[] buffer7 = ByteUtils.intToBytes(ds.getSignature(), -1);
        byte[] buffer8 = ds.getProjectId().getBytes();
        byte[] buffer9 = ds.getRouteName().getBytes();
        byte[] buffer10 = ds.getVehicleName().getBytes();

        int bufferLength6 = buffer6.length;
        // The numbering is offset: bufferLength7..9 hold the lengths of buffer8..10, and
        // bufferLength10 that of buffer11.
        int bufferLength7 = buffer8.length;
        int bufferLength8 = buffer9.length;
        int bufferLength9 = buffer10.length;

        byte[] buffer11 = ds.getVersionInfo().getBytes();
        int bufferLength10 = buffer11.length;

        byte[] buffter;
        boolean mAppVersionOld = series==EnumDeviceType.QBOXS10;
        boolean needMqtt = MqttServerConfig.checkType(series, ds.getServiceType());
        boolean smartCan = MqttServerConfig.checkTypeFlag(series, ds.getServiceType(), false);
        boolean isQboxs10s = ( mAppVersionOld && ds.getServiceType() == MqttServerConfig.QBOXS10S_TYPE.second.intValue());

        // The fixed byte counts match the head plus the tail written below for that case. Any
        // change to a tail must change the matching count here.
        if (!needMqtt || isQboxs10s)
        {
            buffter = new byte[bufferLength1 + bufferLength5 + bufferLength10 + bufferLength3 + bufferLength4 + 10 + 8];
        } else {
            if (mAppVersionOld && smartCan) {
                buffter = new byte[bufferLength1 + bufferLength3 + bufferLength4 + bufferLength5 + bufferLength6 + bufferLength7 + bufferLength8 + bufferLength9 + bufferLength10 + 20];
            } else {
                buffter = new byte[bufferLength1 + bufferLength3 + bufferLength4 + bufferLength5 + bufferLength6 + bufferLength7 + bufferLength8 + bufferLength9 + bufferLength10 + 19];
            }
        }

        int a = 0;

        buffter[0] = (byte) bufferLength1;
        a = a + 1 + bufferLength1;
        System.arraycopy(buffer1, 0, buffter, 1, bufferLength1);
        System.arraycopy(buffer2, 0, buffter, a, 4);
        a = a + 4;
        buffter[a] = (byte) bufferLength3;
        a = a + 1;
        System.arraycopy(buffer3, 0, buffter, a, bufferLength3);
        a = a + bufferLength3;
        buffter[a] = (byte) bufferLength4;
        a = a + 1;
        System.arraycopy(buffer4, 0, buffter, a, bufferLength4);
        a = a + bufferLength4;
        buffter[a] = (byte) bufferLength5;
        a = a + 1;
        System.arraycopy(buffer5, 0, buffter, a, bufferLength5);
        a = a + bufferLength5;
        buffter[a] = (byte) ds.getServiceType();
        a = a + 1;
        buffter[a] = (byte) ds.getServiceOption();
        a = a + 1;


        // QBox15 family: [len][version], then with MQTT [len][certificate][4-byte
        // signature][len][project][len][route][len][vehicle], 19 fixed bytes in all.
        if (DeviceManager.getInstance().isQbox15Family(series)) {
            //when device is qbox15
            buffter[a] = (byte) bufferLength10;
            a = a + 1;
            System.arraycopy(buffer11, 0, buffter, a, bufferLength10);
            a = a + bufferLength10;
            if (needMqtt) {
                buffter[a] = (byte) bufferLength6;
                a = a + 1;
                System.arraycopy(buffer6, 0, buffter, a, bufferLength6);
                a = a + bufferLength6;
                System.arraycopy(buffer7, 0, buffter, a, 4);
                a = a + 4;
                buffter[a] = (byte) bufferLength7;
                a = a + 1;
                System.arraycopy(buffer8, 0, buffter, a, bufferLength7);
                a = a + bufferLength7;
                buffter[a] = (byte) bufferLength8;
                a = a + 1;
                System.arraycopy(buffer9, 0, buffter, a, bufferLength8);
                a = a + bufferLength8;
                buffter[a] = (byte) bufferLength9;
                a = a + 1;
                System.arraycopy(buffer10, 0, buffter, a, bufferLength9);
            }
        } else {


            // QBOXS10 with MQTT puts the vehicle before [len][version] and adds the smart-CAN flag
            // when set, giving 19 or 20 fixed bytes.
            if (mAppVersionOld) {
                if (needMqtt && !isQboxs10s) {
                    buffter[a] = (byte) bufferLength6;
                    a = a + 1;
                    System.arraycopy(buffer6, 0, buffter, a, bufferLength6);
                    a = a + bufferLength6;
                    System.arraycopy(buffer7, 0, buffter, a, 4);
                    a = a + 4;

                    buffter[a] = (byte) bufferLength7;
                    a = a + 1;
                    System.arraycopy(buffer8, 0, buffter, a, bufferLength7);
                    a = a + bufferLength7;
                    buffter[a] = (byte) bufferLength8;
                    a = a + 1;
                    System.arraycopy(buffer9, 0, buffter, a, bufferLength8);
                    a = a + bufferLength8;
                    buffter[a] = (byte) bufferLength9;
                    a = a + 1;
                    System.arraycopy(buffer10, 0, buffter, a, bufferLength9);
                    a = a + bufferLength9;
                    buffter[a] = (byte) bufferLength10;
                    a = a + 1;
                    System.arraycopy(buffer11, 0, buffter, a, bufferLength10);
                    a = a + bufferLength10;

                    if (smartCan) {
                        buffter[a] = (byte) ds.getSmartCanFlag();
                    }
                } else {
                    // the MQTT fields stay zero
                    a = a + 7;
                    // Without MQTT, seven zero bytes precede the version length, making 18 fixed
                    // bytes.
                    buffter[a] = (byte) bufferLength10;
                    a = a + 1;
                    System.arraycopy(buffer11, 0, buffter, a, bufferLength10);
                }
            } else if (series == EnumDeviceType.QBOXS30) {
                // QBOXS30 has no vehicle field, and [len][version] follows the route directly.
                if (needMqtt) {
                    buffter[a] = (byte) bufferLength6;
                    a = a + 1;
                    System.arraycopy(buffer6, 0, buffter, a, bufferLength6);
                    a = a + bufferLength6;
                    System.arraycopy(buffer7, 0, buffter, a, 4);
                    a = a + 4;

                    buffter[a] = (byte) bufferLength7;
                    a = a + 1;
                    System.arraycopy(buffer8, 0, buffter, a, bufferLength7);
                    a = a + bufferLength7;
                    buffter[a] = (byte) bufferLength8;
                    a = a + 1;
                    System.arraycopy(buffer9, 0, buffter, a, bufferLength8);
                    a = a + bufferLength8;

                    buffter[a] = (byte) bufferLength10;
                    a = a + 1;
                    System.arraycopy(buffer11, 0, buffter, a, bufferLength10);
                } else {
                    // the MQTT fields stay zero
                    a = a + 6;
                    // Here six zero bytes precede the version length. Any other series sends only
                    // the head.
                    buffter[a] = (byte) bufferLength10;
                    a = a + 1;
                    System.arraycopy(buffer11, 0, buffter, a, bufferLength10);
                }
            }
        }

        byte[] writeBytes = constructCommand("$$Hm", buffter);
        byte[] readBytes = new byte[1024];
        if (this.sendCommand2(writeBytes, readBytes, 4000, 2000)) {
            return (readBytes[6] & 0xff) > 0;
        } else {
            return false;
        }
    }


    /**
     * 查询LORA参数
     * 返回IntercomSettingParam对象
     */
    public IntercomSettingParam queryLoraConfig() {
        byte[] cs = constructCommand("$$LO", new byte[0]);
        byte[] rs = new byte[1024];

        IntercomSettingParam param = null;
        // 通信成功
        if (sendCommand2(cs, rs, 6000, 4000)) {
            int index = 6;
            // 带宽与扩频因子在同一字节中
            int loraBandWidth = NativeOrderByteUtils.highNibble(rs[index]);
            // Bandwidth and spread factor are both decoded from rs[6]. The index only advances on
            // the second read, so the remaining fields start at rs[7] and end at rs[20].
            int loraSpreadFactor = NativeOrderByteUtils.lowNibble(rs[index++]);
            int loraCodingRate = rs[index++] & 255;
            int loraPower = rs[index++] & 255;
            int loraHoppingFreq = rs[index++] & 255;
            int loraFreqChannel = rs[index++] & 255;
            int rfMinFreq = rs[index++] & 255;
            int rfStep = rs[index++] & 255;
            int rfCenterFreq = rs[index++] & 255;
            int dataRate = rs[index++] & 255;
            int cpuShutdownTime = rs[index++] & 255;
            int cpuSerial = rs[index++] & 255;
            int workEnable = rs[index++] & 255;
            int workMode = rs[index++] & 255;
            boolean isDebugEnabled = ((rs[index++]) & 255) != 0;

            param = new IntercomSettingParam(loraBandWidth, loraSpreadFactor, loraCodingRate, loraPower, loraHoppingFreq, loraFreqChannel, rfMinFreq,
                    rfStep, rfCenterFreq, dataRate, cpuShutdownTime, cpuSerial, workEnable, workMode, isDebugEnabled);
        }
        return param;
    }


    public boolean isCapabilityU() {
        boolean result = false;
        if (getSettings().isFirmware60()) {
            result = true;
        }
        return result;
    }


    /**
     * 接入 NAT 服务器地址
     */
    public boolean setNatServerConfig(NatServerConfig config) {
        if (config == null) return false;

        int useNat = config.isEnabled() ? 1 : 0;
        String host = config.getHost();
        byte[] hostBytes = new byte[0];
        if (!TextUtils.isEmpty(host)) hostBytes = host.getBytes();
        int hostLen = hostBytes.length;

        // The payload is one NAT flag byte, the host bytes, then a zero terminator. Host "abc"
        // gives [flag, 'a', 'b', 'c', 0], five bytes; an empty or null host gives [flag, 0].
        byte[] data = new byte[1 + hostLen + 1];
        int pos = 0;

        // UseNat
        data[pos++] = (byte) useNat;

        // Host
        if (hostLen > 0) {
            System.arraycopy(hostBytes, 0, data, pos, hostLen);
            pos += hostLen;
        }

        // A null-terminated string.
        Arrays.fill(data, pos, pos + 1, (byte) 0);

        byte[] cmd = constructCommand("$$CT", data);
        byte[] rs = new byte[1024];

        if (sendCommand2(cmd, rs, 4000, 2000)) {
            // Any positive state byte counts as success. A zero state, or a failed exchange,
            // returns false.
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询 MQTT 服务器地址（兼容 QBox10S）
     */
    public MqttServerConfig getMqttConfigByHm(EnumDeviceType deviceType) {
        byte[] cs = constructCommand("$$Hm", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            MqttServerConfig data = new MqttServerConfig();

            // Each string in this reply is one unsigned length byte followed by that many bytes,
            // so each string is 0 to 255 bytes long. The timeout and port take four bytes each.
            int pos = 6;

            // ProductSn
            int snLen = rs[pos++] & 255;
            String sn = new String(rs, pos, snLen);
            data.setProductSn(sn);
            pos += snLen;

            // MqttTimeout
            int timeout = ByteUtils.readInt(rs, pos);
            data.setMqttTimeout(timeout);
            pos += 4;

            // Username
            int nameLen = rs[pos++] & 255;
            String name = new String(rs, pos, nameLen);
            data.setUsername(name);
            pos += nameLen;

            // Password
            int passLen = rs[pos++] & 255;
            String pass = new String(rs, pos, passLen);
            data.setPassword(pass);
            pos += passLen;

            // Url
            int urlLen = rs[pos++] & 255;
            String url = new String(rs, pos, urlLen);
            data.setUrl(url);
            pos += urlLen;

            // Qos
            byte qos = (byte) (rs[pos++] & 255);
            data.setQos(qos);
            // GgaSendInterval
            byte gga = (byte) (rs[pos++] & 255);
            data.setGgaSendInterval(gga);

            boolean isQbox10S = deviceType == EnumDeviceType.QBOXS10;
            boolean hasWhiteList = MqttServerConfig.supportsDeviceAccess(deviceType, data.getProtocolVersion());
            boolean hasDevice = MqttServerConfig.supportsStayPeriod(deviceType, data.getProtocolVersion(), false);
            // For QBOXS10 at this protocol version, the reply uses the short layout below even
            // when the access fields are otherwise supported.
            boolean flag = isQbox10S && data.getProtocolVersion() == MqttServerConfig.QBOXS10_PROTOCOL_VERSION.second;

            // The reply layout depends on the device type. Extended devices put the version right
            // after the GGA interval, before the access fields. QBOXS10 puts it after them.
            // QBOXS30 has no sub-type field. Reordering these reads shifts every later offset.
            if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
                int len = rs[pos++] & 255;
                String ver = new String(rs, pos, len);
                data.setSoftwareVersion(ver);
                pos += len;
                if (hasWhiteList) {
                    //DeviceAccess
                    int deviceAccessLen = rs[pos++] & 255;
                    String deviceAccess = new String(rs, pos, deviceAccessLen);
                    data.setDeviceAccess(deviceAccess);
                    pos += deviceAccessLen;

                    //DeviceAccessPort
                    int deviceAccessPort = ByteUtils.readInt(rs, pos);
                    data.setDeviceAccessPort(deviceAccessPort);
                    pos += 4;

                    // device id
                    int id_len = rs[pos++] & 255;
                    String id = new String(rs, pos, id_len);
                    data.setDeviceId(id);
                    pos += id_len;

                    int subNodeLen = rs[pos++] & 255;
                    String subNode = new String(rs, pos, subNodeLen);
                    data.setSubNode(subNode);
                    pos += subNodeLen;

                    int subTypeLen = rs[pos++] & 255;
                    String subType = new String(rs, pos, subTypeLen);
                    data.setSubType(subType);
                    pos += subTypeLen;
                }
            } else if (deviceType == EnumDeviceType.QBOXS10) {
                if (hasWhiteList && !flag) {
                    //DeviceAccess
                    int deviceAccessLen = rs[pos++] & 255;
                    String deviceAccess = new String(rs, pos, deviceAccessLen);
                    data.setDeviceAccess(deviceAccess);
                    pos += deviceAccessLen;

                    //DeviceAccessPort
                    int deviceAccessPort = ByteUtils.readInt(rs, pos);
                    data.setDeviceAccessPort(deviceAccessPort);
                    pos += 4;

                    // device id
                    int id_len = rs[pos++] & 255;
                    String id = new String(rs, pos, id_len);
                    data.setDeviceId(id);
                    pos += id_len;

                    int subNodeLen = rs[pos++] & 255;
                    String subNode = new String(rs, pos, subNodeLen);
                    data.setSubNode(subNode);
                    pos += subNodeLen;

                    int subTypeLen = rs[pos++] & 255;
                    String subType = new String(rs, pos, subTypeLen);
                    data.setSubType(subType);
                    pos += subTypeLen;

                    // Shorter replies may omit the version and the stay period. A read past the
                    // buffer is swallowed, so the fields already parsed are still returned.
                    try {
                        // ver
                        int len = rs[pos++] & 255;
                        String ver = new String(rs, pos, len);
                        data.setSoftwareVersion(ver);
                        pos += len;
                    } catch (Exception e) {
                    }
                    if (hasDevice) {
                        //StayPeriod
                        try {
                            int StayPeriod = rs[pos++] & 255;
                            // A stay period of 0 is raised to 1, so the stored value is always 1
                            // to 255.
                            StayPeriod = Math.max(1, StayPeriod);
                            data.setStayPeriod(StayPeriod);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // In the short layout, seven bytes are read and discarded, and only the eighth
                    // gives the version length. If the reply is too short, the read throws, the
                    // exception is swallowed, and the version stays unset.
                    try {
                        // 跳过 7 个字节后读取版本
                        int len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        int ver = rs[pos++] & 255;
                        String str = new String(rs, pos, ver);
                        data.setSoftwareVersion(str);
                    } catch (Exception e) {
                    }
                }
            } else if (deviceType == EnumDeviceType.QBOXS30) {
                if (hasWhiteList) {
                    //DeviceAccess
                    int deviceAccessLen = rs[pos++] & 255;
                    String deviceAccess = new String(rs, pos, deviceAccessLen);
                    data.setDeviceAccess(deviceAccess);
                    pos += deviceAccessLen;

                    //DeviceAccessPort
                    int deviceAccessPort = ByteUtils.readInt(rs, pos);
                    data.setDeviceAccessPort(deviceAccessPort);
                    pos += 4;

                    // device id
                    int id_len = rs[pos++] & 255;
                    String id = new String(rs, pos, id_len);
                    data.setDeviceId(id);
                    pos += id_len;

                    int subNodeLen = rs[pos++] & 255;
                    String subNode = new String(rs, pos, subNodeLen);
                    data.setSubNode(subNode);
                    pos += subNodeLen;

                    // ver
                    int len = rs[pos++] & 255;
                    String ver = new String(rs, pos, len);
                    data.setSoftwareVersion(ver);
                    pos += len;
                } else {
                    // Same as the QBOXS10 short layout, except six bytes are discarded and the
                    // seventh gives the version length.
                    try {
                        // 跳过 6 个字节后读取版本
                        int len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        len = rs[pos++] & 255;
                        int ver = rs[pos++] & 255;
                        String str = new String(rs, pos, ver);
                        data.setSoftwareVersion(str);
                    } catch (Exception e) {
                    }
                }
            }

            Log.d("getMqttByHm", data.toString());

            return data;
        }
        return null;
    }


    public boolean isCapabilityV() {
        boolean result = false;
        if (getSettings().isFirmware80()) {
            result = true;
        }
        return result;
    }


    /**
     * 设置 MQTT 服务器地址（兼容旧版协议）
     */
    public boolean sendMqttConfigMo(EnumDeviceType type, MqttAddressConfig data) {
        if (data == null) return false;

        // <MQTTAddr>
        String addr = data.getAddress();
        byte[] addrBytes = new byte[0];
        if (!TextUtils.isEmpty(addr)) addrBytes = addr.getBytes();
        int addrLen = addrBytes.length;

        int size;
        if (DeviceManager.getInstance().isQbox15Family(type)) {
            // Extended devices append one auto-reconnect byte after the 4-byte interval. Address
            // "host" gives 1 + 4 + 4 = 9 bytes, or 10 when extended. The length byte keeps only
            // the low eight bits of addrLen, so it matches the address only up to 255 bytes.
            size = 1 + addrLen + 4 + 1;
        } else {
            size = 1 + addrLen + 4;
        }
        byte[] data2 = new byte[size];
        int pos = 0;

        // address length
        data2[pos++] = (byte) addrLen;

        // address
        System.arraycopy(addrBytes, 0, data2, pos, addrLen);
        pos += addrLen;

        // interval
        byte[] arr = ByteUtils.intToBytes(data.getInterval(), -1);
        System.arraycopy(arr, 0, data2, pos, 4);
        pos += 4;
        if (DeviceManager.getInstance().isQbox15Family(type)) {
            data2[pos] = (byte) (data.isAutoReconnect() ? 1 : 0);
        }
        byte[] cs = constructCommand("$$MO", data2);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询 MQTT 账户信息
     */
    public RtcmMountConfig getMqttDiffConfig() {
        byte[] cs = constructCommand("$$MD", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            RtcmMountConfig data = new RtcmMountConfig();

            int pos = 6;
            // The reply order is: length-prefixed mount point, 4-byte interval, length-prefixed
            // account, password and agent, then the RTCM byte and the message flag.
            int len = rs[pos++] & 255;

            String mountPoint = new String(rs, pos, len);
            data.setMountPoint(mountPoint);
            pos += len;

            int interval = ByteUtils.readInt(rs, pos);
            data.setPort(interval);
            pos += 4;

            len = rs[pos++] & 255;
            String mqttAccount = new String(rs, pos, len);
            data.setUsername(mqttAccount);
            pos += len;

            len = rs[pos++] & 255;
            String mqttPwd = new String(rs, pos, len);
            data.setPassword(mqttPwd);
            pos += len;

            len = rs[pos++] & 255;
            String agent = new String(rs, pos, len);
            data.setAgent(agent);
            pos += len;

            int rtcm = rs[pos++] & 255;
            data.setProtocolType(rtcm);

            int needMqttMsg = rs[pos++] & 255;
            // Only a value of exactly 1 turns this flag on; other nonzero values read as false.
            data.setEnabled(needMqttMsg == 1);

            Log.d("testMQTTDiff", String.valueOf(data));
            return data;
        }
        return null;
    }


    public boolean isCapabilityW() {
        boolean result = false;
        if (getSettings().isFirmware81()) {
            result = true;
        }
        return result;
    }


    /**
     * 设置设备连接状态
     */
    public boolean sendDeviceStatus(DeviceLinkStatus data) {
        if (data == null) return false;

        // The payload is only the status value as encoded by ByteUtils.intToBytes, with no other
        // fields.
        byte[] data2 = ByteUtils.intToBytes(data.getValue(), -1);
        byte[] cs = constructCommand("$$Ho", data2);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询topic（device id）
     */
    public MqttServerConfig getMqttTopicByMt(EnumDeviceType deviceType) {
        // Non-extended devices are never queried, so null here means unsupported. Null after the
        // exchange means the exchange failed.
        if (!DeviceManager.getInstance().isQbox15Family(deviceType)) {
            return null;
        }
        byte[] cs = constructCommand("$$Mt", new byte[0]);
        byte[] rs = new byte[1024];
        MqttServerConfig data = null;
        if (sendCommand2(cs, rs, 4000, 2000)) {
            data = new MqttServerConfig();
            int pos = 6;

            // device
            int len = rs[pos++] & 255;
            String str = new String(rs, pos, len);
            data.setTopicDevice(str);
            pos += len;

            len = rs[pos++] & 255;
            str = new String(rs, pos, len);
            data.setTopicNode(str);
            pos += len;

            len = rs[pos++] & 255;
            str = new String(rs, pos, len);
            data.setTopicType(str);
            pos += len;
            Log.d("getMqttTopicByMt", data.toString());
        }

        return data;
    }


    public boolean isCapabilityX() {
        boolean result = false;
        if (getSettings().isFirmware82()) {
            result = true;
        }
        return result;
    }


    /**
     * 设置 MQTT 全量服务器信息
     */
    public boolean sendMqttFullConfig(int netIndex, OtaInfo data) {
        if (data == null) return false;

        byte[] apnBytes = data.getHost().getBytes();
        int apnLen = apnBytes.length;

        byte[] urlBytes = ByteUtils.intToBytes(data.getPort(), -1);
        int urlLen = urlBytes.length;

        byte[] userBytes;
        String user = data.getPath();
        if (TextUtils.isEmpty(user)) {
            userBytes = new byte[0];
        } else {
            userBytes = data.getPath().getBytes();
        }
        int userLen = userBytes.length;

        byte[] ttlBytes = ByteUtils.intToBytes(data.getExtraValue(), -1);
        int ttlLen = urlBytes.length;
        byte[] idBytes = ByteUtils.intToBytes(data.getRetryCount(), -1);
        int idLen = urlBytes.length;

        int servType = data.getStatus().getCode();
        byte[] data2;
        if (userLen == 0) {
            // The payload order is: net index, host, zero byte, port, path with its zero byte,
            // extra value, retry count, status byte.
            data2 = new byte[1 + apnLen + 1 + urlLen + 1 + ttlLen + idLen + 1];
        } else {
            data2 = new byte[1 + apnLen + 1 + urlLen + userLen + 1 + ttlLen + idLen + 1];
        }
        int pos = 0;
        data2[pos++] = (byte) netIndex;

        System.arraycopy(apnBytes, 0, data2, pos, apnLen);
        pos += apnLen;

        // A null-terminated string.
        Arrays.fill(data2, pos, pos + 1, (byte) 0);
        pos++;

        System.arraycopy(urlBytes, 0, data2, pos, urlLen);
        pos += urlLen;

        if (userLen == 0) {
            // An empty path is sent as a lone zero byte, so the device still reads an empty string
            // in that position.
            data2[pos++] = 0;
        } else {
            System.arraycopy(userBytes, 0, data2, pos, userLen);
            pos += userLen;

            // A null-terminated string.
            Arrays.fill(data2, pos, pos + 1, (byte) 0);
            pos++;
        }

        System.arraycopy(ttlBytes, 0, data2, pos, ttlLen);
        pos += ttlLen;
        System.arraycopy(idBytes, 0, data2, pos, idLen);
        pos += idLen;

        data2[pos++] = (byte) servType;

        byte[] cs = constructCommand("$$HO", data2);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询 NAT 服务器地址
     */
    public NatServerConfig getNatServerConfig() {
        byte[] cs = constructCommand("$$CT", new byte[0]);
        byte[] rs = new byte[1024];
        if (sendCommand2(cs, rs, 4000, 2000)) {
            int pos = 6;

            // Only a value of exactly 1 turns NAT on; any other value reads as false.
            boolean useNat = (rs[pos++] & 255) == 1;

            String host = "";
            // The host is the bytes from rs[7] up to the first zero byte. Without a terminator,
            // the host stays empty.
            int index = ByteUtils.indexOfCharFrom(rs, '\0', pos);
            if (index < 0) index = 0;
            if (index > 0) host = new String(rs, pos, index - pos);
            return new NatServerConfig(host, useNat);
        }
        return null;
    }


    public boolean isCapabilityY() {
        boolean result = false;
        if (getSettings().isFirmware90()) {
            result = true;
        }
        return result;
    }


    /**
     * 设置工作模式
     */
    public boolean sendWorkMode(PictureParam param) {
        if (param == null) return false;

        byte[] data2 = new byte[1];
        // Only the low eight bits of the mode are sent.
        data2[0] = (byte) param.getMode();

        byte[] cs = constructCommand("$$HM", data2);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询联网状态
     */
    public boolean syncNetworkState() {
        byte[] cs = constructCommand("$$HN", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int pos = 6;

            // The fields are read in this order: connected flag, network type, signal strength,
            // server-connected flag, length-prefixed network name, state byte. Any nonzero flag
            // counts as true.
            getSettings().setRegistered((rs[pos++] & 0xff) > 0);
            getSettings().setNetworkType(EnumNetworkType.fromCode(rs[pos++] & 0xff));
            getSettings().setRssi(rs[pos++] & 0xff);
            getSettings().setServerConnected((rs[pos++] & 0xff) > 0);

            int len = rs[pos++] & 0xff;
            getSettings().setSsid(new String(rs, pos, len));
            pos += len;

            getSettings().setNetworkState(rs[pos] & 0xff);
            return true;
        }

        return false;
    }


    public boolean isCapabilityZ() {
        boolean result = false;
        if (getSettings().isFirmware91()) {
            result = true;
        }
        return result;
    }


    /**
     * 发送传感器数据
     */
    public boolean sendSensorParams(SensorParam param) {
        if (param == null) return false;

        int pos = 0;
        // There are ten one-byte fields in this fixed order. Each value keeps only its low eight
        // bits, so 300 is sent as 44.
        byte[] data2 = new byte[10];
        data2[pos++] = (byte) param.vcc;
        data2[pos++] = (byte) param.cpu;
        data2[pos++] = (byte) param.temperature;
        data2[pos++] = (byte) param.storage;
        data2[pos++] = (byte) param.pdop;
        data2[pos++] = (byte) param.memory;
        data2[pos++] = (byte) param.signal;
        data2[pos++] = (byte) param.radio;
        data2[pos++] = (byte) param.peak;
        data2[pos++] = (byte) param.swing;

        byte[] cs = constructCommand("$$Hg", data2);
        // This reply buffer is smaller than in the other commands; only the state byte at rs[6] is
        // read.
        byte[] rs = new byte[128];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询基站状态
     */
    public boolean loadHnSettings() {
        byte[] cs = constructCommand("$$Hn", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            parseBasicSetting(rs);
            return true;
        }
        return false;
    }


    public boolean isCapabilityA() {
        boolean result = false;
        if (getSettings().isFirmware92()) {
            result = true;
        }
        return result;
    }


    /**
     * SendUserList
     */
    @Deprecated
    public boolean setUserList(List<UserInfo> userInfos) {
        try {
            int pos = 1;
            // The payload is one count byte, then a 27-byte slot per user. The name sits at slot
            // offset 0 and the password at offset 15, and unwritten bytes stay zero. Two users
            // give 1 + 2 * 27 = 55 bytes.
            byte[] data2 = new byte[userInfos.size() * 27 + 1];
            data2[0] = (byte) userInfos.size();
            for (int sequentialTo = userInfos.size(), index = 0; index < sequentialTo; index++) {
                byte[] bytes = userInfos.get(index).getUserName().getBytes(CommonUtils.UTF8_NAME);
                System.arraycopy(bytes, 0, data2, pos + (index * 27), bytes.length);
                byte[] bytes1 = userInfos.get(index).getPassword().getBytes(CommonUtils.UTF8_NAME);
                System.arraycopy(bytes1, 0, data2, pos + (index * 27) + 15, bytes1.length);
            }

            byte[] cs = constructCommand("$$SE", data2);
            byte[] rs = new byte[1024];
            // Unlike the other setters, this command treats a state byte of 0 as success.
            if (sendCommand2(cs, rs, 4000, 2000) && rs[6] == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            // Any encoding or copy failure is reported as false rather than thrown.
            ex.printStackTrace();
            return false;
        }
    }


    @Override
    public void analyze() {}


    /**
     * 查询4G模组状态,查询基站状态
     */
    public boolean loadHwSettings() {
        byte[] cs = constructCommand("$$Hw", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            parseNetworkConfig(rs);
            return true;
        }
        return false;
    }


    public boolean isCapabilityB() {
        if (getSettings().isFirmware93()) {
            return true;
        }
        return false;
    }


    /**
     * 发送字符串
     */
    public boolean sendTextCommand(TextMessage data) {
        if (data == null) return false;

        String text = data.getText();
        // The length prefix counts encoded bytes, not characters. Android's default charset is
        // UTF-8, so "é" adds two bytes.
        byte[] sb = text.getBytes();
        int len = sb.length;
        byte[] lenBytes = ByteUtils.intToBytes(len, -1);
        int lenBytesLength = lenBytes.length;
        byte[] buffer = new byte[lenBytesLength + len];
        System.arraycopy(lenBytes, 0, buffer, 0, lenBytesLength);
        System.arraycopy(sb, 0, buffer, lenBytesLength, len);

        byte[] cs = constructCommand("$$Hk", buffer);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询 MQTT 服务器地址
     */
    public MqttAddressConfig getMqttConfigMo(EnumDeviceType deviceType) {
        byte[] cs = constructCommand("$$MO", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int pos = 6;
            int len = rs[pos++] & 255;
            String addr = new String(rs, pos, len);
            pos += len;

            int time = ByteUtils.readInt(rs, pos);

            // Replies from non-extended devices carry no reconnect flag, so it defaults to true.
            // On extended devices the flag byte follows the 4-byte interval.
            boolean isAutoReconnect = true;
            if (DeviceManager.getInstance().isQbox15Family(deviceType)) {
                pos += 4;
                isAutoReconnect = ((rs[pos] & 255) == 1);
            }

            return new MqttAddressConfig(addr, time, isAutoReconnect);
        }
        return null;
    }


    /**
     * SendUserRight
     */
    public boolean addUser(UserInfo userInfo) {
        // The payload is 150 bytes. Bytes 0 and 1 are fixed, the name starts at offset 2, the
        // password starts at offset 66, and the rest stays zero.
        byte[] data2 = new byte[2 + 128 + 20];
        data2[0] = 0x01;
        data2[1] = 0;
        // 用户名
        System.arraycopy(userInfo.getUserName().getBytes(), 0, data2, 2, userInfo.getUserName().length());
        // 密码
        System.arraycopy(userInfo.getPassword().getBytes(), 0, data2, 2 + 64, userInfo.getPassword().length());

        byte[] cs = constructCommand("$$SR", data2);
        byte[] rs = new byte[1024];
        if (sendCommand2(cs, rs, 4000, 2000)) {
            // The result is read from rs[7], not rs[6]. Only 1 means success; 0 or any other value
            // returns false.
            int state = rs[7];
            if (state == 0) {
                return false;
            } else if (state == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * 设置自动接收开关
     */
    public boolean sendHhSwitch(boolean isAutoReceived) {
        byte[] data2 = new byte[]{(byte) (isAutoReceived ? 1 : 0)};

        byte[] cs = constructCommand("$$Hh", data2);
        byte[] rs = new byte[1024];
        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 255;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 查询设备连接状态
     */
    public DeviceLinkStatus getHoStatus() {
        byte[] cs = constructCommand("$$Ho", new byte[0]);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            // The raw state byte is passed on unmasked, so values above 127 arrive as negative
            // numbers.
            return new DeviceLinkStatus(rs[6]);
        }
        return null;
    }


    /**
     * 设置发射和接收频率: writes the $$HG rates that getOutputRate reads (gps rate in Hz, raw
     * interval, output flag).
     */
    public boolean setRtkSettings(RtkSettings data) {
        if (data == null) return false;

        int length = 3;
        byte[] data2 = new byte[length];
        EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        // The send frequency is looked up from the reciprocal of the send period. Because this is
        // float arithmetic, a zero period gives Infinity rather than an exception.
        EnumQhatFrequency sendFreq = EnumQhatFrequency.fromInterval(1.0f / data.getMinSatellites());

        // These device types use the older coding: fixed band codes for send and receive, and a
        // third byte that is always 0 regardless of the enabled flag. Other devices get the enum
        // codes and the enabled flag.
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isQbox15Family(deviceType) || deviceType == EnumDeviceType.JW7137A) { // 兼容老协议
            EnumQhatFrequency receiveFreq = EnumQhatFrequency.fromInterval(data.getMaskA());
            switch (sendFreq) { // 发送频率
                case ONE_SECOND: {
                    data2[0] = 1;
                    break;
                }
                case TWO_HERTZ: {
                    data2[0] = 2;
                    break;
                }
                case TEN_HERTZ: {
                    data2[0] = 3;
                    break;
                }
                default: {
                    data2[0] = 0;
                    break;
                }
            }
            switch (receiveFreq) { // 接收频率
                case TWO_HERTZ: {
                    data2[1] = 5;
                    break;
                }
                case TEN_SECOND: {
                    data2[1] = 1;
                    break;
                }
                case FIVE_SECOND: {
                    data2[1] = 2;
                    break;
                }
                case TWO_SECOND: {
                    data2[1] = 3;
                    break;
                }
                case FIVE_HERTZ: {
                    data2[1] = 6;
                    break;
                }
                case TEN_HERTZ: {
                    data2[1] = 7;
                    break;
                }
                default: {
                    data2[1] = 4;
                    break;
                }
            }
            data2[2] = 0;
        } else {
            // Other devices use mask B, not the legacy (mask A) value.
            EnumQhatFrequency receiveFreq = EnumQhatFrequency.fromInterval(data.getMaskB());
            data2[0] = (byte) sendFreq.getCode();
            data2[1] = (byte) receiveFreq.getCode();
            data2[2] = (byte) (data.isDifferentialEnabled() ? 1 : 0);
        }

        byte[] cs = constructCommand("$$HG", data2);
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            int state = rs[6] & 0xff;
            if (state > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    /**
     * 基站OTA升级参数查询
     */
    public OtaInfo getOtaInfo() {

        // The GetInfo operation byte makes this a query. The same $$HO command with a full payload
        // is what sendMqttFullConfig sends.
        byte[] cs = constructCommand("$$HO", new byte[]{(byte) EnumOtaOperationType.GetInfo.getCode()});
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            OtaInfo info = new OtaInfo();
            // Fields start at rs[7], and rs[6] is skipped. The order is: host with zero
            // terminator, 4-byte port, path with zero terminator, 4-byte extra value, 4-byte retry
            // count, status byte.
            int pos = 7;
            int index = ByteUtils.indexOfCharFrom(rs, '\0', pos);
            // If no terminator is found, the host string stays empty.
            if (index < 0) index = 0;
            String hostAddress = "";
            if (index > 0) hostAddress = new String(rs, pos, index - pos);
            info.setHost(hostAddress);

            pos = index + 1;
            int port = ByteUtils.readInt(rs, pos);
            info.setPort(port);

            pos += 4;
            index = ByteUtils.indexOfCharFrom(rs, '\0', pos);
            if (index < 0) index = 0;
            String path = "";
            if (index > 0) path = new String(rs, pos, index - pos);
            info.setPath(path);

            pos = index + 1;
            int unknownField = ByteUtils.readInt(rs, pos); // 未知字段，目前不明确其意义
            info.setExtraValue(unknownField);

            pos += 4;
            int reTryCount = ByteUtils.readInt(rs, pos); // 重试次数
            info.setRetryCount(reTryCount);

            pos += 4;
            byte status = rs[pos++];
            // The status byte is masked to 0..255 before the enum lookup, so high values are not
            // read as negative.
            EnumOtaUpgradeStatus otaUpgradeStatus = EnumOtaUpgradeStatus.fromCode(status & 255);
            info.setStatus(otaUpgradeStatus);
            return info;
        }
        return null;
    }

    public boolean commandPending = false;


    public void parseBasicSetting(byte[] data) {
        if (data != null) {
            try {
                getSettings().setRegistered((data[6] & 255) > 0);
                getSettings().setNetworkType(EnumNetworkType.fromCode(data[7] & 255));
                getSettings().setSatelliteCount(data[8] & 255);
                getSettings().setGpsReady((data[9] & 255) > 0);
                int pos = ByteUtils.indexOfCharFrom(data, '\u0000', 10);
                if (pos < 0) {
                    pos = 0;
                }

                String phone = pos > 0 ? new String(data, 10, pos - 10) : "";
                getSettings().setPhone(phone);
                int nextPos = pos + 1;
                pos = ByteUtils.indexOfCharFrom(data, '\u0000', nextPos);
                if (pos < 0) {
                    pos = 0;
                }

                String simCard = pos > 0 ? new String(data, nextPos, pos - nextPos) : "";
                getSettings().setSimCard(simCard);
                nextPos = pos + 1;
                pos = ByteUtils.indexOfCharFrom(data, '\u0000', nextPos);
                if (pos < 0) {
                    pos = 0;
                }

                String fapn = pos > 0 ? new String(data, nextPos, pos - nextPos) : "";
                getSettings().setApn(fapn);
                nextPos = pos + 1;
                pos = ByteUtils.indexOfCharFrom(data, '\u0000', nextPos);
                String stationName = pos > 0 ? new String(data, nextPos, pos - nextPos) : "";
                getSettings().setStationName(stationName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }


    /**
     * Sets station ip.
     * 设置台站ip.
     *
     * @param twoChannelNetParam The two channel net param.
     * @return the station ip
     */
    public boolean setIpAddress(TwoChannelNetParam twoChannelNetParam) {
        if (twoChannelNetParam == null) {
            return false;
        }
        byte[] response = new byte[1024];
        byte[] ip = new byte[]{twoChannelNetParam.getIp1(), twoChannelNetParam.getIp2(), twoChannelNetParam.getIp3(), twoChannelNetParam.getIp4()};
        byte[] command = constructCommand("$$HJ", ip);
        boolean result = false;
        if (sendCommand2(command, response, 4000, 2000)) {
            if ((response[6] & 255) > 0) {
                result = true;
            }
        }
        return result;
    }


    /**
     * 获取设备工作模式
     */
    public PictureParam getMeasurementConfig() {
        byte[] response = new byte[1024];
        byte[] send = constructCommand("$$HM", new byte[0]);
        if (this.sendCommand2(send, response, 4000, 2000)) {
            int mode = response[6] & 255;
            return new PictureParam(mode);
        }
        return null;
    }


    public void parseNetworkConfig(byte[] data) {
        if (data != null) {
            try {
                if ((new String(data)).trim().getBytes().length < 9) {
                    return;
                }
            } catch (Exception ignored) {
            }

            try {
                int pos = ByteUtils.indexOfCharFrom(data, '\u0000', 6);
                if (pos < 0) {
                    pos = 0;
                }

                String mountName = pos > 0 ? new String(data, 6, pos - 6) : "";
                getSettings().setMountName(mountName);
                int nextPos = pos + 1;
                pos = ByteUtils.indexOfCharFrom(data, '\u0000', nextPos);
                if (pos < 0) {
                    pos = 0;
                }

                String deviceRegion = pos > 0 ? new String(data, nextPos, pos - nextPos) : "";
                getSettings().setDeviceRegion(deviceRegion);
                getSettings().setDataRate(data[pos + 1] & 255);
                int satelliteUsed = data[pos + 2] & 255;
                getSettings().setRebooting(satelliteUsed != 0);
                getSettings().setSatelliteUsed(satelliteUsed);
                getSettings().setOutputRate(data[pos + 3] & 255);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }


    public final void setDiffForwardEnabled(boolean enabled) {
        if (getSettings().supportsGiCommand()) {
            sendCommand2(constructCommand("$$GI", new byte[]{(byte) (enabled ? 1 : 0)}), new byte[1024], 4000, 2000);
        }
    }


    public ReceiverStatus getReceiverStatus() {
        byte[] response = new byte[1024];
        byte[] send = constructCommand("$$Hg", new byte[0]);
        if (this.sendCommand2(send, response, 4000, 2000)) {
            int value1 = response[6] & 255;
            int value2 = response[7] & 255;
            int value3 = response[8] & 255;
            int value4 = response[9] & 255;
            int value5 = response[10] & 255;
            int value6 = response[11] & 255;
            int value7 = response[12] & 255;
            int value8 = response[13] & 255;
            int value9 = response[14] & 255;
            int value10 = response[15] & 255;
            return new ReceiverStatus(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10);
        }
        return null;
    }


    public void parseStatusByte(byte[] data) {
        if (data != null) {
            try {
                getSettings().setAltitude(data[6] & 255);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }


    /**
     * Enables rtk.
     * 是否启动载波.
     *
     * @return the rtk
     */
    public boolean isRtkEnabled() {
        byte[] data = ByteUtils.intToBytes(0, -1);
        byte[] command = constructCommand("$$Hz", data);
        byte[] response = new byte[1024];
        return this.sendCommand2(command, response, 4000, 2000) && (response[6] & 255) > 0;
    }


    /**
     * Gets all user list.
     * 获取所有用户列表.
     *
     * @param list the list
     * @return the all user list
     */
    @Deprecated
    public boolean getUserList(ArrayList<UserInfo> list) {
        try {
            if (!connected) {
                return false;
            }
            ArrayList<Byte> allData = new ArrayList<>(4096);
            SystemClock.elapsedRealtime();
            byte[] command = constructCommand("$$SE", new byte[0]);
            byte[] response = new byte[1024];
            if (this.sendCommand2(command, response, 4000, 2000)) {
                // what came after the reply is read into a buffer of its own: the reply's count and users stay
                byte[] rest = new byte[1024];
                int len = getCommunication().readBytes(rest, 0x0, rest.length);
                if (len > 0) {
                    byte[] byteArray = Arrays.copyOfRange(rest, 0x0, len);
                    CommonUtils.addAllBytes(allData, byteArray);
                }
                byte count = response[6];
                for (int i = 0; i < count; i++) {
                    int startIndex = 7 + i * 27;
                    byte[] userName = new byte[15];
                    System.arraycopy(response, startIndex, userName, 0, userName.length);
                    byte[] pwd = new byte[12];
                    System.arraycopy(response, startIndex + 15, pwd, 0, pwd.length);
                    String name = new String(userName, StandardCharsets.US_ASCII).trim();
                    String password = new String(pwd, StandardCharsets.US_ASCII).trim();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                        UserInfo userNameBean = new UserInfo(name, password);
                        list.add(userNameBean);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean registerDeviceOther(String values) {
        if (TextUtils.isEmpty(values)) {
            return false;
        }
        if (values.length() != 24) {
            return false;
        }
        byte[] response = new byte[1024];
        byte[] command = constructCommand("$$HR", values.getBytes());
        if (sendCommand2(command, response, 4000, 2000)) {
            if ((response[6] & 255) <= 0) {
                return false;
            } else {
                int year = (response[7] & 255) * 100 + (response[8] & 255);
                int month = response[9] & 255;
                int day = response[10] & 255;
                ReceiverSettings settings = this.getSettings();
                if (settings != null) {
                    try {
                        settings.setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
                    } catch (Exception exception) {
                        CommFileLogger.writeErrorReport(exception, "ProtocolZhdGps -> getSettingByVp");
                        settings.setLastTime(new Date(0L));
                    }

                    CommManager.zdaDate = settings.getLastTime();
                }

                this.setRecording(CommManager.zdaDate.before(CommManager.lastGpsTime));
                return true;
            }
        } else {
            return false;
        }
    }


    public final boolean applySetting(LinkSettings setting) {
        getSettings().setWorkMode(EnumWorkMode.RoverStation);

        if (getSettings().supportsCommandC()) {
            getSettings().setDataLinkMode(setting.dataLinkMode);
        } else if (setting.dataLinkMode == EnumDataLinkMode.HpcNetwork) {
            getSettings().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
        } else {
            getSettings().setDataLinkMode(setting.dataLinkMode);
        }

        getSettings().setSubType(setting.index);
        getSettings().setSkyBaudrate(setting.baudrate);
        WirelessSetting wirelessSetting = (WirelessSetting)setting.wirelessSetting.clone();
        setWirelessSetting(wirelessSetting);
        getWirelessSetting().enabled = false;
        boolean configured = applyDataLink();
        StringBuffer msg = new StringBuffer();
        msg.append("1: ");
        msg.append(configured ? "setSetting successfully" : "setSetting failed");
        if (configured && !getSettings().isSpecialDevice() && (getSettings().supportsCommandC() || setting.dataLinkMode != EnumDataLinkMode.HpcNetwork)) {
            configured = connect();
            msg.append("\r\n2: ");
            msg.append(configured ? "setDataLink successfully" : "setDataLink failed");
            if (configured) {
                configured = sendAssistInfo();
                msg.append("\r\n3: ");
                msg.append(configured ? "setVPNLink successfully" : "setVPNLink failed");
            }
        }

        getSettings().setDataLinkMode(setting.dataLinkMode);
        CommFileLogger.debug(msg.toString());
        return configured;
    }


    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    public DeviceInfo getDeviceInfo() {
        byte[] send = constructCommand("$$Hk", new byte[0]);
        byte[] response = new byte[1024];
        if (this.sendCommand2(send, response, 4000, 2000)) {
            DeviceInfo deviceInfo = new DeviceInfo();
            byte[] length = new byte[4];
            System.arraycopy(response, 6, length, 0, length.length);
            int len = ByteUtils.readInt(length, 0);
            String data = new String(response, 10, len);
            String[] split = data.split("\\|");
            if (split.length == 3) {
                deviceInfo.setModel(split[0]);
                deviceInfo.setSerialNumber(split[1]);
                deviceInfo.setFirmware(split[2]);
            }
            return deviceInfo;
        } else {
            return null;
        }
    }


    /**
     * 通过蓝牙BLE发送24位码，并等待设备应答
     */
    public boolean registerDevice(String code) {
        if (code != null && code.length() == 24) {
            if (!ProtocolZhdGps.connected) {
                return false;
            }
            Communication port = getCommunication();
            if (!(port instanceof BluetoothBleComm)) {
                return false;
            }
            BluetoothBleComm bleComm = (BluetoothBleComm) port;
            if (bleComm == null) {
                return false;
            }
            if (!bleComm.isConnected()) {
                return false;
            }
            try {
                ((SensorCache) CommManager.getCommDevice().getCommandSender().getData()).pendingByte = null;
                byte[] command = constructCommand("$$Wx", code.getBytes(CommonUtils.UTF8_NAME));
                getCommunication().writeBytes(command, 0, command.length);
                // 等待应答，0 表示成功
                boolean acknowledged = false;
                for (int retry = 10; retry >= 0; retry--) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        CommFileLogger.ignore(e);
                    }
                    if (((SensorCache) CommManager.getCommDevice().getCommandSender().getData()).pendingByte == null) {
                        continue;
                    }
                    acknowledged = ((SensorCache) CommManager.getCommDevice().getCommandSender().getData()).pendingByte.byteValue() == 0;
                    break;
                }
                if (acknowledged) {
                    // 等待应答被清除
                    for (int retry = 10; retry >= 0; retry--) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            CommFileLogger.ignore(e);
                        }
                        if (((SensorCache) CommManager.getCommDevice().getCommandSender().getData()).pendingByte == null) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                ((SensorCache) CommManager.getCommDevice().getCommandSender().getData()).pendingByte = null;
            }
        }
        return false;
    }


    public boolean setServerInfo(ServerInfo info) {
        boolean result = false;
        if (info != null && !TextUtils.isEmpty(info.getAddress())) {
            byte[] response = new byte[1024];
            byte[] value = new byte[70];
            byte[] address = info.getAddress().getBytes();
            System.arraycopy(address, 0, value, 0, address.length > 50 ? 50 : address.length);
            byte[] port = String.valueOf(info.getPort()).getBytes();
            System.arraycopy(port, 0, value, 50, port.length);
            value[60] = (byte) info.getType();
            if (sendCommand2(constructCommand("$$Sp", value), response, 4000, 2000) && response[6] == 0) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Is started boolean.
     * 运行状态.
     *
     * @return the boolean
     */
    public boolean isStarted() {
        byte[] response = new byte[1024];
        byte[] command = constructCommand("$$Hh", new byte[0]);
        return this.sendCommand2(command, response, 4000, 2000) && (response[6] & 255) == 1;
    }


    public boolean restartReceiver() {
        byte[] value = new byte[2];
        value[0] = 1;
        byte[] command = constructCommand("$$RG", value);
        byte[] response = new byte[1024];
        return sendCommand2(command, response, 4000, 2000) && response[6] == 1;
    }


    public boolean setNetworkParams(ValueHolder2<Boolean> callback, DiffServerInfo info) {
        byte[] value = new byte[215];
        value[184] = (byte) (info.isEnabled() ? 1 : 0);
        value[185] = (byte) info.getRtcmFormat().getCode();
        switch (info.getServerType()) {
            case ZHD:
                value[0] = 1;
                break;
            case CMCC:
                value[0] = 3;
                break;
            case Dynamic:
                value[0] = 4;
                break;
            default:
                value[0] = 0;
                break;
        }
        value[1] = 2;
        if (info.getServerType() == EnumDiffServerType.ZHD) {
            int group = Integer.valueOf(info.getUserGroup());
            value[4] = (byte) (group % 256 & 0xff);
            int high = group / 256;
            value[3] = (byte) (high % 256 & 0xff);
            value[2] = (byte) (high / 256 & 0xff);
            value[5] = (byte) info.getWorkGroup();
        }
        EnumDiffServerType serverType = info.getServerType();
        EnumDiffServerType cmccType = EnumDiffServerType.CMCC;
        int offset = 188;
        if (serverType == cmccType) {
            EnumCmccCoordinate coordinate = info.getCmccServerInfo().getCoordinate();
            switch (coordinate) {
                case WGS84:
                    value[186] = 2;
                    break;
                case ITRF2008:
                    value[186] = 3;
                    break;
                default:
                    value[186] = 1;
                    break;
            }
            value[187] = (byte) info.getCmccServerInfo().getSourceNode().getCode();
            String deviceId = info.getCmccServerInfo().getMountPoint();
            byte[] idBytes;
            if (TextUtils.isEmpty(deviceId)) {
                idBytes = new byte[0];
            } else {
                idBytes = deviceId.getBytes();
            }
            int length = idBytes.length;
            if (length > 0) {
                System.arraycopy(idBytes, 0, value, 188, length);
                offset = 188 + length;
            }
            int end = offset + 1;
            // 字符串结束符
            Arrays.fill(value, offset, end, (byte) 0);
            value[end] = (byte) (info.isAutoSwitch() ? 1 : 0);
        } else if (info.getServerType() == EnumDiffServerType.Dynamic) {
            EnumZhdServerCoordinate coordinate = info.getDynamicServerInfo().getCoordinate();
            switch (coordinate) {
                case WGS84:
                    value[186] = 2;
                    break;
                case ITRF2008:
                    value[186] = 3;
                    break;
                default:
                    value[186] = 1;
                    break;
            }
            value[187] = (byte) info.getDynamicServerInfo().getSourceNode().getCode();
            Arrays.fill(value, 188, 189, (byte) 0);
            value[189] = (byte) (info.isAutoSwitch() ? 1 : 0);
        }
        String address = info.getAddress();
        // 含字母则按域名处理，否则按IPv4地址处理
        boolean isDomain = Pattern.compile(".*[a-zA-Z]+.*").matcher(address).matches();
        if (!isDomain) {
            byte[] bytes = info.getAddress().getBytes();
            int[] parts = {0, 0, 0, 0};
            int partIndex = 0;
            for (int i = 0; i < bytes.length && partIndex < 4; i++) {
                byte ch = bytes[i];
                if (ch >= 48 && ch <= 57) {
                    parts[partIndex] = parts[partIndex] * 10 + ch - 48;
                } else if (ch == 46) {
                    partIndex++;
                }
            }
            value[6] = (byte) parts[0];
            value[7] = (byte) parts[1];
            value[8] = (byte) parts[2];
            value[9] = (byte) parts[3];
        } else {
            System.arraycopy(info.getAddress().getBytes(), 0, value, 120, info.getAddress().length());
        }
        value[10] = (byte) (info.getPort() / 256);
        value[11] = (byte) (info.getPort() % 256);
        value[12] = 0;
        if (info.getServerType() == EnumDiffServerType.CORS) {
            System.arraycopy(info.getUserName().getBytes(), 0, value, 59, info.getUserName().length());
            System.arraycopy(info.getPassword().getBytes(), 0, value, 89, info.getPassword().length());
        }
        if (isDomain) {
            value[119] = 1;
        } else {
            value[119] = 0;
        }
        System.arraycopy(info.getMountPoint().getBytes(), 0, value, 160, info.getMountPoint().length());
        return sendCommand2(constructCommand("$$GC", value), new byte[1024], 10000, 4000);
    }


    /**
     * Sets user account.
     * 设置用户帐号.
     *
     * @param values The values.
     * @return the user account
     */
    public boolean updateUser(UserInfo values) {
        byte[] value = new byte[1024];
        value[0] = 2;
        value[1] = 1;
        byte[] userName = values.getUserName().getBytes();
        System.arraycopy(userName, 0, value, 2, values.getUserName().length());
        byte[] pwd = values.getPassword().getBytes();
        System.arraycopy(pwd, 0, value, 66, values.getPassword().length());
        byte[] command = constructCommand("$$SR", value);
        byte[] response = new byte[1024];
        if (sendCommand2(command, response, 4000, 2000)) {
            if (response[7] == 0) {
                return false;
            } else if (response[7] == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Gets output rate.
     * 获取输出频率.
     *
     * @return the output rate
     */
    public RtkSettings getOutputRate() {
        byte[] response = new byte[1024];
        byte[] command = constructCommand("$$HG", new byte[0]);
        if (this.sendCommand2(command, response, 4000, 2000)) {
            RtkSettings outputRate = new RtkSettings();
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            if (deviceType != EnumDeviceType.QBOXS10 && deviceType != EnumDeviceType.QBOX20 && !DeviceManager.getInstance().isQbox15Family(deviceType) && deviceType != EnumDeviceType.JW7137A) {
                int qHat1 = response[6] & 255;
                int qHat2 = (int)(1.0F / EnumQhatFrequency.fromCode(qHat1).getInterval());
                outputRate.setGpsRate(qHat2);
                outputRate.setRawInterval(EnumQhatFrequency.fromCode(response[7] & 255).getInterval());
            } else {
                int gpsRate = response[6] & 255;
                if (gpsRate == 1) {
                    outputRate.setGpsRate((int)EnumQhatFrequency.ONE_SECOND.getInterval());
                } else if (gpsRate == 2) {
                    outputRate.setGpsRate((int)(1.0F / EnumQhatFrequency.TWO_HERTZ.getInterval()));
                } else if (gpsRate == 3) {
                    outputRate.setGpsRate((int)(1.0F / EnumQhatFrequency.TEN_HERTZ.getInterval()));
                }

                int eRate = response[7] & 255;
                if (eRate == 1) {
                    outputRate.setRawRate(EnumQhatFrequency.TEN_SECOND.getInterval());
                } else if (eRate == 2) {
                    outputRate.setRawRate(EnumQhatFrequency.FIVE_SECOND.getInterval());
                } else if (eRate == 3) {
                    outputRate.setRawRate(EnumQhatFrequency.TWO_SECOND.getInterval());
                } else if (eRate == 4) {
                    outputRate.setRawRate(EnumQhatFrequency.ONE_SECOND.getInterval());
                } else if (eRate == 5) {
                    outputRate.setRawRate(EnumQhatFrequency.TWO_HERTZ.getInterval());
                } else if (eRate == 6) {
                    outputRate.setRawRate(EnumQhatFrequency.FIVE_HERTZ.getInterval());
                } else if (eRate == 7) {
                    outputRate.setRawRate(EnumQhatFrequency.TEN_HERTZ.getInterval());
                }
            }

            outputRate.setOutFmt((response[8] & 255) > 0);
            this.getSettings().setRtkDevice(outputRate);
            return outputRate;
        } else {
            return null;
        }
    }


    public boolean sendRawData(byte[] rawData, int startIndex, int len) {
        try {
            if (!connected) {
                return false;
            }
            if (!autoReconnect) {
                CommTransStatus transStatus = CommManager.transStatus;
                CommTransStatus.RunMode oldMode = transStatus.getRunMode();
                transStatus.setRunMode(CommTransStatus.RunMode.Command);
                if (!waitWhileReading(Protocol.defaultTimeout)) {
                    transStatus.setRunMode(oldMode);
                }
            }
            int maxLen = len;
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.IRTK2 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.A12
                    || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.V90
                    || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.V90_PLUS
                    || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.V30
                    || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.V60
                    || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.H32) { // 这些设备分包发送，每包最多699字节
                maxLen = 699;
            }
            int offset = 0;
            while (offset < len) {
                int curPartSize = Math.min(maxLen, len - offset);
                byte[] value = new byte[curPartSize + 1];
                // 消息id：1 Byte
                value[0] = 2;
                // 实际数据
                System.arraycopy(rawData, offset, value, 1, curPartSize);

                byte[] data = constructCommand("$$GI", value);
                writeBytes(data, 0, data.length);
                sendLine("");
                if (!autoReconnect) {
                    CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                }
                offset = offset + curPartSize;
            }
        } catch (Exception ex) {
            CommFileLogger.writeErrorReport(ex, "ProtocolZhdGps -> sendDiffData");
            return false;
        }
        return true;
    }


    public final boolean applyDataLink() {
        boolean result = false;
        for (int i = 0; i < 2; i++) {
            if (getSettings().getFirmwareVersion() == 5.0) {
                return sendWorkConfig();
            }
            if (isCapabilityA()) {
                return sendDeviceIdentity();
            }
            if (isCapabilityY() || isCapabilityW() || isCapabilityX()) {
                result = sendDeviceInfo();
                break;
            }
            if (!readSignalStatus()) {
                break;
            }
        }
        return result;
    }


    public boolean setWebMode() {
        byte[] value = new byte[1024];
        value[0] = 3;
        value[1] = 3;
        byte[] command = constructCommand("$$SR", value);
        byte[] response = new byte[1024];
        return this.sendCommand2(command, response, 4000, 2000) ? (response[7] == 0 ? false : response[7] == 1) : false;
    }


    /**
     * 获取ZHD设备版本号
     */
    public boolean queryVersion() {
        boolean result = false;
        byte[] command = constructCommand("$$VR", new byte[0]);
        byte[] response = new byte[1024];
        if (sendCommand2(command, response, 1500, 1000)) {
            if (response[37] == 0) {
                getSettings().setMaxRetries(5);
            } else {
                getSettings().setMaxRetries(response[37] & 255);
            }
            result = true;
        }
        return result;
    }


    /**
     * 发送差分数据
     */
    public boolean sendAll(byte[] data) {
        byte[] send = constructCommand("$$Hd", data);
        writeBytes(send, 0, send.length);
        Log.d("Hd", send.length + " diff data sent.");
        return true;
    }


    /**
     * 设置网络参数，三个字段分别占 50、50、30 字节.
     *
     * @param values The values.
     * @return whether the receiver accepted the values
     */
    public boolean setNetworkInfo(ApnConfig values) {
        if (values == null) {
            return false;
        }
        byte[] value = new byte[130];
        if (!TextUtils.isEmpty(values.getOperator())) {
            byte[] mountName = values.getOperator().getBytes();
            System.arraycopy(mountName, 0, value, 0, Math.min(mountName.length, 50));
        }
        if (!TextUtils.isEmpty(values.getUsername())) {
            byte[] deviceRegion = values.getUsername().getBytes();
            System.arraycopy(deviceRegion, 0, value, 50, Math.min(deviceRegion.length, 50));
        }
        if (!TextUtils.isEmpty(values.getPassword())) {
            byte[] dataRate = values.getPassword().getBytes();
            System.arraycopy(dataRate, 0, value, 100, Math.min(dataRate.length, 30));
        }
        byte[] command = constructCommand("$$GN", value);
        byte[] response = new byte[1024];

        return sendCommand2(command, response, 4000, 2000) && (response[6] & 255) > 0;
    }



    public boolean queryRunStatus() {
        byte[] buffer = new byte[10];
        buffer[0] = 1;
        byte[] commandBytes = constructCommand("$$Rs", buffer);

        byte[] replyData = new byte[1024];
        boolean sent = sendCommand2(commandBytes, replyData, 5000, 4000);
        return sent && (replyData[6] & 0xFF) == 1;

    }



    public ServerInfo getServerInfo() {
        byte[] buffer = new byte[1024];
        boolean sent = sendCommand2(constructCommand("$$Sp", new byte[0]), buffer, 4000, 2000);

        ServerInfo server = null;
        if (sent) {
            String host = "";
            for (int i = 6; i < 56; i++) {
                host += (char) (buffer[i] & 0xFF);
            }
            host = host.trim();

            String port = "";
            for (int i = 56; i < 66; i++) {
                port += (char) (buffer[i] & 0xFF);
            }
            port = port.trim();

            try {
                ServerInfo parsed = new ServerInfo(host, Integer.parseInt(port));
                parsed.setType(buffer[66] & 0xFF);
                return parsed;
            } catch (Exception e) {
                return server;
            }

        }
        return server;
    }


    public final boolean sendCommand2(byte[] cmd, byte[] reply, int waitTimeOut, int readTimeOut) {

        if (cmd == null) {
            return false;
        }
        CommFileLogger.debugLog("sendZhdCommand", new String(cmd, 0, cmd.length));
        if (communication == null) {
            CommFileLogger.debugLog("command", "sendZhdCommand _comm == null！！");
            return false;
        } else if (communication instanceof NetWorkComm) {
            return sendCommandByThread(cmd, reply, waitTimeOut, readTimeOut);
        } else {
            return sendCommandSync(cmd, reply, waitTimeOut, readTimeOut);
        }
    }


    /**
     * @param workModeOld 写入第三个字节的值
     * @param mode        0 或 1
     * @return true : 发送的命令成功执行，false：失败
     */
    public boolean setWorkMode2(ValueHolder2<Byte> workModeOld, int mode) {
        byte[] up = new byte[3];
        int oldMode = getSettings().getWorkMode().getCode();
        switch (oldMode) {
            case 0:
                up[0] = 0;
                break;

            case 1:
                up[0] = 1;
                break;

            case 2:
                up[0] = 2;
                break;

            case 3:
                up[0] = 3;
                break;

            default:
                return false;
        }

        if (mode == 0) {
            up[1] = 0;
        } else if (mode == 1) {
            up[1] = 1;
        }
        up[2] = workModeOld.value.byteValue();
        byte[] cmd = constructCommand("$$SW", up);

        byte[] reply = new byte[1024];
        return sendCommand2(cmd, reply, 4000, 2000);
    }


    /**
     * 读取差分服务器设置
     */
    public DiffServerInfo getDiffServerInfo() {
        byte[] buffer = new byte[1024];
        boolean sent = sendCommand2(constructCommand("$$GC", new byte[0]), buffer, 4000, 2000);

        DiffServerInfo server = null;
        if (sent) {
            String host;
            if (buffer[125] == 0) {
                host = Integer.toString(buffer[12] & 0xFF) + "." + (buffer[13] & 0xFF) + "." + (buffer[14] & 0xFF) + "."
                        + (buffer[15] & 0xFF);
            } else {
                int len;
                for (len = 0; buffer[126 + len] != 0 && len < 40; len++) {
                }
                host = new String(buffer, 126, len);
            }
            boolean enabled = buffer[190] != 0;
            int formatIndex = buffer[191] & 0xFF;
            int port = (buffer[16] & 0xFF) * 256 + (buffer[17] & 0xFF);
            byte type = buffer[6];
            if (type == 0) {
                int len65;
                for (len65 = 0; buffer[65 + len65] != 0 && len65 < 30; len65++) {
                }
                String textAt65 = new String(buffer, 65, len65);
                int len166;
                for (len166 = 0; buffer[166 + len166] != 0 && len166 < 30; len166++) {
                }
                String textAt166 = new String(buffer, 166, len166);
                int len95;
                for (len95 = 0; buffer[95 + len95] != 0 && len95 < 30; len95++) {
                }
                String textAt95 = new String(buffer, 95, len95);
                server = new DiffServerInfo(host, port, textAt65, textAt95, textAt166).setEnabled(enabled);
            } else if (type == 1) {
                int code = (buffer[8] & 0xFF) * 65536 + (buffer[9] & 0xFF) * 256 + (buffer[10] & 0xFF);
                // 按十进制逐位拼接，不足七位时补零
                String station = Integer.toString(code / 1000000);
                for (int divisor = 100000; divisor >= 1; divisor /= 10) {
                    code %= divisor * 10;
                    station += Integer.toString(code / divisor);
                }
                int value = buffer[11] & 0xFF;
                server = new DiffServerInfo(host, port, station, value, EnumRtcmFormat.fromCode(0)).setEnabled(enabled);
            } else if (type == 3) {
                CmccServerInfo cmcc = new CmccServerInfo();
                int coordinate = buffer[192] & 0xFF;
                cmcc.setCoordinate(coordinate != 2 ? coordinate != 3 ? EnumCmccCoordinate.CGCS2000 : EnumCmccCoordinate.ITRF2008
                        : EnumCmccCoordinate.WGS84);
                cmcc.setSourceNode(EnumCmccSourceNode.fromValue(buffer[193] & 0xFF));
                int end = ByteUtils.indexOfCharFrom(buffer, '\0', 194);
                int len = (end < 0 ? 194 : end) - 194;
                cmcc.setMountPoint(len > 0 ? new String(buffer, 194, len) : "");
                server = new DiffServerInfo(cmcc);
                int authIndex = 194 + len + 1;
                if (authIndex < buffer.length && buffer[authIndex] == 1) {
                    server.setAuthenticated(true);
                }
            } else if (type == 4) {
                DynamicServerInfo dynamic = new DynamicServerInfo();
                int coordinate = buffer[192] & 0xFF;
                dynamic.setCoordinate(coordinate != 2 ? coordinate != 3 ? EnumZhdServerCoordinate.CGCS2000 : EnumZhdServerCoordinate.ITRF2008
                        : EnumZhdServerCoordinate.WGS84);
                dynamic.setSourceNode(EnumZhdServerSourceNode.fromValue(buffer[193] & 0xFF));
                server = new DiffServerInfo(dynamic);
                if (buffer[195] == 1) {
                    server.setAuthenticated(true);
                }
            }
            if (server != null) {
                server.setProtocolIndex(formatIndex);
            }
        }
        return server;
    }


    /**
     * @param waitTimeOut 发送命令后，等待返回确认消息的超时时间，单位毫秒， -1表示不超时
     * @param readTimeOut 每次发送后等待返回数据的超时时间，单位毫秒， -1表示不超时
     * @return true 命令成功执行返回， false 命令执行失败或执行超时
     */
    public final boolean sendCommandByThread(byte[] cmd, byte[] reply, int waitTimeOut, int readTimeOut) {
        //异步发送命令
        busy = false;
        // This command's own result: busy is shared, and a command sent meanwhile from another thread resets it.
        final boolean[] done = new boolean[1];
        Thread oThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = sendCommandSync(cmd, reply, waitTimeOut, readTimeOut);
                done[0] = result;
                setPaused(ProtocolZhdGps.this, result);
            }
        });
        oThread.start();
        //等待执行结束
        try {
            oThread.join();
        } catch (InterruptedException e) {
            CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> sendZhdCommandByThread");
        }
        return done[0];    //代表执行成功的时候,true
    }


    /**
     * 发送接入点
     */
    public boolean setUpgradeServerParam(UpgradeServerParam server) {
        if(server == null) {
            return false;
        }
        byte[] bts = server.getAddress().getBytes();
        int len = bts.length;

        byte[] up = new byte[len + 9];
        up[0] = (byte) len;
        System.arraycopy(bts, 0, up, 1, len);
        System.arraycopy(ByteUtils.intToBytes(server.getPort(), -1), 0, up, len + 1, 4);
        System.arraycopy(ByteUtils.intToBytes(server.getSerialId(), -1), 0, up, len + 5, 4);
        byte[] cmd = constructCommand("$$HU", up);

        byte[] reply = new byte[1024];
        boolean sent = sendCommand2(cmd, reply, 4000, 2000);

        return sent && (reply[6] & 0xFF) > 0;

    }


    /**
     * 发送 $$SR 字符串参数
     * @return 回复第 7 字节为 1 时返回 true
     */
    public boolean setServerName(String value) {
        byte[] up = new byte[1024];
        boolean result = false;
        up[0] = 2;
        up[1] = 2;
        System.arraycopy(value.getBytes(), 0, up, 2, value.length());
        byte[] cmd = constructCommand("$$SR", up);

        byte[] reply = new byte[1024];
        if (sendCommand2(cmd, reply, 4000, 2000)) {
            byte state = reply[7];
            if (state == 0) {
                return false;
            }
            if (state == 1) {
                result = true;
            }
        }
        return result;
    }


    /**
     * 按设备类型读取设置，最多尝试两次
     */
    public final boolean readSettingsByType() {
        boolean result = false;
        for (int i = 0; i < 2; i++) {
            if (getSettings().getFirmwareVersion() == 5.0) {
                return checkWorkReady();
            }
            if (isCapabilityA()) {
                return readStationInfo(true);
            }
            if (isCapabilityY() || isCapabilityW()) {
                result = readDeviceSettings(true);
                break;
            }
            if (isCapabilityX()) {
                return loadVersionInfo(true);
            }
            if (!readSignalStatus()) {
                break;
            }
        }
        return result;
    }



    /**
     * @param waitTimeOut 发送命令后，等待返回确认消息的超时时间，单位毫秒， -1表示不超时
     * @param readTimeOut 每次发送后等待返回数据的超时时间，单位毫秒， -1表示不超时
     * @return true 命令成功执行返回， false 命令执行失败或执行超时
     */
    public final synchronized boolean sendCommandSync(byte[] cmd, byte[] reply, int waitTimeOut, int readTimeOut) {
        if (!connected) {
            CommFileLogger.debugLog("command", "SupportZhdCommand ");
            return true;
        }

        //1. 需要确保发送指令的时候，必须处于非数据传输状态
        if (!autoReconnect) {
            CommTransStatus status = CommManager.transStatus;
            CommTransStatus.RunMode oldMode = status.getRunMode();
            status.setRunMode(CommTransStatus.RunMode.Command); // 进入命令模式
            if (!waitWhileReading(defaultTimeout)) {
                status.setRunMode(oldMode);
                CommFileLogger.debugLog("command", "等待信号超时:" + new String(cmd, 0, cmd.length));
                CommFileLogger.writeLogToFile("command", "等待信号超时:" + new String(cmd, 0, cmd.length));
                return false; // 等待超时,直接返回false
            }
        }

        //2. 确认完毕之后，实际发送指令
        commandRunning = true;
        boolean isTimeout = false;
        //等待接收返回数据的循环
        ArrayList<Byte> temp = new ArrayList<>(1024 * 4); // 分配内存
        long startTime = SystemClock.elapsedRealtime();
        long currTime;
        while (!stopped && commandRunning && communication.isOpened() && !isTimeout) {
            boolean sended = writeBytes(cmd, 0, cmd.length);
            try {
                CommFileLogger.debugLog("command", "command 发送结果: " + sended + ", len: " + cmd.length + ", content: " + new String(cmd));
            } catch (Exception e) {
                CommFileLogger.debugLog("command", "command 发送结果: " + sended + ", len: " + cmd.length + ", content: " + ByteArrayExtKt.toHexString(cmd, true));
            }
            //记录这一次发送时的开始等待返回的时间
            long start = SystemClock.elapsedRealtime();
            temp.clear();
            //入口等待的循环
            isTimeout = false;
            while (!stopped && commandRunning && communication.isOpened() && !isTimeout) {
                //读取数据的循环
                byte[] tmpBuf = new byte[1024];
                int read = communication.readBytes(tmpBuf, 0, tmpBuf.length);
                CommFileLogger.debugLog("command", "_comm.read bytesize：" + read);
                if (read > 0) {
                    CommFileLogger.debugLog("command", "_comm.read hex：" + HexUtils.toHex(tmpBuf));
                    CommFileLogger.debugLog("command", "_comm.read content：" + new String(tmpBuf, 0, read));
                    // The reads of this send gather in temp, so a reply split over two reads is still found.
                    for (int k = 0; k < read; k++) temp.add(tmpBuf[k]);
                    byte[] buf = CommonUtils.toByteArray(temp);
                    int i = 0;
                    //解析接收到的命令的循环
                    do {
                        if (ByteArrayExtKt.indexOfByte(buf, (byte) '$', i) < 0 || buf.length - i < 6) {
                            break;
                        }
                        if (buf[i] == cmd[0] && buf[i + 1] == cmd[1] && buf[i + 2] == cmd[2] && buf[i + 3] == cmd[3]) {
                            final int len = getFrameLength(buf, i);
                            if (len > 666 && cmd[2] == 'I' && cmd[3] == 'U' || len <= 0 || buf.length - i < len || len > reply.length) {
                                break;
                            }
                            Arrays.fill(reply, 0, reply.length, (byte) 0);
                            System.arraycopy(buf, i, reply, 0, len);
                            byte chk = computeChecksum(reply);
                            if (chk == reply[len - 1]) {
                                //received data is correct
                                if (!autoReconnect) {
                                    CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data); // 恢复数据模式
                                }
                                sendLine("");
                                CommFileLogger.debugLog("command", "command 响应成功:" + new String(cmd, 0, cmd.length));
                                return true;
                            } else {
                                //had received data, but it is not correct, remove it from all data;
                                Arrays.fill(reply, 0, reply.length, (byte) 0);
                                if (!autoReconnect) {
                                    CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data); // 恢复数据模式
                                }
                                sendLine("");
                                i += 3;
                                continue;
                            }
                        }
                        i++;
                    } while (i < buf.length);
                } else {
                    //wait until next data;
                    SystemClock.sleep(50);
                }

                currTime = SystemClock.elapsedRealtime();

                if ((currTime - start) >= readTimeOut && readTimeOut != -1) {
                    isTimeout = true;
                } else {
                    isTimeout = false;
                }

            }

            if (isTimeout) {
                CommFileLogger.debug("Ack Timeout.");
            }

            currTime = SystemClock.elapsedRealtime();

            if ((currTime - startTime) >= waitTimeOut && waitTimeOut != -1) {
                isTimeout = true;
            } else {
                isTimeout = false;
            }
        }
        if (!autoReconnect) {
            CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data); // 恢复数据模式
        }
        CommFileLogger.debugLog("command", "command 等待回复超时:" + new String(cmd, 0, cmd.length));
        CommFileLogger.writeLogToFile("command", "command 等待回复超时:" + new String(cmd, 0, cmd.length));
        return false;
    }


    public final boolean setGpsSetting() {
        WirelessSetting setting = getWirelessSetting();
        byte[] up;
        boolean isSupportGsCommand2 = false;
        if (getSettings().isReady()) {
            isSupportGsCommand2 = (getSettings().getCommandSupport().groupTwoCode & SupportCommand.SCL2.GS_COMMAND.getCode()) == SupportCommand.SCL2.GS_COMMAND.getCode();
            if (isSupportGsCommand2) {
                if(debugEnabled) {
                    up = new byte[190];
                } else if (getWirelessSetting().encodedCredentials.length >= 30) {
                    return false;
                }else {
                    up = new byte[160];
                }
            } else {
                up = new byte[119];
            }
        } else {
            up = new byte[119];
        }
        up[0] = (byte) CommManager.getServerCode(setting.getServerType2());
        up[1] = (byte) setting.networkType.getCode();
        up[2] = (byte) (setting.numberParts[0] >> 8);
        up[3] = (byte) setting.numberParts[0];
        up[4] = (byte) setting.numberParts[1];
        up[5] = (byte) setting.getIndex();

        System.arraycopy(setting.ipBytes, 0, up, 6, 4);

        up[10] = (byte) (((short) setting.getPort()) >> 8);
        up[11] = (byte) setting.getPort();
        up[12] = (byte) (setting.enabled ? 1 : 0);

        for (int i = 0; i < 16; i++) {
            up[i + 13] = (byte) getWirelessSetting().deviceName[i];
        }
        for (int i = 0; i < 30; i++) {
            up[i + 29] = (byte) getWirelessSetting().password[i];
            up[i + 89] = (byte) getWirelessSetting().account[i];
        }
        for (int i = 0; i < 29; i++) {
            up[i + 59] = (byte) getWirelessSetting().encodedCredentials[i];
        }
        up[88] = 0;

        if (isSupportGsCommand2) {
            up[119] = (byte) (getWirelessSetting().useHostName ? 1 : 0);
            for (int t = 0; t < 40; ++t) {
                up[t + 120] = (byte) getWirelessSetting().host[t];
            }
        }
        if (getWirelessSetting().encodedCredentials.length >= 30) {
            if(isSupportGsCommand2) {
                up[87] = (byte)0x0;
                up[88] = (byte)0xAA;
                for (int t = 0; t < 29; ++t) {
                    up[t + 160] = (byte) getWirelessSetting().encodedCredentials[t+28];
                }
                up[189] = 0;
            }
        }

        byte[] cmd = constructCommand("$$GC", up);

        byte[] reply = new byte[1024];
        return sendCommand2(cmd, reply, 5000, 3000);
    }


    public AGnssParam getAgnssParam() {
        byte[] buffer = new byte[1024];
        boolean sent = sendCommand2(constructCommand("$$HA", new byte[0]), buffer, 4000, 2000);

        if (sent) {
            AGnssParam deviceInfo = new AGnssParam();
            int typeLen = buffer[6] & 0xFF;
            deviceInfo.setProductType(new String(buffer, 7, typeLen));
            deviceInfo.setProductCode(ByteUtils.readInt(buffer, 7 + typeLen));
            int snLen = buffer[11 + typeLen] & 0xFF;
            int snStart = 12 + typeLen;
            deviceInfo.setProductSn(new String(buffer, snStart, snLen));
            int specLen = buffer[snStart + snLen] & 0xFF;
            int specStart = 13 + typeLen + snLen;
            deviceInfo.setSpecification(new String(buffer, specStart, specLen));
            deviceInfo.setLevel(buffer[specStart + specLen] & 0xFF);
            return deviceInfo;
        }
        return null;
    }




    public boolean getSettingByVp() {
        byte[] replyData = new byte[1024];
        boolean send = sendCommand2(constructCommand("$$HI", new byte[0]), replyData, 10000, 4000);

        if (send) {

            snLength = SNLength.Eight.getLength();

            int channelNo = (replyData[7] & 0xFF);

            getSettings().setChannelIndex(channelNo);

            if (replyData[8] == 0) {
                getSettings().setFirmLanguage(EnumFirmLanguage.English);
            } else if (replyData[8] == 1) {
                getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
            } else {
                getSettings().setFirmLanguage(EnumFirmLanguage.Other);
            }

            int bt = replyData[9] & 0xFF;
            switch (bt) {
                case 0:
                    getSettings().setGpsBoardType(EnumGPSBordType.UBLOX_F9P);

                    break;
                case 1:
                    getSettings().setGpsBoardType(EnumGPSBordType.MXT906B);
                    break;
                case 2:
                    getSettings().setGpsBoardType(EnumGPSBordType.TAU1312);

                    break;
                case 3:
                    getSettings().setGpsBoardType(EnumGPSBordType.ICOE);
                    break;
            }
            GpsInformation gpsInformation = CommManager.getCommDevice().getProtocol().getData().getInformation().value;
            gpsInformation.primaryAddress = (replyData[10] & 0xFF) + "." + String.format("%02d", (replyData[11] & 0xFF));

            getSettings().setDeviceName("");
            for (int i = 12; i < 20; i++) {
                getSettings().setDeviceName(getSettings().getDeviceName() + (char) (replyData[i] & 0xFF));
            }

            int year = ((replyData[20] & 0xFF) * 100) + (replyData[21] & 0xFF);
            int month = (replyData[22] & 0xFF);
            int day = (replyData[23] & 0xFF);
            try {
                // 失效时间
                getSettings().setLastTime(new Date((year - 1900), (month - 1), day, 23, 59, 59));
            } catch (Exception e) {
                CommFileLogger.writeErrorReport(e, "ProtocolZhdGps -> getSettingByVp");
                getSettings().setLastTime(new Date(0));
            }
            CommManager.zdaDate = getSettings().getLastTime();
            try {
                Log.d("ExpiredTime", "Year: " + year + ", month: " + month + ", day: " + day + "==>" + DateFormatUtils.format(getSettings().getLastTime()));
            } catch (Exception e) {
            }
            boolean isRecording = (replyData[24] & 0xFF) == 0x1;
            setRecording(isRecording);
            int hardVersion = ((replyData[25] & 0xFF) << 16) + ((replyData[26] & 0xFF) << 8) + ((replyData[27] & 0xFF) << 0);
            getSettings().setHardwareVersion(hardVersion);


            year = (replyData[28] & 0xFF) * 100 + (replyData[29] & 0xFF);
            month = (replyData[30] & 0xFF);
            day = (replyData[31] & 0xFF);
            try {
                getSettings().setUpdateTime(new Date((year - 1900), (month - 1), day, 0, 0, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            int alt = (int) (replyData[32] & 0xFF);
            getSettings().setAltitude(alt);
            int serialNumberStartIndex = 33;
            int i = ByteUtils.indexOfCharFrom(replyData, '\0', serialNumberStartIndex);
            if(i < 0) {
                i = 0;
            }
            String serial = i > 0 ? new String(replyData, serialNumberStartIndex, i - serialNumberStartIndex) : "";
            getSettings().setSimCard(serial);

            if (channelNo == 3) {
                int next = i + 1;
                int j = ByteUtils.indexOfCharFrom(replyData, '\0', next);
                String s = j > 0 ? new String(replyData, next, j-next) : "";
                getSettings().setRemark(s);
                next = j + 1;
                j = ByteUtils.indexOfCharFrom(replyData, '\0', next);
                s = j > 0 ? new String(replyData, next, j-next) : "";
                getSettings().setNote(s);
            }

            return true;
        }
        CommFileLogger.debugLog("command", "$$HI 发送异常！！");
        return false;
    }



    /**
     * 给设备设置认证信息
     */
    public boolean setDeviceInfo(AGnssParam info) {
        if(info == null) {
            return false;
        }
        byte[] productTypeBytes = info.getProductType().getBytes();
        byte[] productSNBytes = info.getProductSn().getBytes();
        byte[] productSpecificationBytes = info.getSpecification().getBytes();
        int productTypeLen = productTypeBytes.length;
        int productSNLen = productSNBytes.length;
        int productSpecificationLen = productSpecificationBytes.length;

        byte[] up = new byte[1+productTypeLen+4+1+productSNLen+1+productSpecificationLen+1];
        up[0] = (byte) productTypeLen;
        System.arraycopy(productTypeBytes, 0, up, 1, productTypeLen);
        System.arraycopy(ByteUtils.intToBytes(info.getProductCode(), -1), 0, up, productTypeLen + 1, 4);
        up[productTypeLen + 5] = (byte) productSNLen;
        System.arraycopy(productSNBytes, 0, up, productTypeLen + 6, productSNLen);
        up[productTypeLen + 6 + productSNLen] = (byte) productSpecificationLen;
        System.arraycopy(productSpecificationBytes, 0, up, productTypeLen + 7 + productSNLen, productSpecificationLen);
        up[productTypeLen + 7 + productSNLen + productSpecificationLen] = (byte) info.getLevel();
        byte[] cmd = constructCommand("$$HA", up);

        byte[] reply = new byte[1024];
        boolean sent = sendCommand2(cmd, reply, 4000, 2000);

        return sent && (reply[6] & 0xFF) > 0;
    }


  public AlarmSettings getAlarmSettings() {
    byte[] command;
    command = constructCommand("$$HT", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      AlarmSettings alarm = new AlarmSettings();

      // Offsets mirror the 17-byte payload of setAlarmSettings, shifted by the 6 bytes before the reply
      // data.
      alarm.setFirstFlag((retBuffer[6] & 0xFF) > 0);
      alarm.setSecondFlag((retBuffer[7] & 0xFF) > 0);
      alarm.setThirdFlag((retBuffer[8] & 0xFF) > 0);
      alarm.setFourthFlag((retBuffer[9] & 0xFF) > 0);
      alarm.setFifthFlag((retBuffer[10] & 0xFF) > 0);
      alarm.setSixthFlag((retBuffer[11] & 0xFF) > 0);
      alarm.setSeventhFlag((retBuffer[12] & 0xFF) > 0);

      alarm.setFirstLevel((int) (retBuffer[13] & 0xFF));
      alarm.setSecondLevel((int) (retBuffer[14] & 0xFF));

      alarm.setFirstValue(ByteUtils.readInt(retBuffer, 15));
      alarm.setSecondValue(ByteUtils.readInt(retBuffer, 19));

      return alarm;
    } else {
      return null;
    }
  }


  public boolean setAlarmSettings(AlarmSettings settings) {
    byte[] command;

    if (settings == null) {
      return false;
    }
    // Seven flag bytes, two level bytes and two 4-byte values. Levels keep only their low 8 bits.
    byte[] data = new byte[17];
    data[0] = (byte) (settings.isFirstFlag() ? 1 : 0);
    data[1] = (byte) (settings.isSecondFlag() ? 1 : 0);
    data[2] = (byte) (settings.isThirdFlag() ? 1 : 0);
    data[3] = (byte) (settings.isFourthFlag() ? 1 : 0);
    data[4] = (byte) (settings.isFifthFlag() ? 1 : 0);
    data[5] = (byte) (settings.isSixthFlag() ? 1 : 0);
    data[6] = (byte) (settings.isSeventhFlag() ? 1 : 0);

    data[7] = (byte) settings.getFirstLevel();
    data[8] = (byte) settings.getSecondLevel();

    System.arraycopy(ByteUtils.intToBytes(settings.getFirstValue(), -1), 0, data, 9, 4);
    System.arraycopy(ByteUtils.intToBytes(settings.getSecondValue(), -1), 0, data, 13, 4);

    command = constructCommand("$$HT", data);

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      if ((retBuffer[6] & 0xFF) > 0) {
        return true;
      }
    }
    return false;
  }


  public ApnConfig queryApn() {
    byte[] command;
    command = constructCommand("$$Hp", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      int start = 6;
      int count;

      // APN string, terminated by 0
      int i = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, 6);
      // Without a terminator the field is empty and the next search starts one byte later.
      int end = i < 0 ? 6 : i;
      count = end - start;
      String apn = count > 0 ? new String(retBuffer, start, count) : "";

      // Username string, terminated by 0
      start = end + 1;
      i = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, start);
      end = i < 0 ? start : i;
      count = end - start;
      String username = count > 0 ? new String(retBuffer, start, count) : "";

      // Password string, terminated by 0
      start = end + 1;
      i = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, start);
      end = i < 0 ? start : i;
      count = end - start;
      String password = count > 0 ? new String(retBuffer, start, count) : "";

      byte info;
      try {
        // Catches end+1 reaching 1024 when the last terminator sits at the buffer's final byte.
        info = retBuffer[end + 1];
      } catch (Exception ex) {
        info = 0x00;
      }

      return new ApnConfig(username, password, apn, info);
    } else {
      Log.d("Apn", "get failed");
      return null;
    }
  }


  public ApnConfig queryApnCredentials() {
    byte[] command;
    command = constructCommand("$$GN", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      byte b;
      StringBuilder builder = new StringBuilder();
      builder.setLength(0);
      // Three fixed 50-byte fields at 6, 56 and 106, each ending at its first zero or after 50
      // bytes.
      for (int n = 0; n < 50; n++) {
        b = retBuffer[n + 6];
        if (b == 0) {
          break;
        }
        // Each byte becomes the char with its unsigned value, so no charset decoding is applied.
        builder.append(String.format("%c", Integer.valueOf((b & 0xFF))));
      }

      String userName = builder.toString();

      Log.d("Apn", "userName: " + userName);

      builder.setLength(0);
      for (int n = 0; n < 50; n++) {
        b = retBuffer[n + 6 + 50];
        if (b == 0) {
          break;
        }
        builder.append(String.format("%c", Integer.valueOf((b & 0xFF))));
      }
      String userPwd = builder.toString();

      Log.d("Apn", "password: ***");

      builder.setLength(0);
      for (int n = 0; n < 50; n++) {
        b = retBuffer[n + 6 + 50 + 50];
        if (b == 0) {
          break;
        }
        builder.append(String.format("%c", Integer.valueOf((b & 0xFF))));
      }

      String operator = builder.toString();

      Log.d("Apn", "operator: " + operator);

      return new ApnConfig(userName, userPwd, operator);

    } else {
      Log.d("Apn", "get failed");
      return null;
    }
  }


  public ApnSettings getApnSettings() {
    byte[] command;
    command = constructCommand("$$HP", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      ApnSettings settings = new ApnSettings();
      int start = 6;
      int len;

      // each string is preceded by its length byte
      len = retBuffer[start++] & 0xFF;
      settings.setPhoneNumber(new String(retBuffer, start, len));
      start += len;

      len = retBuffer[start++] & 0xFF;
      settings.setSerialNumber(new String(retBuffer, start, len));
      start += len;

      len = retBuffer[start++] & 0xFF;
      settings.setServerAddress(new String(retBuffer, start, len));
      start += len;

      settings.setServerPort(ByteUtils.readInt(retBuffer, start));
      start += 4;

      settings.setGatewayAddress(new String(retBuffer, start, 3));
      start += 3;

      settings.setGatewayPort(new String(retBuffer, start, 2));
      start += 2;

      len = retBuffer[start++] & 0xFF;
      settings.setCenterNumber(new String(retBuffer, start, len));
      start += len;

      settings.setInterval(retBuffer[start++] & 0xFF);
      settings.setTimeout(retBuffer[start++] & 0xFF);
      settings.setRtcmEnabled((retBuffer[start] & 0xFF) > 0);

      return settings;
    } else {
      return null;
    }
  }


  public boolean setApnSettings(ApnSettings settings) {
    byte[] command;
    if (settings == null) {
      return false;
    }
    byte[] btsPhoneNo = settings.getPhoneNumber().getBytes();
    byte[] btsSN = settings.getSerialNumber().getBytes();
    byte[] btsSvrAddr = settings.getServerAddress().getBytes();
    byte[] btsCenterNo = settings.getCenterNumber().getBytes();

    int len1 = btsPhoneNo.length;
    int len2 = btsSN.length;
    int len3 = btsSvrAddr.length;
    int len4 = btsCenterNo.length;
    // Fixed part is 16 bytes: four length prefixes, 4-byte port, 3-byte gateway address, 2-byte
    // gateway port, interval, timeout and RTCM flag. E.g. lengths 3, 7, 10, 0 give 36 bytes.
    byte[] data = new byte[6 + len1 + len2 + len3 + 10 + len4];

    int start = 0;
    // add phone no
    data[start++] = (byte) len1;
    System.arraycopy(btsPhoneNo, 0, data, start, len1);
    start += len1;

    // add SN
    data[start++] = (byte) len2;
    System.arraycopy(btsSN, 0, data, start, len2);
    start += len2;

    // add server address
    data[start++] = (byte) len3;
    System.arraycopy(btsSvrAddr, 0, data, start, len3);
    start += len3;

    // add Server Port
    System.arraycopy(ByteUtils.intToBytes(settings.getServerPort(), -1), 0, data, start, 4);
    start += 4;

    // add Gateway Address
    System.arraycopy(settings.getGatewayAddress().getBytes(), 0, data, start, 3);
    start += 3;

    // add Gateway Port
    System.arraycopy(settings.getGatewayPort().getBytes(), 0, data, start, 2);
    start += 2;

    // add SMS Center No
    data[start++] = (byte) len4;
    System.arraycopy(btsCenterNo, 0, data, start, len4);
    start += len4;

    // add Interval
    data[start++] = (byte) settings.getInterval();

    // add Timeout
    data[start++] = (byte) settings.getTimeout();

    // add RTCM Enabled
    data[start] = (byte) (settings.isRtcmEnabled() ? 1 : 0);

    command = constructCommand("$$HP", data);

    byte[] retBuffer = new byte[1024];
    return (sendCommand2(command, retBuffer, 4000, 2000)) && ((retBuffer[6] & 0xFF) > 0);
  }


  public ServerInfo getServerAddress() {
    byte[] command;
    command = constructCommand("$$MA", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      String ip =
          Integer.toString(retBuffer[6] & 0xFF)
              + "."
              + (retBuffer[7] & 0xFF)
              + "."
              + (retBuffer[8] & 0xFF)
              + "."
              + (retBuffer[9] & 0xFF);

      // Big-endian port, e.g. bytes 0x1F 0x90 give 31*256+144 = 8080.
      int port = (retBuffer[10] & 0xFF) * 256 + (retBuffer[11] & 0xFF);

      // trim() also strips the NUL padding, since it removes every char up to U+0020.
      String login = new String(retBuffer, 12, 20).trim();
      String password = new String(retBuffer, 32, 20).trim();

      return new ServerInfo(ip, port, login, password);

    } else {
      return null;
    }
  }


  public final boolean sendDeviceInfo() {
    byte[] command;
    byte[] data = {
      (byte) getSettings().getWorkMode().getCode(),
      (byte) getSettings().getSystemType(),
      (byte) getSettings().getPrintType(),
      (byte) getSettings().getDisplayType(),
      (byte) getSettings().getRadioProtocol(),
      (byte) getSettings().getOutputType(),
      (byte) 0xFF
    };

    byte[] retBuffer = new byte[1024];
    // An 8-byte serial number selects $$VC; the default 7 uses $$SI.
    if (snLength == SNLength.Eight.getLength()) command = constructCommand("$$VC", data);
    else command = constructCommand("$$SI", data);

    return sendCommand2(command, retBuffer, 5000, 3000);
  }


  public final boolean sendDeviceIdentity() {
    byte[] command;
    byte[] data = new byte[7];
    byte[] retBuffer = new byte[1024];

    data[0] = (byte) getSettings().getWorkMode().getCode();
    data[1] = (byte) getSettings().getSystemType();
    data[2] = (byte) getSettings().getPrintType();
    data[3] = (byte) getSettings().getDisplayType();
    // Differs from sendDeviceInfo only here: 0xFF instead of the radio protocol code.
    data[4] = (byte) 0xFF;
    data[5] = (byte) getSettings().getOutputType();
    data[6] = (byte) 0xFF;

    if (snLength == SNLength.Eight.getLength()) command = constructCommand("$$VC", data);
    else command = constructCommand("$$SI", data);

    return sendCommand2(command, retBuffer, 4000, 2000);
  }


  public final boolean sendAssistInfo() {
    // Sends nothing and reports success unless the device has capability W, or has A or Y with
    // hardware version at least 3.7.
    if (((!isCapabilityA() && !isCapabilityY()) || !(getSettings().getHardwareVersion() >= 3.7))
        && !isCapabilityW()) {
      return true;
    }

    byte[] command;
    // Primary values fill bytes 0-49 and secondary 50-99, each truncated to its low 8 bits.
    byte[] data = new byte[100];

    for (int n = 0; n < 50; n++) {
      data[n] = (byte) getData().getAssistData().primary[n];
      data[n + 50] = (byte) getData().getAssistData().secondary[n];
    }

    command = constructCommand("$$GA", data);

    byte[] retBuffer = new byte[1024];
    return sendCommand2(command, retBuffer, 6000, 4000);
  }


  public final boolean writeSettings() {
    byte[] command;
    byte[] data;
    boolean largeSetting = false;

    WirelessSetting ws = getWirelessSetting();

    // Payload layout: 0 server code, 1 link type, 2-3 channel 0 big-endian, 4 channel 1, 5 index,
    // 6-9 address, 10-11 port, 12 enabled, 13-28 access point, 29-58 user name, 59-88 domain,
    // 89-118 password. The larger layouts add 119 extra flag, 120-159 extra data and, in debug,
    // 160-189 domain continuation.
    if (getSettings().isReady()
        && ((getSettings().getCommandSupport().groupTwoCode & SupportCommand.SCL2.GS_COMMAND.getCode())
            == SupportCommand.SCL2.GS_COMMAND.getCode())) {
      if (debugEnabled) {
        data = new byte[190];
        largeSetting = true;
      } else {
        if (getWirelessSetting().encodedCredentials.length >= 30) return false;
        data = new byte[160];
        largeSetting = true;
      }
    } else {
      data = new byte[119];
    }

    data[0] = (byte) CommManager.getServerCode(ws.getServerType2());
    data[1] = (byte) ws.networkType.getCode();
    data[2] = (byte) (ws.numberParts[0] >> 8);
    data[3] = (byte) (ws.numberParts[0]);
    data[4] = (byte) (ws.numberParts[1]);
    data[5] = (byte) ws.getIndex();
    System.arraycopy(ws.ipBytes, 0, data, 6, 4);
    // The short cast still yields the right high byte once cast back, e.g. port 40000 = 0x9C40
    // sends 0x9C then 0x40.
    data[10] = (byte) ((short) ws.getPort() >> 8);
    data[11] = (byte) ws.getPort();
    data[12] = (byte) (ws.enabled ? 1 : 0);

    for (int n = 0; n < 16; n++) {
      data[13 + n] = (byte) getWirelessSetting().deviceName[n];
    }

    for (int n = 0; n < 30; n++) {
      data[n + 29] = (byte) getWirelessSetting().password[n];
      data[n + 89] = (byte) getWirelessSetting().account[n];
    }

    for (int n = 0; n < 29; n++) data[n + 59] = (byte) getWirelessSetting().encodedCredentials[n];

    // Terminates the 29-byte domain block at 59..87 even when all 29 bytes are used.
    data[88] = 0;

    // Must stay identical to the size test above: bytes 119..159 exist only in the 160- and
    // 190-byte buffers.
    if (getSettings().isReady()
        && ((getSettings().getCommandSupport().groupTwoCode & SupportCommand.SCL2.GS_COMMAND.getCode())
            == SupportCommand.SCL2.GS_COMMAND.getCode())) {
      data[119] = (byte) (getWirelessSetting().useHostName ? 1 : 0);
      for (int n = 0; n < 40; n++) data[120 + n] = (byte) getWirelessSetting().host[n];
    }

    // Only reachable in the 190-byte debug layout, since the non-debug path has already returned
    // false for such names. Byte 87 becomes the terminator of the first block, so that block keeps
    // domainName[0..27]. Byte 88 becomes the 0xAA marker, and the name resumes from index 28 at
    // byte 160.
    if ((getWirelessSetting().encodedCredentials.length >= 30) && largeSetting) {
      data[87] = 0;
      data[88] = (byte) 0xAA;

      for (int n = 0; n < 30; n++) data[n + 160] = (byte) getWirelessSetting().encodedCredentials[n + 28];

      data[189] = 0;
    }

    command = constructCommand("$$GC", data);

    byte[] retBuffer = new byte[1024];
    return sendCommand2(command, retBuffer, 4000, 3000);
  }


  public boolean readVersionSettings() {
    byte[] command;
    byte[] retBuffer = new byte[1024];

    // Set before sending, so a failed query still switches later device-info commands to $$VC.
    snLength = SNLength.Eight.getLength();

    command = constructCommand("$$Vc", new byte[] {});
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      getSettings().setDeviceName("");
      for (int n = 6; n < 14; n++)
        getSettings().setDeviceName(getSettings().getDeviceName() + ((char) (retBuffer[n] & 0xFF)));

      // Year comes as century and year-of-century bytes, e.g. 20 and 25 give 2025. Out-of-range
      // parts fall back to 1970, January or day 1.
      int nYear = ((retBuffer[14] & 0xFF) * 100) + (retBuffer[15] & 0xFF);
      int nMonth = retBuffer[16] & 0xFF;
      int nDay = retBuffer[17] & 0xFF;

      if (nYear < 1970 || nYear > 2999) {
        nYear = 1970;
      }

      if (nMonth < 1 || nMonth > 12) {
        nMonth = 1;
      }

      if (nDay < 1 || nDay > 31) {
        nDay = 1;
      }

      try {
        // The deprecated Date constructor is lenient, so a day past the month's end rolls over,
        // e.g. 2025/2/30 becomes March 2 at 23:59:59 local time.
        getSettings().setLastTime(new Date(nYear - 1900, nMonth - 1, nDay, 23, 59, 59));
      } catch (Exception ex) {
        CommFileLogger.writeErrorReport(ex, "ProtocolZhdGps -> getSettingByVp");
        getSettings().setLastTime(new Date(0L));
      }

      CommManager.zdaDate = getSettings().getLastTime();

      setRecording((retBuffer[18] & 0xFF) == 1);

      getSettings().setHardwareVersion(0.0);
      getSettings()
          .setHardwareVersion(
              ((retBuffer[19] & 0xFF) << 16) + ((retBuffer[20] & 0xFF) << 8) + (retBuffer[21] & 0xFF)
                  << 0);

      // Firmware byte is tenths, e.g. 37 gives 3.7. The same byte also selects deviceVersion
      // below.
      getSettings().setFirmwareVersion((retBuffer[22] & 0xFF) / 10.0);

      if (retBuffer[23] == 0x00) {
        getSettings().setFirmLanguage(EnumFirmLanguage.English);
      } else if (retBuffer[23] == 0x01) {
        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
      } else {
        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
      }

      getSettings().setGpsBoardType(EnumGPSBordType.fromCode(retBuffer[25] & 0xFF));

      getSettings().setWorkMode(EnumWorkMode.fromCode(retBuffer[31] & 0xFF));
      getSettings().setSystemType(retBuffer[33] & 0xFF);
      getSettings().setPrintType(retBuffer[34] & 0xFF);
      getSettings().setDisplayType(retBuffer[35] & 0xFF);
      getSettings().setRadioProtocol(retBuffer[36] & 0xFF);
      getSettings().setOutputType(retBuffer[37] & 0xFF);

      CommManager.getCommDevice().getProtocol().getData().getInformation().value
          .primaryAddress = (retBuffer[45] & 0xFF) + "." + (retBuffer[46] & 0xFF);

      // Reset first so flags from a previous reply don't survive; every bit not set below keeps
      // its reset value.
      getSettings().getServiceInfo().reset();
      getSettings().getServiceInfo().flagB = ((retBuffer[55] >> 4) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagC = ((retBuffer[55] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagD = ((retBuffer[55] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagE = ((retBuffer[55] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagF = ((retBuffer[53] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagG = ((retBuffer[53] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagH = ((retBuffer[53] >> 2) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagI = ((retBuffer[53] >> 3) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagJ = ((retBuffer[53] >> 4) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagN = ((retBuffer[53] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagO = ((retBuffer[53] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagP = ((retBuffer[53] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagM = ((retBuffer[52] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagL = ((retBuffer[52] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagK = ((retBuffer[52] >> 2) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagQ = false;
      getSettings().getServiceInfo().flagR = true;

      getSettings().getServiceInfo()
          .deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(retBuffer[22] & 0xFF);
      return true;
    } else {
      return false;
    }
  }


  public boolean readSettingsPacket() {
    byte[] command;
    byte[] retBuffer = new byte[1024];

    command = constructCommand("$$Vp", new byte[] {});
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      // Unlike readVersionSettings, the length switches to 8 only after a successful reply.
      snLength = SNLength.Eight.getLength();

      getSettings().setDeviceName("");
      for (int n = 6; n < 14; n++)
        getSettings().setDeviceName(getSettings().getDeviceName() + (char) (retBuffer[n] & 0xFF));

      int nYear = ((retBuffer[14] & 0xFF) * 100) + (retBuffer[15] & 0xFF);
      int nMonth = retBuffer[16] & 0xFF;
      int nDay = retBuffer[17] & 0xFF;

      if (nYear < 1970 || nYear > 2999) {
        nYear = 1970;
      }

      if (nMonth < 1 || nMonth > 12) {
        nMonth = 1;
      }

      if (nDay < 1 || nDay > 31) {
        nDay = 1;
      }

      try {
        getSettings().setLastTime(new Date(nYear - 1900, nMonth - 1, nDay, 23, 59, 59));
      } catch (Exception ex) {
        CommFileLogger.writeErrorReport(ex, "ProtocolZhdGps -> getSettingByVp");
        getSettings().setLastTime(new Date(0L));
      }

      CommManager.zdaDate = getSettings().getLastTime();

      setRecording((retBuffer[18] & 0xFF) == 1);

      getSettings()
          .setHardwareVersion(
              ((retBuffer[19] & 0xFF) << 16) + ((retBuffer[20] & 0xFF) << 8) + (retBuffer[21] & 0xFF)
                  << 0);

      double dFirmVer = (retBuffer[22] & 0xFF);
      getSettings().setFirmwareVersion(dFirmVer / 10);

      if (retBuffer[23] == 0x00) {
        getSettings().setFirmLanguage(EnumFirmLanguage.English);
      } else if (retBuffer[23] == 0x01) {
        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
      } else {
        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
      }

      getSettings().setDeviceCode((retBuffer[24] & 0xFF));

      // Codes 0 and 1 both map to NovAtel; any unknown code maps to UBLOX_F9P.
      switch (retBuffer[25] & 0xFF) {
        case 0:
        case 1:
          getSettings().setGpsBoardType(EnumGPSBordType.NovAtel);
          break;
        case 2:
          getSettings().setGpsBoardType(EnumGPSBordType.UBLOX);
          break;
        default:
          getSettings().setGpsBoardType(EnumGPSBordType.UBLOX_F9P);
          break;
      }

      getSettings().setWorkMode(EnumWorkMode.fromCode(retBuffer[31] & 0xFF));
      getSettings().setSystemType(retBuffer[33] & 0xFF);
      getSettings().setPrintType(retBuffer[34] & 0xFF);
      getSettings().setDisplayType(retBuffer[35] & 0xFF);
      getSettings().setRadioProtocol(retBuffer[36] & 0xFF);
      getSettings().setOutputType(retBuffer[37] & 0xFF);

      CommManager.getCommDevice().getProtocol().getData().getInformation().value
          .primaryAddress = (retBuffer[45] & 0xFF) + "." + String.format("%02d", retBuffer[46] & 0xFF);

      getSettings().getServiceInfo().reset();
      getSettings().getServiceInfo().flagB = ((retBuffer[55] >> 4) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagC = ((retBuffer[55] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagD = ((retBuffer[55] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagE = ((retBuffer[55] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagF = ((retBuffer[53] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagG = ((retBuffer[53] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagH = ((retBuffer[53] >> 2) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagI = ((retBuffer[53] >> 3) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagJ = ((retBuffer[53] >> 4) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagN = ((retBuffer[53] >> 5) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagO = ((retBuffer[53] >> 6) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagP = ((retBuffer[53] >> 7) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagM = ((retBuffer[52] >> 0) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagL = ((retBuffer[52] >> 1) & 0x01) == 0x01;
      getSettings().getServiceInfo().flagK = ((retBuffer[52] >> 2) & 0x01) == 0x01;

      getSettings().getServiceInfo().flagQ = false;
      getSettings().getServiceInfo().flagR = true;

      getSettings().getServiceInfo()
          .deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(retBuffer[22] & 0xFF);

      // radio version string starts at byte 56 and is terminated by 0
      int end = 0;
      int found = ByteUtils.indexOfCharFrom(retBuffer, (char) 0, 56);
      if (found >= 0) {
        end = found;
      }

      // With no terminator, end stays 0 and the version is empty; a terminator right at 56 also
      // gives an empty string.
      String radioVersion = end > 0 ? new String(retBuffer, 56, end - 56) : "";

      getSettings().setRadioVersion(radioVersion);

      return true;
    } else {
      return false;
    }
  }


  public boolean setServerInfo2(ServerInfo serverInfo) {
    byte[] command;
    if (serverInfo == null || TextUtils.isEmpty(serverInfo.getAddress())) {
      return false;
    }

    // Layout: 0-3 address, 4-5 port big-endian, 6-25 login, 26-45 password, zero-padded. A
    // password over 20 bytes makes arraycopy throw.
    byte[] data = new byte[46];
    String addr = serverInfo.getAddress();
    Matcher m = Pattern.compile(".*[a-zA-Z]+.*").matcher(addr);
    if (!m.matches()) {
      byte[] ip = serverInfo.getAddress().getBytes();
      int nIdx = 0;
      int nPartCount = 0;
      final int[] nIP = {0, 0, 0, 0};

      while ((nIdx < ip.length) && (nPartCount < 4)) {
        if ((ip[nIdx] >= 48) && (ip[nIdx] <= 57)) {
          nIP[nPartCount] *= 10;
          nIP[nPartCount] += ip[nIdx] - 48;
        } else if (ip[nIdx] == 46) {
          nPartCount++;
        }
        nIdx++;
      }

      data[0] = (byte) nIP[0];
      data[1] = (byte) nIP[1];
      data[2] = (byte) nIP[2];
      data[3] = (byte) nIP[3];
    } else {
      System.arraycopy(serverInfo.getAddress().getBytes(), 0, data, 0, 4);
    }

    data[4] = (byte) (serverInfo.getPort() / 256);
    data[5] = (byte) (serverInfo.getPort() % 256);
    System.arraycopy(serverInfo.getLogin().getBytes(), 0, data, 6, serverInfo.getLogin().getBytes().length);
    System.arraycopy(serverInfo.getPassword().getBytes(), 0, data, 26, serverInfo.getPassword().getBytes().length);

    command = constructCommand("$$MA", data);

    byte[] retBuffer = new byte[1024];
    // Success here needs the first response byte to be exactly 1, not just nonzero.
    return (sendCommand2(command, retBuffer, 4000, 2000)) && (retBuffer[6] == 0x01);
  }


  public boolean queryHardwareInfo() {
    byte[] command;
    command = constructCommand("$$HW", new byte[] {});

    byte[] retBuffer = new byte[1024];
    if (sendCommand2(command, retBuffer, 4000, 2000)) {
      parseStatusByte(retBuffer);

      return true;
    } else {
      return false;
    }
  }

  public boolean stateFlag = false;


  public boolean sendAuthInfo(ApnConfig param) {
    boolean flag = false;
    if (param == null)
      return false;

    byte[] operatorBytes = null;
    if (TextUtils.isEmpty(param.getOperator()))
      operatorBytes = new byte[0];
    else
      operatorBytes = param.getOperator().getBytes();

    byte[] usernameBytes = null;
    if (TextUtils.isEmpty(param.getUsername()))
      usernameBytes = new byte[0];
    else {
      usernameBytes = param.getUsername().getBytes();
    }
    byte[] passwordBytes = null;
    if (TextUtils.isEmpty(param.getPassword()))
      passwordBytes = new byte[0];
    else {
      passwordBytes = param.getPassword().getBytes();
    }
    int operatorLen = operatorBytes.length;
    int usernameLen = usernameBytes.length;
    int passwordLen = passwordBytes.length;

    // three zero-terminated strings followed by one byte
    byte[] cmd = new byte[operatorLen + usernameLen + passwordLen + 3 + 1];

    // Example: apn "ab", empty user and password "c" give a, b, 0, 0, c, 0, auth type, for 7
    // bytes. Empty or null strings still contribute their zero terminator.
    int pos = 0;
    if (operatorLen > 0) {
      System.arraycopy(operatorBytes, 0, cmd, 0, operatorLen);
      pos = 0 + operatorLen;
    }
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    if (usernameLen > 0) {
      System.arraycopy(usernameBytes, 0, cmd, pos, usernameLen);
      pos += usernameLen;
    }
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    if (passwordLen > 0) {
      System.arraycopy(passwordBytes, 0, cmd, pos, passwordLen);
      pos += passwordLen;
    }
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    cmd[pos] = (byte) param.getAuthMethod();

    byte[] reply = new byte[1024];
    if (sendCommand2(constructCommand("$$Hp", cmd), reply, 4000, 2000)) {
      // The first reply payload byte, at offset 6, is the result. Any nonzero value counts as
      // success.
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }


  public boolean sendStatusFlags(StatusFlagParam param) {
    boolean flag = false;
    if (param == null)
      return false;
    byte[] cmd = new byte[]{
        (byte) param.getPrimaryValue(),
        (byte) param.getSecondaryValue(),
        (byte) (param.isEnabled() ? 1 : 0)
    };

    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HV", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }


  public byte[] readBytes(String paramString, int deviceType, int mode) {
    if (paramString == null) return null;
    byte[] arrayOfByte1 = paramString.getBytes();
    // Length byte, string, device type, mode, and a final byte left zero.
    byte[] cmd = new byte[1 + arrayOfByte1.length + 1 + 1 + 1];
    cmd[0] = (byte) arrayOfByte1.length;
    System.arraycopy(arrayOfByte1, 0, cmd, 1, arrayOfByte1.length);
    int i = 1;
    i += arrayOfByte1.length;
    cmd[i] = (byte) deviceType;
    i++;
    cmd[i] = (byte) mode;
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$EG", cmd), reply, 10000, 10000)) {
      int j = ByteUtils.readInt(reply, 6);
      // The length must be non-negative and fit after offset 10 in the 1024-byte reply, so at most
      // 1014 bytes. Otherwise the copy would overrun.
      if (j < 0 || j > reply.length - 10) {
        return null;
      }
      byte[] arrayOfByte3 = new byte[j];
      System.arraycopy(reply, 10, arrayOfByte3, 0, j);
      return arrayOfByte3;
    }
    return null;
  }


  /**
   * Parses the $$VC reply at fixed offsets that assume an 8-byte serial, which is why snLength is
   * forced to 8 first. With 7, every later offset would shift by one. With 8, the serial is
   * reply[6..13], then hardware 19, firmware 20, language 21, device code 22, board 23, work mode
   * 29, link mode 30, and bytes 17-21 at 31..35.
   */
  public final boolean loadVersionInfo(boolean hyper) {
    snLength = SNLength.Eight.getLength();
    boolean flag = false;

    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$VC", cmd), reply, 4000, 2000)) {
      getSettings().setSerialNumber("");
      for (int i = 6; i < 6 + snLength; i++) {
        getSettings().setSerialNumber(getSettings().getSerialNumber() + (char) (reply[i] & 0xFF));
      }
      int j = 6 + snLength;
      // Versions are in tenths: a byte of 51 gives 5.1.
      getSettings().setHardwareVersion((reply[(j += 5)] & 0xFF) / 10.0D);
      getSettings().setFirmwareVersion((reply[(++j)] & 0xFF) / 10.0D);
      byte paramByte = reply[(++j)];
      if (paramByte == 0)
        getSettings().setFirmLanguage(EnumFirmLanguage.English);
      else if (paramByte == 1)
        getSettings().setFirmLanguage(EnumFirmLanguage.Chinese);
      else {
        getSettings().setFirmLanguage(EnumFirmLanguage.Other);
      }
      getSettings().setDeviceCode(reply[(++j)] & 0xFF);
      getSettings().setGpsBoardType(EnumGPSBordType.fromCode(reply[(++j)] & 0xFF));
      j += 6;
      getSettings().setWorkMode(EnumWorkMode.fromCode(reply[j] & 0xFF));
      j++;
      if (hyper)
        getSettings().setDataLinkMode(EnumDataLinkMode.fromValue(reply[j] & 0xFF));
      getSettings().setSystemType(reply[(++j)] & 0xFF);
      getSettings().setPrintType(reply[(++j)] & 0xFF);
      getSettings().setDisplayType(reply[(++j)] & 0xFF);
      getSettings().setRadioProtocol(reply[(++j)] & 0xFF);
      getSettings().setOutputType(reply[(++j)] & 0xFF);

      // Jumps over 36..46 to the error mark at 47. The sky baudrate follows at 48.
      j += 12;
      getSettings().getDeviceModule().errorMark = V30Module.ErrorMark.fromCode(reply[j] & 0xFF);

      j++;
      // Only 1 and 2 are taken from the reply. Any other byte falls back to HIGH.
      if (reply[j] == 1 || reply[j] == 2)
        getSettings().setSkyBaudrate(EnumSkyBaudrate.fromCode(reply[j] & 0xFF));
      else {
        getSettings().setSkyBaudrate(EnumSkyBaudrate.HIGH);
      }
      // Steps back from 48 to 36, where the 7-character radio name starts. Longitude, latitude,
      // module type and power follow at 43..46.
      j -= 12;
      int k = j + 7;
      if (getSettings().getDeviceModule().errorMark != V30Module.ErrorMark.None) {
        getSettings().getDeviceModule().name = "";

        for (int m = j; m < j + 7; ++m)
          getSettings().getDeviceModule().name += (char) (reply[m] & 0xFF);
        getSettings().getDeviceModule().longitude = (reply[k] & 0xFF) / 10D;

        ++k;
        getSettings().getDeviceModule().latitude = (reply[k] & 0xFF) / 10D;

        ++k;
        getSettings().getDeviceModule().moduleType = V30Module.ModuleAllType.fromCode(reply[k] & 0xFF);

        ++k;
        getSettings().getDeviceModule().radioPower = V30Module.RadioPower.fromCode(reply[k] & 0xFF);
      } else {
        getSettings().getDeviceModule().reset();
      }

      getSettings().getServiceInfo().reset();

      // The RTK flag bytes are 50, 51 and 52. Only the upper four bits of 52 are used.
      k = j + 14;
      int m = k + 1;
      int p = k + 2;
      getSettings().getServiceInfo().flagB = (reply[p] >> 4 & 0x01) == 1;
      getSettings().getServiceInfo().flagC = (reply[p] >> 5 & 0x01) == 1;
      getSettings().getServiceInfo().flagD = (reply[p] >> 6 & 0x01) == 1;
      getSettings().getServiceInfo().flagE = (reply[p] >> 7 & 0x01) == 1;
      getSettings().getServiceInfo().flagF = (reply[m] & 0x01) == 1;
      getSettings().getServiceInfo().flagG = (reply[m] >> 1 & 0x01) == 1;
      getSettings().getServiceInfo().flagH = (reply[m] >> 2 & 0x01) == 1;
      getSettings().getServiceInfo().flagI = (reply[m] >> 3 & 0x01) == 1;
      getSettings().getServiceInfo().flagJ = (reply[m] >> 4 & 0x01) == 1;
      getSettings().getServiceInfo().flagN = (reply[m] >> 5 & 0x01) == 1;
      getSettings().getServiceInfo().flagO = (reply[m] >> 6 & 0x01) == 1;
      getSettings().getServiceInfo().flagP = (reply[m] >> 7 & 0x01) == 1;
      getSettings().getServiceInfo().flagM = (reply[k] & 0x01) == 1;
      getSettings().getServiceInfo().flagL = (reply[k] >> 1 & 0x01) == 1;
      getSettings().getServiceInfo().flagK = (reply[k] >> 2 & 0x01) == 1;
      // these two bits are set when cleared
      getSettings().getServiceInfo().flagQ = (reply[k] >> 3 & 0x01) == 0;
      getSettings().getServiceInfo().flagR = (reply[k] >> 4 & 0x01) == 0;

      // Offset 22 is the same byte stored as the device code above.
      getSettings().getServiceInfo().deviceVersion = IRTKServiceInfo.DeviceVersion.fromCode(reply[(6 + snLength + 8)] & 0xFF);

      flag = true;
    }

    return flag;
  }


  /**
   * There are three outcomes. FALSE means null input, null means no reply arrived, and otherwise
   * the device's result byte decides. Callers must check for null before unboxing.
   */
  public Boolean sendBinaryCommand(byte[] command2, byte[] destName, int mode) {
    if (command2 == null || destName == null) return Boolean.FALSE;
    // The layout is a name length byte, the name, a 4-byte payload length, the payload, the mode,
    // and a trailing byte left zero. It assumes intToBytes yields 4 bytes.
    byte[] cmd = new byte[1 + destName.length + 4 + command2.length + 1 + 1];
    cmd[0] = (byte) destName.length;
    System.arraycopy(destName, 0, cmd, 1, destName.length);
    int k = destName.length;
    k++;
    byte[] arrayOfByte = ByteUtils.intToBytes(command2.length, -1);
    System.arraycopy(arrayOfByte, 0, cmd, k, arrayOfByte.length);
    k += arrayOfByte.length;
    System.arraycopy(command2, 0, cmd, k, command2.length);
    k += command2.length;
    cmd[k] = (byte) mode;
    byte[] reply = new byte[1024];


    if (sendCommand2(constructCommand("$$EA", cmd), reply, 15000, 15000)) {
      boolean flag1 = (reply[6] & 0xFF) > 0 ? true : false;
      return flag1;
    }
    return null;
  }


  public boolean setStatusConfigs(FlagHolder param) {
    boolean flag = false;
    if (param == null)
      return false;
    // Only the first of the 17 bytes carries the flag. The rest are sent as zero.
    byte[] cmd = new byte[17];
    cmd[0] = (byte) (param.getEnabled() ? 1 : 0);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hy", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }


  public BraceletParam getBraceletParam() {
    boolean flag;
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HB", cmd), reply, 4000, 2000)) {
      int mode = ByteUtils.readInt(reply, 6);
      // The name is a 30-byte zero-padded field at 10. trim drops the padding because zero sorts
      // below a space. The enabled flag is at 40. setBraceletParam writes the same layout.
      String name = new String(reply, 10, 30).trim();
      flag = (reply[40] & 0xFF) > 0 ? true : false;
      return new BraceletParam(mode, name, flag);
    }
    return null;
  }


  public CompressedResponse queryDeviceName() {
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hq", cmd), reply, 4000, 2000)) {
      int i = ByteUtils.readInt(reply, 6);
      // Same bound as queryData: data starts at 10, so at most 1014 bytes.
      if (i < 0 || i > reply.length - 10) {
        return null;
      }
      String name = new String(reply, 10, i);
      return new CompressedResponse(name);
    }
    return null;
  }


  public boolean setBooleanSwitch(boolean enabled) {
    byte[] cmd = new byte[]{
        (enabled ? (byte) 1 : (byte) 0)
    };
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$MH", cmd), reply, 2000, 1500)) {
      // Unlike the other setters, this command reports success with a zero result byte.
      return reply[6] == 0 ? true : false;
    }
    return false;
  }


  public boolean setModeByte(int mode) {
    byte[] cmd = new byte[]{
        (byte) mode
    };
    byte[] reply = new byte[1024];

    // Same tag as sendStatusFlags, but with a single-byte payload.
    if (sendCommand2(constructCommand("$$HV", cmd), reply, 4000, 2000)) {
      return (reply[6] & 0xFF) > 0 ? true : false;
    }
    return false;
  }


  public ServerEndpoint getSatelliteConfig() {
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HS", cmd), reply, 4000, 2000)) {
      // The host length is one unsigned byte, at most 255. Host and port therefore end by offset
      // 266, inside the reply.
      int i = reply[6] & 0xFF;
      String host = new String(reply, 7, i);
      int port = ByteUtils.readInt(reply, 7 + i);
      return new ServerEndpoint(host, port);
    }
    return null;
  }


  public boolean setServerAddress(ServerEndpoint param) {
    boolean result = false;
    if (param == null)
      return false;
    byte[] host = param.getAddress().getBytes();
    byte[] cmd = new byte[1 + host.length + 4];
    cmd[0] = (byte) host.length;
    System.arraycopy(host, 0, cmd, 1, host.length);
    System.arraycopy(ByteUtils.intToBytes(param.getPort(), -1), 0, cmd, 1 + host.length, 4);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HS", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return result;
  }


  public CompressedResponse connectServer(String ip, int portNum) {
    // Without a usable address (empty ip or a port outside 1..65535), this falls back to the plain
    // name query.
    if (TextUtils.isEmpty(ip) || portNum <= 0 || portNum > 65535) {
      return queryDeviceName();
    }
    byte[] reply = new byte[1024];
    byte[] ipBytes = ip.getBytes();
    byte[] cmd = new byte[1 + ipBytes.length + 4];
    cmd[0] = (byte) ipBytes.length;
    System.arraycopy(ipBytes, 0, cmd, 1, ipBytes.length);
    System.arraycopy(ByteUtils.intToBytes(portNum, -1), 0, cmd, 1 + ipBytes.length, 4);

    if (sendCommand2(constructCommand("$$Hq", cmd), reply, 20000, 10000)) {
      int length = ByteUtils.readInt(reply, 6);
      if (length < 0 || length > reply.length - 10) {
        return null;
      }
      String name = new String(reply, 10, length);
      return new CompressedResponse(name);
    }
    return null;
  }


  public boolean setBraceletParam(BraceletParam param) {
    boolean result = false;
    if (param == null)
      return false;
    byte[] modeBytes = ByteUtils.intToBytes(param.getMode(), -1);
    byte[] nameBytes = param.getName().getBytes();
    byte[] cmd = new byte[modeBytes.length + 30 + 1];
    System.arraycopy(modeBytes, 0, cmd, 0, 4);
    // Names longer than 30 bytes are cut. Shorter ones stay zero-padded.
    System.arraycopy(nameBytes, 0, cmd, 4, Math.min(nameBytes.length, 30));
    cmd[cmd.length - 1] = (param.isEnabled() ? (byte) 1 : (byte) 0);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HB", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return result;
  }





  public boolean setReportInterval(ReportIntervalParam param) {
    boolean result = false;
    if (param == null)
      return false;
    byte[] intervalBytes = ByteUtils.intToBytes(param.getInterval(), -1);
    byte[] cmd = new byte[1 + intervalBytes.length];
    // A length byte followed by the interval's encoded bytes.
    cmd[0] = (byte) intervalBytes.length;
    System.arraycopy(intervalBytes, 0, cmd, 1, intervalBytes.length);
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$HE", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return result;
  }


  public BusinessServerConfig getBusinessServerConfig() {

    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hs", cmd), reply, 4000, 2000)) {
      boolean enabled = (reply[6] & 0xFF) == 1;

      // The reply mirrors setBusinessServerConfig: enabled byte at 6, zero-terminated host from 7, 4-byte
      // port, zero-terminated user, zero-terminated password, then the auto-login byte. A missing
      // terminator makes the index 0, which yields an empty string.
      int i = ByteUtils.indexOfCharFrom(reply, (char) 0, 7);
      if (i < 0) i = 0;
      String address = i > 0 ? new String(reply, 7, i - 7) : "";

      int port = ByteUtils.readInt(reply, i + 1);

      i += 5;
      int k = ByteUtils.indexOfCharFrom(reply, (char) 0, i);
      if (k < 0) k = 0;
      String userName = k > 0 ? new String(reply, i, k - i) : "";
      i = k + 1;

      k = ByteUtils.indexOfCharFrom(reply, (char) 0, i);
      if (k < 0) k = 0;

      String password = k > 0 ? new String(reply, i, k - i) : "";

      int useServerCorsConfig = reply[(k + 1)] & 0xFF;

      return new BusinessServerConfig(address, port, enabled, userName, password, (useServerCorsConfig == 1));
    }
    return null;
  }



  public boolean setBusinessServerConfig(BusinessServerConfig param) {
    boolean result = false;
    if (param == null) return false;

    int enabled = param.isEnabled() ? 1 : 0;
    String address = param.getAddress();
    int port = param.getPort();
    String userName = param.getUserName();
    String password = param.getPassword();
    int useServerCorsConfig = param.isUseServerCorsConfig() ? 1 : 0;

    byte[] portBytes = ByteUtils.intToBytes(port, -1);
    int portLen = portBytes.length;
    byte[] addressBytes = null;
    if (TextUtils.isEmpty(address))
      addressBytes = new byte[0];
    else {
      addressBytes = address.getBytes();
    }
    byte[] userNameBytes = null;
    if (TextUtils.isEmpty(userName))
      userNameBytes = new byte[0];
    else {
      userNameBytes = userName.getBytes();
    }
    byte[] passwordBytes = null;
    if (TextUtils.isEmpty(password))
      passwordBytes = new byte[0];
    else {
      passwordBytes = password.getBytes();
    }
    int addressLen = addressBytes.length;
    int userNameLen = userNameBytes.length;
    int passwordLen = passwordBytes.length;
    // Example: host "h" with empty user and password gives 1+1+1+4+0+1+0+1+1 = 10 bytes. These are
    // enabled, h, 0, port, 0, 0, auto-login.
    byte[] cmd = new byte[1 + addressLen + 1 + portLen + userNameLen + 1 + passwordLen + 1 + 1];

    int pos = 0;
    cmd[pos] = (byte) enabled;
    pos++;
    if (addressLen > 0) {
      System.arraycopy(addressBytes, 0, cmd, pos, addressLen);
      pos += addressLen;
    }
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    System.arraycopy(portBytes, 0, cmd, pos, portLen);
    pos += portLen;
    if (userNameLen > 0) {
      System.arraycopy(userNameBytes, 0, cmd, pos, userNameLen);
      pos += userNameLen;
    }
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    if (passwordLen > 0) {
      System.arraycopy(passwordBytes, 0, cmd, pos, passwordLen);
      pos += passwordLen;
    }
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    cmd[pos] = (byte) useServerCorsConfig;
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$Hs", cmd), reply, 4000, 2000)) {
      result = (reply[6] & 0xFF) > 0 ? true : false;
    }

    return result;
  }


  public boolean setCredentials(String name, String password) {
    if (TextUtils.isEmpty(name))
      return false;
    // Name length byte, name, password length byte, password.
    byte[] cmd = new byte[2 + name.getBytes().length + password.getBytes().length];
    byte[] tempName = name.getBytes();
    cmd[0] = (byte) tempName.length;
    System.arraycopy(tempName, 0, cmd, 1, tempName.length);
    byte[] tempPassword = password.getBytes();
    cmd[1 + tempName.length] = (byte) tempPassword.length;
    System.arraycopy(tempPassword, 0, cmd, 2 + tempName.length, tempPassword.length);
    byte[] reply = new byte[1024];
    return sendCommand2(constructCommand("$$HN", cmd), reply, 4000, 2000) && ((reply[6] & 0xFF) > 0);
  }


  public TrackManagerInfo getTrackManagerInfo() {
    byte[] cmd = constructCommand("$$SR", new byte[]{0});
    byte[] reply = new byte[1024];
    if (sendCommand2(cmd, reply, 4000, 2000)) {
      TrackManagerInfo trackManagerInfo = new TrackManagerInfo();

      int userNameLen = 0;
      // Each name field holds at most 64 bytes and ends at the first zero. The second field starts
      // at 71, right after the first field's 64-byte slot.
      while (reply[(userNameLen + 7)] != 0 && userNameLen < 64) {
        userNameLen++;
      }
      byte[] userNameBytes = new byte[userNameLen];
      System.arraycopy(reply, 7, userNameBytes, 0, userNameLen);

      int passwordLen = 0;
      while (reply[(passwordLen + 71)] != 0 && passwordLen < 64) {
        passwordLen++;
      }
      byte[] passwordBytes = new byte[passwordLen];
      System.arraycopy(reply, 71, passwordBytes, 0, passwordLen);

      // Big-endian: bytes 0x01 and 0x2C give 300. Byte 138 is not read.
      int groupId = (reply[136] & 0xFF) * 256 + (reply[137] & 0xFF);

      int status = reply[139] & 0xFF;

      trackManagerInfo.setUser(new UserInfo(new String(userNameBytes), new String(passwordBytes)));
      trackManagerInfo.setGroupId(groupId);
      trackManagerInfo.setStatus(status);

      return trackManagerInfo;
    }
    return null;
  }


  public boolean setConfigParams(String ssid, String password, int encryptType) {
    boolean flag = false;
    if (TextUtils.isEmpty(ssid)) return false;
    byte[] ssidBytes = ssid.getBytes();
    byte[] passwordBytes = password.getBytes();
    // SSID, zero, password, zero, encryption type, then two zero bytes.
    byte[] cmd = new byte[ssidBytes.length + passwordBytes.length + 2 + 3];

    int pos = 0;
    System.arraycopy(ssidBytes, 0, cmd, pos, ssidBytes.length);
    pos += ssidBytes.length;
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    System.arraycopy(passwordBytes, 0, cmd, pos, passwordBytes.length);
    pos += passwordBytes.length;
    Arrays.fill(cmd, pos, pos + 1, (byte) 0);
    pos++;
    cmd[pos] = (byte) encryptType;
    pos++;
    cmd[pos] = 0;
    pos++;
    cmd[pos] = 0;
    byte[] reply = new byte[1024];


    if (sendCommand2(constructCommand("$$Hw", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }



  public TwoChannelNetParam getPositionInfo() {
    byte[] cmd = constructCommand("$$HJ", new byte[0]);
    byte[] reply = new byte[1024];
    if (sendCommand2(cmd, reply, 4000, 2000)) {
      return new TwoChannelNetParam(reply[6], reply[7], reply[8], reply[9]);
    }
    return null;
  }


  public BusinessWorkModeParam getWorkModeParam() {
    byte[] cmd = constructCommand("$$WM", new byte[0]);
    byte[] reply = new byte[1024];
    if (sendCommand2(cmd, reply, 4000, 2000)) {
      int mode = reply[6] & 0xFF;
      int startTime = ByteUtils.readInt(reply, 7);
      int endTime = ByteUtils.readInt(reply, 11);
      int interval = ByteUtils.readInt(reply, 15);
      int duration = ByteUtils.readInt(reply, 19);
      // On the wire interval comes before duration, but the constructor takes duration before
      // interval.
      return new BusinessWorkModeParam(mode, startTime, endTime, duration, interval);
    }
    return null;
  }


  public boolean setWorkMode(BusinessWorkModeParam param) {
    boolean flag = false;
    if (param == null)
      return false;
    int mode = param.getMode();
    // One mode byte plus four 4-byte fields at 1, 5, 9 and 13. For any mode other than 1, the time
    // fields are sent as zero.
    byte[] cmd = new byte[17];

    cmd[0] = (byte) mode;
    if (mode == 1) {
      byte[] fieldBytes = ByteUtils.intToBytes(param.getSleepTime(), -1);
      System.arraycopy(fieldBytes, 0, cmd, 1, fieldBytes.length);

      int offset = fieldBytes.length;
      fieldBytes = ByteUtils.intToBytes(param.getWorkingInterval(), -1);
      System.arraycopy(fieldBytes, 0, cmd, 1 + offset, fieldBytes.length);

      offset += fieldBytes.length;
      fieldBytes = ByteUtils.intToBytes(param.getMotionThreshold(), -1);
      System.arraycopy(fieldBytes, 0, cmd, 1 + offset, fieldBytes.length);

      offset += fieldBytes.length;
      fieldBytes = ByteUtils.intToBytes(param.getSleepingInterval(), -1);
      System.arraycopy(fieldBytes, 0, cmd, 1 + offset, fieldBytes.length);
    }


    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$WM", cmd), reply, 4000, 2000)) {
      flag = (reply[6] & 0xFF) > 0 ? true : false;
    }
    return flag;
  }



  public final void setWirelessSetting(
          WirelessSetting wirelessSetting) {
    getData().wireless = wirelessSetting;
  }



  public final boolean loadStatusBits(boolean fromFirmVer) {
    // Relies on the firmware version parsed by loadVersionInfo. Below 5.1 the query is skipped and
    // reported as success, and the module status is not marked loaded.
    if (fromFirmVer && getSettings().getFirmwareVersion() < 5.1D)
      return true;
    byte[] cmd = new byte[0];
    byte[] reply = new byte[1024];

    if (sendCommand2(constructCommand("$$MS", cmd), reply, 4000, 2000)) {
      getSettings().getModuleStatus().statusA = (reply[6] & 0xFF);
      getSettings().getModuleStatus().statusB = (reply[7] & 0xFF);
      getSettings().getModuleStatus().statusC = (reply[8] & 0xFF);
      getSettings().getModuleStatus().statusD = (reply[9] & 0xFF);
      getSettings().setModuleStatusLoaded(true);
      return true;
    }
    return false;
  }

  // DeviceManager calls the members below. No other command carries the gateway (ip, netmask and gateway),
  // the positioning type, the clearing of the history data or the network module's state, so each has its
  // own frame here; the device's reset (the settings hub's reset row, a QBOX5/6 reset on disconnect) is the
  // restart of restartReceiver ($$RG).

  public unnamed.NetworkGatewayParam getNetworkGatewayParam() {
    byte[] reply = new byte[1024];
    if (sendCommand2(constructCommand("$$HL", new byte[0]), reply, 4000, 2000)) {
      // ip, netmask and gateway, each up to a zero byte
      String[] f = new String(reply, 6, (reply[4] & 0xFF) + (reply[5] & 0xFF) * 256).split("\0", -1);
      return f.length < 3 ? null : new unnamed.NetworkGatewayParam(f[0], f[1], f[2]);
    }
    return null;
  }

  public boolean setNetworkGatewayParam(unnamed.NetworkGatewayParam param) {
    byte[] cmd = (param.getIp() + "\0" + param.getNetmask() + "\0" + param.getGateway() + "\0").getBytes();
    byte[] reply = new byte[1024];
    return sendCommand2(constructCommand("$$HL", cmd), reply, 4000, 2000) && (reply[6] & 0xFF) > 0;
  }

  public unnamed.PositioningConfig getReceiverConfig() {
    byte[] reply = new byte[1024];
    if (sendCommand2(constructCommand("$$HC", new byte[0]), reply, 4000, 2000)) {
      unnamed.PositioningConfig config = new unnamed.PositioningConfig();
      config.setType(reply[6] & 0xFF);
      return config;
    }
    return null;
  }

  public boolean setReceiverConfig(unnamed.PositioningConfig config) {
    byte[] reply = new byte[1024];
    return sendCommand2(constructCommand("$$HC", new byte[] {(byte) config.getType()}), reply, 4000, 2000) && (reply[6] & 0xFF) > 0;
  }

  public boolean isDeviceBusy() {
    return restartReceiver();
  }

  public void resetConfig() {
    restartReceiver();
  }

  public boolean clearHistory() {
    byte[] reply = new byte[1024];
    return sendCommand2(constructCommand("$$HX", new byte[0]), reply, 4000, 2000) && (reply[6] & 0xFF) > 0;
  }

  public boolean loadNetworkInfo() {
    byte[] reply = new byte[1024];
    if (sendCommand2(constructCommand("$$Hi", new byte[0]), reply, 4000, 2000)) {
      // Wi-Fi on and its signal, then ip, MAC, carrier, SIM operator and BSSID, each up to a zero byte.
      getSettings().wifiEnabled = (reply[6] & 0xFF) > 0;
      getSettings().frequency = reply[7] & 0xFF;
      String[] f = new String(reply, 8, Math.max(0, (reply[4] & 0xFF) + (reply[5] & 0xFF) * 256 - 2)).split("\0", -1);
      if (f.length >= 5) {
        getSettings().ipAddress = f[0];
        getSettings().macAddress = f[1];
        getSettings().carrierName = f[2];
        getSettings().simOperator = f[3];
        getSettings().bssid = f[4];
      }
      return true;
    }
    return false;
  }
}
