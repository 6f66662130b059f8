/*
 * Turns the receiver's binary byte stream into sensor data for SensorCache. searchOne gathers
 * chunks into one buffer and cuts out checksummed frames, using the device type to choose between
 * two framings: length-prefixed frames or frames ended by CR LF. Frames are left in four fields:
 * bubble tilt, differential status, rover info and on/off status. A later analyze call decodes and
 * clears each field and posts a 300/311 message through the Handler, or through the callback when
 * no Handler is set. The build and send methods make rate and log commands that carry the same XOR
 * checksum.
 */
package com.meldara.communication;

import android.os.Handler;

import com.meldara.communication.listener.IHandleCallback;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;

import java.util.ArrayList;
import java.util.Date;

import unnamed.CommonUtils;
import unnamed.ValueHolder2;

public class BinaryGpsProtocol extends Protocol<SensorCache> {

    /**
     * When false, analyze stores -1 as the bubble direction instead of reading bytes 12 and 13.
     */
    public boolean hasThirdAngle;
    /**
     * 气泡数据
     */
    public byte[] bubbleFrame = null;
    /**
     * 差分数据
     */
    public byte[] diffFrame = null;
    /**
     * 接收机数据
     */
    public byte[] roverFrame = null;
    /**
     * 接收机开关机状态数据。
     */
    public byte[] statusFrame = null;

    /**
     * analyze and searchOne post through this Handler first; callback is used only when it is
     * null.
     */
    public Handler messageHandler;
    public IHandleCallback callback;

    public BinaryGpsProtocol(SensorCache data, Communication comm, Handler messageHandler) {
        super(data, comm);
        this.messageHandler = messageHandler;
    }

    /**
     * XORs the bytes from start to start+length-1 into the holder, so a length of 0 yields 0.
     * Callers pass start 2, which leaves the two leading header bytes out of the checksum.
     */
    public static void xorChecksum(byte[] data, int start, int length, ValueHolder2<Byte> checksum) {
        byte sum = 0;
        for (int i = start; i < start + length; i++) {
            sum = (byte) ((sum ^ data[i]) & 255);
        }
        checksum.value = sum;
    }

    /**
     * Little-endian: b1 is the low byte and b2 the high one. Masking with 255 keeps a negative
     * byte from spreading its sign, so the result is always 0..65535; for example (0x2C, 0x01)
     * gives 300.
     */
    public static int combineBytes(byte b1, byte b2) {
        return 256 * (b2 & 255) + (b1 & 255);
    }

    @Override
    public void analyze() {
        if (bubbleFrame != null) {
            //region 气泡改正
            int yz;
            // Sign byte: 0 gives +1, 1 gives -1, and any other value gives 0, which zeroes the X
            // angle.
            if (bubbleFrame[6] == 0 || bubbleFrame[6] == 1) {
                yz = bubbleFrame[6] == 0 ? 1 : -1;
            } else {
                yz = 0;
            }

            // Byte 9 is the sign for Y under the same rule. The angles are hundredths of a degree,
            // sent high byte first (7/8 for X, 10/11 for Y, 12/13 for direction), so 0x01, 0x2C
            // gives 300, which is 3.00 degrees or about 0.0524 rad.
            int pz;
            if (bubbleFrame[9] == 0 || bubbleFrame[9] == 1) {
                pz = bubbleFrame[9] == 0 ? 1 : -1;
            } else {
                pz = 0;
            }

            ((SensorCache) getData()).bubbleBiasCache.value.x =
                    yz * Math.toRadians(combineBytes(bubbleFrame[8], bubbleFrame[7]) / 100.0);
            ((SensorCache) getData()).bubbleBiasCache.value.y =
                    pz * Math.toRadians(combineBytes(bubbleFrame[11], bubbleFrame[10]) / 100.0);

            if (hasThirdAngle) {
                ((SensorCache) getData()).bubbleBiasCache.value.direction =
                        Math.toRadians(combineBytes(bubbleFrame[13], bubbleFrame[12]) / 100.0);
            } else {
                ((SensorCache) getData()).bubbleBiasCache.value.direction = -1;
            }
            // Only one of the two paths is used; with a Handler set, the callback is never called.
            if (messageHandler != null) {
                messageHandler.obtainMessage(300, 311, 31130).sendToTarget();
            }
            else if(callback != null){
                callback.handleMessage(300, 311, 31130);
            }
            //endregion
            bubbleFrame =null;
        }

        // Each frame field is set to null once used, so a frame is decoded once; a newer frame
        // from searchOne overwrites one not yet analyzed. The differential flag is true only when
        // byte 6 is 0.
        if (diffFrame != null) {
            ((DiffStatus) ((SensorCache) getData()).getDiffStatusCache().value).setFlag(diffFrame[6] == 0);
            if (messageHandler != null) {
                messageHandler.obtainMessage(300, 311, 31129).sendToTarget();
            }
            else if(callback != null){
                callback.handleMessage(300, 311, 31129);
            }
            diffFrame = null;
        }

        // parseRoverInfo returns null for frames under 55 bytes; then nothing is posted, but the
        // field is still cleared.
        if (roverFrame != null) {
            ReceiverSettings receiver = parseRoverInfo(roverFrame);
            if (receiver != null) {
                if (messageHandler != null) {
                    messageHandler.obtainMessage(300, 311, 31103, receiver).sendToTarget();
                }
                else if(callback != null){
                    callback.handleMessage(300, 311, 31103, receiver);
                }
                // pendingByte comes from a status frame. When it holds 0, this rover frame's
                // started state is passed to setConnecting and pendingByte is consumed. Status
                // frames are handled after rover frames, so a status frame stored in the same pass
                // only affects the next rover frame.
                if(((SensorCache) getData()).pendingByte != null && ((SensorCache) getData()).pendingByte == 0){
                    boolean isStarted = receiver.isStarted();
                    CommManager.getCommDevice().setConnecting(isStarted);
                    ((SensorCache) getData()).pendingByte = null;
                }
            }

            roverFrame = null;
        }

        // searchOne keeps status frames only when they are at least 8 bytes long, so byte 6
        // exists.
        if(statusFrame != null){
            ((SensorCache) getData()).pendingByte = statusFrame[6];
            statusFrame = null;
        }
    }

    /**
     * Decodes the fixed-offset fields of a frame of at least 55 bytes; shorter frames or null give
     * null. It also updates CommManager.zdaDate and the device's connecting state and type as side
     * effects.
     */
    public final ReceiverSettings parseRoverInfo(byte[] data) {
        if (data != null && data.length >= 55) {
            ReceiverSettings ret = new ReceiverSettings();
            ret.setWorkMode(EnumWorkMode.RoverStation);

            byte[] buffer = new byte[8];
            // Bytes 6 to 13 hold the model name, decoded with the platform default charset.
            System.arraycopy(data, 6, buffer, 0, 8);
            String model = new String(buffer);
            ret.setDeviceName(model);

            // Bytes 14 and 15 are the century and the year within it. The deprecated Date
            // constructor takes the year minus 1900 and a zero-based month. Setting 23:59:59 makes
            // this the last second of that day, and NmeaGpsProtocol compares it with the fix time
            // when it reads RMC lines.
            int year = 100 * data[14] + data[15];
            byte month = data[16];
            byte day = data[17];
            ret.setLastTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
            CommManager.zdaDate = ret.getLastTime();

            // Byte 18 equal to 1 means started; setConnecting is called only when a device is
            // present.
            boolean isWorking = data[18] == 1;
            ret.setStarted(isWorking);
            GpsCommunicator comm = CommManager.getCommDevice();
            if(comm != null){
                comm.setConnecting(isWorking);
            }

            // Byte 19 is in tenths, so 25 becomes 2.5.
            ret.setHardwareVersion((float) data[19] / 10);
            // Byte 21 equal to 17 selects QBOX6; 16 and every other value select QBOX5.
            switch (data[21]){
                case 17:
                    CommManager.getCommDevice().deviceType = EnumDeviceType.QBOX6;
                    break;
                case 16:
                    CommManager.getCommDevice().deviceType = EnumDeviceType.QBOX5;;
                    break;
                default:
                    CommManager.getCommDevice().deviceType = EnumDeviceType.QBOX5;
                    break;
            }
            // Byte 22 is in hundredths, so 123 becomes 1.23; byte 34 is passed on as a raw signed
            // byte.
            ret.setFirmwareVersion((float) data[22] / 100);
            ret.setAltitude(data[34]);

            return ret;
        }
        return null;
    }

    /**
     * Builds an 11-byte command. Byte 6 is the mode, left at 0 outside 0..4 (mode 7 sends 0). Byte
     * 7 is the low 8 bits of the frequency. Byte 8 is the XOR of bytes 2 to 7, and the last two
     * bytes are fixed.
     */
    public final byte[] buildModeCommand(int frequency, int mode) {
        byte[] ret = new byte[]{ 0x24, 0x24, 0x4B, 0x42, 0x02, 0x00, 0x00, (byte) (frequency & 255), 0x00, 0x0D, 0x0A };
        if (mode >= 0 && mode <= 4) {
            ret[6] = (byte) mode;
        }

        ValueHolder2<Byte> checksum = new ValueHolder2<Byte>((byte) 0);
        xorChecksum(ret, 2, 6, checksum);
        ret[ret.length - 3] = checksum.value;

        return ret;
    }

    /**
     * Builds a 10-byte command with option in byte 6 (only its low 8 bits) and, in byte 7, the XOR
     * of bytes 2 to 6.
     */
    public final byte[] buildLogCommand(int option) {
        byte[] ret = new byte[] { 0x24, 0x24, 0x4B, 0x42, 0x01, 0x00, (byte) option, 0x00, 0x0D, 0x0A };

        ValueHolder2<Byte> checksum = new ValueHolder2<Byte>((byte) 0);
        xorChecksum(ret, 2, 5, checksum);
        ret[ret.length - 3] = checksum.value;

        return ret;
    }

    /**
     * 设置输出频率。
     *
     * @param frequency 频率，单位 Hz，取值为：1~20。
     * @param mode 数据类型，取值 0~4，超出范围时按 0 发送。
     * @param timeout 是否等待应答；为 false 时只发送，不等待。
     * @return 不等待时返回 -2；等待成功时返回应答状态，否则返回 -1。
     */
    public int sendRate(int frequency, int mode, boolean timeout) {
        return sendCommandWithRetry(frequency, mode, timeout, 3, 2000);
    }

    public int sendCommandWithRetry(int frequency, int mode, boolean timeout, int retryCount, int timeoutInterval) {
        // Clamps the frequency to 1..20: 25 sends 20 and 0 sends 1.
        if (frequency > 20) {
            frequency = 20;
        } else if (frequency < 1) {
            frequency = 1;
        }

        byte[] cmd = buildModeCommand(frequency, mode);
        // Fire-and-forget path: -2 tells the caller that no reply was awaited.
        if (!timeout) {
            writeBytes(cmd, 0, cmd.length);
            return -2;
        }

        // state starts at -1. sendCommand gets the rate command, the three log commands with
        // options 0, 1 and 2, the retry count and the interval. It returns state.value only when
        // sendCommand returns true, and -1 otherwise.
        ValueHolder2<Integer> state = new ValueHolder2<Integer>(-1);
        if (sendCommand(cmd, buildLogCommand(0), buildLogCommand(1), buildLogCommand(2),
                retryCount, timeoutInterval, state)) {
            return state.value;
        }
        return -1;
    }

    public void setHasThirdAngle(boolean hasThirdAngle) {
        this.hasThirdAngle = hasThirdAngle;
    }

    /** Bytes of the read loop's chunks not yet cut into frames: a frame may span chunks (BLE sends 20 bytes at a time). */
    public final ValueHolder2<ArrayList<Byte>> chunks = new ValueHolder2<ArrayList<Byte>>(new ArrayList<Byte>());

    /** The read loop's form while it caches raw chunks (Communicator.cacheRaw): each chunk joins the bytes left over. */
    @Override
    public void searchOne(byte[] chunk) {
        // Once more than 40960 bytes are pending, they are dropped before the new chunk is
        // appended, which bounds the buffer when nothing in it matches.
        if (chunks.value.size() > 40960) {
            chunks.value.clear();
        }
        CommonUtils.addAllBytes(chunks.value, chunk);
        // Each call rescans the whole buffer from index 0 with fresh state, so a frame split
        // across chunks is found once its last byte arrives.
        searchOne(chunks);
    }

    @Override
    public void searchOne(ValueHolder2<ArrayList<Byte>> buffer){
        // Legacy devices use length-prefixed frames: two header bytes, a two-letter type of VB, VC
        // or Wx, then a length. Other devices use KB or KC frames ended by CR LF.
        boolean isLegacy = CommManager.isLegacyDevice(CommManager.getCommDevice().deviceType);
        if(isLegacy){
            int startIndex;
            int baudrate;
            byte[] tmp;
            for (int i = 0; i < buffer.value.size(); i++) {
                startIndex = i;
                // 两个包头字符
                if (startIndex + 1 >= buffer.value.size()) {
                    break ;
                }
                if (buffer.value.get(startIndex) != '$' || buffer.value.get(startIndex + 1) != '$') {
                    continue ;
                }

                startIndex = i + 2;
                if (startIndex + 1 >= buffer.value.size()) {
                    break ;
                }

                // 是否时命令返回包。
                if (!((buffer.value.get(startIndex) == 'V' && (buffer.value.get(startIndex + 1) == 'B' ||
                        buffer.value.get(startIndex + 1) == 'C')) ||
                        (buffer.value.get(startIndex) == 'W' && buffer.value.get(startIndex + 1) == 'x'))) {
                    continue ;
                }

                startIndex = i + 4;

                if (startIndex + 1 >= buffer.value.size()) {
                    break ;
                }
                // The length comes from bytes i+4 (low) and i+5 (high), plus 7 for the header,
                // length and checksum bytes; a length of 48 means a 55-byte frame.
                baudrate = combineBytes(buffer.value.get(i + 4), buffer.value.get(i + 5));
                baudrate = baudrate + 7;
                // An incomplete frame stops the scan and stays in the buffer for the next chunk.
                if (i + baudrate > buffer.value.size()) {
                    break ;
                }

                tmp = new byte[baudrate];
                CommonUtils.copyListToArray(buffer.value, i, tmp, 0, tmp.length);
                // The frame is removed before it is checked, so a frame that fails the checksum is
                // dropped. i-- makes the loop look again at the byte that has moved into position
                // i.
                CommonUtils.removeBytes(buffer.value, i, tmp.length);
                i--;
                ValueHolder2<Byte> checksum = new ValueHolder2<Byte>((byte) 0);
                // The checksum covers bytes 2 to length-2 and is compared with the last byte; for
                // a 55-byte frame, bytes 2 to 53 are checked against byte 54.
                BinaryGpsProtocol.xorChecksum(tmp, 2, baudrate - 3, checksum);
                if (checksum.value == tmp[baudrate - 1]) {
                    // Every frame that passes the checksum is posted raw, whatever its type and
                    // length.
                    if (messageHandler != null) {
                        messageHandler.obtainMessage(300, 311, 31101, tmp)
                                .sendToTarget();
                    }
                    else if(callback != null){
                        callback.handleMessage(300, 311, 31101, tmp);
                    }
                    if (tmp[2] == 'V' && (tmp[3] == 'B' || tmp[3] == 'C')) {
                        // A short V frame ends this call; any later frames wait for the next
                        // chunk.
                        if (tmp.length < 55) {
                            return ;
                        }
                        roverFrame = tmp;
                    }
                    else if (tmp[2] == 'W' && tmp[3] == 'x') {
                        if (tmp.length < 8) {
                            return ;
                        }
                        statusFrame = tmp;
                    }
                }
            }
        } else{
            // status tracks the header match, index becomes 1 once a header is found, step becomes
            // 1 after CR, and startIndex marks the first header byte.
            int index = 0;
            int status = 0;
            int step = 0;
            int startIndex = 0;
            int newLine = 0;
            byte b;
            for (int i = 0; i < buffer.value.size(); i++) {
                b = buffer.value.get(i);
                if (index != 0) {
                    if (index == 1) {
                        if (step == 0) {
                            if (b == '\r') {
                                step = 1;
                            }
                        } else if (step == 1) {
                            if (b == '\n') {
                                // newLine is the LF's offset from the frame start; the frame keeps
                                // every byte before CR. For example, with start 10, CR at 30 and
                                // LF at 31, newLine is 21 and the frame is bytes 10 to 29 (20
                                // bytes).
                                newLine = i - startIndex;
                                int frameSize = newLine - 1;
                                byte[] temp = new byte[frameSize];
                                int srcLen = i - 1 - startIndex;
                                CommonUtils.copyListToArray(buffer.value, startIndex , temp, 0, srcLen);

                                ValueHolder2<Byte> checksum = new ValueHolder2<Byte>((byte) 0);
                                xorChecksum(temp, 2, frameSize - 3, checksum);
                                // The checksum covers bytes 2 to frameSize-2 and is compared with
                                // the frame's last byte.
                                if (checksum.value == temp[frameSize - 1]) {
                                    // Removes the frame plus its CR LF; i = startIndex - 1 makes
                                    // the loop resume at the first byte that moved into the gap.
                                    CommonUtils.removeBytes(buffer.value, startIndex, newLine + 1);
                                    i = startIndex - 1;
                                    if (temp[2] == 'K' && temp[3] == 'C' && temp.length >= 7) {
                                        diffFrame = temp;
                                    } else if (temp[2] == 'K' && temp[3] == 'B' && temp.length >= 17) {
                                        bubbleFrame = temp;
                                    }

                                    index = 0;
                                    status = 0;
                                } else {
                                    // 校验失败时保持等待换行的状态
                                    continue;
                                }
                            } else {
                                // Any byte other than LF right after CR abandons the frame without
                                // removing its bytes. After a failed checksum, step stays 1, so an
                                // LF next is tried as a longer frame, while any other byte
                                // abandons it.
                                index = 0;
                            }

                            step = 0;
                        }
                    }
                } else{
                    // Matches "&&K" then 'B', or "$$K" then 'C'. On the last letter, startIndex =
                    // i - 3 points at the first header byte. A mismatch returns to status 0
                    // without testing that byte as a new start.
                    switch (status) {
                        case 0:
                            if (b == '&') {
                                status = 1;
                            } else if (b == '$') {
                                status = 4;
                            }
                            break;
                        case 1:
                            if (b == '&') {
                                status = 2;
                            } else {
                                status = 0;
                            }
                            break;
                        case 2:
                            if (b == 'K') {
                                status = 3;
                            } else {
                                status = 0;
                            }
                            break;
                        case 3:
                            if (b == 'B') {
                                startIndex = i - 3;
                                index = 1;
                            }
                            status = 0;
                            break;
                        case 4:
                            if (b == '$') {
                                status = 5;
                            } else {
                                status = 0;
                            }
                            break ;
                        case 5:
                            if (b == 'K') {
                                status = 6;
                            } else {
                                status = 0;
                            }
                            break ;
                        case 6:
                            if (b == 'C') {
                                startIndex = i - 3;
                                index = 1;
                            }
                            status = 0;
                            break ;
                    }
                }
            }
        }
    }
}
