/*
 * Client for a binary request/reply protocol over a TCP connection inherited from TcpClient,
 * covering binding a user, querying correction-service account details and changing state. Each
 * public operation first checks isOpen(), builds a fixed-layout body with a static build method,
 * wraps it in a ZhdPacket with the message type code, and sends it through sendRequest, which
 * polls the connection for one reply. The reply goes to the matching static parse method, which
 * calls parseFrame to check the header mark and checksum and extract the body, then decodes fields
 * at fixed offsets. Parse failures are caught and reported as null, 0 or -1 rather than thrown.
 */
package unnamed;

import android.net.Network;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.communication.encryption.AesCbcDecryptor;
import com.meldara.communication.ntrip.server.EnumZhdServerProtocolType;
import com.meldara.communication.ntrip.server.ZhdServerCorsQueryResult;

/**
 * 文件功能： 差分服务客户端
 */

public class ZhdServerComm extends TcpClient {
    /**
     * DEFAULT_HOST and DEFAULT_PORT are what the no-host constructors connect to; being public and
     * non-final, reassigning them changes the target of every instance built that way afterwards.
     */
    public static String DEFAULT_HOST = "cors-server.example";
    public static String DEFAULT_IP = "203.0.113.10";
    public static int DEFAULT_PORT = 2100;
    public static int ALT_PORT = 5105;

    /**
     * Delegates with a null network, which is passed on unchanged to TcpClient together with the
     * default host and port.
     */
    public ZhdServerComm() {
        this(null);
    }

    public ZhdServerComm(@Nullable Network network) {
        this(DEFAULT_HOST, DEFAULT_PORT, network);
    }

    public ZhdServerComm(@NonNull String serverHost, int serverPort){
        this(serverHost, serverPort, null);
    }

    /**
     * Every other constructor funnels here; the inherited tag field is overwritten with this
     * class's label once TcpClient has been initialised.
     */
    public ZhdServerComm(@NonNull String serverHost, int serverPort, @Nullable Network network) {
        super(serverHost, serverPort, network);
        tag = "ZhdServerComm";
    }

    /**
     * Decodes a Bind reply; returns 0 when the frame fails parseFrame, carries another message
     * type, or has a body shorter than 8 bytes (the copy throws and the exception is caught).
     * Otherwise the result is the native-order int in body bytes 4 to 7, and bind treats any
     * positive value as success.
     */
    public static int parseBindId(byte[] frame) {
        Pair<EnumZhdServerProtocolType, byte[]> payload = parseFrame(frame);
        if (payload == null) return 0;

        int i = 0;
        try {
            EnumZhdServerProtocolType type = payload.first;
            byte[] rawBody = payload.second;
            if (type == EnumZhdServerProtocolType.Bind) {
                byte[] idBytes = new byte[4];
                byte[] tmp1 = new byte[4];
                System.arraycopy(rawBody, 0, idBytes, 0, 4);
                System.arraycopy(rawBody, 4, tmp1, 0, 4);
                i = NativeOrderByteUtils.bytesToInt(idBytes);
                i = NativeOrderByteUtils.bytesToInt(tmp1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }

    @Nullable
    public static Pair<EnumZhdServerProtocolType, byte[]> parseFrame(byte[] bytes) {
        Pair<EnumZhdServerProtocolType, byte[]> pair = null;
        if (null == bytes) return null;

        try {
            byte[] typeBytes = new byte[4];
            byte[] bodyLengthBytes = new byte[4];
            int packetType;
            int bodyLength;
            byte[] body;

            // parse message type code
            System.arraycopy(bytes, 19, typeBytes, 0, 4);
            // parse body length
            System.arraycopy(bytes, 23, bodyLengthBytes, 0, 4);
            bodyLength = NativeOrderByteUtils.bytesToInt(bodyLengthBytes);
            // Example: a declared body length of 4 gives 27 + 4 + 3 = 34 bytes, with the checksum
            // at index 31 and the trailer at indices 32 and 33.
            int packetSize = 3 + 8 + 8 + 4 + 4 + bodyLength + 1 + 2;   // 27字节包头+bodyLength负载+1校验+2包尾
            // A negative or oversized bodyLength makes this allocation or the following copy
            // throw, which the catch turns into a null result.
            byte[] packet = new byte[packetSize];
            System.arraycopy(bytes, 0, packet, 0, packetSize);

            byte[] startByte = new byte[3];
            // check header mark
            System.arraycopy(packet, 0, startByte, 0, 3);
            // The mark is decoded with the platform default charset and compared
            // case-insensitively, so a lower-case mark also passes.
            String header = new String(startByte);
            if (header.equalsIgnoreCase("ZHD")) {
                    // The checksum byte sits three bytes before the end; xorChecksum is given
                    // start 3 and packetSize - 6, which for a 34-byte frame is 28, covering
                    // indices 3 to 30 if that argument is a count, i.e. everything between the
                    // mark and the checksum.
                    if (packet[packetSize - 3] == ByteUtils.xorChecksum(packet, 3, packetSize - 3 - 3)) {
                    packetType = NativeOrderByteUtils.bytesToInt(typeBytes);
                    body = new byte[bodyLength];
                    System.arraycopy(packet, 3 + 8 + 8 + 4 + 4, body, 0, bodyLength);
                    // fromCode turns the numeric type into the enum constant that callers compare
                    // against.
                    pair = Pair.create(EnumZhdServerProtocolType.fromCode(packetType), body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pair;
    }

    /**
     * Decodes a Query reply body at fixed offsets: ints at 0 and 4, a 23-byte name at 8, the key
     * mode int at 31, a 16-byte uid at 35, two 32-byte encrypted keys at 51 and 83 and a 60-byte
     * mount point at 115. When extended is true it also reads a 32-byte mount point at 175, two
     * ints at 207 and 211 and, for key mode 3 only, two 48-byte encrypted keys at 215 and 263.
     * Returns null on a bad frame, another type, or any exception while decoding.
     */
    public static ZhdServerCorsQueryResult parseQueryResult(String cors, byte[] bytes, boolean extended) {
        Pair<EnumZhdServerProtocolType, byte[]> payload = parseFrame(bytes);
        if (payload == null) return null;

        ZhdServerCorsQueryResult queryResult = null;
        try {
            EnumZhdServerProtocolType type = payload.first;
            byte[] rawBody = payload.second;
            if (type == EnumZhdServerProtocolType.Query) {
                byte[] int1 = new byte[4];
                byte[] int2 = new byte[4];
                byte[] name = new byte[23];
                byte[] intMode = new byte[4];
                byte[] uid = new byte[16];
                byte[] key1String = new byte[32];
                byte[] key2String = new byte[32];
                byte[] mountPoint = new byte[60];
                byte[] extraMountPoint = new byte[32];
                byte[] extraKeyLength1 = new byte[4];
                byte[] extraKeyLength2 = new byte[4];
                byte[] extraKey1 = new byte[48];
                byte[] extraKey2 = new byte[48];

                System.arraycopy(rawBody, 0, int1, 0, 4);
                System.arraycopy(rawBody, 4, int2, 0, 4);
                System.arraycopy(rawBody, 8, name, 0, 23);
                System.arraycopy(rawBody, 31, intMode, 0, 4);
                int keyMode = NativeOrderByteUtils.bytesToInt(intMode);
                System.arraycopy(rawBody, 35, uid, 0, 16);
                System.arraycopy(rawBody, 51, key1String, 0, 32);
                System.arraycopy(rawBody, 83, key2String, 0, 32);
                System.arraycopy(rawBody, 115, mountPoint, 0, 60);
                // Without extended the body must hold 175 bytes; with extended and key mode 3 it
                // must hold 311, and a shorter body throws here and yields null.
                if (extended) {
                    System.arraycopy(rawBody, 175, extraMountPoint, 0, 32);
                    System.arraycopy(rawBody, 207, extraKeyLength1, 0, 4);
                    System.arraycopy(rawBody, 211, extraKeyLength2, 0, 4);
                    if (keyMode == 3) {
                        System.arraycopy(rawBody, 215, extraKey1, 0, 48);
                        System.arraycopy(rawBody, 263, extraKey2, 0, 48);
                    }
                }

                int int1Value = NativeOrderByteUtils.bytesToInt(int1);
                int int2Length = NativeOrderByteUtils.bytesToInt(int2);
                // Text fields are NUL-terminated inside their fixed slots; when no NUL is found
                // the whole slot is used, so a 23-character name fills the buffer exactly.
                int index = ByteUtils.indexOfChar(name, '\0');
                String nameString = "";
                if (index >= 0) {
                    nameString = new String(name, 0, index);
                } else {
                    nameString = new String(name);
                }
                index = ByteUtils.indexOfChar(uid, '\0');
                String uidString = "";
                if (index >= 0) {
                    uidString = new String(uid, 0, index);
                } else {
                    uidString = new String(uid);
                }
                String key1StringResult = "";
                String key2StringResult = "";
                // Only key modes 1 and 2 decrypt the main keys; for any other mode both stay empty
                // strings. The AES-CBC key is cors followed by eight '0' characters and the IV is
                // cors written twice, both built from the caller's cors argument.
                if (keyMode > 0 && keyMode < 3) {
                    String keyMagic = cors + "00000000";
                    String keyIv = cors + cors;
                    // The whole 32-byte slot, including any bytes after the text, is turned into a
                    // String before decryption.
                    String key1StringEncrypted = new String(key1String);
                    key1StringResult = AesCbcDecryptor.decryptWithDefaultPadding(key1StringEncrypted, keyMagic, keyIv);
                    String key2StringEncrypted = new String(key2String);
                    key2StringResult = AesCbcDecryptor.decryptWithDefaultPadding(key2StringEncrypted, keyMagic, keyIv);
                }
                index = ByteUtils.indexOfChar(mountPoint, '\0');
                String mountPointString = "";
                if (index >= 0) {
                    mountPointString = new String(mountPoint, 0, index);
                } else {
                    mountPointString = new String(mountPoint);
                }
                String extraMountPointString = "";
                int extraKeyLength1Result = 0;
                int extraKeyLength2Result = 0;
                String extraKey1StringResult = "";
                String extraKey2StringResult = "";
                if (extended) {
                    index = ByteUtils.indexOfChar(extraMountPoint, '\0');
                    if (index >= 0) {
                        extraMountPointString = new String(extraMountPoint, 0, index);
                    } else {
                        extraMountPointString = new String(extraMountPoint);
                    }
                    // These two ints are passed through as read; the key slots are still decrypted
                    // as whole 48-byte blocks whatever their values are.
                    extraKeyLength1Result = NativeOrderByteUtils.bytesToInt(extraKeyLength1);
                    extraKeyLength2Result = NativeOrderByteUtils.bytesToInt(extraKeyLength2);
                    // Key mode 3 decrypts the extended keys with the same key and IV derivation as
                    // the main keys.
                    if (keyMode == 3) {
                        String extraKeyMagic = cors + "00000000";
                        String extraKeyIv = cors + cors;
                        String extraKey1StringEncrypted = new String(extraKey1);
                        extraKey1StringResult = AesCbcDecryptor.decryptWithDefaultPadding(extraKey1StringEncrypted, extraKeyMagic, extraKeyIv);
                        String extraKey2StringEncrypted = new String(extraKey2);
                        extraKey2StringResult = AesCbcDecryptor.decryptWithDefaultPadding(extraKey2StringEncrypted, extraKeyMagic, extraKeyIv);
                    }
                }

                queryResult = new ZhdServerCorsQueryResult(int1Value, int2Length, nameString,
                        keyMode, uidString, key1StringResult, key2StringResult,
                        mountPointString, extraMountPointString, extraKeyLength1Result, extraKeyLength2Result,
                        extraKey1StringResult, extraKey2StringResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryResult;
    }

    /**
     * Decodes a StateChange reply into the native-order int in its first four body bytes, using -1
     * for a bad frame, another type or a body shorter than 4 bytes.
     */
    public static int parseStateChange(byte[] bytes) {
        Pair<EnumZhdServerProtocolType, byte[]> payload = parseFrame(bytes);
        if (payload == null) return -1;

        int result = -1;
        try {
            EnumZhdServerProtocolType type = payload.first;
            byte[] rawBody = payload.second;
            if (type == EnumZhdServerProtocolType.StateChange) {
                byte[] resultBytes = new byte[4];
                System.arraycopy(rawBody, 0, resultBytes, 0, 4);
                result = NativeOrderByteUtils.bytesToInt(resultBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds the 32-byte Bind body: uid in bytes 0 to 15 and token in bytes 16 to 31, each encoded
     * with the platform default charset, cut to 16 bytes and zero padded; a null or empty string
     * leaves its slot all zero.
     */
    public static byte[] buildBindPayload(String uid, String token) {
        byte[] uidData = TextUtils.isEmpty(uid) ? new byte[0] : uid.getBytes();
        int uidLenth = uidData.length;
        byte[] tokenData = TextUtils.isEmpty(token) ? new byte[0] : token.getBytes();
        int tokenLength = tokenData.length;
        byte[] bindMessage = new byte[32];
        System.arraycopy(uidData, 0, bindMessage, 0, Math.min(uidLenth, 16));
        System.arraycopy(tokenData, 0, bindMessage, 16, Math.min(tokenLength, 16));
        return bindMessage;
    }

    /**
     * Builds the 41-byte Query body: the resource name in bytes 0 to 15 (cut and zero padded),
     * latitude, longitude and altitude as native-order doubles at 16, 24 and 32, and the radius in
     * byte 40.
     */
    public static byte[] buildQueryPayload(String resource, double latitude, double longitude, double altitude, int radius) {
        byte[] resourceData = TextUtils.isEmpty(resource) ? new byte[0] : resource.getBytes();
        int resourceLength = resourceData.length;
        byte[] queryMessage = new byte[41];
        System.arraycopy(resourceData, 0, queryMessage, 0, Math.min(resourceLength, 16));
        System.arraycopy(NativeOrderByteUtils.doubleToBytes(latitude), 0, queryMessage, 16, 8);
        System.arraycopy(NativeOrderByteUtils.doubleToBytes(longitude), 0, queryMessage, 24, 8);
        System.arraycopy(NativeOrderByteUtils.doubleToBytes(altitude), 0, queryMessage, 32, 8);
        // Only the low 8 bits of radius survive the cast, so 300 is sent as 44, and 200 reads back
        // as -56 if treated as a signed byte.
        queryMessage[40] = (byte) radius;
        return queryMessage;
    }

    /**
     * Same first 41 bytes as buildQueryPayload, followed by keyMode as a 4-byte int at 41 to 44
     * and update and version as single bytes at 45 and 46, for 47 bytes in all.
     */
    public static byte[] buildExtendedQueryPayload(String resource, double latitude, double longitude, double altitude, int radius, int keyMode, int update, int version) {
        byte[] resourceData = TextUtils.isEmpty(resource) ? new byte[0] : resource.getBytes();
        int resourceLength = resourceData.length;
        byte[] queryMessage = new byte[47];
        System.arraycopy(resourceData, 0, queryMessage, 0, Math.min(resourceLength, 16));
        System.arraycopy(NativeOrderByteUtils.doubleToBytes(latitude), 0, queryMessage, 16, 8);
        System.arraycopy(NativeOrderByteUtils.doubleToBytes(longitude), 0, queryMessage, 24, 8);
        System.arraycopy(NativeOrderByteUtils.doubleToBytes(altitude), 0, queryMessage, 32, 8);
        queryMessage[40] = (byte) radius;
        System.arraycopy(NativeOrderByteUtils.intToBytes(keyMode), 0, queryMessage, 41, 4);
        queryMessage[45] = (byte) update;
        queryMessage[46] = (byte) version;
        return queryMessage;
    }

    /**
     * Builds the 57-byte StateChange body: uid at 0 to 15, the state int at 16, token at 20 to 51,
     * the diffType int at 52 and diffInterval in byte 56. A null or empty uid or token falls back
     * to a zero array of its slot size, giving the same bytes as leaving the slot untouched.
     */
    public static byte[] buildStatePayload(String uid, int state, String token, int diffType, int diffInterval) {
        byte[] uidData = TextUtils.isEmpty(uid) ? new byte[16] : uid.getBytes();
        byte[] tokenData = TextUtils.isEmpty(token) ? new byte[32] : token.getBytes();
        int uidLength = uidData.length;
        int tokenLength = tokenData.length;
        byte[] stateChangeMessage = new byte[57];
        System.arraycopy(uidData, 0, stateChangeMessage, 0, Math.min(uidLength, 16));
        System.arraycopy(NativeOrderByteUtils.intToBytes(state), 0, stateChangeMessage, 16, 4);
        System.arraycopy(tokenData, 0, stateChangeMessage, 20, Math.min(tokenLength, 32));
        System.arraycopy(NativeOrderByteUtils.intToBytes(diffType), 0, stateChangeMessage, 52, 4);
        stateChangeMessage[56] = (byte) diffInterval;
        return stateChangeMessage;
    }

    /**
     * Sends one framed request and waits by polling read every 100 ms; returns the first non-empty
     * read copied to a fresh array, or null for a null payload, a failed send, a timeout or an
     * interruption. Only the bytes of that single read, at most 4096, are returned.
     */
    public byte[] sendRequest(int messageType, byte[] payload){
        if (payload == null) {
            return null;
        }
        boolean sendRes = this.sendBytes(new ZhdPacket.PacketBuilder().withMsgType(messageType).withBody(payload).build().toBytes());
        long intervalMillis = 100;
        long maxMillis = 10 * 1000;
        byte[] data = new byte[4096];
        byte[] result = null;
        // A failed send skips polling entirely, so result stays null.
        if (sendRes) {
            int len = -1;
            long count = 0;
            // poll for a reply until the timeout elapses
            do {
                len = this.read(data);
                if (len > 0) {
                    result = new byte[len];
                    System.arraycopy(data, 0, result, 0, len);
                    break;
                }
                try {
                    Thread.sleep(intervalMillis);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so callers can still see it, then stops waiting.
                    Thread.currentThread().interrupt();
                    break;
                }
                count += 1;
            } while (count * intervalMillis <= maxMillis);
        }
        return result;
    }

    /**
     * Returns (false, 0) when the connection is closed or no reply arrives; otherwise the flag is
     * true exactly when parseBindId yields a positive id, and that id is returned either way.
     */
    public Pair<Boolean, Integer> bind(String uid, String token) {
        if (!isOpen()) {
            return new Pair<>(false, 0);
        }

        byte[] bindPayload = buildBindPayload(uid, token);
        byte[] frame = sendRequest(EnumZhdServerProtocolType.Bind.getCode(), bindPayload);
        if (frame == null)
            return new Pair<>(false, 0);
        int userId = parseBindId(frame);
        return new Pair<>(userId > 0, userId);
    }

    /**
     * Returns null when the connection is closed; otherwise cors serves both as the resource name
     * sent in the request and as the source of the decryption key and IV in parseQueryResult.
     */
    public ZhdServerCorsQueryResult queryCors(String cors, double latitude, double longitude, double altitude, int radius) {
        if (!isOpen()) {
            return null;
        }

        byte[] queryPayload = buildQueryPayload(cors, latitude, longitude, altitude, radius);
        return query(cors, queryPayload, true);
    }

    /**
     * Works like queryCors but sends the 47-byte extended body carrying key mode, update and
     * version.
     */
    public ZhdServerCorsQueryResult queryCorsExtended(String cors, double latitude, double longitude, double altitude, int radius,
                                             int keyMode, int update, int version) {
        if (!isOpen()) {
            return null;
        }

        byte[] queryPayload = buildExtendedQueryPayload(cors, latitude, longitude, altitude, radius, keyMode, update, version);
        return query(cors, queryPayload, true);
    }

    /**
     * Sends an already built Query body and decodes the reply; null means a closed connection, no
     * reply, or a failure inside parseQueryResult.
     */
    public ZhdServerCorsQueryResult query(String cors, byte[] payload, boolean isExtended) {
        if (!isOpen()) {
            return null;
        }

        byte[] queryFrame = sendRequest(EnumZhdServerProtocolType.Query.getCode(), payload);
        if (queryFrame != null) {
            return parseQueryResult(cors, queryFrame, isExtended);
        }
        return null;
    }

    /**
     * Returns -1 when the connection is closed, no reply arrives, or the reply is not a readable
     * StateChange; otherwise the server's result int.
     */
    public int changeState(String uid, int state, String token, int diffType, int diffInterval) {
        if (!isOpen()) {
            return -1;
        }

        byte[] statePayload = buildStatePayload(uid, state, token, diffType, diffInterval);
        byte[] frame = sendRequest(EnumZhdServerProtocolType.StateChange.getCode(), statePayload);
        if (frame != null) {
            return parseStateChange(frame);
        }
        return -1;
    }

    public boolean sendBytes(byte[] bytes) {
        return sendBytesRange(bytes, 0, bytes.length);
    }

    /**
     * Returns false without writing when the connection is closed or bytes is null; otherwise
     * reports the result of the inherited write.
     */
    public boolean sendBytesRange(byte[] bytes, int off, int len) {
        if (!isOpen() || bytes == null) {
            return false;
        }

        return write(bytes, off, len);
    }
}
