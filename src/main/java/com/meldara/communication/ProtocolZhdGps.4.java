package com.meldara.communication;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import unnamed.ByteUtils;
import unnamed.ByteUtils3;
import unnamed.CommonUtils;
import unnamed.DeviceDataHolder;
import unnamed.FileLogger2;
import unnamed.IntercomSettingParam;
import unnamed.MqttServerConfig;
import unnamed.QboxS15LSettingParam;
import unnamed.RtcmMountConfig;
import unnamed.ValueHolder2;

/**
 * Command channel to the receiver. Each request is built with constructCommand, the first four
 * bytes being the command text, and sent through sendCommand2. Reply fields are read from offset 6
 * onward; offsets 4..5 carry the length.
 */
public class ProtocolZhdGps extends Protocol2<DeviceDataHolder> {

    /**
     * Shared by all instances. When it is false, getGprsSourceNodes returns true at once without
     * sending anything.
     */
    public static boolean connected = false;
    /**
     * When false, getGprsSourceNodes switches the shared transfer status to Command mode itself
     * and waits for reading to stop before sending $$GB.
     */
    public boolean busy = true;
    public boolean autoReconnect = false;
    public int snLength = SNLength.Seven.getLength();

    public static boolean debugEnabled;

    public boolean stopped = false;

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

    public boolean busy2 = false;

    /**
     * Each constant registers itself in the lookup map while it is being constructed.
     */
    public enum SNLength {
        Seven(7), Eight(8);

        public final int length;

        SNLength(int length) {
            this.length = length;
            getLookup().put(length, this);
        }

        public int getLength() {
            return length;
        }

        public static HashMap<Integer, SNLength> valueMap;

        /**
         * Enum constants are built before the later static initializers run, so the map is created
         * lazily here. Giving valueMap an initializer would replace the map after the constants
         * had filled it.
         */
        public synchronized static HashMap<Integer, SNLength> getLookup() {
            if (valueMap == null) {
                valueMap = new HashMap<>();
            }
            return valueMap;
        }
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
                    FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getID");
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
    public boolean readWorkStatus(ValueHolder2<Boolean> needLinkCheck) {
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
        buffer[0] = (byte) ((val.getType()) * 0x10 + val.getSubType());
        buffer[1] = (byte) (val.getValue());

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
                FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> getIRTKSetting");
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
        if (!getSettings().isDateTimeSupported()) {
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
                if (!this.waitWhileReading(Protocol2.defaultTimeout)) {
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
                    FileLogger2.ignore(e);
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
                        FileLogger2.ignore(e);
                    }
                }

                if (dataQuit) {
                    break;
                }
            }

            this.setReceiving(cmdQuit);

            CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);

            CommManager.getCommDevice().resume();

            sendLine("");

            // An acknowledgement without a complete source table still returns false.
            return dataQuit;
        }
        catch (Exception e) {
            FileLogger2.writeErrorReport(e, "ProtocolZhdGps -> gprs_GetSourcenodes");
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

        if (!getSettings().getDeviceInfo().wifiSupported) {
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
        String username = mount.getUserName();
        String password = mount.getPassword();
        String gga = mount.getGga();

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
        buffter[a] = (byte) mount.getGgaUnit();
        a = a + 1;

        buffter[a] = (byte) (mount.isCanFlag() ? 1 : 0);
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
            return new QboxS15LSettingParam(ByteUtils3.highNibble(readBytes[6]), ByteUtils3.lowNibble(readBytes[6]), readBytes[7] & 0xff);
        } else {
            return null;
        }
    }

    public boolean hasWifi(){
        return getSettings().isFirmware81();
    }

    public boolean hasDataLink(){
        return getSettings().isDataLinkReady();
    }

    public boolean writeLoSettings(IntercomSettingParam val) {

        if (val == null) {
            return false;
        }

        // Every field is truncated to one byte. Byte 0 packs type and subtype as in setLdConfig,
        // and byte 13 is the enabled flag.
        byte[] buffer = new byte[14];

        buffer[0] = (byte) ((val.getType()) * 0x10 + val.getSubType());
        buffer[1] = (byte) (val.getChannel());
        buffer[2] = (byte) (val.getPower());
        buffer[3] = (byte) (val.getBaudRate());
        buffer[4] = (byte) val.getFrequency();
        buffer[5] = (byte) val.getSendInterval();
        buffer[6] = (byte) val.getTimeSlot();
        buffer[7] = (byte) val.getGroupId();
        buffer[8] = (byte) val.getDeviceId();
        buffer[9] = (byte) val.getProtocol();
        buffer[10] = (byte) val.getMode();
        buffer[11] = (byte) val.getRetryCount();
        buffer[12] = (byte) val.getVolume();
        buffer[13] = (byte) (val.isEnabled() ? (0x01 & 0xFF) : 0x00);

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


}
