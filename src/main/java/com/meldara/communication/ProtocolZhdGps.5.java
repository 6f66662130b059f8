package com.meldara.communication;

import android.text.TextUtils;
import android.util.Log;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumNetworkType;
import com.meldara.communication.object.EnumOtaOperationType;
import com.meldara.communication.object.EnumOtaUpgradeStatus;
import com.meldara.communication.object.NatServerConfig;
import com.meldara.communication.object.UserInfo;
import java.util.Arrays;
import java.util.List;
import unnamed.ByteUtils;
import unnamed.ByteUtils3;
import unnamed.CommonUtils;
import unnamed.DeviceLinkStatus;
import unnamed.FrequencyParam;
import unnamed.GpsProtocolData;
import unnamed.IntercomSettingParam;
import unnamed.MqttAddressConfig;
import unnamed.MqttServerConfig;
import unnamed.OtaInfo;
import unnamed.PictureParam;
import unnamed.RtcmMountConfig;
import unnamed.SensorParam;
import unnamed.TextMessage;

/**
 * @ClassName: ProtocolZhdGps
 * @Description: 硬件协议
 */
public class ProtocolZhdGps extends Protocol2<GpsProtocolData> {
    public static boolean debugEnabled;

    public boolean busy = false;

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
            int loraBandWidth = ByteUtils3.toLoraBandwidth(rs[index]);
            // Bandwidth and spread factor are both decoded from rs[6]. The index only advances on
            // the second read, so the remaining fields start at rs[7] and end at rs[20].
            int loraSpreadFactor = ByteUtils3.toLoraSpreadFactor(rs[index++]);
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
        if (getSettings().hasCapabilityU()) {
            result = true;
        }
        return result;
    }

    /**
     * 接入 NAT 服务器地址
     */
    public boolean sendNatServerConfig(NatServerConfig config) {
        if (config == null) return false;

        int useNat = config.isUseNat() ? 1 : 0;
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
            int timeout = ByteUtils.toInt(rs, pos);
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
            if (DeviceManager.getInstance().isExtendedDevice(deviceType)) {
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
                    int deviceAccessPort = ByteUtils.toInt(rs, pos);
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
                    int deviceAccessPort = ByteUtils.toInt(rs, pos);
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
                    int deviceAccessPort = ByteUtils.toInt(rs, pos);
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
        if (getSettings().hasCapabilityV()) {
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
        if (DeviceManager.getInstance().isExtendedDevice(type)) {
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
        byte[] arr = ByteUtils.toBytes(data.getInterval(), -1);
        System.arraycopy(arr, 0, data2, pos, 4);
        pos += 4;
        if (DeviceManager.getInstance().isExtendedDevice(type)) {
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

            int interval = ByteUtils.toInt(rs, pos);
            data.setInterval(interval);
            pos += 4;

            len = rs[pos++] & 255;
            String mqttAccount = new String(rs, pos, len);
            data.setMqttAccount(mqttAccount);
            pos += len;

            len = rs[pos++] & 255;
            String mqttPwd = new String(rs, pos, len);
            data.setMqttPassword(mqttPwd);
            pos += len;

            len = rs[pos++] & 255;
            String agent = new String(rs, pos, len);
            data.setAgent(agent);
            pos += len;

            int rtcm = rs[pos++] & 255;
            data.setRtcm((byte) rtcm);

            int needMqttMsg = rs[pos++] & 255;
            // Only a value of exactly 1 turns this flag on; other nonzero values read as false.
            data.setNeedMqttMsg(needMqttMsg == 1);

            Log.d("testMQTTDiff", data.describe());
            return data;
        }
        return null;
    }

    public boolean isCapabilityW() {
        boolean result = false;
        if (getSettings().hasCapabilityW()) {
            result = true;
        }
        return result;
    }

    /**
     * 设置设备连接状态
     */
    public boolean sendDeviceStatus(DeviceLinkStatus data) {
        if (data == null) return false;

        // The payload is only the status value as encoded by ByteUtils.toBytes, with no other
        // fields.
        byte[] data2 = ByteUtils.toBytes(data.getValue(), -1);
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
        if (!DeviceManager.getInstance().isExtendedDevice(deviceType)) {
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
        if (getSettings().hasCapabilityX()) {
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

        byte[] urlBytes = ByteUtils.toBytes(data.getPort(), -1);
        int urlLen = urlBytes.length;

        byte[] userBytes;
        String user = data.getPath();
        if (TextUtils.isEmpty(user)) {
            userBytes = new byte[0];
        } else {
            userBytes = data.getPath().getBytes();
        }
        int userLen = userBytes.length;

        byte[] ttlBytes = ByteUtils.toBytes(data.getExtraValue(), -1);
        int ttlLen = urlBytes.length;
        byte[] idBytes = ByteUtils.toBytes(data.getRetryCount(), -1);
        int idLen = urlBytes.length;

        int servType = data.getStatus().getValue();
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
            int index = ByteUtils.indexOf(rs, '\0', pos);
            if (index < 0) index = 0;
            if (index > 0) host = new String(rs, pos, index - pos);
            NatServerConfig data = new NatServerConfig(host, useNat);
            return data;
        }
        return null;
    }

    public boolean isCapabilityY() {
        boolean result = false;
        if (getSettings().hasCapabilityY()) {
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
            getSettings().setNetworkConnected((rs[pos++] & 0xff) > 0);
            getSettings().setNetworkType(EnumNetworkType.fromValue(rs[pos++] & 0xff));
            getSettings().setSignalStrength(rs[pos++] & 0xff);
            getSettings().setServerConnected((rs[pos++] & 0xff) > 0);

            int len = rs[pos++] & 0xff;
            getSettings().setNetworkName(new String(rs, pos, len));
            pos += len;

            getSettings().setNetworkState(rs[pos] & 0xff);
            return true;
        }

        return false;
    }

    public boolean isCapabilityZ() {
        boolean result = false;
        if (getSettings().hasCapabilityZ()) {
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
        if (getSettings().hasCapabilityA()) {
            result = true;
        }
        return result;
    }

    /**
     * SendUserList
     */
    @Deprecated
    public boolean sendUserList(List<UserInfo> userInfos) {
        try {
            int pos = 1;
            // The payload is one count byte, then a 27-byte slot per user. The name sits at slot
            // offset 0 and the password at offset 15, and unwritten bytes stay zero. Two users
            // give 1 + 2 * 27 = 55 bytes.
            byte[] data2 = new byte[userInfos.size() * 27 + 1];
            data2[0] = (byte) userInfos.size();
            for (int sequentialTo = userInfos.size(), index = 0; index < sequentialTo; index++) {
                byte[] bytes = userInfos.get(index).getUserName().getBytes(CommonUtils.ENCODING);
                System.arraycopy(bytes, 0, data2, pos + (index * 27), bytes.length);
                byte[] bytes1 = userInfos.get(index).getPassword().getBytes(CommonUtils.ENCODING);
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
        if (getSettings().hasCapabilityB()) {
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
        byte[] lenBytes = ByteUtils.toBytes(len, -1);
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

            int time = ByteUtils.toInt(rs, pos);

            // Replies from non-extended devices carry no reconnect flag, so it defaults to true.
            // On extended devices the flag byte follows the 4-byte interval.
            boolean isAutoReconnect = true;
            if (DeviceManager.getInstance().isExtendedDevice(deviceType)) {
                pos += 4;
                isAutoReconnect = ((rs[pos] & 255) == 1);
            }

            MqttAddressConfig config = new MqttAddressConfig(addr, time, isAutoReconnect);
            return config;
        }
        return null;
    }

    /**
     * SendUserRight
     */
    public boolean sendUserRight(UserInfo userInfo) {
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
            DeviceLinkStatus status = new DeviceLinkStatus(rs[6]);
            return status;
        }
        return null;
    }

    /**
     * 设置发射和接收频率
     */
    public boolean sendFrequency(FrequencyParam data) {
        if (data == null) return false;

        int length = 3;
        byte[] data2 = new byte[length];
        EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        // The send frequency is looked up from the reciprocal of the send period. Because this is
        // float arithmetic, a zero period gives Infinity rather than an exception.
        EnumQhatFrequency sendFreq = EnumQhatFrequency.fromValue(1.0f / data.getSendPeriod());

        // These device types use the older coding: fixed band codes for send and receive, and a
        // third byte that is always 0 regardless of the enabled flag. Other devices get the enum
        // codes and the enabled flag.
        if (deviceType == EnumDeviceType.QBOX20 || deviceType == EnumDeviceType.QBOXS10 || DeviceManager.getInstance().isExtendedDevice(deviceType) || deviceType == EnumDeviceType.JW7137A) { // 兼容老协议
            EnumQhatFrequency receiveFreq = EnumQhatFrequency.fromValue(data.getLegacyReceiveFrequency());
            switch (sendFreq) { // 发送频率
                case F_450MHZ: {
                    data2[0] = 1;
                    break;
                }
                case F_900MHZ: {
                    data2[0] = 2;
                    break;
                }
                default: {
                    data2[0] = 0;
                    break;
                }
            }
            switch (receiveFreq) { // 接收频率
                case F_900MHZ: {
                    data2[1] = 5;
                    break;
                }
                case F_2_4GHZ: {
                    data2[1] = 1;
                    break;
                }
                case F_2400MHZ: {
                    data2[1] = 2;
                    break;
                }
                case F_3400MHZ: {
                    data2[1] = 3;
                    break;
                }
                case F_5000MHZ: {
                    data2[1] = 6;
                    break;
                }
                case F_5800MHZ: {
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
            // Other devices use getReceiveFrequency, not the legacy receive value.
            EnumQhatFrequency receiveFreq = EnumQhatFrequency.fromValue(data.getReceiveFrequency());
            data2[0] = (byte) sendFreq.getCode();
            data2[1] = (byte) receiveFreq.getCode();
            data2[2] = (byte) (data.isEnabled() ? 1 : 0);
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
        byte[] cs = constructCommand("$$HO", new byte[]{(byte) EnumOtaOperationType.GetInfo.getValue()});
        byte[] rs = new byte[1024];

        if (sendCommand2(cs, rs, 4000, 2000)) {
            OtaInfo info = new OtaInfo();
            // Fields start at rs[7], and rs[6] is skipped. The order is: host with zero
            // terminator, 4-byte port, path with zero terminator, 4-byte extra value, 4-byte retry
            // count, status byte.
            int pos = 7;
            int index = ByteUtils.indexOf(rs, '\0', pos);
            // If no terminator is found, the host string stays empty.
            if (index < 0) index = 0;
            String hostAddress = "";
            if (index > 0) hostAddress = new String(rs, pos, index - pos);
            info.setHost(hostAddress);

            pos = index + 1;
            int port = ByteUtils.toInt(rs, pos);
            info.setPort(port);

            pos += 4;
            index = ByteUtils.indexOf(rs, '\0', pos);
            if (index < 0) index = 0;
            String path = "";
            if (index > 0) path = new String(rs, pos, index - pos);
            info.setPath(path);

            pos = index + 1;
            int unknownField = ByteUtils.toInt(rs, pos); // 未知字段，目前不明确其意义
            info.setExtraValue(unknownField);

            pos += 4;
            int reTryCount = ByteUtils.toInt(rs, pos); // 重试次数
            info.setRetryCount(reTryCount);

            pos += 4;
            byte status = rs[pos++];
            // The status byte is masked to 0..255 before the enum lookup, so high values are not
            // read as negative.
            EnumOtaUpgradeStatus otaUpgradeStatus = EnumOtaUpgradeStatus.fromValue(status & 255);
            info.setStatus(otaUpgradeStatus);
            return info;
        }
        return null;
    }

}
