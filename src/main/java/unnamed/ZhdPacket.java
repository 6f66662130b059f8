package unnamed;

/**
 * One frame of the ZHD differential server protocol, as ZhdServerComm.parseFrame reads it: "ZHD", two
 * 8-byte fields (zero here), the 4-byte message type, the 4-byte body length (NativeOrderByteUtils's int order),
 * the body, an XOR checksum of everything after "ZHD" up to the body's end, and the CR LF tail.
 */
public final class ZhdPacket {
    private static final int HEAD_LENGTH = 3 + 8 + 8 + 4 + 4;

    private final int msgType;
    private final byte[] body;

    private ZhdPacket(int msgType, byte[] body) {
        this.msgType = msgType;
        this.body = body;
    }

    public byte[] toBytes() {
        byte[] packet = new byte[HEAD_LENGTH + body.length + 1 + 2];
        packet[0] = 'Z';
        packet[1] = 'H';
        packet[2] = 'D';
        System.arraycopy(NativeOrderByteUtils.intToBytes(msgType), 0, packet, 19, 4);
        System.arraycopy(NativeOrderByteUtils.intToBytes(body.length), 0, packet, 23, 4);
        System.arraycopy(body, 0, packet, HEAD_LENGTH, body.length);
        packet[packet.length - 3] = ByteUtils.xorChecksum(packet, 3, packet.length - 6);
        packet[packet.length - 2] = '\r';
        packet[packet.length - 1] = '\n';
        return packet;
    }

    public static final class PacketBuilder {
        private int msgType;
        private byte[] body = new byte[0];

        public PacketBuilder withMsgType(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public PacketBuilder withBody(byte[] body) {
            this.body = body;
            return this;
        }

        public ZhdPacket build() {
            return new ZhdPacket(msgType, body);
        }
    }
}
