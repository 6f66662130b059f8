/*
 * Converts between bytes, hex strings and 4- or 8-byte numbers. Multi-byte layouts follow the
 * host's native order from isLittleEndian, so intToBytes and bytesToInt agree on one machine, but
 * arrays differ between little- and big-endian hosts. Hex text goes through Hutool's HexUtil.
 */
package unnamed;

import cn.hutool.core.util.HexUtil;

import java.nio.ByteOrder;

public class NativeOrderByteUtils {
    public static String byteToHex(byte value) {
        // Masking with 0xff maps a negative byte to 0..255 before formatting. For example,
        // (byte)-1 gives "ff", then "FF", and 0x0A gives "a", padded to "0A".
        String hex = Integer.toHexString(value & 0xff);
        if (hex.length() < 2) {
            hex = '0' + hex;
        }

        return hex.toUpperCase();
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        } else if (hexString.length() == 0) {
            return new byte[0];
        }
        return HexUtil.decodeHex(hexString);
    }

    public static boolean isLittleEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
    }

    /**
     * The array needs at least four entries or indexing throws. Only bytes[0..3] are read, and the
     * masks stop sign extension from spilling into other bytes. On little-endian, {0x01,0,0,0x80}
     * gives 0x80000001, a negative int.
     */
    public static int bytesToInt(byte[] bytes) {
        return isLittleEndian() ?
                ((bytes[0] & 255) | (bytes[1] << 8 & '\uff00') | (bytes[2] << 16 & 16711680))
                        | (bytes[3] << 24 & -16777216) :
                ((bytes[3] & 255) | (bytes[2] << 8 & '\uff00') | (bytes[1] << 16 & 16711680))
                        | (bytes[0] << 24 & -16777216);
    }

    public static String bytesToHex(byte[] bytes) {
        return bytes == null ? "" : HexUtil.encodeHexStr(bytes);
    }

    // 将整数转换为字节数组
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        if (isLittleEndian()) {
            bytes[0] = (byte)(value & 255);
            // The (byte) cast keeps only the low eight bits of each shifted, masked value, so a
            // negative input still yields the correct top byte.
            bytes[1] = (byte)((value & '\uff00') >> 8);
            bytes[2] = (byte)((value & 16711680) >> 16);
            bytes[3] = (byte)((value & -16777216) >> 24);
        } else {
            bytes[3] = (byte)(value & 255);
            bytes[2] = (byte)((value & '\uff00') >> 8);
            bytes[1] = (byte)((value & 16711680) >> 16);
            bytes[0] = (byte)((value & -16777216) >> 24);
        }
        return bytes;
    }

    // 将双精度浮点数转换为字节数组
    public static byte[] doubleToBytes(double value) {
        long longValue = Double.doubleToLongBits(value);
        return longToBytes(longValue);  // 直接转换为 long 后处理
    }

    // 将长整数转换为字节数组
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        if (isLittleEndian()) {
            // 低字节在前
            bytes[0] = (byte)(value & 255L);
            bytes[1] = (byte)(value >> 8 & 255L);
            bytes[2] = (byte)(value >> 16 & 255L);
            bytes[3] = (byte)(value >> 24 & 255L);
            bytes[4] = (byte)(value >> 32 & 255L);
            bytes[5] = (byte)(value >> 40 & 255L);
            bytes[6] = (byte)(value >> 48 & 255L);
            bytes[7] = (byte)(value >> 56 & 255L);
        } else {
            // 高字节在前
            bytes[7] = (byte)(value & 255L);
            bytes[6] = (byte)(value >> 8 & 255L);
            bytes[5] = (byte)(value >> 16 & 255L);
            bytes[4] = (byte)(value >> 24 & 255L);
            bytes[3] = (byte)(value >> 32 & 255L);
            bytes[2] = (byte)(value >> 40 & 255L);
            bytes[1] = (byte)(value >> 48 & 255L);
            bytes[0] = (byte)(value >> 56 & 255L);
        }
        return bytes;
    }

    public static int highNibble(byte value) {
        // Masking with 240 before shifting drops the sign bits, so 0xAB gives 10 here and 11 from
        // lowNibble.
        return (value & 240) >> 4;
    }

    public static int lowNibble(byte value) {
        return value & 15;
    }
}
