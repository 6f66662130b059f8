/*
 * Computes MD5 digests as lower-case hex from a file's bytes, a string's GB_2312 bytes, or a raw
 * array. The file and string forms get the bytes and pass them on to encode(byte[]). If the bytes
 * can't be obtained, or MD5 isn't available, the result is null.
 */
package com.torbetra.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Maker {
    private static String bytes2Hex(byte[] bts) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0;i < bts.length;i++) {
            // Integer.toHexString drops leading zeros, so bytes 0 to 15 get a "0" prefix: 10
            // becomes "0a". Negative bytes are masked to 128 to 255, so -1 gives "ff".
            if (bts[i] >= 0 && bts[i] < 16) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(bts[i] & 255));
        }
        return buffer.toString();
    }

    public static String encode(File file) {
        byte[] array = null;
        try {
            // If opening or reading fails, array stays null and encode returns null.
            array = FileHelper.openFile(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        return encode(array);
    }

    public static String encode(String value) {
        byte[] array = null;
        try {
            array = value.getBytes("GB_2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode(array);
    }

    public static String encode(byte[] array) {
        if (array == null) {
            return null;
        }

        try {
            // A new digest per call, so no state carries over between calls; an empty array hashes
            // normally.
            MessageDigest instance = MessageDigest.getInstance("MD5");

            instance.update(array);

            return bytes2Hex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    
}
