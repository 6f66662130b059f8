package com.meldara.communication;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumNetworkType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.ServerInfo;
import com.meldara.communication.object.UserInfo;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;
import unnamed.ApnConfig;
import unnamed.ByteUtils;
import unnamed.CommonUtils;
import unnamed.DeviceInfo;
import unnamed.FileLogger2;
import unnamed.PictureParam;
import unnamed.ProtocolHandler;
import unnamed.ReceiverStatus;
import unnamed.ResultCallback;
import unnamed.RtkOutputRate;
import unnamed.TwoChannelNetParam;

public class ProtocolZhdGps extends Protocol2<ProtocolHandler> {
    public static boolean connected;
    public static boolean debugEnabled;
    public boolean stopped = false;
    public boolean busy = false;
    public boolean autoReconnect = true;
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
    public PictureParam getWorkMode() {
        byte[] response = new byte[1024];
        byte[] send = constructCommand("$$HM", new byte[0]);
        if (this.sendCommand2(send, response, 4000, 2000)) {
            int mode = response[6] & 255;
            PictureParam pictureParam = new PictureParam(mode);
            return pictureParam;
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
        if (getSettings().supportsDiffForward()) {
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
            ReceiverStatus status = new ReceiverStatus(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10);
            return status;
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
                int len = commPort.readBytes(response, 0x0, response.length);
                if (len > 0) {
                    byte[] byteArray = Arrays.copyOfRange(response, 0x0, len);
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

    public boolean setDeviceTime(String values) {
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
                        FileLogger2.writeErrorReport(exception, "ProtocolZhdGps -> getSettingByVp");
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
        if (configured && !isBuiltInLinkDevice() && (getSettings().supportsCommandC() || setting.dataLinkMode != EnumDataLinkMode.HpcNetwork)) {
            configured = connectWithRetry();
            msg.append("\r\n2: ");
            msg.append(configured ? "setDataLink successfully" : "setDataLink failed");
            if (configured) {
                configured = sendAssistInfo();
                msg.append("\r\n3: ");
                msg.append(configured ? "setVPNLink successfully" : "setVPNLink failed");
            }
        }

        getSettings().setDataLinkMode(setting.dataLinkMode);
        FileLogger2.debug(msg.toString());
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
    public boolean writeBleCode(String code) {
        if (code != null && code.length() == 24) {
            if (!ProtocolZhdGps.connected) {
                return false;
            }
            CommPort port = commPort;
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
                ((ZhdDataParser) CommManager.getInstance().getProtocolManager().getParser()).registerAck = null;
                byte[] command = constructCommand("$$Wx", code.getBytes(CommonUtils.DEFAULT_CHARSET));
                commPort.writeBytes(command, 0, command.length);
                // 等待应答，0 表示成功
                boolean acknowledged = false;
                for (int retry = 10; retry >= 0; retry--) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        FileLogger2.error(e);
                    }
                    if (((ZhdDataParser) CommManager.getInstance().getProtocolManager().getParser()).registerAck == null) {
                        continue;
                    }
                    acknowledged = ((ZhdDataParser) CommManager.getInstance().getProtocolManager().getParser()).registerAck.byteValue() == 0;
                    break;
                }
                if (acknowledged) {
                    // 等待应答被清除
                    for (int retry = 10; retry >= 0; retry--) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            FileLogger2.error(e);
                        }
                        if (((ZhdDataParser) CommManager.getInstance().getProtocolManager().getParser()).registerAck == null) {
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                ((ZhdDataParser) CommManager.getInstance().getProtocolManager().getParser()).registerAck = null;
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

    public boolean setDiffServer(ResultCallback<Boolean> callback, DiffServerInfo info) {
        byte[] value = new byte[215];
        value[184] = (byte) (info.isEnabled() ? 1 : 0);
        value[185] = (byte) info.getFormat();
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
            int group = Integer.valueOf(info.getGroup());
            value[4] = (byte) (group % 256 & 0xff);
            int high = group / 256;
            value[3] = (byte) (high % 256 & 0xff);
            value[2] = (byte) (high / 256 & 0xff);
            value[5] = (byte) info.getSubGroup();
        }
        EnumDiffServerType serverType = info.getServerType();
        EnumDiffServerType cmccType = EnumDiffServerType.CMCC;
        int offset = 188;
        if (serverType == cmccType) {
            EnumCmccCoordinate coordinate = info.getCmccInfo().getCoordinate();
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
            value[187] = (byte) info.getCmccInfo().getRegion().getCode();
            String deviceId = info.getCmccInfo().getDeviceId();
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
            EnumZhdServerCoordinate coordinate = info.getDynamicInfo().getCoordinate();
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
            value[187] = (byte) info.getDynamicInfo().getRegion().getCode();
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
    public boolean setUserAccount(UserInfo values) {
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
    public RtkOutputRate getOutputRate() {
        byte[] response = new byte[1024];
        byte[] command = constructCommand("$$HG", new byte[0]);
        if (this.sendCommand2(command, response, 4000, 2000)) {
            RtkOutputRate outputRate = new RtkOutputRate();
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
                    outputRate.setGpsRate((int)EnumQhatFrequency.FIVE_HERTZ.getInterval());
                } else if (gpsRate == 3) {
                    outputRate.setGpsRate((int)EnumQhatFrequency.TEN_HERTZ.getInterval());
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
                if (!waitWhileReading(Protocol2.defaultTimeout)) {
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
            FileLogger2.writeErrorReport(ex, "ProtocolZhdGps -> sendDiffData");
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
            if (supportsIdentitySetting()) {
                return sendDeviceIdentity();
            }
            if (isRadioDevice() || isWifiDevice() || isBuiltInLinkDevice()) {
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
    public boolean sendRtcmData(byte[] data) {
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
        if (!TextUtils.isEmpty(values.getApn())) {
            byte[] mountName = values.getApn().getBytes();
            System.arraycopy(mountName, 0, value, 0, Math.min(mountName.length, 50));
        }
        if (!TextUtils.isEmpty(values.getUserName())) {
            byte[] deviceRegion = values.getUserName().getBytes();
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
}
