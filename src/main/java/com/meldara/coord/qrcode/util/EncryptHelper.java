package com.meldara.coord.qrcode.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Packs the coordinate-system text carried by a QR code: UTF-8, then Base64 without line breaks.
 */
public class EncryptHelper {

    public static String getNetEncrypt(Context context, String content) {
        if (content == null) {
            return "";
        }
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * @return the text, or "" when the data is no Base64 payload
     */
    public static String getNetDecrypt(Context context, String data) {
        if (data == null) {
            return "";
        }
        try {
            return new String(Base64.decode(data.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
