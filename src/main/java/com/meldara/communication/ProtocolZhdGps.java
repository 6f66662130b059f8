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
import unnamed.FileLogger2;
import unnamed.GpsDataParser;
import unnamed.HostInfo;
import unnamed.UpgradeServerInfo;
import unnamed.ValueHolder2;

public class ProtocolZhdGps extends Protocol2<GpsDataParser> {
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
            header = command.getBytes(CommonUtils.CHARSET_NAME);
        } catch (Exception e) {
            FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> constructCommand");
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

            this.getSettings().getDataStore().first = parts[0];
            this.getSettings().getDataStore().second = parts[1];
            this.getSettings().getDataStore().third = parts[2];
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

    public UpgradeServerInfo queryUpgradeInfo(final int type, final int channel) {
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
            final UpgradeServerInfo info = new UpgradeServerInfo();
            // Types 1 and 3 use a one-byte name length at offset 23 with the name from 24. Type 2
            // uses a four-byte length at 23 with the name from 27, so every later offset is
            // shifted by 3. Both versions arrive as raw float bits.
            if (type != 1 && type != 3) {
                if (type == 2) {
                    info.setServerIp((response[6] & 255) + "." + (response[7] & 255) + "." + (response[8] & 255) + "." + (response[9] & 255));
                    info.setServerPort(ByteUtils.readInt(response, 10));
                    info.setEnabled((response[14] & 255) > 0);
                    info.setLocalIp((response[15] & 255) + "." + (response[16] & 255) + "." + (response[17] & 255) + "." + (response[18] & 255));
                    info.setLocalPort(ByteUtils.readInt(response, 19));
                    int nameLength = ByteUtils.readInt(response, 23);
                    // The limit keeps the status byte at nameLength + 35 inside the buffer: 1024 -
                    // 36 = 988, and 988 + 35 = 1023.
                    if (nameLength < 0 || nameLength > response.length - 36) {
                        return null;
                    }
                    info.setFileName(new String(response, 27, nameLength));
                    info.setCurrentVersion(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 27)));
                    info.setLatestVersion(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 31)));
                    info.setUpgradeStatus(EnumUpgradeStatus.fromCode(response[nameLength + 35] & 255));
                }
            } else {
                info.setServerIp((response[6] & 255) + "." + (response[7] & 255) + "." + (response[8] & 255) + "." + (response[9] & 255));
                info.setServerPort(ByteUtils.readInt(response, 10));
                info.setEnabled((response[14] & 255) > 0);
                info.setLocalIp((response[15] & 255) + "." + (response[16] & 255) + "." + (response[17] & 255) + "." + (response[18] & 255));
                info.setLocalPort(ByteUtils.readInt(response, 19));
                int nameLength = response[23] & 255;
                info.setFileName(new String(response, 24, nameLength));
                info.setCurrentVersion(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 24)));
                info.setLatestVersion(Float.intBitsToFloat(ByteUtils.readInt(response, nameLength + 28)));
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

    public ConfigEntry queryEdition() {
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

    public HostInfo queryHostInfo() {
        byte[] response = new byte[1024];
        if (this.sendCommand2(ProtocolZhdGps.constructCommand("$$HU", new byte[0]), response, 4000, 2000)) {
            // The host name has a one-byte length and is followed by two 4-byte integers.
            int hostLength = response[6] & 255;
            String host = new String(response, 7, hostLength);
            int firstValue = ByteUtils.readInt(response, hostLength + 7);
            int secondValue = ByteUtils.readInt(response, hostLength + 11);
            return new HostInfo(host, firstValue, secondValue);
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

    public boolean readUserList(final ArrayList<UserInfo> users) {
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
                    int count = TaskControl.read(readBuffer, 0, 1024);
                    if (count > 0) {
                        CommonUtils.addAllBytes(received, Arrays.copyOfRange(readBuffer, 0, count));
                    }
                    new String(CommonUtils.toByteArray(received), CommonUtils.CHARSET_NAME).split(" ");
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

                byte[] nameBytes = this.getSettings().getDeviceName().getBytes(CommonUtils.CHARSET_NAME);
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
                payload = serial.getBytes(CommonUtils.CHARSET_NAME);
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
}
