/*
 * Provides static helpers for Base64 encoding and decoding of strings, and for AES in CBC mode
 * through EncryptUtils, with the password and type passed through unchanged.
 */
package com.meldara.code.dev;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

class EncryptHelper {
    public EncryptHelper() {

    }

    public static String getBase64Encrypt(String input) {
        // Encoding takes the bytes in the platform default charset, while decoding uses
        // EncryptUtils.getEncodingFormat. Empty or null input gives an empty string.
        return TextUtils.isEmpty(input) ? "" : Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
    }

    public static String getBase64Decrypt(String temp) {
        String str = "";
        try {
            String str1;
            if (!TextUtils.isEmpty(temp)) {
                // An unsupported encoding name yields an empty string, while other decoding errors
                // reach the caller.
                str1 = new String(Base64.decode(temp, Base64.DEFAULT), EncryptUtils.getEncodingFormat());
            } else {
                str1 = str;
            }
            return str1;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String getEncryptResult(String input, String password, String type) {
        String ret = EncryptUtils.getAESDESEncryptResult(input, password, type, EncryptUtils.Encryption.AES, EncryptUtils.EncryptMode.CBC);
        return ret;
    }

    public static String getDecryptResult(String input, String password, String type) {
        String ret = EncryptUtils.getAESDESDecryptResult(input, password, type, EncryptUtils.Encryption.AES, EncryptUtils.EncryptMode.CBC);
        return ret;
    }
}
