/*
 * Groups native routines from the encrypt library with Java helpers for hex text, UTF-8 decoding
 * and reading a JSON parameter file. The library loads when the class is first initialised, so
 * even a pure Java helper here fails if the library cannot be found.
 */
package com.meldara.gnsstools.utils;

import android.text.TextUtils;

import com.meldara.gnsstools.upload.mqtt.EncryptParametersInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

import unnamed.JsonHelper;

public class EncryptUtils {
    static {
        System.loadLibrary("encrypt");
    }

    public static native byte[] encrypt();

    public static native byte[] encryptjie(byte[] data, int flag, byte[] iv, int len);

    public static native byte[] encryptjia(byte[] data, byte[] iv, byte[] chrs);

    public static String bytesToHexString(byte[] src) {
        if (src == null) return "";

        // Two upper-case hex digits per byte, with a zero pad below 16: {0x0A, (byte) 0xFF} gives
        // 0AFF.
        StringBuilder stringBuilder = new StringBuilder(src.length);
        String hexItem;
        for (byte b : src) {
            hexItem = Integer.toHexString(b & 0xFF);

            if (hexItem.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hexItem.toUpperCase());
        }

        return stringBuilder.toString();
    }

    public static char[] getChars(byte[] bytes) {
        if (bytes == null) {
            return new char[0];
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(bytes.length);
        // The flip resets the position to 0 so that decode reads every byte. It is called through
        // Buffer, which keeps the call valid on runtimes where ByteBuffer does not override flip.
        // Malformed UTF-8 is replaced rather than rejected.
        byteBuffer.put(bytes);
        ((Buffer) byteBuffer).flip();
        CharBuffer cs = StandardCharsets.UTF_8.decode(byteBuffer);
        char[] chars = new char[cs.remaining()];
        cs.get(chars);
        return chars;
    }

    public static EncryptParametersInfo getParameters(String filePath) {
        EncryptParametersInfo parametersInfo = null;
        JsonHelper jsonHelper = new JsonHelper();
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() & file.isFile() & file.canRead()) {
                try (FileReader fileReader = new FileReader(file);
                     BufferedReader bf = new BufferedReader(fileReader);
                ) {
                    String line;
                    StringBuilder stringBuffer = new StringBuilder();
                    // Blank lines are skipped and the rest are trimmed and joined with no
                    // separator, so the JSON may span lines, but whitespace inside a string value
                    // split across lines is lost.
                    while ((line = bf.readLine()) != null) {
                        if (TextUtils.isEmpty(line)) {
                            continue;
                        }
                        stringBuffer.append(line.trim());
                    }
                    parametersInfo = jsonHelper.fromJson(stringBuffer.toString(), EncryptParametersInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return parametersInfo;
    }

    public static String str2Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char[] chars = str.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            // Adds no padding and uses lower case, so the width varies: 'A' gives 41 and a newline
            // gives a, which makes the result ambiguous to read back.
            hex.append(Integer.toHexString(ch));
        }
        return hex.toString();
    }
}
