package com.meldara.communication;

import android.os.SystemClock;
import android.util.Log;

import com.meldara.communication.ext.ByteArrayExtKt;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccCoordinate;
import com.meldara.communication.ntrip.client.cmcc.EnumCmccSourceNode;
import com.meldara.communication.ntrip.server.EnumZhdServerCoordinate;
import com.meldara.communication.ntrip.server.EnumZhdServerSourceNode;
import com.meldara.communication.object.CmccServerInfo;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.DynamicServerInfo;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.ServerInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import unnamed.AGnssParam;
import unnamed.AccessPointInfo;
import unnamed.ByteUtils;
import unnamed.DateFormatUtils;
import unnamed.FileLogger2;
import unnamed.GpsProtocolData;
import unnamed.HexUtils;
import unnamed.ValueHolder2;

public class ProtocolZhdGps extends Protocol2<GpsProtocolData> {

    public boolean stopped = false;
    public boolean busy = false;

    public static boolean connected = false;
    public static boolean debugEnabled = false;
    public boolean autoReconnect = true;
    public boolean busy2 = false;
    public int snLength = 7;

    public enum SNLength {
        Seven(7),
        Eight(8);

        public final int length;
        public static HashMap<Integer, SNLength> valueMap;

        SNLength(int length) {
            this.length = length;
            getLookup().put(length, this);
        }

        public static synchronized HashMap<Integer, SNLength> getLookup() {
            if (valueMap == null) {
                valueMap = new HashMap<>();
            }
            return valueMap;
        }

        public int getLength() {
            return length;
        }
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
        FileLogger2.debugLog("sendZhdCommand", new String(cmd, 0, cmd.length));
        if (communication == null) {
            FileLogger2.debugLog("command", "sendZhdCommand _comm == null！！");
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
        int oldMode = getSettings().getWorkMode().getValue();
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
                server = new DiffServerInfo(host, port, textAt65, textAt166, textAt95).setEnabled(enabled);
            } else if (type == 1) {
                int code = (buffer[8] & 0xFF) * 65536 + (buffer[9] & 0xFF) * 256 + (buffer[10] & 0xFF);
                // 按十进制逐位拼接，不足七位时补零
                String station = Integer.toString(code / 1000000);
                for (int divisor = 100000; divisor >= 1; divisor /= 10) {
                    code %= divisor * 10;
                    station += Integer.toString(code / divisor);
                }
                int value = buffer[11] & 0xFF;
                server = new DiffServerInfo(host, port, station, value, EnumRtcmFormat.fromValue(0)).setEnabled(enabled);
            } else if (type == 3) {
                CmccServerInfo cmcc = new CmccServerInfo();
                int coordinate = buffer[192] & 0xFF;
                cmcc.setCoordinate(coordinate != 2 ? coordinate != 3 ? EnumCmccCoordinate.CGCS2000 : EnumCmccCoordinate.ITRF2008
                        : EnumCmccCoordinate.WGS84);
                cmcc.setSourceNode(EnumCmccSourceNode.fromValue(buffer[193] & 0xFF));
                int end = ByteUtils.indexOfCharFrom(buffer, '\0', 188);
                int len = (end < 0 ? 188 : end) - 188;
                cmcc.setName(len > 0 ? new String(buffer, 188, len) : "");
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
        Thread oThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = sendCommandSync(cmd, reply, waitTimeOut, readTimeOut);
                setPaused(ProtocolZhdGps.this, result);
            }
        });
        oThread.start();
        //等待执行结束
        try {
            oThread.join();
        } catch (InterruptedException e) {
            FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> sendZhdCommandByThread");
        }
        return busy;    //代表执行成功的时候,true
    }

    /**
     * 发送接入点
     */
    public boolean sendServerInfo(AccessPointInfo server) {
        if(server == null) {
            return false;
        }
        byte[] bts = server.getName().getBytes();
        int len = bts.length;

        byte[] up = new byte[len + 9];
        up[0] = (byte) len;
        System.arraycopy(bts, 0, up, 1, len);
        System.arraycopy(ByteUtils.intToBytes(server.getCode(), -1), 0, up, len + 1, 4);
        System.arraycopy(ByteUtils.intToBytes(server.getIndex(), -1), 0, up, len + 5, 4);
        byte[] cmd = constructCommand("$$HU", up);

        byte[] reply = new byte[1024];
        boolean sent = sendCommand2(cmd, reply, 4000, 2000);

        return sent && (reply[6] & 0xFF) > 0;

    }

    /**
     * 发送 $$SR 字符串参数
     * @return 回复第 7 字节为 1 时返回 true
     */
    public boolean setStringParameter(String value) {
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
            if (getSettings().getProtocolVersion() == 5.0) {
                return checkWorkReady();
            }
            if (isStationInfoDevice()) {
                return readStationInfo(true);
            }
            if (isSettingsDevice() || isExtendedSettingsDevice()) {
                result = readDeviceSettings(true);
                break;
            }
            if (isVersionInfoDevice()) {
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
            FileLogger2.debugLog("command", "SupportZhdCommand ");
            return true;
        }

        //1. 需要确保发送指令的时候，必须处于非数据传输状态
        if (!autoReconnect) {
            CommTransStatus status = CommManager.transStatus;
            CommTransStatus.RunMode oldMode = status.getRunMode();
            status.setRunMode(CommTransStatus.RunMode.Command); // 进入命令模式
            if (!waitWhileReading(defaultTimeout)) {
                status.setRunMode(oldMode);
                FileLogger2.debugLog("command", "等待信号超时:" + new String(cmd, 0, cmd.length));
                FileLogger2.writeLogToFile("command", "等待信号超时:" + new String(cmd, 0, cmd.length));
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
                FileLogger2.debugLog("command", "command 发送结果: " + sended + ", len: " + cmd.length + ", content: " + new String(cmd));
            } catch (Exception e) {
                FileLogger2.debugLog("command", "command 发送结果: " + sended + ", len: " + cmd.length + ", content: " + ByteArrayExtKt.toHexString(cmd, true));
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
                FileLogger2.debugLog("command", "_comm.read bytesize：" + read);
                if (read > 0) {
                    FileLogger2.debugLog("command", "_comm.read hex：" + HexUtils.toHex(tmpBuf));
                    FileLogger2.debugLog("command", "_comm.read content：" + new String(tmpBuf, 0, read));
                    byte[] buf = Arrays.copyOfRange(tmpBuf, 0, read);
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
                                FileLogger2.debugLog("command", "command 响应成功:" + new String(cmd, 0, cmd.length));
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
                FileLogger2.debug("Ack Timeout.");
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
        FileLogger2.debugLog("command", "command 等待回复超时:" + new String(cmd, 0, cmd.length));
        FileLogger2.writeLogToFile("command", "command 等待回复超时:" + new String(cmd, 0, cmd.length));
        return false;
    }

    public final boolean setGpsSetting() {
        WirelessSetting setting = getWirelessSetting();
        byte[] up;
        boolean isSupportGsCommand2 = false;
        if (getSettings().isReady()) {
            isSupportGsCommand2 = (getSettings().getCommandSupport().scl2Flags & SupportCommand.SCL2.GS_COMMAND.getCode()) == SupportCommand.SCL2.GS_COMMAND.getCode();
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
        up[0] = (byte) CommManager.getServerCode(setting.getServerType());
        up[1] = (byte) setting.networkType.getValue();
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

    public AGnssParam getDeviceInfo2() {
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

            getSettings().setChannel(channelNo);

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
            GpsInformation gpsInformation = (GpsInformation) ((GpsData) CommManager.getCommDevice().getDataSource().getData()).getInformation().value;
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
                FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getSettingByVp");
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
        FileLogger2.debugLog("command", "$$HI 发送异常！！");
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

}
