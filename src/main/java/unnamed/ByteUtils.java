/*
 * Static helpers that convert between primitive values, byte arrays, hex text and strings of
 * '0'/'1' characters. Multi-byte reads (short, int, float, double) take the low byte first, and
 * the writers offer both byte orders. The bit readers first expand the whole array into a binary
 * string with bytesToBinary, where bit offset 0 is the top bit of the first byte, then cut
 * substrings and parse them; signed fields go through onesComplement. bitsPerChunk is shared
 * mutable state that sets both the padding width in bytesToBinary and the chunk size in
 * binaryToBytes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ByteUtils {

    /**
     * Public and non-final and read on every call, so changing it changes bytesToBinary,
     * binaryToBytes and every bit reader built on them.
     */
    public static int bitsPerChunk = Byte.SIZE;


    /**
     * Swaps ends toward the middle in place; with an odd length the middle element stays where it
     * is.
     */
    public static void reverse(byte[] array) {
        for (int i = 0; i < array.length / 2; ++i) {
            byte temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }

    /**
     * Reads a little-endian short and masks off the sign extension, giving 0 to 65535; e.g. bytes
     * FF 80 give 0x80FF = 33023.
     */
    public static int readUnsignedShort(byte[] bytes,int offset){
        return ((int)readShort(bytes, offset)) & 0xffff;
    }

    /**
     * Widened to long before masking so values above Integer.MAX_VALUE stay positive; the range is
     * 0 to 4294967295.
     */
    public static long readUnsignedInt(byte[] bytes,int offset){
        return ((long)readInt(bytes, offset)) & 0xffffffffL;
    }

    /**
     * Returns null for null or empty input; text that is not a binary number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static byte[] binaryToBytes(String binary) {
        if (TextUtils.isEmpty(binary)) {
            return null;
        }
        ArrayList<Byte> arr = new ArrayList<>();
        int length = binary.length();
        // Up to one byte of bits is parsed whole; e.g. "101" gives the single byte 5.
        if (length > 0 && length <= Byte.SIZE) {
            arr.add((byte) Integer.parseInt(binary, 2));
        } else {
            // Split from the end into chunks of bitsPerChunk bits
            while (length > 0) {
                // The leftmost chunk may be shorter and holds the high bits; e.g. "1000000001"
                // gives the chunk "00000001" and then "10", so arr holds 1, 2.
                int remainBits = length - bitsPerChunk;
                String sub = remainBits > 0 ? binary.substring(length - bitsPerChunk, length) : binary.substring(0, length);
                arr.add((byte) Integer.parseInt(sub, 2));
                length -= bitsPerChunk;
            }
        }
        // arr holds the lowest chunk first, so copying it backwards puts the most significant byte
        // at index 0; the example above yields {2, 1}.
        byte[] bytes = new byte[arr.size()];
        for (int i = 0, alen = bytes.length; i < alen; i++) {
            bytes[i] = arr.get(alen - i - 1);
        }
        return bytes;
    }

    /**
     * Assembles eight bytes little-endian, with buffer[offset] lowest, into raw IEEE 754 bits;
     * needs offset + 8 <= buffer.length or ArrayIndexOutOfBoundsException is thrown.
     */
    public static double readDouble(byte[] buffer, int offset) {
        return Double.longBitsToDouble(
                        ((long) buffer[offset] & 0xFF)
                                | (((long) buffer[offset + 1]) & 0xFF) << 8
                                | (((long) buffer[offset + 2]) & 0xFF) << 16
                                | (((long) buffer[offset + 3]) & 0xFF) << 24
                                | (((long) buffer[offset + 4]) & 0xFF) << 32
                                | (((long) buffer[offset + 5]) & 0xFF) << 40
                                | (((long) buffer[offset + 6]) & 0xFF) << 48
                                | (((long) buffer[offset + 7]) & 0xFF) << 56
        );
    }

    /**
     * Little-endian: bytes 01 02 03 04 at offset give 0x04030201. Masking each byte with 0xFF
     * stops sign extension from filling the upper bits.
     */
    public static int readInt(byte[] buffer, int offset) {
        return (buffer[offset + 3] & 0xFF) << 24
                | (buffer[offset + 2] & 0xFF) << 16
                | (buffer[offset + 1] & 0xFF) << 8
                | buffer[offset] & 0xFF;
    }


    /**
     * buffer[offset + 1] is the high byte; the result is signed, so a high byte of 0x80 or more
     * gives a negative short.
     */
    public static final short readShort(byte[] buffer, int offset) {
        short num = (short) (buffer[offset + 1] & 0xFF);
        num <<= 8;
        num |= buffer[offset] & 0xFF;
        return num;
    }

    public static float readFloat(byte[] buffer, int offset) {
        return Float.intBitsToFloat(readInt(buffer, offset));
    }

    /**
     * Two uppercase hex digits per byte with no separators; e.g. {0x0A, (byte) 0xFF} gives "0AFF",
     * and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sbuf = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0..255 keeps a negative byte from printing as ffffffxx.
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() == 1) {
                str = "0" + str;
            }
            sbuf.append(str.toUpperCase());
        }
        return sbuf.toString();
    }



    /**
     * Converts bytes to a string of 0/1 characters, each byte padded to bitsPerChunk bits.
     */
    public static String bytesToBinary(byte[] bytes) {
        // Null or empty input returns this empty string.
        String str = "";
        if (bytes != null && bytes.length > 0) {
            final List<String> list = new ArrayList<>();
            String tmp;
            int i, len;
            for (i = 0, len = bytes.length; i < len; i++) {
                // Masking first gives negative bytes their unsigned value, e.g. (byte) -1 gives
                // "11111111"; padding keeps every byte the same width so bit offsets line up
                // across bytes.
                tmp = Long.toString((bytes[i] & 0xFF), 2);
                while (tmp.length() < bitsPerChunk) {
                    tmp = "0" + tmp;
                }
                list.add(tmp);
            }
            for (String item : list) {
                str += item;
            }
        }
        return str;
    }

    /**
     * Reads the bit at the given bit offset.
     */
    public static boolean readBit(final byte[] bytes, final int offset) {
        // The whole array is expanded on each call, so offset counts from the top bit of bytes[0];
        // e.g. {0x80} gives true at offset 0 and false at offset 1. Null, empty or out-of-range
        // input gives false.
        String binary = bytesToBinary(bytes);
        if (TextUtils.isEmpty(binary)) {
            return false;
        }
        int len = binary.length();
        if (offset < 0 || len <= offset) {
            return false;
        }
        String bitStr = binary.substring(offset, offset + 1);
        return !bitStr.equals("0");
    }


    /**
     * Reads length bits starting at the given bit offset as an int; when isSigned,
     * the first bit is the sign of a two's-complement value.
     */
    public static int readIntBits(final byte[] bytes, final int offset, final int length, final boolean isSigned) {
        String binary = bytesToBinary(bytes);
        if (TextUtils.isEmpty(binary)) {
            return 0;
        }
        int len = binary.length();
        // A negative offset, a non-positive length or a range past the last bit gives 0, as does a
        // null or empty array.
        if (offset < 0 || length <= 0 || len < offset + length) {
            return 0;
        }
        String bits = binary.substring(offset, offset + length);
        if (isSigned) {
            String symbol = bits.substring(0, 1);
            // A leading 1 marks a negative value: onesComplement turns the other bits into the
            // magnitude, and parsing it with a minus sign gives the value. E.g. "1111": origin
            // "111" becomes "001", so -1; "1000": origin "000" becomes "1000", so -8.
            if (symbol.equals("1")) {
                String origin = bits.substring(1);
                String reverse = onesComplement(origin);
                return Integer.parseInt("-" + reverse, 2);
            } else {
                return Integer.parseInt(bits, 2);
            }
        } else {
            // Integer.parseInt throws NumberFormatException when the value exceeds int range, e.g.
            // 32 unsigned bits with the top one set.
            return Integer.parseInt(bits, 2);
        }
    }

    /**
     * Reads length bits starting at the given bit offset as a long; when isSigned,
     * the first bit is the sign of a two's-complement value.
     */
    public static long readLongBits(final byte[] bytes, final int offset, final int length, final boolean isSigned) {
        // Same rules as readIntBits with long parsing, so up to 63 unsigned or 64 signed bits fit.
        String binary = bytesToBinary(bytes);
        if (TextUtils.isEmpty(binary)) {
            return 0;
        }
        int len = binary.length();
        if (offset < 0 || length <= 0 || len < offset + length) {
            return 0;
        }
        String bits = binary.substring(offset, offset + length);
        if (isSigned) {
            String symbol = bits.substring(0, 1);
            if (symbol.equals("1")) {
                String origin = bits.substring(1);
                String reverse = onesComplement(origin);
                return Long.parseLong("-" + reverse, 2);
            } else {
                return Long.parseLong(bits, 2);
            }
        } else {
            return Long.parseLong(bits, 2);
        }
    }

    /**
     * Reads length bits starting at the given bit offset and decodes them as a string.
     */
    public static String readStringBits(final byte[] bytes, final int offset, final int length) {
        String binary = bytesToBinary(bytes);
        if (TextUtils.isEmpty(binary)) {
            return null;
        }
        int len = binary.length();
        if (offset < 0 || length <= 0 || len < offset + length) {
            return null;
        }
        String bitStr = binary.substring(offset, offset + length);
        // The bit substring is regrouped into bytes from its end, so when length is not a multiple
        // of 8 the first byte holds only the leftover high bits; e.g. 12 bits become a 4-bit byte
        // followed by a full byte.
        byte[] bs = binaryToBytes(bitStr);
        // No charset is given, so the platform default charset decodes the bytes.
        return new String(bs);
    }


    /**
     * XOR checksum over length bytes starting at offset.
     */
    public static byte xorChecksum(final byte[] bytes, final int offset, final int length) {
        // Null, empty or any range that does not fit the array gives 0; a zero length at a valid
        // offset gives 0 too.
        if (bytes == null) {
            return (byte) 0;
        }
        int len = bytes.length;
        if (len == 0) {
            return (byte) 0;
        }
        // offset must point at an existing byte, and offset + length must stay within the array.
        int validLength = len - 1;
        if (offset < 0 || offset > validLength) {
            return (byte) 0;
        }
        if (length < 0 || length > len) {
            return (byte) 0;
        }
        if (offset + length > len) {
            return (byte) 0;
        }
        byte[] newBytes = new byte[length];
        System.arraycopy(bytes, offset, newBytes, 0, length);
        // XOR of the copied bytes, e.g. 0x0F and 0xF0 give 0xFF, and 0x01, 0x02, 0x03 give 0x00.
        byte checkSum = (byte) 0;
        for (int i = 0; i < length; i++) {
            checkSum = (byte) (checkSum ^ newBytes[i]);
        }
        return checkSum;
    }


    /**
     * Subtracts one from the binary value and inverts every bit, keeping the original width,
     * except that an all-zero input gives a 1 followed by that input;
     * this yields the magnitude of a negative two's-complement value.
     */
    public static String onesComplement(String original) {
        if (TextUtils.isEmpty(original)) {
            return "";
        }
        String complement = "";
        int length = original.length();
        // Long.parseLong throws NumberFormatException for 64 digits with a leading 1, so inputs of
        // up to 63 bits are accepted.
        long number = Long.parseLong(original, 2);
        // E.g. "000" gives "1000" = 8, the magnitude of -8, the most negative 4-bit value.
        if (number == 0) {
            return "1" + original;
        }
        number = number - 1;
        // toBinaryString drops leading zeros, so the padding below restores the original width
        // before inverting; e.g. "0110": 6 - 1 = 5 = "101", padded "0101", inverted "1010" = 10.
        String cmplStr = Long.toBinaryString(number);
        int dataLengthDiff = length - cmplStr.length();
        if (dataLengthDiff > 0) {
            for (int i = 0; i < dataLengthDiff; i++) {
                cmplStr = "0" + cmplStr;
            }
        }
        for (int i = 0; i < length; i++) {
            if (cmplStr.substring(i, i + 1).equals("0")) {
                complement += "1";
            } else {
                complement += "0";
            }
        }
        return complement;
    }

    /**
     * Little-endian, the same order readDouble reads, so readDouble(doubleToBytes(x), 0) gives
     * back x's bits.
     */
    public static byte[] doubleToBytes(double val) {
        long lv = Double.doubleToLongBits(val);
        return longToBytesLittleEndian(lv);
    }

    public static byte[] doubleToBytesOrdered(double val, int order) {
        long lv = Double.doubleToLongBits(val);
        return longToBytes(lv, order);
    }

    /**
     * order: -1 for little-endian, 0 for big-endian; any other value gives zero bytes.
     */
    public static byte[] intToBytes(int val, int order) {
        byte[] retBytes = new byte[4];
        // E.g. 0x01020304 gives 04 03 02 01 for -1 and 01 02 03 04 for 0.
        switch (order) {
            case -1: {
                retBytes[3] = (byte) ((val >> 24) & 255);
                retBytes[2] = (byte) ((val >> 16) & 255);
                retBytes[1] = (byte) ((val >> 8) & 255);
                retBytes[0] = (byte) ((val >> 0) & 255);
            }
            break;
            case 0: {
                retBytes[0] = (byte) ((val >> 24) & 255);
                retBytes[1] = (byte) ((val >> 16) & 255);
                retBytes[2] = (byte) ((val >> 8) & 255);
                retBytes[3] = (byte) ((val >> 0) & 255);
            }
            break;
        }
        return retBytes;
    }


    /**
     * order: -1 for little-endian, 0 for big-endian; any other value gives zero bytes.
     */
    public static byte[] longToBytes(long val, int order) {
        byte[] retBytes = new byte[8];
        // E.g. 0x0102030405060708 gives 08 07 ... 01 for -1 and 01 02 ... 08 for 0.
        switch (order) {
            case -1: {
                retBytes[7] = (byte) ((val >> 56) & 255);
                retBytes[6] = (byte) ((val >> 48) & 255);
                retBytes[5] = (byte) ((val >> 40) & 255);
                retBytes[4] = (byte) ((val >> 32) & 255);
                retBytes[3] = (byte) ((val >> 24) & 255);
                retBytes[2] = (byte) ((val >> 16) & 255);
                retBytes[1] = (byte) ((val >> 8) & 255);
                retBytes[0] = (byte) ((val >> 0) & 255);
            }
            break;
            case 0: {
                retBytes[0] = (byte) ((val >> 56) & 255);
                retBytes[1] = (byte) ((val >> 48) & 255);
                retBytes[2] = (byte) ((val >> 40) & 255);
                retBytes[3] = (byte) ((val >> 32) & 255);
                retBytes[4] = (byte) ((val >> 24) & 255);
                retBytes[5] = (byte) ((val >> 16) & 255);
                retBytes[6] = (byte) ((val >> 8) & 255);
                retBytes[7] = (byte) ((val >> 0) & 255);
            }
            break;
        }
        return retBytes;
    }


    /**
     * Returns the first index at or after offset holding original, or -1; a negative offset counts
     * as 0, and a null array or an offset at or past the end gives -1.
     */
    public static int indexOfByte(byte[] origin, byte original, int offset) {
        int idx = -1;
        if (origin != null) {
            int length = origin.length;
            offset = Math.max(offset, 0);
            for (int i = offset; i < length; i++) {
                if (origin[i] == original) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    public static int indexOfChar(byte[] origin, char original) {
        return indexOfCharFrom(origin, original, 0);
    }

    public static int indexOfCharFrom(byte[] origin, char original, int offset) {
        // Casting char to byte keeps only its low 8 bits, so a char above 0xFF matches the byte
        // equal to those bits.
        return indexOfByte(origin, (byte) original, offset);
    }

    /**
     * Byte i takes bits i*8 to i*8+7, so index 0 is the lowest; the output equals intToBytes(val,
     * -1).
     */
    public static byte[] intToBytesLittleEndian(int val) {
        byte[] retBytes = new byte[4];
        for (int i = 3; i >= 0; i--) {
            retBytes[i] = (byte) ((val >>> (i * 8)) & 0xFF);
        }
        return retBytes;
    }

    /**
     * Scans backward from offset, capped at the last index; a negative offset, a null array or an
     * empty array gives -1.
     */
    public static int lastIndexOfByte(byte[] origin, byte original, int offset) {
        int idx = -1;
        if (origin != null) {
            offset = Math.min(offset, origin.length - 1);
            for (int i = offset; i >= 0; i--) {
                if (origin[i] == original) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    public static int lastIndexOfChar(byte[] origin, char original) {
        // Integer.MAX_VALUE is capped to the last index, so the whole array is searched.
        return lastIndexOfCharFrom(origin, original, Integer.MAX_VALUE);
    }

    public static int lastIndexOfCharFrom(byte[] origin, char original, int offset) {
        return lastIndexOfByte(origin, (byte) original, offset);
    }

    /**
     * The same layout as longToBytes(val, -1).
     */
    public static byte[] longToBytesLittleEndian(long val) {
        byte[] retBytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            retBytes[i] = (byte) ((val >>> (i * 8)) & 0xFF);
        }
        return retBytes;
    }

    public static byte[] shortToBytesLittleEndian(short val) {
        byte[] retBytes = new byte[2];
        for (int i = 1; i >= 0; i--) {
            // val widens to int with sign extension, but only the two low bytes are taken, so e.g.
            // (short) -2 gives FE FF.
            retBytes[i] = (byte) ((val >>> (i * 8)) & 0xFF);
        }
        return retBytes;
    }
}
