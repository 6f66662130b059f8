package com.meldara.communication;

import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumWorkMode;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import unnamed.ByteUtils;
import unnamed.ValueHolder2;
import unnamed.FileLogger2;
import unnamed.DeviceInfo;
import unnamed.GpsData;
import unnamed.CommonUtils;

public class ProtocolZhdGps extends Protocol2<GpsData> {
    public static boolean debugEnabled = false;
    public boolean stopped = false;
    public boolean busy = false;
    public int snLength = 7;

    public enum SNLength {
        Seven(7),
        Eight(8);

        // no initializer: the constants fill this map before static initializers would run
        public static HashMap<Integer, SNLength> valueMap;
        public final int length;

        SNLength(int i) {
            this.length = i;
            getLookup().put(Integer.valueOf(i), this);
        }

        public static synchronized HashMap<Integer, SNLength> getLookup() {
            if (valueMap == null) {
                valueMap = new HashMap<>();
            }
            return valueMap;
        }

        public int getLength() {
            return this.length;
        }
    }

    public DeviceInfo queryDeviceInfo() {
        byte[] bytes = constructCommand("$$HD", new byte[0]);
        byte[] buffer = new byte[1024];
        DeviceInfo deviceInfo;
        if (sendCommand2(bytes, buffer, 4000, 2000)) {
            deviceInfo = new DeviceInfo();
            int i = buffer[6] & 255;
            deviceInfo.name = new String(buffer, 7, i);
            deviceInfo.code = ByteUtils.readInt(buffer, i + 7);
            int i2 = buffer[i + 11] & 255;
            deviceInfo.version = new String(buffer, i + 12, i2);
            int i3 = buffer[i + 12 + i2] & 255;
            deviceInfo.detail = new String(buffer, i + 13 + i2, i3);
            int i4 = i2 + i + 13 + i3;
            int i5 = buffer[i4] & 255;
            deviceInfo.extra = new String(buffer, i4 + 1, i5);
            boolean z = false;
            deviceInfo.enabled = (buffer[i4 + 1 + i5] & 255) == 1;
            deviceInfo.active = (buffer[i + 15 + i2 + i3 + i5] & 255) == 1;
            deviceInfo.available = (buffer[i + 16 + i2 + i3 + i5] & 255) == 1;
            deviceInfo.supported = (buffer[i + 17 + i2 + i3 + i5] & 255) == 1 ? true : z;
            deviceInfo.level = buffer[i + 18 + i2 + i3 + i5] & 255;
            int i6 = buffer[i + 19 + i2 + i3 + i5] & 255;
            deviceInfo.description = new String(buffer, i + 20 + i2 + i3 + i5, i6);
            deviceInfo.mode = buffer[i + 20 + i2 + i3 + i5 + i6] & 255;
            int i7 = buffer[i + 21 + i2 + i3 + i5 + i6] & 255;
            deviceInfo.remark = new String(buffer, i + 22 + i2 + i3 + i5 + i6, i7);
            deviceInfo.rtcmFormat = (buffer[i + 22 + i2 + i3 + i5 + i6 + i7] & 255) == 0 ? EnumRtcmFormat.RTCM_2X : EnumRtcmFormat.RTCM_3X;
            deviceInfo.diffServerType = (buffer[i + 23 + i2 + i3 + i5 + i6 + i7] & 255) == 0 ? EnumDiffServerType.CORS : EnumDiffServerType.ZHD;
        } else {
            deviceInfo = null;
        }
        return deviceInfo;
    }

    public final boolean loadSettings() {
        byte[] bytes = constructCommand("$$GC", new byte[0]);
        byte[] buffer = new byte[1024];
        if (sendCommand2(bytes, buffer, 4000, 2000)) {
            int us = ByteUtils.readUnsignedShort(buffer, 4);
            getWirelessSetting().setServerType(CommManager.getDiffServerType(buffer[6] & 255));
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
            char[] s2 = new char[30];
            for (int i = 0; i < 30; ++i) {
                getWirelessSetting().password[i] = (char) (buffer[i + 35] & 255);
                s2[i] = (char) (buffer[i + 65] & 255);
                getWirelessSetting().account[i] = (char) (buffer[i + 95] & 255);
            }
            ProtocolZhdGps.debugEnabled = (us > 160);
            if (s2[28] == 0 && s2[29] == 170) {
                getWirelessSetting().encodedCredentials = new char[58];
                System.arraycopy(s2, 0, getWirelessSetting().encodedCredentials, 0, 30);
                for (int i = 0; i < 30; ++i) {
                    getWirelessSetting().encodedCredentials[i + 28] = (char) (buffer[i + 166] & 255);
                }
            } else {
                getWirelessSetting().encodedCredentials = new char[30];
                System.arraycopy(s2, 0, getWirelessSetting().encodedCredentials, 0, 30);
            }
            if (us > 125) {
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
                FileLogger2.ignore(e);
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
                    FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getEndDay");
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
                    FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getEndDay");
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

                    getSettings().setChannel(buffer[6 + this.snLength + 8] & 255);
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
                            getSettings().getServiceInfo().flagK = !isCapabilityS() && !isCapabilityT();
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
                    FileLogger2.writeErrorReport(ex, "ProtocolZhdGps -> static_DeleteFile");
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
                FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getEndDayByVc");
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
            int us = ByteUtils.readUnsignedShort(buffer, 4);
            getWirelessSetting().setServerType(CommManager.getDiffServerType(buffer[6] & 255));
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
            char[] s2 = new char[30];
            for (int i = 0; i < 30; ++i) {
                getWirelessSetting().password[i] = (char) (buffer[i + 35] & 255);
                s2[i] = (char) (buffer[i + 65] & 255);
                getWirelessSetting().account[i] = (char) (buffer[i + 95] & 255);
            }
            ProtocolZhdGps.debugEnabled = (us > 160);
            if (s2[28] == 0 && s2[29] == 170) {
                getWirelessSetting().encodedCredentials = new char[58];
                System.arraycopy(s2, 0, getWirelessSetting().encodedCredentials, 0, 30);
                for (int i = 0; i < 30; ++i) {
                    getWirelessSetting().encodedCredentials[i + 28] = (char) (buffer[i + 166] & 255);
                }
            } else {
                getWirelessSetting().encodedCredentials = new char[30];
                System.arraycopy(s2, 0, getWirelessSetting().encodedCredentials, 0, 30);
            }
            if (us > 125) {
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
}
