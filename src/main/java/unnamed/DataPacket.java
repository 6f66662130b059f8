/*
 * Serializes one outgoing message into a binary frame of header text, a prefix-length int,
 * timestamp, protocol version, status, message type, body length, body, a one-byte XOR checksum
 * and a line end. PacketBuilder fills in msgType and body and, when no timestamp was set, stamps
 * the packet with milliseconds since local midnight; toBytes then lays the fields out in that
 * order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;

/**
 * 数据包: 包头, 包长度, 时间戳, 协议版本, 状态, 消息类型, 正文长度, 正文, 校验和, 行结束符.
 */
public class DataPacket {

    public String header = "XYZ";
    public long timestamp = 0;
    public int protocolVersion = 6;
    public int status = -1;
    public int msgType;
    public byte[] body;
    public byte checksum = 0;
    public String lineEnd = "\r\n";

    public static int millisSinceMidnight() {
        Date now = new Date();
        // The deprecated Date constructor builds local midnight of the current day, so the result
        // is in local time and stays below 86 400 000, which fits an int.
        Date midnight = new Date(now.getYear(), now.getMonth(),
                now.getDate());
        return (int) (now.getTime() - midnight.getTime());
    }

    public byte[] toBytes() {
        // A packet without a body serializes to an empty array rather than to a frame.
        if (getBody() == null)
            return new byte[0];
        byte[] headerBytes = getHeader().getBytes();
        byte[] timestampBytes = NativeOrderByteUtils.intToBytes((int) getTimestamp());
        byte[] protocolVersionBytes = NativeOrderByteUtils.intToBytes(getProtocolVersion());
        byte[] statusBytes = NativeOrderByteUtils.intToBytes(getStatus());
        // The prefix is the header plus four 4-byte ints (length, timestamp, version and status).
        // With header "XYZ" this gives 3 + 16 = 19, and that prefix size, not the full frame size,
        // is what goes into the length field.
        int prefixLength = headerBytes.length + 4 * 4;
        byte[] preCalculateBytes = new byte[prefixLength];
        int offset = 0;
        System.arraycopy(headerBytes, 0, preCalculateBytes, offset, headerBytes.length);
        offset += headerBytes.length;
        System.arraycopy(NativeOrderByteUtils.intToBytes(prefixLength), 0, preCalculateBytes, offset, 4);
        offset += 4;
        System.arraycopy(timestampBytes, 0, preCalculateBytes, offset, 4);
        offset += 4;

        System.arraycopy(protocolVersionBytes, 0, preCalculateBytes, offset, 4);
        offset += 4;
        //状态
        System.arraycopy(statusBytes, 0, preCalculateBytes, offset, 4);


        // line end 计算
        final byte[] lineEndBytes = getLineEnd().getBytes();
        final int lineEndLength = lineEndBytes.length; // 行结束符字节长度



        //body
        byte[] msgTypeBytes = NativeOrderByteUtils.intToBytes(getMsgType());
        byte[] bodyLengthBytes = NativeOrderByteUtils.intToBytes(getBody().length);
        // The frame length is worked out as prefix + message type + body length + body + checksum.
        // A 5-byte body gives 19 + 4 + 4 + 5 + 1 = 33, and the buffer adds 2 bytes for the line
        // end, making 35.
        int totalLength = prefixLength + 4; // 消息类型
        totalLength += 4; // 正文长度
        totalLength += getBody().length;
        totalLength += 1; // 校验和

        //拼接各自部分 (行结束符固定预留2个字节)
        int index = 0;
        byte[] pushBytes = new byte[totalLength + 2];
        System.arraycopy(preCalculateBytes, 0, pushBytes, index, prefixLength);
        index += prefixLength;
        System.arraycopy(msgTypeBytes, 0, pushBytes, index, 4);
        index += 4;
        System.arraycopy(bodyLengthBytes, 0, pushBytes, index, 4);
        index += 4;
        System.arraycopy(getBody(), 0, pushBytes, index, getBody().length);
        index += getBody().length;
        //计算检验和
        setChecksum(ByteUtils.xorChecksum(pushBytes, headerBytes.length, index - headerBytes.length));

        //拼接各自部分
        pushBytes[index] = getChecksum();
        index += 1;
        System.arraycopy(lineEndBytes, 0, pushBytes, index, lineEndLength);

        return pushBytes;
    }


    public byte getChecksum() {
        return checksum;
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getLineEnd() {
        // A null or empty line end is replaced with CRLF and stored back, so toBytes always has
        // bytes for the final two positions.
        if (lineEnd == null || TextUtils.isEmpty(lineEnd)) {
            lineEnd = "\r\n";
        }
        return lineEnd;
    }

    public String getHeader() {
        return header;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class PacketBuilder {
        public final DataPacket packet;

        public PacketBuilder() {
            packet = new DataPacket();
        }

        public PacketBuilder withMsgType(int msgType) {
            packet.setMsgType(msgType);
            return this;
        }

        public PacketBuilder withBody(byte[] body) {
            packet.setBody(body);
            return this;
        }

        public DataPacket build() {
            // A zero timestamp is taken to mean unset, so any explicit value set before build() is
            // kept.
            if (packet.getTimestamp() == 0) {
                packet.setTimestamp(millisSinceMidnight());
            }
            return packet;
        }

    }
}
