/*
 * Small static helpers: equality tests for primitives and objects, and two 256-entry lookup tables
 * giving the high and low hex digit for every byte value, built once when the class loads.
 */
package com.qq.taf.jce;

/**
 * 工具方法
 */
public final class JceUtil {

    public static final byte[] hexHighDigits;
    public static final byte[] hexLowDigits;
    
    /**
     * byte 比较
     */
    public static boolean equalBytes(byte py1, byte py2) {
    	return py1 == py2;
    }

    /**
     * short 比较
     */
    public static boolean equalShorts(short ps1, short ps2) {
    	return ps1 == ps2;
    }

    /**
     * int 比较
     */
    public static boolean equalInts(int pi1, int pi2) {
    	return pi1 == pi2;
    }

    /**
     * long 比较
     */
    public static boolean equalLongs(long pl1, long pl2) {
    	return pl1 == pl2;
    }

    /**
     * 使用 equals 比较对象
     */
    public static boolean equalObjects(Object po1, Object po2) {
    	// po1 must not be null or this throws NullPointerException; po2 may be null.
    	return po1.equals(po2);
    }
    
    // 每个字节值对应的高位和低位十六进制字符
    static {
        byte[] digits = { (byte) 0x30, (byte) 0x31, (byte) 0x32, (byte) 0x33,
                (byte) 0x34, (byte) 0x35, (byte) 0x36, (byte) 0x37,
                (byte) 0x38, (byte) 0x39, (byte) 0x41, (byte) 0x42,
                (byte) 0x43, (byte) 0x44, (byte) 0x45, (byte) 0x46 };
        byte[] high = new byte[256];
        byte[] low = new byte[256];
        // The index is the unsigned byte value; for i = 0xA7, high takes digits[10] and low takes
        // digits[7]. A signed byte b must be masked as b & 0xff before lookup.
        for (int i = 0; i < 256; i++) {
            high[i] = digits[i >>> 4];
            low[i] = digits[i & 0xf];
        }
        hexHighDigits = high;
        hexLowDigits = low;
    }
}
